/*
 * Carries connectivity state from NetworkStateReceiver to EventBus subscribers: whether a network
 * is available and, when one is, the type string NetworkUtils reported.
 */
package com.dallevex.meaningjokes.network;

public class NetworkStateEvent {
	private boolean connected;
	private String networkType;
	
	/**
	 * Leaves networkType null; the receiver uses this constructor for the disconnected case.
	 */
	public NetworkStateEvent(boolean connected) {
		this.connected = connected;
	}
	
	public NetworkStateEvent(boolean connected, String networkType) {
		this.connected = connected;
		this.networkType = networkType;
	}

	public boolean isConnected() {
		return connected;
	}
	public void setConnected(boolean connected) {
		this.connected = connected;
	}
	public String getNetworkType() {
		return networkType;
	}
	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}
	
	
}
