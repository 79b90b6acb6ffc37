/*
 * Taps the buttons of the page-state test screen and waits for the loading view to appear and then
 * give way to the content, error or no-network view. It also checks that the error state's retry
 * and a tap on the no-network view both reload to content.
 */
package com.dallevex.meaningjokes.module.test;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The page-state test screen, loading then content, error or no network, and retry. */
@RunWith(RobolectricTestRunner.class)
public class TestLoadingActTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * Built when JUnit constructs the test instance, so each test gets its own fresh activity.
     */
    private final TestLoadingAct page = Robolectric.buildActivity(TestLoadingAct.class,
            new Intent(RuntimeEnvironment.getApplication(), TestLoadingAct.class)).setup().get();

    /** Clicks the view, sees the loading page, then waits for the page with the given view. */
    private void loadAndWaitFor(View button, final int shownId) {
        button.performClick();
        // The state views are swapped in and out of the hierarchy, so a null lookup means that
        // state is not shown, and content must be absent while loading runs.
        AppRule.waitFor(() -> page.findViewById(R.id.loading_progress) != null);
        assertNull(page.findViewById(R.id.txtShow));
        AppRule.waitFor(() -> page.findViewById(shownId) != null);
        assertNull(page.findViewById(R.id.loading_progress));
    }

    @Test
    public void loadShowsLoadingThenContent() {
        loadAndWaitFor(page.loadText, R.id.txtShow);
    }

    @Test
    public void failureShowsTheErrorStateAndItsRetryReloads() {
        loadAndWaitFor(page.loadFailText, R.id.exception_tv);
        assertEquals("服务器异常，请重试", ((android.widget.TextView) page.findViewById(R.id.exception_tv)).getText().toString());
        loadAndWaitFor(page.findViewById(R.id.refresh_tv), R.id.txtShow);
    }

    @Test
    public void noNetworkExceptionOfflineShowsTheNoNetworkStateAndATapReloads() {
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the load ends in the no-network state rather than the error
        // state.
        shadowOf(cm).setActiveNetworkInfo(null);
        loadAndWaitFor(page.noNetworkText, R.id.llNoNetWorkLayout);
        loadAndWaitFor(page.findViewById(R.id.llNoNetWorkLayout), R.id.txtShow);
    }
}
