/*
 * Streams a file as an octet-stream request body in 2048-byte chunks. After each chunk it posts a
 * ProgressUpdater to the main looper, so the listener gets a percentage tagged with id on the main
 * thread. These updates arrive asynchronously, in the order they were posted. The finally block
 * posts a 100% update once the stream is closed, also when writing throws.
 */
package com.rennonex.android.reportit.presentation

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Upload body for a file that reports the upload progress on the main thread
 */
class ProgressRequestBody : RequestBody {
    val mFile: File
    val context: Context
    val mListener: UploadCallbacks?
    val id: Int
    private val DEFAULT_BUFFER_SIZE = 2048

    constructor(context: Context, mFile: File, id: Int, mListener: UploadCallbacks?) {
        this.context = context
        this.mFile = mFile
        this.mListener = mListener
        this.id = id
    }

    override fun contentType(): MediaType? {
        return MediaType.parse("application/octet-stream")
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return mFile.length()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val fileLength = mFile.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)

        val `in` = FileInputStream(mFile)
        var uploaded: Long = 0

        val handler = Handler(Looper.getMainLooper())
        var read: Int = 0
        try {
            // read starts at 0, so the first pass reports 0% and writes an empty slice. Each later
            // pass counts and writes the chunk read at the end of the previous pass.
            while (read != -1) {
                uploaded += read
                handler.post(ProgressUpdater(id, uploaded, fileLength))
                sink.write(buffer, 0, read)
                read = `in`.read(buffer)
                if (read == -1) {
                    handler.post(ProgressUpdater(id, fileLength, fileLength))
                }
            }
        } finally {
            // Always close the file and report completion, also when writing fails
            `in`.close()
            handler.post(ProgressUpdater(id, fileLength, fileLength))
        }
    }

    interface UploadCallbacks {
        fun onProgressUpdate(id: Int, percentage: Int)
        fun onError()
        fun onFinish()
    }

    private inner class ProgressUpdater
    (private val id: Int, private val uploaded: Long, private val total: Long) : Runnable {
        override fun run() {
            try {
                // With 1024 of 4096 bytes uploaded, this gives 100*1024/4096 = 25. An empty file
                // never divides, because uploaded stays 0. Exceptions from the listener are
                // printed and swallowed.
                mListener!!.onProgressUpdate(id, if (uploaded > 0L) (100 * uploaded / total).toInt() else 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
