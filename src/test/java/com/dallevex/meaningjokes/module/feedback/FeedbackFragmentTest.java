/*
 * Reaches FeedbackFragment through real navigation: MainActivity, then SettingFragment started
 * from MainFragment, then the setting_feedback row, settling the looper between steps so each
 * fragment change takes effect. A send either reaches the local server, which records its fields,
 * and then removes the fragment with a success toast; or, with the server stopped, shows the
 * failure toast and leaves the fragment in place. openFeedback sets the main field, which the wait
 * conditions read later.
 */
package com.dallevex.meaningjokes.module.feedback;

import android.widget.EditText;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.main.MainFragment;
import com.dallevex.meaningjokes.module.settings.SettingFragment;
import com.dallevex.meaningjokes.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static com.dallevex.meaningjokes.testing.AppRule.settle;
import static com.dallevex.meaningjokes.testing.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * Set by openFeedback, and read later from inside the wait conditions.
     */
    private MainActivity main;

    /** Main screen → settings (as the mine page starts it) → the feedback item. */
    private FeedbackFragment openFeedback() {
        // MainActivity is never destroyed here (its onDestroy exits the process).
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each settle lets the previous step's fragment work finish before findFragment looks.
        settle(200);
        main.findFragment(MainFragment.class).start(new SettingFragment());
        settle(200);
        main.findFragment(SettingFragment.class).getView().findViewById(R.id.setting_feedback).performClick();
        settle(200);
        return main.findFragment(FeedbackFragment.class);
    }

    // job 24
    @Test
    public void feedbackIsStoredByTheServer() {
        final FeedbackFragment feedback = openFeedback();
        ((EditText) feedback.getView().findViewById(R.id.feedback_content)).setText("视频加载太慢");
        feedback.getView().findViewById(R.id.feedback_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // After a successful send the feedback fragment is removed, so findFragment
                // returns null.
                return main.findFragment(FeedbackFragment.class) == null;
            }
        });
        // Only one feedback was sent, so index 0 is that one.
        Map<String, String> stored = rule.server().getFeedbacks().get(0);
        assertEquals("视频加载太慢", stored.get("fbDetails"));
        // fbType is filled in by the app; the user typed only the details.
        assertEquals("用户反馈", stored.get("fbType"));
        assertEquals(main.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureToastsAndStays() {
        final FeedbackFragment feedback = openFeedback();
        // The server stops only after the navigation, so only the send fails.
        rule.server().stop();
        ((EditText) feedback.getView().findViewById(R.id.feedback_content)).setText("闪退");
        feedback.getView().findViewById(R.id.feedback_send).performClick();
        final String fail = feedback.getString(R.string.feedback_fail);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fail.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The very same instance is still present after the failure.
        assertSame(feedback, main.findFragment(FeedbackFragment.class));
    }
}
