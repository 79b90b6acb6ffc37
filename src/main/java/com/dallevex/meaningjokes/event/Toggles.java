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

		public boolean success;

		public String message;

		/**
		 * message defaults to an empty string, so this constructor never leaves it null.
		 */
		public StateEvent(boolean success) {
			this.success = success;
			this.message = "";
		}

		/**
		 * message is stored as given and may be null.
		 */
		public StateEvent(boolean success, String message) {
			this.success = success;
			this.message = message;
		}
	}

}
