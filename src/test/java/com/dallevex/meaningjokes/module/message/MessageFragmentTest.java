/*
 * Drives the message page end to end under Robolectric. It logs in, opens the main screen and taps
 * the header's message icon. It then reads the comment and like lists of the page's child
 * fragments through their RecyclerView adapters. The one test waits for the like list to fill and
 * checks each list's local type sequence, an unread flag and the tab titles. It then opens the
 * joke detail and the sender's page from a comment row, follows the name link, and posts a
 * new-message event that must reload the like list. The static helpers are reused by
 * MsgListCallbackTest.
 */
package com.dallevex.meaningjokes.module.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dallevex.keke.common.ui.recyclerview.MultiItemAdapter;
import com.dallevex.keke.common.ui.tabindicator.SlidingTabLayout;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.biz.constant.PermissionCodes;
import com.dallevex.meaningjokes.event.Events;
import com.dallevex.meaningjokes.module.dzdetail.DZDetailActivity;
import com.dallevex.meaningjokes.module.dzdetail.DZDetailFragment;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.user.UserDetailFragment;
import com.dallevex.meaningjokes.testing.AppRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import module.dddz.web.JokeInfo;
import module.dddz.web.MsgInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The message page opened from the home message icon. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void showsUnreadThenReadMessagesOpensJokeAndSenderAndRefreshesOnPush() {
        final MessageFragment page = openMessages();
        MainActivity main = (MainActivity) page.getActivity();
        // The lists load asynchronously, so the test waits until the like list holds four entries;
        // asserting earlier would see an empty or partial adapter.
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return types(list(page, MessageFragment.TYPE_LIKE)).size() == 4;
            }
        });
        // likes: one unread (joke liked), a read one (comment liked); comments: one unread
        assertEquals("[1, 0, 2, 0]", types(list(page, MessageFragment.TYPE_LIKE)).toString());
        assertEquals("[1, 0, 2]", types(list(page, MessageFragment.TYPE_COMMENT)).toString());
        // Entry 1 of the like list, the first row after the leading type-1 entry, must carry an
        // unread flag of 1.
        assertEquals(1, data(list(page, MessageFragment.TYPE_LIKE)).get(1).getUnRead());
        SlidingTabLayout tabs = page.getView().findViewById(R.id.msg_tab);
        // Each tab title carries a count that equals its list's number of type-0 entries: the
        // comment list [1, 0, 2] has one, giving "评论 1" on tab 0. The like list [1, 0, 2, 0] has
        // two, giving "赞 2" on tab 1.
        assertEquals("评论 1", tabs.getTitleView(0).getText().toString());
        assertEquals("赞 2", tabs.getTitleView(1).getText().toString());

        RecyclerView comments = list(page, MessageFragment.TYPE_COMMENT);
        // Position 1 is the comment list's only type-0 row. Clicking its body must start
        // DZDetailActivity with the joke of id 9 as a serializable extra.
        View row = comments.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.msg_item_ly).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DZDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9L, ((JokeInfo) detail.getSerializableExtra(DZDetailFragment.JOKE_INFO_KEY)).getJokeId());
        // The avatar opens the sender's page as a fragment inside MainActivity, not as a new
        // activity, so the check uses findFragment after a settle.
        row.findViewById(R.id.msg_item_avatar).performClick();
        AppRule.settle(200);
        assertNotNull(main.findFragment(UserDetailFragment.class));
        // Back pops this user page, so the next UserDetailFragment found is the one the name link
        // opens rather than this leftover.
        main.onBackPressed();
        AppRule.settle(200);
        // The unread row's "@name" is a link to the sender's page.
        TextView name = row.findViewById(R.id.msg_item_user);
        assertEquals("@爆笑...评论了你的段子", name.getText().toString());
        ((Spanned) name.getText()).getSpans(0, 5, ClickableSpan.class)[0].onClick(name);
        AppRule.settle(200);
        // The link must open the user page with KEY_USER_ID 8, the sender of that comment.
        assertEquals(8L, main.findFragment(UserDetailFragment.class).getArguments().getLong(UserDetailFragment.KEY_USER_ID));
        main.onBackPressed();
        AppRule.settle(200);

        // Posting NewMessageEvent on the default bus must make the page reload, after which the
        // like list reads [0, 0].
        EventBus.getDefault().post(new Events.NewMessageEvent());
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return types(list(page, MessageFragment.TYPE_LIKE)).toString().equals("[0, 0]");
            }
        });
    }

    /** Logged in as joker, the message page opened from the home header's icon. */
    public static MessageFragment openMessages() {
        // Every permission in PermissionCodes.PERMISSIONS is granted first, so permission checks
        // pass during startup. Each later step is followed by a settle so the work it queued has
        // run before the next lookup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCodes.PERMISSIONS);
        AppRule.loginAs("joker", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.settle(300);
        main.findViewById(R.id.home_msg_img).performClick();
        AppRule.settle(200);
        return main.findFragment(MessageFragment.class);
    }

    /**
     * Picks the child fragment whose "msgType" argument equals type, and fails with an
     * AssertionError naming the type when none matches. Every child must have arguments, because a
     * null getArguments() throws a NullPointerException here.
     */
    public static Fragment listFragment(MessageFragment page, int type) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("msgType") == type) {
                return f;
            }
        }
        throw new AssertionError("no list of type " + type);
    }

    /**
     * The fragment's view must already exist; the list is the refresh_rv RecyclerView inside it.
     */
    public static RecyclerView list(MessageFragment page, int type) {
        return listFragment(page, type).getView().findViewById(R.id.refresh_rv);
    }

    /**
     * The cast to MultiItemAdapter<MsgInfo> is unchecked; an adapter of another class fails with a
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static List<MsgInfo> data(RecyclerView list) {
        return ((MultiItemAdapter<MsgInfo>) list.getAdapter()).getData();
    }

    /**
     * Maps each message to its local type in adapter order, giving a list such as [1, 0, 2, 0]
     * that the tests compare by its string form.
     */
    public static List<Integer> types(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (MsgInfo info : data(list)) {
            types.add(info.getLocalMsgType());
        }
        return types;
    }
}
