package com.dallevex.meaningjokes.event;

public class Progress {

	/**
	 * CommentAddedEvent has no fields. JokeChangedEvent's jokeId stays 0 when the no-argument
	 * constructor is used.
	 */
	public static class CommentAddedEvent {
	}

	public static class JokeChangedEvent {

		public long jokeId;

		public JokeChangedEvent() {
		}

		public JokeChangedEvent(long jokeId) {
			this.jokeId = jokeId;
		}

	}

}
