/*
 * Checks how the home feed loads in MainActivity: the first page, paging at the bottom, pull
 * refresh with its tap-to-refresh row, the empty and error state views, and the cached page. Tests
 * that need another server stop the one AppRule runs and start a JokeServer on port 18080, the
 * port the app and FeedTestSupport use. They stop it in finally so later tests can bind the port
 * again. waitForCount and waitForStateText poll the FeedFragment, because each load ends after the
 * call that starts it.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubs.server.JokeServer;

import static com.dallevex.meaningjokes.module.home.feed.FeedTestSupport.feed;
import static com.dallevex.meaningjokes.module.home.feed.FeedTestSupport.list;
import static com.dallevex.meaningjokes.module.home.feed.FeedTestSupport.row;
import static com.dallevex.meaningjokes.module.home.feed.FeedTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The home feed, its paging, refresh and state views. */
@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void homeTabListsTheServersJokes() {
        MainActivity main = startMain();
        // The server's first page holds 10 jokes, and row 0 shows the joke's text with its comment
        // below.
        assertEquals(10, list(main).getAdapter().getItemCount());
        assertEquals("今天的段子就到这里，明天继续。", row(main, 0).contentView.getText().toString());
        assertEquals("明天见", row(main, 0).refeedContent.getText().toString());
    }

    @Test
    public void loadMoreAppendsAndTheRefreshRowReloadsOnTop() {
        MainActivity main = startMain();
        final RecyclerView list = list(main);
        // Scrolling far past the end reaches the bottom and loads the next page, which takes the
        // count from 10 to 12.
        list.scrollBy(0, 100000);
        waitForCount(main, 12);
        assertEquals("老师：你为什么迟到？学生：因为路上有个牌子写着“学校前方，慢行”。",
                ((FeedAdapter) list.getAdapter()).getFeeds().get(11).getJoke().getContent());
        // A pull on top brings the next page above, with the "tap to refresh" row after it.
        feed(main).autoRefresh(null);
        // The refresh puts 10 new items on top of the 12 already held, plus one refresh row, for
        // 23; the refresh row sits at index 10, right after the new page.
        waitForCount(main, 10 + 12 + 1);
        assertEquals(FeedAdapter.TYPE_REFRESH, list.getAdapter().getItemViewType(10));
        list.scrollToPosition(10);
        AppRule.settle(50);
        // The refresh row is scrolled into view first, since only a laid-out position has a holder
        // to click.
        list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.item_refresh_ly).performClick();
        // The expected 25 reads as 2 newly loaded items, the 22 already held and 1 refresh row,
        // and the list returns to the top.
        waitForCount(main, 2 + 22 + 1);
        assertEquals(0, ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void emptyServerListShowsTheEmptyView() throws Exception {
        File data = File.createTempFile("jokes-empty", ".json");
        // A data file holding only an empty JSON object gives the server no jokes to list.
        Files.write(data.toPath(), "{}".getBytes());
        app.server().stop();
        JokeServer empty = new JokeServer(data.getPath());
        empty.listen(18080);
        try {
            // The activity is built directly instead of through startMain, because startMain waits
            // for a first row that never comes here.
            MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView text = waitForStateText(main);
            assertEquals("暂无数据", text.getText().toString());
            assertEquals(0, feed(main).adapter.getItemCount());
        } finally {
            empty.stop();
        }
    }

    @Test
    public void failedLoadShowsTheErrorViewAndRetryLoads() throws Exception {
        app.server().stop();
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView text = waitForStateText(main);
        assertEquals("加载失败，请重试", text.getText().toString());
        // A failed load shows the error text both in the state view and as a toast.
        assertEquals("加载失败，请重试", ShadowToast.getTextOfLatestToast());
        JokeServer again = JokeServer.start(18080);
        try {
            // After the server is back on the same port, the retry view loads the full first page
            // of 10.
            main.findViewById(R.id.refresh_tv).performClick();
            waitForCount(main, 10);
        } finally {
            again.stop();
        }
    }

    @Test
    public void cachedPageShowsFirstWhenTheServerFails() {
        startMain();
        // The first run gets time to load and store its page before the server is stopped, so the
        // second activity can only get its rows from the stored copy.
        AppRule.settle(300);
        app.server().stop();
        MainActivity second = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForCount(second, 10);
        assertEquals("今天的段子就到这里，明天继续。", row(second, 0).contentView.getText().toString());
    }

    private static void waitForCount(final MainActivity main, final int count) {
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed(main).adapter.getItemCount() == count;
            }
        });
    }

    /**
     * exception_tv exists only once a state view is shown, so the wait ends when the empty or
     * error view appears.
     */
    private static TextView waitForStateText(final MainActivity main) {
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.exception_tv) != null;
            }
        });
        TextView text = (TextView) main.findViewById(R.id.exception_tv);
        assertNotNull(text);
        return text;
    }
}
