package com.dallevex.meaningjokes.event;

public class Progress {

	/**
	 * RefreshEvent has no fields. ProgressEvent's timestamp stays 0 when the no-argument
	 * constructor is used.
	 */
	public static class RefreshEvent {
	}

	public static class ProgressEvent {

		public long timestamp;

		public ProgressEvent() {
		}

		public ProgressEvent(long timestamp) {
			this.timestamp = timestamp;
		}

	}

}
