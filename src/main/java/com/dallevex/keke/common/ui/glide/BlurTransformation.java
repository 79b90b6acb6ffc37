/*
 * Blurs a bitmap for Glide in two steps: it draws the source into a pooled ARGB_8888 bitmap shrunk
 * by the sampling factor, then runs three pairs of horizontal and vertical box blurs over its
 * pixel array. boxBlur keeps a running sum per channel along each row or column. clamp repeats
 * edge pixels, and index maps a line and an offset to a row-major array position. The disk cache
 * key, equals and hashCode all depend on radius and sampling, so each combination is cached apart.
 */
package com.dallevex.keke.common.ui.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: scales the bitmap down by sampling, then applies three box-blur passes
 * (close to a Gaussian blur) of the given radius.
 */
class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.dallevex.keke.common.ui.glide.BlurTransformation";

    private final int radius;
    private final int sampling;

    BlurTransformation(int radius, int sampling) {
        // Values below 1 are raised to 1, so the size division never divides by zero and the blur
        // window is at least 3 pixels wide.
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division; a 1080x720 source at sampling 4 gives 270x180, and a result under 1 is
        // raised to 1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas lets drawBitmap write the whole source into the smaller bitmap;
        // FILTER_BITMAP_FLAG filters while downscaling.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        // Each pass blurs pixels into tmp along rows, then tmp back into pixels down columns, so
        // after the loop the result is in pixels again.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, width, height, radius, true);
            boxBlur(tmp, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One horizontal (or vertical) running-sum box blur from src into dst, edges clamped.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // With r = 2 the window is 5 pixels, and every channel sum is divided by 5.
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            // Primes the sums with the window centred on offset 0; offsets before the start clamp
            // to pixel 0, so that edge pixel counts r + 1 times.
            for (int k = -r; k <= r; k++) {
                int c = src[index(line, clamp(k, len), w, horizontal)];
                // The unsigned shift keeps alpha in 0..255 instead of sign-extending it.
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[index(line, i, w, horizontal)] = ((a / window) << 24) | ((red / window) << 16)
                        | ((g / window) << 8) | (b / window);
                // After writing position i, the window slides one step: it drops the pixel at i -
                // r and adds the one at i + r + 1, both clamped. Each output therefore costs the
                // same work whatever the radius.
                int out = src[index(line, clamp(i - r, len), w, horizontal)];
                int in = src[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Radius and sampling are part of the key, so differently blurred results of one source
        // are stored separately.
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }
}
