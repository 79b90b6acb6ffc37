/*
 * Groups three event classes. LogoutEvent carries nothing, FlagEvent carries one boolean, and
 * LoginEvent carries a success flag and a message that the one-argument constructor sets empty
 * rather than null.
 */
package com.dallevex.meaningjokes.event;

public class Toggles {

	public static class LogoutEvent {

	}

	public static class FlagEvent {

		public boolean flag;

		public FlagEvent(boolean flag) {
			this.flag = flag;
		}
	}

	public static class LoginEvent {

		public boolean success;

		public String message;

		public LoginEvent(boolean success) {
			this.success = success;
			this.message = "";
		}

		public LoginEvent(boolean success, String message) {
			this.success = success;
			this.message = message;
		}
	}

}
