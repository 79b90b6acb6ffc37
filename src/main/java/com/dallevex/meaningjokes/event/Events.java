/*
 * Groups event types. UpgradeEvent carries an UpgradeInfo. The other three carry no data, so only
 * their class matters.
 */
package com.dallevex.meaningjokes.event;

import module.dddz.web.UpgradeInfo;

public class Events {

	public static class UpgradeEvent {
		public UpgradeInfo info;

		public UpgradeEvent(UpgradeInfo info) {
			this.info = info;
		}
	}

	public static class HomeSelectedEvent {
	}

	public static class NewMessageEvent {
	}

	public static class FeedRefreshEvent {
	}
}
