/*
 * Exercises profile editing against the local joke server. It covers the avatar flow (gallery
 * pick, built-in crop, upload and display), its cancel and failure paths, and saving nick, sign,
 * sex, birthday and area. openFromMine reaches UserInfoActivity from Mine's header and makes the
 * gallery pick resolve to a content stream for PICKED. pick and crop then feed activity results
 * back to the screen in that order, because crop expects the CropImageActivity that an OK pick
 * started. Each save is checked on the server through serverUser and, where shown, on the screen,
 * in the login cache and on Mine.
 */
package com.dallevex.meaningjokes.module.user.info;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.dallevex.keke.common.takephoto.crop.CropImageActivity;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.mine.MineFragment;
import com.dallevex.meaningjokes.testing.AppRule;
import com.dallevex.meaningjokes.util.JokeNavigator;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.dallevex.meaningjokes.module.mine.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Profile editing, the avatar and each field saved by the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * Fetches user 1's record, the logged-in joker's, from /user/info/detail and returns its data
     * object, so a test can prove the server stored each change.
     */
    private static JSONObject serverUser() throws Exception {
        return new JSONObject(ask("/user/info/detail", "userId=1")).getJSONObject("data");
    }

    /**
     * Walks the view tree depth first and appends every NumberPicker in visiting order, so the
     * area dialog's first wheel ends up at index 0; the search does not go into a picker's own
     * children.
     */
    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Taps a text cell, fills the dialog's edit_text field and confirms with the positive button;
     * the settle gives the save request a second to reach the server and its callback to run.
     */
    private static void answerText(UserInfoActivity screen, int cell, String text) {
        screen.findViewById(cell).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.settle(1000);
    }

    /**
     * The content URI the gallery answers with; openFromMine maps it to PICTURE, so the app's
     * content resolver reads that file's bytes.
     */
    private static final Uri PICKED = Uri.parse("content://media/external/images/media/3");
    private static final File PICTURE = new File("stubs/data/files/avatar3.png");

    /** Whether the bitmap's centre has the picture's colour, up to the JPEG's loss. */
    private static boolean showsPicture(Bitmap bitmap) {
        // Compares the centre pixel of the shown bitmap with the source picture's pixel at (32,
        // 32) by summed RGB difference below 16. For example, red off by 5, green by 6 and blue by
        // 4 gives 15 and passes, which allows for JPEG loss.
        int shown = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int colour = BitmapFactory.decodeFile(PICTURE.getPath()).getPixel(32, 32);
        return Math.abs(Color.red(shown) - Color.red(colour)) + Math.abs(Color.green(shown) - Color.green(colour))
                + Math.abs(Color.blue(shown) - Color.blue(colour)) < 16;
    }

    /**
     * Takes the bitmap behind an ImageView; a view that shows anything other than a BitmapDrawable
     * throws ClassCastException instead of returning false.
     */
    private static boolean showsPicture(View image) {
        return showsPicture(((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap());
    }

    /** Mine's own header → 编辑资料, where the phone's gallery answers a pick with the picture's content URI. */
    private static UserInfoActivity openFromMine(MineFragment mine) {
        mine.getView().findViewById(R.id.viewHeader).performClick();
        UserInfoActivity screen = next(UserInfoActivity.class);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.android.gallery3d";
        gallery.activityInfo.name = "com.android.gallery3d.app.GalleryActivity";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), gallery);
        // Each read of PICKED opens a new stream on PICTURE; the checked IOException is rethrown
        // as IllegalStateException because the supplier cannot throw it.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(PICKED, () -> {
            try {
                return new FileInputStream(PICTURE);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        return screen;
    }

    /** Taps the avatar row; the gallery answers with the result code, the picture when OK. */
    private static void pick(UserInfoActivity screen, int result) {
        // Checks that the avatar row starts an ACTION_PICK and answers it directly. With RESULT_OK
        // the screen receives PICKED as the data; with RESULT_CANCELED the same intent arrives,
        // and the screen must not go on to crop.
        screen.findViewById(R.id.info_avatar).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, result, new Intent().setData(PICKED));
    }

    /** The built-in crop screen (no cropper app here): the button tapped, its result handed back. */
    private static void crop(UserInfoActivity screen, int button) {
        // Takes the CropImageActivity started after an OK pick, taps ok or cancel by its label and
        // waits for the activity to finish. It then hands the result code and intent back to the
        // screen as the system would on return; without receiveResult, the screen never learns
        // that the crop ended.
        CropImageActivity crop = next(CropImageActivity.class);
        click(crop.getWindow().getDecorView(), crop.getString(button));
        AppRule.waitFor(crop::isFinishing);
        shadowOf(screen).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShownOnMine() throws Exception {
        // The full avatar path: the success toast, a server URL under the server's files path
        // ending in avatar_crop.jpg, a served file that shows the picture's colour, and both
        // Mine's header and the edit screen loading it.
        AppRule.loginAs("joker", "123456");
        MineFragment mine = openMine(openMain());
        UserInfoActivity screen = openFromMine(mine);
        pick(screen, Activity.RESULT_OK);
        crop(screen, android.R.string.ok);

        AppRule.waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = serverUser().getString("avatar");
        assertTrue(url, url.matches("http://127.0.0.1:18080/files/.*avatar_crop.jpg"));
        assertTrue(showsPicture(BitmapFactory.decodeStream(new URL(url).openStream())));
        AppRule.waitFor(() -> showsPicture(mine.getView().findViewById(R.id.imgUserAvatar))
                && showsPicture(screen.findViewById(R.id.img_user_info_avatar)));
    }

    @Test
    public void cancelledPickOrCropAndAFailedUploadChangeNothing() throws Exception {
        AppRule.loginAs("joker", "123456");
        UserInfoActivity screen = openFromMine(openMine(openMain()));
        // The avatar URL before any attempt; none of the three failing paths below may change it.
        String avatar = serverUser().getString("avatar");
        // A cancelled pick must not start the crop screen.
        pick(screen, Activity.RESULT_CANCELED);
        assertNull(shadowOf(screen).getNextStartedActivity());

        pick(screen, Activity.RESULT_OK);
        // Cancelling the crop must send no upload; half a second of settling gives any request
        // that was sent time to land before the server is read again.
        crop(screen, android.R.string.cancel);
        AppRule.settle(500);
        assertEquals(avatar, serverUser().getString("avatar"));

        pick(screen, Activity.RESULT_OK);
        // Stopping the server before the crop is confirmed makes the upload fail. Since the server
        // can no longer be asked, the unchanged avatar is read from LoginHelper's cached user info
        // instead.
        rule.server().stop();
        crop(screen, android.R.string.ok);
        AppRule.waitFor(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(avatar, LoginHelper.getUserInfo().getAvatar());
    }

    @Test
    public void eachFieldIsSavedByTheServerAndShown() throws Exception {
        AppRule.loginAs("joker", "123456");
        MainActivity main = openMain();
        MineFragment mine = openMine(main);
        // Here the screen is opened through JokeNavigator rather than Mine's header, while Mine
        // stays created so its header text can be checked after the nick change.
        JokeNavigator.startProfileActivity(main);
        UserInfoActivity screen = next(UserInfoActivity.class);

        // A nick change must reach the server, the login cache, the cell and Mine's header.
        answerText(screen, R.id.info_nick, "新昵称");
        assertEquals("新昵称", serverUser().getString("nick"));
        assertEquals("新昵称", LoginHelper.getNick());
        assertTrue(texts(screen.findViewById(R.id.info_nick)).contains("新昵称"));
        assertTrue(texts(mine.getView()).contains("新昵称"));

        answerText(screen, R.id.info_sign, "新的签名");
        assertEquals("新的签名", serverUser().getString("sign"));

        screen.findViewById(R.id.info_sex).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second option in the list; the server must store it as gender 2, and
        // the cell must show the matching label.
        sex.getListView().performItemClick(null, 1, 1);
        AppRule.settle(1000);
        assertEquals(2, serverUser().getInt("gender"));
        assertTrue(texts(screen.findViewById(R.id.info_sex)).contains("女"));

        screen.findViewById(R.id.info_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 5 is June: the date 1995, 5, 6 is
        // stored as 19950606, that is year times 10000 plus (month plus one) times 100 plus day.
        date.updateDate(1995, 5, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.settle(1000);
        assertEquals(19950606, serverUser().getInt("birthday"));

        // The settle comes before the dialog is read, so its wheels have time to be filled.
        screen.findViewById(R.id.info_area).performClick();
        AppRule.settle(1000);
        Dialog area = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(area.getWindow().getDecorView(), wheels);
        // Both wheels are set to their first entry, which the server stores as the same name for
        // city and country, and the cell shows the two joined by a space.
        wheels.get(0).setValue(0);
        wheels.get(1).setValue(0);
        click(area.getWindow().getDecorView(), "确定");
        AppRule.settle(1000);
        assertEquals("北京", serverUser().getString("city"));
        assertEquals("北京", serverUser().getString("country"));
        assertTrue(texts(screen.findViewById(R.id.info_area)).contains("北京 北京"));
    }
}
