/*
 * Runs the app inside Robolectric. It first starts the joke server on 18080 and the push socket on
 * 18081, the ports the app's resources name. It then builds a launcher intent, or a VIEW intent
 * when the start.url property is set. From there it loops: launch an activity, let its work
 * settle, print what it shows, then follow the next activity the app started, for at most 12
 * activities. Finally it prints the last activity again if it is still open, and stops both
 * servers in finally.
 */
package com.dallevex.meaningjokes.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.meaningjokes.biz.constant.PermissionCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.JokeServer;
import stubs.server.PushSocketServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone's launcher would (or opens -Dstart.url=huyajoke://… like a link),
 * with the stand-in joke server on this machine, follows every activity the app opens and prints
 * what each screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        JokeServer server = JokeServer.start(18080);
        PushSocketServer push = PushSocketServer.start(server, 18081);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The start.deny property is false when it is absent, so permissions are granted by
            // default. With -Dstart.deny=true none are granted, and the app's denied-permission
            // path is what gets printed.
            if (!Boolean.getBoolean("start.deny")) {
                // The user taps "allow" on the permission request.
                shadowOf(app).grantPermissions(PermissionCodes.PERMISSIONS);
            }
            String url = System.getProperty("start.url", "");
            // An empty start.url, which is the default, means a normal launcher start. Otherwise
            // the url is opened as a link, and setPackage keeps its resolution inside this app.
            Intent intent = url.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.getPackageName());
            System.out.println("== " + app.getClass().getSimpleName() + " started; opening " + intent);
            List<Activity> opened = new ArrayList<>();
            Activity activity = launch(app, intent);
            // The limit of 12 ends the run when activities keep starting one another.
            for (int step = 0; activity != null && step < 12; step++) {
                opened.add(activity);
                settle();
                print(activity);
                // getNextStartedActivity removes the intent it returns. If one screen started two
                // activities, the second one is picked up on the next step.
                Intent next = shadowOf(app).getNextStartedActivity();
                activity = next == null ? null : launch(app, next);
            }
            settle();
            Activity last = opened.isEmpty() ? null : opened.get(opened.size() - 1);
            // A last activity that finished, such as one that only forwards a link, gets no "now
            // on screen" block.
            if (last != null && !last.isFinishing()) {
                System.out.println("== Now on screen:");
                print(last);
            }
        } finally {
            push.shutdown();
            server.stop();
        }
    }

    private static Activity launch(Application app, Intent intent) throws ClassNotFoundException {
        // A launcher intent names its component. A VIEW intent does not, so its activity is found
        // through the manifest's intent filters.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        System.out.println("\n== Opening " + type.getSimpleName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // As on a phone, an activity that finishes in onCreate is never started or resumed.
        if (!controller.get().isFinishing()) {
            // Start, postCreate, resume and visible follow the lifecycle order. visible attaches
            // the window, so the views are laid out before texts are collected from them.
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }

    /** Lets timers, background requests and posted work finish, about two seconds of real time. */
    private static void settle() throws InterruptedException {
        // 40 rounds of 50 ms give about two seconds of real time for background requests. The main
        // looper is idled after each sleep to run what they posted.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // This last idle runs the work posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity) {
        System.out.println("-- " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : ""));
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "   ");
        }
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("   texts: " + texts);
        // The latest dialog may belong to an earlier screen, so it is printed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("   dialog: " + dialogTexts);
        }
        // The toast text is the latest one in the whole run, so it can come from an earlier
        // screen.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment fragment : fragments) {
            // Only added, visible fragments are printed, and their child fragments follow with a
            // deeper indent.
            if (fragment.isAdded() && !fragment.isHidden()) {
                System.out.println(indent + "fragment " + fragment.getClass().getSimpleName());
                printFragments(fragment.getChildFragmentManager().getFragments(), indent + "  ");
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is GONE or INVISIBLE is skipped along with its whole subtree, so only texts
        // the user could see are gathered.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents are gathered,
        // while empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
