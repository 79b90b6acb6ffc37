package com.dallevex.meaningjokes.event;

public class Toggles {

	public static class ClearEvent {

	}

	public static class FlagEvent {

		public boolean flag;

		public FlagEvent(boolean flag) {
			this.flag = flag;
		}
	}

	public static class StateEvent {

		public boolean enabled;

		public String message;

		/**
		 * message defaults to an empty string, so this constructor never leaves it null.
		 */
		public StateEvent(boolean enabled) {
			this.enabled = enabled;
			this.message = "";
		}

		/**
		 * message is stored as given and may be null.
		 */
		public StateEvent(boolean enabled, String message) {
			this.enabled = enabled;
			this.message = message;
		}
	}

}
