/*
 * Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager), which the package registry does
 * not serve: only the members this app calls, plus what the stand-in itself needs.
 */
package com.thin.downloadmanager;

/** The library's defaults: 5 s timeout, one retry, the timeout doubled for the retry. */
public class DefaultRetryPolicy implements RetryPolicy {

    private static final int DEFAULT_TIMEOUT_MS = 5000;
    private static final int DEFAULT_MAX_RETRIES = 1;
    private static final float DEFAULT_BACKOFF_MULT = 1f;

    private int currentTimeoutMs = DEFAULT_TIMEOUT_MS;
    private int currentRetryCount;

    public DefaultRetryPolicy() {
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    @Override
    public boolean retry() {
        currentRetryCount++;
        currentTimeoutMs += (int) (currentTimeoutMs * DEFAULT_BACKOFF_MULT);
        return currentRetryCount <= DEFAULT_MAX_RETRIES;
    }
}
