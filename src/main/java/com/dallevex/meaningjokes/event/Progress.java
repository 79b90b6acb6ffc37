package com.dallevex.meaningjokes.event;

public class Progress {

	/**
	 * RefreshEvent has no fields. ProgressEvent's jokeId stays 0 when the no-argument
	 * constructor is used.
	 */
	public static class RefreshEvent {
	}

	public static class ProgressEvent {

		public long jokeId;

		public ProgressEvent() {
		}

		public ProgressEvent(long jokeId) {
			this.jokeId = jokeId;
		}

	}

}
