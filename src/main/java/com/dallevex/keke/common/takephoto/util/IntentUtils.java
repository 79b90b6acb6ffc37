/*
 * Builds an implicit intent for the com.android.camera.action.CROP action, asking for a JPEG
 * written to outputUri and granting read and write access to the Uris.
 */
package com.dallevex.keke.common.takephoto.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dallevex.keke.common.takephoto.model.CropOptions;

/**
 * Builds the system crop intent.
 */
public class IntentUtils {

    public static Intent getCropIntent(Uri inputUri, Uri outputUri, CropOptions options) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        // Each pair is added only when its product is positive, so a 0 on either side leaves it
        // out.
        if (options.getAspectX() * options.getAspectY() > 0) {
            intent.putExtra("aspectX", options.getAspectX());
            intent.putExtra("aspectY", options.getAspectY());
        }
        if (options.getOutputX() * options.getOutputY() > 0) {
            intent.putExtra("outputX", options.getOutputX());
            intent.putExtra("outputY", options.getOutputY());
        }
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // False keeps the bitmap out of the result intent, so the image has to be read back from
        // outputUri.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
