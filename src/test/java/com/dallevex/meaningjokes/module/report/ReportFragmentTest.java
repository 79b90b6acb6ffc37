/*
 * Reports a joke and a comment from the joke detail page and checks what the local server stores.
 * openDetail builds DZDetailActivity from the Intent that JokeNavigator starts, then waits for the
 * title and the comment rows. A more button opens a popup, and pickReport taps its first option to
 * open ReportFragment. Each test checks one reason and submits, then compares the stored report's
 * type, ids, target user and content. A stopped server must leave the report page open and show
 * the failure toast.
 */
package com.dallevex.meaningjokes.module.report;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.dallevex.keke.common.ui.recyclerview.MultiItemAdapter;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.dzdetail.DZDetailActivity;
import com.dallevex.meaningjokes.module.dzdetail.DZDetailFragment;
import com.dallevex.meaningjokes.testing.AppRule;
import com.dallevex.meaningjokes.util.JokeNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import module.dddz.web.CommentInfo;
import module.dddz.web.JokeInfo;

import static com.dallevex.meaningjokes.testing.AppRule.loginAs;
import static com.dallevex.meaningjokes.testing.AppRule.settle;
import static com.dallevex.meaningjokes.testing.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * Set by openDetail, and searched by pickReport for the report fragment.
     */
    private DZDetailActivity activity;

    /** Opens joke 5's detail as the feed does and waits for its comments. */
    private DZDetailFragment openDetail() {
        // A plain Activity is enough as host, since only the Intent that openJokeDetail starts is
        // used; that Intent then builds the real DZDetailActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JokeNavigator.openJokeDetail(host, new JokeInfo(5));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(DZDetailActivity.class, intent).setup().get();
        final DZDetailFragment detail = activity.findFragment(DZDetailFragment.class);
        // The detail is ready when the title has text and at least one comment row with a more
        // button is bound, so both the joke and its comments have loaded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) detail.getView().findViewById(R.id.txtDuanziTitle)).getText().length() > 0
                        && ((RecyclerView) detail.getView().findViewById(R.id.rlcComments))
                        .findViewById(R.id.item_feed_more) != null;
            }
        });
        return detail;
    }

    /** Taps the "report" item of the more-menu popup the last tap opened. */
    private ReportFragment pickReport() {
        // The popup lives in its own window, outside the activity's views. The last entry in
        // WindowManagerGlobal's private mViews list is taken as the newest window, the popup just
        // opened.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        RecyclerView options = views.get(views.size() - 1).findViewById(R.id.pop_rv);
        // The settle lets the popup's list lay out before row 0 is looked up.
        settle(100);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(100);
        return activity.findFragment(ReportFragment.class);
    }

    private static void check(ReportFragment report, int position) {
        RecyclerView reasons = report.getView().findViewById(R.id.report_rv);
        // The row must already be laid out; otherwise findViewHolderForAdapterPosition returns
        // null and the click throws.
        reasons.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    // job 22
    @Test
    public void jokeReportIsStoredByTheServer() {
        loginAs("joker", "123456");
        DZDetailFragment detail = openDetail();
        detail.getView().findViewById(R.id.imgFeedMore).performClick();
        final ReportFragment report = pickReport();
        View view = report.getView();
        assertEquals(report.getString(R.string.report_video), report.getTitle());
        View submit = view.findViewById(R.id.report_btn);
        // Submit stays disabled until a reason is checked.
        assertFalse(submit.isEnabled());
        check(report, 1);
        assertTrue(submit.isEnabled());
        ((EditText) view.findViewById(R.id.report_ed)).setText("太离谱");
        // The counter shows characters typed out of 200, so the three-character note gives
        // "3/200".
        assertEquals("3/200", ((TextView) view.findViewById(R.id.report_count)).getText().toString());
        submit.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The test waits for both the stored report and the closed report page, so the
                // success path includes leaving the page.
                return rule.server().getReports().size() == 1 && activity.findFragment(ReportFragment.class) == null;
            }
        });
        Map<String, String> stored = rule.server().getReports().get(0);
        // Type "1" marks a joke report; the comment test expects "2".
        assertEquals("1", stored.get("type"));
        assertEquals("5", stored.get("jokeId"));
        assertEquals("8", stored.get("targetUid"));
        // The content is the checked reason's text followed directly by the typed note, with no
        // separator.
        assertEquals("反动信息太离谱", stored.get("content"));
        // uid 1 is the logged-in user, and targetUid 8 is the joke's author.
        assertEquals("1", stored.get("uid"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void commentReportNamesTheCommenter() {
        loginAs("joker", "123456");
        DZDetailFragment detail = openDetail();
        // the second comment, 第8楼, is by 7, not by the joke's author 8
        RecyclerView list = detail.getView().findViewById(R.id.rlcComments);
        // Scrolling binds adapter position 2, which holds comment data index 1; here adapter
        // positions run one ahead of the comment data.
        list.scrollToPosition(2);
        settle(100);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_feed_more).performClick();
        ReportFragment report = pickReport();
        assertEquals(report.getString(R.string.report_comment), report.getTitle());
        check(report, 0);
        report.getView().findViewById(R.id.report_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rule.server().getReports().size() == 1;
            }
        });
        Map<String, String> stored = rule.server().getReports().get(0);
        assertEquals("2", stored.get("type"));
        assertEquals("传播色情信息", stored.get("content"));
        // The comment adapter is a private field read by reflection, and its data index 1 is the
        // comment that was reported.
        Object adapter = ReflectionHelpers.getField(detail, "commentAdapter");
        CommentInfo second = ((MultiItemAdapter<CommentInfo>) adapter).getData().get(1);
        assertEquals("第8楼", second.getText());
        // commentId is the comment's id as text, and the target is the commenter 7, not the joke's
        // author.
        assertEquals(String.valueOf(second.getId()), stored.get("commentId"));
        assertEquals("7", stored.get("targetUid"));
    }

    @Test
    public void failedReportToastsAndStays() {
        loginAs("joker", "123456");
        DZDetailFragment detail = openDetail();
        detail.getView().findViewById(R.id.imgFeedMore).performClick();
        ReportFragment report = pickReport();
        check(report, 0);
        // Stopping the server makes the submit request fail.
        rule.server().stop();
        report.getView().findViewById(R.id.report_btn).performClick();
        final String fail = report.getString(R.string.report_fail);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fail.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The same ReportFragment instance is still found, so a failed report leaves the page
        // open.
        assertTrue(activity.findFragment(ReportFragment.class) == report);
    }
}
