package com.dallevex.meaningjokes.module.home.feed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.testing.AppRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** The Home tab as MainActivity shows it, and what the server stand-in holds. */
final class FeedTestSupport {

    /**
     * The wait ends only when the adapter has items and position 0 has a bound holder, so callers
     * can use row(main, 0) right away.
     */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        final RecyclerView list = list(main);
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        return main;
    }

    static FeedFragment feed(MainActivity main) {
        // FeedFragment sits three fragment managers deep: the activity's fragments, their child
        // fragments, then those children's fragments. The first match is returned, and null when
        // no fragment at that depth is a FeedFragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                for (Fragment g : c.getChildFragmentManager().getFragments()) {
                    if (g instanceof FeedFragment) {
                        return (FeedFragment) g;
                    }
                }
            }
        }
        return null;
    }

    static RecyclerView list(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.refresh_rv);
    }

    static FeedMainHolder row(MainActivity main, int position) {
        RecyclerView list = list(main);
        // A holder exists only for laid-out positions, so the list is scrolled and settled first;
        // the cast fails if the row at that position is not a FeedMainHolder.
        list.scrollToPosition(position);
        AppRule.settle(50);
        return (FeedMainHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Takes a compound icon view and returns the text of its icon_tv child, where the row shows
     * the number.
     */
    static String count(View iconText) {
        return ((TextView) iconText.findViewById(R.id.icon_tv)).getText().toString();
    }

    /** The joke as the server now holds it (POST /content/joke/info). */
    static JsonObject serverJoke(long jokeId) throws Exception {
        return serverFeed(jokeId).getAsJsonObject("joke");
    }

    /**
     * Sends a POST with the joke id in the query string and returns the data object of the JSON
     * reply; serverJoke takes its joke member and comment checks read its comments array.
     */
    static JsonObject serverFeed(long jokeId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/content/joke/info?jokeId=" + jokeId).openConnection();
        c.setRequestMethod("POST");
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
