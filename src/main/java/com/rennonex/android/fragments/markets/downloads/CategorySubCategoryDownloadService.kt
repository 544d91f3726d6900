/*
 * Downloads the picture of each category and subcategory of a shop catalogue and stores the
 * catalogue in the local database for offline use. onHandleIntent runs on the IntentService worker
 * thread. It reads the category list from the intent and saves each picture under a fixed folder
 * in app storage. It records each picture's local path on its model and gathers the subcategories
 * into one flat list. Then it inserts both lists through the market DAO. notifyProgress updates
 * one notification before each category and once at the end.
 */
package com.rennonex.android.fragments.markets.downloads

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.rennonex.android.downloads.AppDatabase
import com.rennonex.android.reportit.model.ProductCategory
import com.rennonex.android.reportit.model.ProductSubCategory
import com.rennonex.android.utils.Logger
import com.telvenor.cambodianess.R
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Stores the shop's categories and their subcategories for offline use (started by
 * OfflineDownloadFragment with the category list under [KEY_CATEGORY_LIST]). Each picture is saved
 * under filesDir/external_files/<app_name_download>/Category/ and its path kept in imageFileLocal;
 * then all rows go to marketAppDao(). A notification shows the progress.
 */
class CategorySubCategoryDownloadService : IntentService("CategorySubCategoryDownloadService") {

    companion object {
        const val KEY_CATEGORY_LIST = "category_list"
        private const val TAG = "CategoryDownload"
        private const val CHANNEL_ID = "downloads"
        /**
         * One fixed id, so each progress update replaces the same notification.
         */
        private const val NOTIFICATION_ID = 2
    }

    private val client = OkHttpClient()

    override fun onHandleIntent(intent: Intent?) {
        // Without the extra the list is empty. The database inserts still run, and the
        // notification goes straight to completed.
        val categories: ArrayList<ProductCategory> =
            intent?.extras?.getParcelableArrayList(KEY_CATEGORY_LIST) ?: ArrayList()
        val folder = File(
            File(filesDir, "external_files"),
            getString(R.string.app_name_download) + File.separator + "Category"
        )
        folder.mkdirs()

        val subCategories = ArrayList<ProductSubCategory>()
        categories.forEachIndexed { index, category ->
            notifyProgress(index, categories.size)
            // Files are named by id, so a later run writes over the same file. A failed download
            // leaves imageFileLocal unchanged.
            download(category.imageFile, File(folder, "Category_${category.sPCategoryId}.png"))
                ?.let { category.imageFileLocal = it }
            category.subCategoryRecords?.forEach { sub ->
                download(sub.imageFile, File(folder, "SubCategory_${sub.sPSubCategoryId}.png"))
                    ?.let { sub.imageFileLocal = it }
                // Each subcategory is stored whether or not its picture was saved.
                subCategories.add(sub)
            }
        }

        val dao = AppDatabase.getInstance(this).marketAppDao()
        dao.insertProductCategories(categories)
        dao.insertProductSubCategories(subCategories)
        Logger.d(TAG, "stored ${categories.size} categories, ${subCategories.size} subcategories")
        // Here done equals total, which switches to the completed text. With 3 categories the
        // notification reads 0 / 3, 1 / 3, 2 / 3, then completed.
        notifyProgress(categories.size, categories.size)
    }

    /** Saves url into target; the absolute path, or null when it could not be fetched. */
    private fun download(url: String?, target: File): String? {
        if (url.isNullOrEmpty()) return null
        return try {
            // use closes the response on every path. Because use is inline, the return null inside
            // it exits download itself.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) return null
                target.outputStream().use { out -> body.byteStream().copyTo(out) }
                target.absolutePath
            }
        } catch (e: Exception) {
            Logger.e(TAG, "download failed: $url ${e.message}")
            null
        }
    }

    private fun notifyProgress(done: Int, total: Int) {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android 8.0. Creating a channel with the same id
        // again still leaves a single channel, so repeating this on each update adds none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Download", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.infra_category_download_title))
        if (done < total) {
            builder.setContentText("$done / $total").setProgress(total, done, false)
        } else {
            // A determinate progress of 0 out of 0 removes the bar from the finished notification.
            builder.setContentText(getString(R.string.download_completed)).setProgress(0, 0, false)
        }
        nm.notify(NOTIFICATION_ID, builder.build())
    }
}
