package com.dallevex.meaningjokes.module.user.info;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.login.LoginHelper2;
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

import java.util.ArrayList;
import java.util.List;

import static com.dallevex.meaningjokes.module.mine.Screens.*;
import static org.junit.Assert.*;

/** Job 31: profile editing, each field saved by the server and shown on the screen. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Rule
    public AppRule rule = new AppRule();

    private static JSONObject serverUser() throws Exception {
        return new JSONObject(ask("/user/info/detail", "userId=1")).getJSONObject("data");
    }

    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void answerText(UserInfoActivity screen, int cell, String text) {
        screen.findViewById(cell).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.settle(1000);
    }

    @Test
    public void eachFieldIsSavedByTheServerAndShown() throws Exception {
        AppRule.loginAs("joker", "123456");
        MainActivity main = openMain();
        MineFragment mine = openMine(main);
        JokeNavigator.startProfileActivity(main);
        UserInfoActivity screen = next(UserInfoActivity.class);

        answerText(screen, R.id.info_nick, "新昵称");
        assertEquals("新昵称", serverUser().getString("nick"));
        assertEquals("新昵称", LoginHelper2.getNick2());
        assertTrue(texts(screen.findViewById(R.id.info_nick)).contains("新昵称"));
        assertTrue(texts(mine.getView()).contains("新昵称"));

        answerText(screen, R.id.info_sign, "新的签名");
        assertEquals("新的签名", serverUser().getString("sign"));

        screen.findViewById(R.id.info_sex).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        sex.getListView().performItemClick(null, 1, 1);
        AppRule.settle(1000);
        assertEquals(2, serverUser().getInt("gender"));
        assertTrue(texts(screen.findViewById(R.id.info_sex)).contains("女"));

        screen.findViewById(R.id.info_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1995, 5, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.settle(1000);
        assertEquals(19950606, serverUser().getInt("birthday"));

        screen.findViewById(R.id.info_area).performClick();
        AppRule.settle(1000);
        Dialog area = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(area.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(0);
        wheels.get(1).setValue(0);
        click(area.getWindow().getDecorView(), "确定");
        AppRule.settle(1000);
        assertEquals("北京", serverUser().getString("city"));
        assertEquals("北京", serverUser().getString("country"));
        assertTrue(texts(screen.findViewById(R.id.info_area)).contains("北京 北京"));
    }
}
