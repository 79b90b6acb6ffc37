/*
 * Crops a picture from the intent's data Uri. onCreate reads the output Uri, aspect and max-size
 * extras, decodes a downsampled bitmap and shows it in a CropView, then posts a CropSelectTask
 * wrapping a CropAdapter, whose populateItems places the initial rectangle. saveCrop maps the
 * selected rectangle back to bitmap pixels, and a CropJobs thread scales, compresses and writes
 * the JPEG before the result is set on the main thread.
 */
package com.dallevex.keke.common.takephoto.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dallevex.keke.common.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Built-in cropper started by CropRequestBuilder: shows the source image with a movable crop
 * rectangle (of the requested aspect, or 80% of the image), and on "done" writes the cropped
 * (and, with a max size, downscaled) image as JPEG to the output Uri and returns RESULT_OK.
 */
public class CropImageActivity extends Activity {
    /**
     * Longest side, in pixels, that decode allows before doubling the sample size.
     */
    private static final int MAX_DECODE_SIDE = 2048;

    CropView cropView;
    /**
     * Stays null until something selects a rectangle; until then the done button does nothing.
     */
    CropView.CropItem selectedItem;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CropJobs jobs = new CropJobs();
    private Bitmap bitmap;
    private Uri outputUri;
    private int aspectX;
    private int aspectY;
    private int maxX;
    private int maxY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras default to 0, meaning no aspect lock or no size cap.
        outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        aspectX = intent.getIntExtra(CropRequestBuilder.EXTRA_ASPECT_X, 0);
        aspectY = intent.getIntExtra(CropRequestBuilder.EXTRA_ASPECT_Y, 0);
        maxX = intent.getIntExtra(CropRequestBuilder.EXTRA_MAX_X, 0);
        maxY = intent.getIntExtra(CropRequestBuilder.EXTRA_MAX_Y, 0);
        bitmap = decode(intent.getData());
        // Without an image or a destination nothing can be cropped, so it cancels before any view
        // is built.
        if (bitmap == null || outputUri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(createContentView());
        cropView.setImageBitmap(bitmap);
        // Posting to the view delays placement until after layout, when imageBounds reflects the
        // view size and image matrix.
        cropView.post(new CropSelectTask(new CropAdapter(this)));
    }

    private View createContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        cropView = new CropView(this);
        root.addView(cropView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        // Zero width with weight 1 splits the bar evenly between cancel and done.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    /**
     * Two passes: the first reads only dimensions, the second decodes with a power-of-two sample
     * size; e.g. 5000x3000 tests 5000, then 2500, then 1250, which is within 2048, so inSampleSize
     * is 4 and the bitmap is about 1250x750. Any I/O or runtime error yields null.
     */
    private Bitmap decode(Uri source) {
        if (source == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(source);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIDE) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(source);
            Bitmap result = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return result;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void saveCrop() {
        if (selectedItem == null) {
            return;
        }
        RectF image = cropView.imageBounds();
        // One scale serves both axes because FIT_CENTER scales the image uniformly.
        float scale = bitmap.getWidth() / image.width();
        RectF r = selectedItem.rect;
        // E.g. a 1000-wide bitmap shown 500 wide at left 20 gives scale 2, and a rectangle from
        // 120 to 420 maps to left 200 and width min(800, 600) = 600; the clamps keep the crop
        // inside the bitmap.
        int left = Math.max(0, Math.round((r.left - image.left) * scale));
        int top = Math.max(0, Math.round((r.top - image.top) * scale));
        int width = Math.min(bitmap.getWidth() - left, Math.round(r.width() * scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(r.height() * scale));
        // Max with 1 keeps both sizes positive, since createBitmap rejects a zero width or height.
        final Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
        // Scaling and the file write run on a CropJobs worker thread behind a progress dialog;
        // only setResult and finish go back through handler to the main thread.
        jobs.start(this, getString(R.string.tip_tips), new Runnable() {
            @Override
            public void run() {
                Bitmap out = cropped;
                // A cap applies only when both max values are positive; the smaller ratio keeps
                // the aspect, e.g. 1200x800 with max 600x600 gives s = 0.5 and 600x400.
                if (maxX > 0 && maxY > 0 && (out.getWidth() > maxX || out.getHeight() > maxY)) {
                    float s = Math.min((float) maxX / out.getWidth(), (float) maxY / out.getHeight());
                    out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(out.getWidth() * s)),
                            Math.max(1, Math.round(out.getHeight() * s)), true);
                }
                boolean saved = false;
                try {
                    OutputStream os = getContentResolver().openOutputStream(outputUri);
                    // JPEG at quality 90; saved stays false when the stream cannot be opened or
                    // compression fails.
                    saved = out.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    os.close();
                } catch (IOException | RuntimeException ignored) {
                }
                final boolean ok = saved;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The output Uri is returned either way; RESULT_CANCELED tells the caller
                        // the write did not succeed.
                        setResult(ok ? RESULT_OK : RESULT_CANCELED,
                                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, outputUri));
                        finish();
                    }
                });
            }
        }, handler);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open progress dialogs so they do not outlive the window; a running job
        // still finishes and posts its result.
        jobs.dismissAll();
        super.onDestroy();
    }

    /**
     * Adds the default crop rectangle once the view is laid out (run through CropSelectTask).
     */
    static class CropAdapter {
        final CropImageActivity activity;

        CropAdapter(CropImageActivity activity) {
            this.activity = activity;
        }

        /**
         * Takes 80% of the image's width and height, shrinks one side to the requested ratio and
         * centres it; e.g. a 1000x500 image with aspect 1:1 gives 800x400, then width 400, a
         * 400x400 square in the middle.
         */
        void populateItems() {
            CropView view = activity.cropView;
            RectF image = view.imageBounds();
            float width = image.width() * 0.8f;
            float height = image.height() * 0.8f;
            if (activity.aspectX > 0 && activity.aspectY > 0) {
                float ratio = (float) activity.aspectX / activity.aspectY;
                if (width / height > ratio) {
                    width = height * ratio;
                } else {
                    height = width / ratio;
                }
            }
            float left = image.centerX() - width / 2;
            float top = image.centerY() - height / 2;
            // Clearing first means a repeat call replaces the rectangle rather than adding
            // another.
            view.items.clear();
            view.items.add(new CropView.CropItem(new RectF(left, top, left + width, top + height)));
        }
    }
}
