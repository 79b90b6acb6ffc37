/*
 * Drives the user detail page against the local joke server that AppRule starts for each test,
 * checking the header, tabs, joke lists and row actions, both for another user (id 8) and for the
 * logged-in account joker (id 1). openUserPage reaches the page from the main screen and lets its
 * loading settle. firstRow lays out the list so rows exist to tap, and choose picks an option from
 * the popup a more button opened. ask reads the server directly, so each action is checked both on
 * screen and where it was stored.
 */
package com.dallevex.meaningjokes.module.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.report.ReportFragment;
import com.dallevex.meaningjokes.module.user.info.UserInfoActivity;
import com.dallevex.meaningjokes.module.user.jokelist.UserJokeListFragment;
import com.dallevex.meaningjokes.testing.AppRule;
import com.dallevex.meaningjokes.util.JokeNavigator;

import android.os.Looper;

import com.dallevex.meaningjokes.event.PublishSuccessEvent;
import com.dallevex.meaningjokes.module.login.LoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static com.dallevex.meaningjokes.module.mine.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 29 and 30: the user page, its joke lists and their row actions. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * Opens the page from the main activity through JokeNavigator, and next takes the
     * UserDetailActivity that was started. The one-second settle gives the header and list
     * requests real time to return and lets their callbacks run on the main looper, so callers can
     * read texts at once.
     */
    static UserDetailActivity openUserPage(long userId) {
        MainActivity main = openMain();
        JokeNavigator.openUserPage(main, userId);
        UserDetailActivity page = next(UserDetailActivity.class);
        AppRule.settle(1000);
        return page;
    }

    /** The first row of the visible list of the page. */
    static View firstRow(UserDetailActivity page) {
        // The list is measured and laid out by hand at a fixed 1080 by 4000 pixels so that it has
        // bound child rows to search; the tall height leaves room for several rows at once.
        RecyclerView list = find(page, UserJokeListFragment.class).getView().findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Returns the first child that holds a more button, skipping any child without one; if no
        // child has it, the test fails with "no joke row".
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.item_feed_more) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no joke row");
    }

    /** Picks an option of the more-menu popup that is showing. */
    static void choose(String option) {
        // Robolectric records the latest popup window shown in the application, and the assert
        // catches a tap that opened no menu. The content is measured and laid out within 600 by
        // 600 so the option views have bounds before click looks one up by its text.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 600, 600);
        click(content, option);
    }

    /**
     * Sends the request through Screens.ask and returns only the reply's data object, so callers
     * read fields such as publishCount directly; a reply without data makes getJSONObject throw
     * JSONException.
     */
    static JSONObject ask(String path, String form) throws Exception {
        return new JSONObject(com.dallevex.meaningjokes.module.mine.Screens.ask(path, form)).getJSONObject("data");
    }

    @Test
    public void anotherUsersPageShowsHeaderTabsJokesAndCanBeReported() throws Exception {
        // Nobody is logged in and user 8 is someone else, so the toolbar's right icon leads to a
        // menu whose report option must add a ReportFragment to the page.
        UserDetailActivity page = openUserPage(8);
        List<String> texts = texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("爆笑小王"));
        assertTrue(texts.containsAll(java.util.Arrays.asList("发布的", "赞过的", "评论过", "7条视频")));

        page.findViewById(R.id.img_common_toolbar_right).performClick();
        choose(page.getString(R.string.report));
        assertNotNull(find(page, ReportFragment.class));
    }

    @Test
    public void aRecreatedPageListsTheSameUsersJokes() {
        // The page is built from the intent the app actually started, through an
        // ActivityController so that recreate can destroy and rebuild it like a configuration
        // change; the rebuilt activity must still show the same count and a joke row.
        JokeNavigator.openUserPage(openMain(), 8);
        ActivityController<UserDetailActivity> controller = Robolectric.buildActivity(UserDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AppRule.settle(1000);
        controller.recreate();
        AppRule.settle(1000);
        assertTrue(texts(controller.get().getWindow().getDecorView()).contains("7条视频"));
        assertNotNull(firstRow(controller.get()));
    }

    @Test
    public void ownHeaderOpensProfileEditing() {
        // Logged in as joker (id 1), the page is the account's own: the right toolbar icon must
        // not be visible, and tapping the header must start UserInfoActivity.
        AppRule.loginAs("joker", "123456");
        UserDetailActivity page = openUserPage(1);
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.img_common_toolbar_right).getVisibility());
        page.findViewById(R.id.viewHeader).performClick();
        next(UserInfoActivity.class);
    }

    @Test
    public void deletingOwnJokeRemovesItOnTheServer() throws Exception {
        // A fresh server gives user 1 two jokes (the publish test reaches three after one add), so
        // deleting the first one through the more menu and the confirm dialog must leave 1 both in
        // the header and in the server's publishCount.
        AppRule.loginAs("joker", "123456");
        UserDetailActivity page = openUserPage(1);
        firstRow(page).findViewById(R.id.item_feed_more).performClick();
        choose(page.getString(R.string.delete));
        // The delete option opens a confirm dialog; ShadowDialog returns it as the latest dialog,
        // and its sure button is found by text in the dialog's window.
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.sure));
        AppRule.settle(1000);

        assertTrue(texts(page.getWindow().getDecorView()).contains("1条视频"));
        assertEquals(1, ask("/user/opt/detail", "userId=1&type=0").getInt("publishCount"));
    }

    @Test
    public void diggAndReportOnAnotherUsersList() throws Exception {
        AppRule.loginAs("joker", "123456");
        UserDetailActivity page = openUserPage(8);
        // The digg count is read for user 1, the logged-in account that taps, not for author 8.
        // Reading it before the tap makes the check plus one, whatever the data file starts with.
        int before = ask("/user/opt/detail", "userId=1&type=1").getInt("diggCount");
        firstRow(page).findViewById(R.id.icon_tv_up).performClick();
        AppRule.settle(1000);
        assertEquals(before + 1, ask("/user/opt/detail", "userId=1&type=1").getInt("diggCount"));

        // firstRow lays the list out again, so the row is fetched afresh after the digg instead of
        // reusing a view the update may have rebound.
        firstRow(page).findViewById(R.id.item_feed_more).performClick();
        choose(page.getString(R.string.report));
        assertNotNull(find(page, ReportFragment.class));
    }

    @Test
    public void ownListRefreshesAfterAPublish() throws Exception {
        AppRule.loginAs("joker", "123456");
        UserDetailActivity page = openUserPage(1);
        // The joke is added on the server with the login's jk uid, outside the UI, so only the
        // PublishSuccessEvent can make the page reload. idleFor advances the main looper by one
        // second to run any delayed reload, then waitFor keeps idling in real time until the
        // header shows 3, one more than the two own jokes.
        com.dallevex.meaningjokes.module.mine.Screens.ask("/user/joke/add", "content=new", LoginHelper.getJkUid());
        EventBus.getDefault().post(new PublishSuccessEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRule.waitFor(() -> texts(page.getWindow().getDecorView()).contains("3条视频"));
    }
}
