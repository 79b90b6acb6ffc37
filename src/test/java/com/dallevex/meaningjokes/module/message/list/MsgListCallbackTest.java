/*
 * Checks how MsgListCallback feeds a server answer and a failure back into the comment list. The
 * test opens the message page through the shared helpers, takes the live comment list's presenter
 * and calls the callback by hand. An answer with one unread message, no read list and counts of 1
 * must leave the local types at [1, 0, 2]. An error on page 1 must clear the refresh layout's
 * private loading flag.
 */
package com.dallevex.meaningjokes.module.message.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevex.meaningjokes.module.message.MessageFragment;
import com.dallevex.meaningjokes.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import module.dddz.web.MsgInfo;
import module.dddz.web.MsgList;

import static com.dallevex.meaningjokes.module.message.MessageFragmentTest.data;
import static com.dallevex.meaningjokes.module.message.MessageFragmentTest.list;
import static com.dallevex.meaningjokes.module.message.MessageFragmentTest.listFragment;
import static com.dallevex.meaningjokes.module.message.MessageFragmentTest.openMessages;
import static com.dallevex.meaningjokes.module.message.MessageFragmentTest.types;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A first message page that holds unread messages and no read list. */
@RunWith(RobolectricTestRunner.class)
public class MsgListCallbackTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void unreadMessagesWithoutAReadListAreListed() {
        final MessageFragment page = openMessages();
        // The first load must finish so that entry 1, the unread row, exists to be reused as the
        // answer's only unread message.
        AppRule.waitFor(() -> types(list(page, MessageFragment.TYPE_COMMENT)).size() == 3);
        RecyclerView comments = list(page, MessageFragment.TYPE_COMMENT);

        List<MsgInfo> unread = new ArrayList<>();
        unread.add(data(comments).get(1));
        MsgList answer = new MsgList();
        answer.setUnReadList(unread);
        answer.setUnReadCount(1);
        answer.setCount(1);
        // The presenter comes from the fragment on screen, so the callback writes into the list
        // the test then reads.
        MsgListPresenter presenter = (MsgListPresenter)
                ((MsgListFragment) listFragment(page, MessageFragment.TYPE_COMMENT)).getPresenter();
        // The second argument is 0 here, for the first page, and 1 below, for the load-more page.
        new MsgListCallback(presenter, 0).onNext(answer);
        assertEquals("[1, 0, 2]", types(comments).toString());

        // A failed load-more page ends the footer's loading, so the next scroll to the end asks again.
        View refresh = (View) comments.getParent();
        // The flag is set by reflection because the test never scrolls. The RecyclerView's parent
        // is the refresh layout that owns the flag.
        ReflectionHelpers.setField(refresh, "loading", true);
        new MsgListCallback(presenter, 1).onError(new IOException("timeout"));
        assertFalse((Boolean) ReflectionHelpers.getField(refresh, "loading"));
    }
}
