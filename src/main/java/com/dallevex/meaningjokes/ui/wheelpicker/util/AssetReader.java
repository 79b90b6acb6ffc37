package com.dallevex.meaningjokes.ui.wheelpicker.util;

import com.dallevex.keke.common.app.base.BaseApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text file from the app's assets.
 */
public class AssetReader {

    /**
     * @return the file's text (UTF-8), or an empty string when it cannot be read
     */
    public static String readAsset(String fileName) {
        InputStream in = null;
        try {
            in = BaseApp.app.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
