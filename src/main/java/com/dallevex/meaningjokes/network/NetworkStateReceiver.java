/*
 * Turns each broadcast it receives into a NetworkStateEvent on the default EventBus, based on
 * NetworkUtils' current availability check.
 */
package com.dallevex.meaningjokes.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkStateReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        // The action is only logged; an event is posted for any broadcast this receiver gets,
        // whatever its action.
        Logger.debug(TAG, "received broadcast: %s, networkAvailable: %s", intent.getAction(), networkAvailable);

        if (NetworkUtils.isNetworkAvailable(context)) {
            // The type is looked up only when a network is available, so a disconnected event
            // carries no type.
            String networkType = NetworkUtils.getNetworkType(context);
            EventBus.getDefault().post(new NetworkStateEvent(true, networkType));
        } else {
            EventBus.getDefault().post(new NetworkStateEvent(false));
        }
    }
}
