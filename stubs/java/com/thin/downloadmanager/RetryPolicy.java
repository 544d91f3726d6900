/*
 * Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager), which the package registry does
 * not serve: only the members this app calls, plus what the stand-in itself needs.
 */
package com.thin.downloadmanager;

/** How long one attempt may wait for the server, and whether a failed attempt is tried again. */
public interface RetryPolicy {

    /** Connect and read timeout of the next attempt, in milliseconds. */
    int getCurrentTimeout();

    /** Counts a failed attempt; true while another attempt is allowed. */
    boolean retry();
}
