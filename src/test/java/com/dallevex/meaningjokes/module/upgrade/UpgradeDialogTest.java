/*
 * Checks the upgrade prompt end to end. A local joke server is started with data that adds an
 * upgrade entry, and the app is launched through its splash into main. The dialog's download
 * button then queues a DownloadManager request, and that request's completion broadcast leads to
 * an install intent. A second test posts a sticky upgrade event with force set and checks that the
 * dialog cannot be closed and stays up after the download starts. The static dialog field is
 * shared across tests, so the dialog is dismissed after each one.
 */
package com.dallevex.meaningjokes.module.upgrade;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.dallevex.keke.common.prefs.Preferences;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.biz.constant.PermissionCodes;
import com.dallevex.meaningjokes.event.Events;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.testing.AppRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import module.dddz.web.UpgradeInfo;
import stubs.server.JokeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade dialog, its download through DownloadManager and the install on completion. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void downloadsProvider() {
        // Registers a package under the downloads provider's name, so the package manager reports
        // that package as installed.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
    }

    @After
    public void closeDialog() {
        // The dialog is held in a static field, so one left open would still be there in the next
        // test.
        if (UpgradeDialog.dialog != null) {
            UpgradeDialog.dialog.dismiss();
        }
    }

    /** The server's data with an upgrade entry in its global config. */
    private static File dataWithUpgrade() throws IOException {
        // Starts from the server's default data, so every other response stays the same and only
        // the upgrade entry is added.
        JsonObject data = new JsonParser().parse(new String(
                Files.readAllBytes(new File(JokeServer.DEFAULT_DATA).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("downloadUrl", "{base}/files/meaningjokes-2.0.apk");
        // A force value of 0 gives a prompt that can be closed, which the visible close view below
        // confirms.
        upgrade.addProperty("force", 0);
        upgrade.addProperty("tips", "新版本：修复了一些问题，段子更好笑了");
        data.add("upgrade", upgrade);
        File file = File.createTempFile("jokes-upgrade", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void serverUpgradeShowsTheDialogAndDownloadsThenInstalls() throws Exception {
        // The rule's default server is stopped first so the upgrade server can take its place, and
        // the finally block stops the new server even when an assertion fails.
        app.server().stop();
        JokeServer upgrade = new JokeServer(dataWithUpgrade().getPath());
        upgrade.listen(18080);
        try {
            Application application = RuntimeEnvironment.getApplication();
            shadowOf(application).grantPermissions(PermissionCodes.PERMISSIONS);
            // The launcher activity's class is looked up from the package's launch intent, so the
            // test starts whichever activity the manifest names.
            Activity splash = Robolectric.buildActivity(Class.forName(application.getPackageManager()
                    .getLaunchIntentForPackage(application.getPackageName()).getComponent().getClassName())
                    .asSubclass(Activity.class)).setup().get();
            AppRule.settle(1000);
            Intent next = shadowOf(application).getNextStartedActivity();
            // Main is built from the intent the splash started, so it receives whatever the splash
            // passed on.
            Robolectric.buildActivity(MainActivity.class, next).setup();
            AppRule.settle(200);
            Dialog dialog = UpgradeDialog.dialog;
            assertTrue(dialog.isShowing());
            assertEquals("新版本：修复了一些问题，段子更好笑了", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_close).getVisibility());

            dialog.findViewById(R.id.update_btn).performClick();
            assertEquals(application.getString(R.string.upgrade_start_download), ShadowToast.getTextOfLatestToast());
            DownloadManager dm = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
            // The download id is read from the preference the app stores it under; -1 means it was
            // never saved.
            long id = Preferences.getInstance(application).getLong("downloadId", -1);
            assertEquals("http://127.0.0.1:18080/files/meaningjokes-2.0.apk", shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());

            // The system marks the download done and broadcasts it: another download's completion starts nothing.
            shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The request is marked successful first, and then a broadcast for id + 1 checks that
            // another download's completion starts nothing.
            application.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
            AppRule.settle(100);
            assertNull(shadowOf(application).getNextStartedActivity());
            application.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            AppRule.settle(100);
            Intent install = shadowOf(application).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent carries the APK MIME type and a URI with the content scheme.
            assertEquals("content", install.getData().getScheme());
        } finally {
            upgrade.stop();
        }
    }

    @Test
    public void forcedUpgradeHasNoCloseAndStaysAfterDownload() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpgradeInfo info = new UpgradeInfo();
        info.setForce(1);
        info.setTips("必须升级");
        info.setDownloadUrl("http://127.0.0.1:18080/files/meaningjokes-2.0.apk");
        // Posted sticky, so a subscriber that registers after the post still receives the event;
        // no server request is involved in this test.
        EventBus.getDefault().postSticky(new Events.UpgradeEvent(info));
        AppRule.settle(100);
        Dialog dialog = UpgradeDialog.dialog;
        assertEquals(View.GONE, dialog.findViewById(R.id.update_close).getVisibility());
        dialog.findViewById(R.id.update_btn).performClick();
        // A forced upgrade keeps the dialog showing after the download button is pressed.
        assertTrue(dialog.isShowing());
    }
}
