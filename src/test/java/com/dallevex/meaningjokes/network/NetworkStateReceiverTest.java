/*
 * Checks that connectivity broadcasts come out on the default EventBus as NetworkStateEvents. The
 * first event is connected, with Robolectric's default active network; the second is disconnected,
 * after that network is cleared. The test registers itself as a subscriber, so onEvent collects
 * the events in order, and AppRule drops the default bus after each test.
 */
package com.dallevex.meaningjokes.network;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dallevex.meaningjokes.testing.AppRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A connectivity broadcast becomes a NetworkStateEvent. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Events in arrival order; the test expects exactly two, one per broadcast.
     */
    final List<NetworkStateEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(NetworkStateEvent event) {
        events.add(event);
    }

    @Test
    public void connectivityBroadcastPostsTheState() {
        Application application = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRule.settle(50);
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next broadcast must report disconnected and a null network
        // type.
        shadowOf(cm).setActiveNetworkInfo(null);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRule.settle(50);

        assertEquals(2, events.size());
        assertEquals(true, events.get(0).isConnected());
        assertEquals(false, events.get(1).isConnected());
        assertEquals(null, events.get(1).getNetworkType());
    }
}
