/*
 * Sends a local file as the raw body of one blocking POST and turns the server's JSON answer into
 * a listener call: onUploadSuccess with the stored URL, or onUploadFail. uploadVideo and
 * uploadImage only pick the MIME type and type code, then share upload(). Only video bodies are
 * wrapped in ProgressBody, so image uploads report no progress. The single instance and its
 * OkHttpClient are shared by all callers.
 */
package com.dallevex.meaningjokes.util;

import com.dallevex.keke.common.log.Logger;
import com.dallevex.meaningjokes.biz.net.ApiRequests;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a video or an image file to the server's upload endpoint (POST
 * {dz_url}upload?name={file name}&type={1 video | 0 image}, the file's bytes as the body) and
 * reports the stored file's URL (answer {"code":0,"message":..,"data":{"url":..}}). Calls block:
 * run them off the main thread.
 */
public class UploadManager {
    private static final String TAG = "UploadManager";

    /**
     * These codes are sent as the type query parameter and passed back in onUploadSuccess, so a
     * listener can tell which of its uploads finished.
     */
    public static final int TYPE_COVER = 0;
    public static final int TYPE_VIDEO = 1;

    /**
     * volatile means a thread that sees a non-null instance in getInstance's unlocked check also
     * sees it fully constructed.
     */
    private static volatile UploadManager instance;

    /**
     * Every upload uses this one client, so calls share its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface UploadListener {
        /**
         * @param type TYPE_VIDEO for a video, TYPE_COVER for an image
         */
        void onUploadSuccess(String url, int type);

        void onUploadFail();

        /**
         * Called only for videos, from inside the blocking upload call on the caller's thread,
         * with totalSize taken from the file body's length.
         */
        void onUploadProgress(long currentSize, long totalSize);
    }

    public static UploadManager getInstance() {
        // The first check runs without the lock so later calls stay cheap. The second check,
        // inside the lock, stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reports the bytes sent while the video goes up.
     */
    public void uploadVideo(String path, int bizType, UploadListener listener) {
        upload(path, "video/mp4", TYPE_VIDEO, listener);
    }

    public void uploadImage(String path, UploadListener listener) {
        upload(path, "image/jpeg", TYPE_COVER, listener);
    }

    private void upload(String path, String mime, int type, final UploadListener listener) {
        // A null path, a directory or a missing file ends at once in onUploadFail, before any
        // request is built.
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            Logger.info(TAG, "no file to upload: " + path);
            listener.onUploadFail();
            return;
        }
        // The body reads from the file as it is written, so the whole file is never held in
        // memory.
        RequestBody fileBody = RequestBody.create(MediaType.parse(mime), file);
        if (type == TYPE_VIDEO) {
            fileBody = new ProgressBody(fileBody, listener);
        }
        // The query values are encoded by the builder: a file named a b.mp4 sent as a video gives
        // ...upload?name=a%20b.mp4&type=1.
        HttpUrl uploadUrl = HttpUrl.get(ApiRequests.BASE_URL + "upload").newBuilder()
                .addQueryParameter("name", file.getName())
                .addQueryParameter("type", String.valueOf(type))
                .build();
        Request request = new Request.Builder().url(uploadUrl).post(fileBody).build();
        String url = null;
        // execute() blocks until the answer arrives. try-with-resources closes the response on
        // every path, including a parse failure.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                // Any answer other than a 2xx with code 0 and a data object holding url leaves url
                // null. {"code":0,"data":{"url":"u"}} gives onUploadSuccess("u", type), while
                // {"code":1} or a 500 status gives onUploadFail.
                JsonObject result = new Gson().fromJson(response.body().string(), JsonObject.class);
                if (result != null && result.has("code") && result.get("code").getAsInt() == 0
                        && result.has("data") && result.get("data").isJsonObject()
                        && result.getAsJsonObject("data").has("url")) {
                    url = result.getAsJsonObject("data").get("url").getAsString();
                }
            }
        } catch (IOException | RuntimeException e) {
            // Network errors and malformed JSON both land here, because Gson and the getAs methods
            // throw RuntimeExceptions. Both then fall through to onUploadFail.
            Logger.info(TAG, "upload failed: " + e.getMessage());
        }
        // The listener is called after the response is closed, still on the caller's thread.
        if (url != null) {
            listener.onUploadSuccess(url, type);
        } else {
            listener.onUploadFail();
        }
    }

    /**
     * Counts the bytes written to the request and reports them to the listener.
     */
    static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final UploadListener listener;

        ProgressBody(RequestBody delegate, UploadListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total comes from the wrapped body, so for a file it is the file's length. It is
            // read once per write pass.
            final long total = contentLength();
            // The counter lives in the sink made for this call. If writeTo runs again, the count
            // starts at 0 rather than adding to the earlier pass.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are counted only after they are passed on, so written never runs ahead
                    // of what reached the real sink. Each callback gets the running total: for a
                    // 300000-byte file the last call is (300000, 300000).
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onUploadProgress(written, total);
                }
            });
            delegate.writeTo(counting);
            // Without this flush the last bytes would stay in the buffer and never reach sink, and
            // the final progress call would not fire.
            counting.flush();
        }
    }
}
