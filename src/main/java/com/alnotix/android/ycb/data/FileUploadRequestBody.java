/*
 * Streams the content at a Uri into an OkHttp request body in 2048-byte chunks. writeTo reads the
 * content through the app's ContentResolver and writes each chunk to the sink. For each chunk it
 * also queues a ProgressUpdater on the main looper, which passes a percentage to the listener.
 */
package com.alnotix.android.ycb.data;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import java.io.IOException;
import java.io.InputStream;

/**
 * Can report progress while uploading file to the Server
 * Use this class as the RequestBody when building the Request
 */
public class FileUploadRequestBody extends RequestBody {
    private Context context;
    private ProgressListener listener;
    private Uri uri;

    private static final int BUFFER_SIZE = 2048;
    private String label;
    private final String tag = "ProgressRequestBody";

    public FileUploadRequestBody(Context context, Uri uri, ProgressListener listener) {
        this.context = context;
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        // Every upload declares this media type, whatever the Uri points to.
        return MediaType.parse("application/pdf");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        InputStream in = null;
        try {
            byte[] buf = new byte[BUFFER_SIZE];
            in = context.getContentResolver().openInputStream(uri);
            // The total comes from available() and is the divisor for percentages; when it is 0,
            // no progress is reported.
            long fileSize = in.available();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            long uploaded = 0;
            int read;
            while ((read = in.read(buf)) != -1) {
                // progress is reported on the main thread
                uploaded += read;
                // Each Runnable captures its own uploaded count, so later chunks do not change the
                // numbers in earlier reports.
                mainHandler.post(new ProgressUpdater(uploaded, fileSize));
                sink.write(buf, 0x00, read);
            }
        } catch (Exception ex) {
            Log.e(tag, "Write error!", ex);
            // Any exception that is not an IOException is wrapped, so the method only ever throws
            // IOException.
            throw ex instanceof IOException ? (IOException) ex : new IOException(ex);
        } finally {
            // The stream is closed even when reading or writing fails.
            if (in != null) {
                in.close();
            }
        }
    }

    public static interface ProgressListener {
        void onStart();
        void onProgress(int progress);
        void onFinish();
    }

    private class ProgressUpdater implements Runnable {
        private long uploaded;
        private long fileSize;

        public ProgressUpdater(long uploaded, long fileSize) {
            this.uploaded = uploaded;
            this.fileSize = fileSize;
        }

        @Override
        public void run() {
            if (fileSize > 0) {
                // Example: 1024 of 4096 bytes gives 1024*100/4096 = 25; multiplying by 100 before
                // dividing keeps precision in integer arithmetic.
                listener.onProgress((int) ((uploaded * 100) / fileSize));
            }
        }
    }
}
