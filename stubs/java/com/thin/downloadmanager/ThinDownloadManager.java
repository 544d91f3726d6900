/*
 * Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager), which the package registry does
 * not serve: only the members this app calls. It really downloads: each request is fetched with
 * HttpURLConnection on a background thread, one at a time in the order added, into the
 * destination file, and the listener is called on the main thread.
 */
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastId = new AtomicInteger();
    private final Set<DownloadRequest> queued = ConcurrentHashMap.newKeySet();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ThinDownloadManager");
        thread.setDaemon(true);
        return thread;
    });

    public ThinDownloadManager() {
    }

    /** Queues the request; returns its id. */
    public int add(DownloadRequest request) {
        request.setDownloadId(lastId.incrementAndGet());
        queued.add(request);
        // Requests run on the one worker thread in the order added, and the priority set on a
        // request is never read; the library's queue hands out higher-priority requests first.
        executor.execute(() -> {
            download(request);
            queued.remove(request);
        });
        return request.getDownloadId();
    }

    /** Cancels every request that was added and has not finished; none of them calls its listener. */
    public void cancelAll() {
        for (DownloadRequest request : queued) {
            request.cancel();
        }
        queued.clear();
    }

    /** Stops the worker: the running transfer is interrupted and queued requests are dropped. */
    public void release() {
        executor.shutdownNow();
    }

    private void download(DownloadRequest request) {
        File target = new File(request.getDestinationURI().getPath());
        while (true) {
            try {
                transfer(request, target);
                return;
            } catch (SocketTimeoutException e) {
                if (!request.getRetryPolicy().retry()) {
                    failed(request, -1, "Timed out: " + e.getMessage());
                    return;
                }
            } catch (HttpStatusError e) {
                failed(request, e.status, "Unhandled HTTP response: " + e.status + " " + e.getMessage());
                return;
            } catch (IOException | RuntimeException e) {
                failed(request, -1, String.valueOf(e.getMessage()));
                return;
            }
        }
    }

    private void transfer(DownloadRequest request, File target) throws IOException {
        URLConnection connection = new URL(request.getUri().toString()).openConnection();
        int timeout = request.getRetryPolicy().getCurrentTimeout();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        if (connection instanceof HttpURLConnection) {
            int status = ((HttpURLConnection) connection).getResponseCode();
            if (status / 100 != 2) {
                throw new HttpStatusError(status, ((HttpURLConnection) connection).getResponseMessage());
            }
        }
        long total = connection.getContentLengthLong();
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long done = 0;
        int lastProgress = -1;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (request.isCancelled() || Thread.currentThread().isInterrupted()) {
                    out.close();
                    target.delete();
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    long downloaded = done;
                    post(request, () -> request.getStatusListener().onProgress(request, total, downloaded, progress));
                }
            }
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        post(request, () -> request.getStatusListener().onDownloadComplete(request));
    }

    private void failed(DownloadRequest request, int code, String message) {
        post(request, () -> request.getStatusListener().onDownloadFailed(request, code, message));
    }

    /** Runs the listener call on the main thread, unless there is no listener or it was cancelled. */
    private void post(DownloadRequest request, Runnable call) {
        if (request.getStatusListener() == null || request.isCancelled()) {
            return;
        }
        mainHandler.post(() -> {
            if (!request.isCancelled()) {
                call.run();
            }
        });
    }

    private static class HttpStatusError extends IOException {
        final int status;

        HttpStatusError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
