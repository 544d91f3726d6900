package com.rennonex.android.reportit.model

import android.graphics.Bitmap
import android.net.Uri

data class MediaFile (
    var fileName: String?, // Nazov mediafile
    var fileSize: Long,    // Velkost mediafile v bajtoch
    var fileSizeS: String?,// Velkost mediafile READABLE
    var fileUri: Uri?,  // Uri mediafile
    var thumBitmap: Bitmap? = null, // Bitmap
    var thumbVideo: String? = ""
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore id and
     * isLarge.
     */
    var id = 0
    var isLarge: Boolean = false
}
