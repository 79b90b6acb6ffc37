/*
 * Gathers static helpers that user tests call in order. They open MainActivity, switch to the Mine
 * tab, build the activity the app started, and then look up fragments, read visible texts or click
 * by text in the resulting view tree. Fragment lookup and text search both recurse depth-first
 * over the fragment managers or the view hierarchy, returning the first match. The ask methods
 * send form POSTs straight to the local server, with the login cookie when a session id is given.
 */
package com.dallevex.meaningjokes.module.mine;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.testing.AppRule;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** Steps the user tests share: the main screen, its Mine tab, the screens it opens, the server's answers. */
public class Screens {

    /** The main screen as the app opens it (never destroyed: its onDestroy ends the process). */
    public static MainActivity openMain() {
        // setup() runs create, start and resume, and the settle gives the work queued at startup
        // time to run before callers read views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.settle(300);
        return main;
    }

    /** Taps the "我的" tab and returns the Mine fragment. */
    public static MineFragment openMine(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bottom_tab)).getChildAt(2).performClick();
        // Child 2 of bottom_tab is the Mine tab. The settle lets the tab switch's fragment
        // transaction run before find looks for a visible MineFragment.
        AppRule.settle(300);
        return find(main, MineFragment.class);
    }

    /** Builds the activity the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        T activity = AppRule.follow(type);
        AppRule.settle(300);
        return activity;
    }

    /**
     * Searches the activity's top-level fragments and, recursively, their children, returning null
     * when nothing matches.
     */
    public static <T> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            // Only added, non-hidden fragments match, so a tab fragment that is kept but hidden is
            // skipped; its children are still searched below.
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                return type.cast(fragment);
            }
            // Depth-first: a match among this fragment's children wins over any later sibling.
            T child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The texts a user sees in the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE prunes its whole subtree, since its children are not on
        // screen either. TextViews with empty text add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the first visible view showing the text. */
    public static void click(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            // The failure message lists every visible text, so a mismatch shows what was on
            // screen.
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        view.performClick();
        AppRule.settle(300);
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly. The search then climbs to the nearest clickable ancestor,
        // because a label inside a clickable row does not handle clicks itself; with no clickable
        // ancestor the TextView itself is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Asks the joke server stand-in directly (form POST), e.g. to see what it stored. */
    public static String ask(String path, String form) throws Exception {
        return ask(path, form, null);
    }

    /** The same as the user of the session jkUid (the app's login cookie). */
    public static String ask(String path, String form, String jkUid) throws Exception {
        // Each call opens a new connection to the local server, and the jk_uid cookie is set only
        // when a session id is passed.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080" + path).openConnection();
        if (jkUid != null) {
            connection.setRequestProperty("Cookie", "jk_uid=" + jkUid);
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written as UTF-8 bytes exactly as given, so the caller must already
        // form-encode it.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body as one token, and an empty body
            // returns "" instead of throwing.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}
