/*
 * onHandleIntent runs on the IntentService worker thread, which handles one intent at a time, so
 * the blocking downloads and synchronous Room calls run there. It reads the stored rows for the
 * menu and section once. Then, for each item, toContent fetches the files through download and
 * builds the row, sameItem picks the earlier rows to delete, and the new row is inserted before
 * that item's progress broadcast. key, extension and safe form the file names.
 * MyApplication.isDownloading is cleared both on the early return and after the loop.
 */
package com.rennonex.android.downloads;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.rennonex.android.MyApplication;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.NewParserGlobal;
import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the items of a section for offline reading (started by Activity_CompanySubMenuNew).
 * Each item's icon, photos, PDFs and audio files are saved under
 * filesDir/external_files/<app_name_download>/Content/<menu id>/, their local paths put in the
 * items' FilePath (what the offline screens show), and the item is stored as a DownloadedContent
 * row (replacing an earlier copy of the same item). A broadcast follows each item; an empty list
 * sends the completion broadcast at once.
 *
 * Extras in: "download_content" (ArrayList<NewParserGlobal>), "categoryId", "menu_id", "sectionType".
 */
public class DownloadContentManager extends IntentService {

	private static final String TAG = "DownloadContentManager";

	public static final String ARGS_DOWNLOAD_CONTENT = "download_content";
	public static final String ARGS_CATEGORY_ID = "categoryId";
	public static final String ARGS_MENU_ID = "menu_id";
	public static final String ARGS_SECTION_TYPE = "sectionType";

	/**
	 * Progress and completion broadcasts share this action; a receiver tells them apart by whether
	 * INFO_DOWNLOAD_COMPLETE is present.
	 */
	public static final String INFO_ACTION = "com.rennonex.android.downloads.downloadmanager.download_new";
	public static final String INFO_DOWNLOAD_TYPE = "info_downloadtype_new";
	public static final String INFO_CURRENT_DOWNLOAD = "info_current_download_pos_new";
	public static final String INFO_TOTAL_DOWNLOAD = "info_total_download_new";
	public static final String INFO_DOWNLOAD_PATH = "info_download_filepath_new";
	public static final String INFO_DOWNLOAD_COMPLETE = "info_download_complete";

	/**
	 * One client per service instance, reused for every file of every intent.
	 */
	private final OkHttpClient client = new OkHttpClient();

	public DownloadContentManager() {
		super(DownloadContentManager.class.getName());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		// The shared downloading flag is cleared here too, so it does not stay set when there is
		// nothing to do.
		if (intent == null || intent.getExtras() == null) {
			MyApplication.isDownloading = false;
			return;
		}
		Bundle extras = intent.getExtras();
		// The extra must be an ArrayList of NewParserGlobal; when it is missing the list becomes
		// empty, which ends in the completion broadcast.
		ArrayList<NewParserGlobal> items = (ArrayList<NewParserGlobal>) extras.getSerializable(ARGS_DOWNLOAD_CONTENT);
		// Absent ids default to empty strings; an empty categoryId makes each item keep its own
		// category id.
		String categoryId = extras.getString(ARGS_CATEGORY_ID, "");
		String menuId = extras.getString(ARGS_MENU_ID, "");
		String sectionType = extras.getString(ARGS_SECTION_TYPE, "");
		if (items == null) {
			items = new ArrayList<>();
		}

		AppDatabase appDatabase = AppDatabase.getInstance(this);
		// These rows are read once, before any insert, so rows inserted in this run are never
		// matched; two identical items in one list both end up stored.
		List<DownloadedContent> existing = appDatabase.mediaDao().getAllDownloadedContentBy(menuId, sectionType);
		// For example, menuId "12.5" gives the last segment "12_5". The result of mkdirs is not
		// checked; if the folder cannot be made, each file write fails and download returns null.
		File folder = new File(new File(getFilesDir(), "external_files"),
				getString(R.string.app_name_download) + File.separator + "Content" + File.separator + safe(menuId));
		folder.mkdirs();

		int total = items.size();
		for (int i = 0; i < total; i++) {
			NewParserGlobal item = items.get(i);
			DownloadedContent content = toContent(item, folder, menuId,
					TextUtils.isEmpty(categoryId) ? item.getCategoryId() : categoryId, sectionType);

			// Matching uses the newly built row, so its chosen category is compared; a copy stored
			// under another category stays.
			List<DownloadedContent> old = new ArrayList<>();
			for (DownloadedContent row : existing) {
				if (sameItem(row, content)) {
					old.add(row);
				}
			}
			// The old copy is deleted before the insert, so only the new row with fresh paths
			// remains for this item.
			if (!old.isEmpty()) {
				appDatabase.mediaDao().deleteAllDownloadedContent(old);
			}
			appDatabase.mediaDao().insertDownloadContent(content);

			Intent progress = new Intent(INFO_ACTION);
			progress.putExtra(INFO_DOWNLOAD_TYPE, sectionType);
			// The position is zero-based: three items send 0/3, 1/3 and 2/3, so the last item
			// arrives when current equals total minus 1.
			progress.putExtra(INFO_CURRENT_DOWNLOAD, i);
			progress.putExtra(INFO_TOTAL_DOWNLOAD, total);
			progress.putExtra(INFO_DOWNLOAD_PATH, folder.getAbsolutePath());
			sendBroadcast(progress);
		}
		Logger.d(TAG, "stored " + total + " items of menu " + menuId);

		// The flag is cleared before the completion broadcast is sent.
		MyApplication.isDownloading = false;
		if (total == 0) {
			// The last progress broadcast already closes the progress; only an empty list needs this.
			Intent complete = new Intent(INFO_ACTION);
			complete.putExtra(INFO_DOWNLOAD_COMPLETE, true);
			sendBroadcast(complete);
		}
	}

	private DownloadedContent toContent(NewParserGlobal item, File folder, String menuId, String categoryId,
			String sectionType) {
		Gson gson = new Gson();
		DownloadedContent content = new DownloadedContent();
		content.setArticleId(item.getArticleId());
		content.setPAlbumId(item.getPAlbumId());
		content.setVAlbumId(item.getVAlbumId());
		content.setEventId(item.getEventId());
		content.setLatitude(item.getLatitude());
		content.setLongitude(item.getLongitude());
		content.setStartDate(item.getStartDate());
		content.setEndDate(item.getEndDate());
		content.setCategoryId(categoryId);
		content.setTitle(item.getTitle());
		content.setContent(item.getContent());
		content.setEntryDateTime(item.getEntryDateTime());
		content.setMenuId(menuId);
		content.setSectionType(sectionType);

		String icon = item.getIconFileName();
		// A failed icon download keeps the remote address in IconFile instead of a local path.
		if (!TextUtils.isEmpty(icon)) {
			String path = download(icon, new File(folder, "Icon_" + key(item) + extension(icon, ".png")));
			content.setIconFile(path != null ? path : icon);
		}

		List<String> photoPaths = new ArrayList<>();
		// setFilePath changes the item's own photo objects, so the JSON written after the loop
		// carries the local paths. Failed photos are still in that JSON but not in photoPaths, so
		// the two lists can differ in length.
		if (item.getPhotos() != null) {
			for (NewParserGlobal_Photos photo : item.getPhotos()) {
				String path = download(photo.getFileName(),
						new File(folder, "Photo_" + safe(photo.getPhotoId()) + extension(photo.getFileName(), ".png")));
				if (path != null) {
					photo.setFilePath(path);
					photoPaths.add(path);
				}
			}
			content.setPhotos(gson.toJson(item.getPhotos()));
		}

		List<String> pdfPaths = new ArrayList<>();
		if (item.getPDFs() != null) {
			for (NewParserGlobal_Pdf pdf : item.getPDFs()) {
				// PDFs and audio are named .pdf and .mp3 whatever their URL ends with; a null id
				// gives Pdf_null.pdf.
				String path = download(pdf.getFileName(), new File(folder, "Pdf_" + safe(pdf.getFileId()) + ".pdf"));
				if (path != null) {
					pdf.setFilePath(path);
					pdfPaths.add(path);
				}
			}
			content.setPDFs(gson.toJson(item.getPDFs()));
		}

		List<String> audioPaths = new ArrayList<>();
		if (item.getAudio() != null) {
			for (NewParserGlobal_Audio audio : item.getAudio()) {
				String path = download(audio.getFileName(), new File(folder, "Audio_" + safe(audio.getFileId()) + ".mp3"));
				if (path != null) {
					audio.setFilePath(path);
					audioPaths.add(path);
				}
			}
			content.setAudio(gson.toJson(item.getAudio()));
		}

		// The path lists are always set, as "[]" when an item has no files of that kind or every
		// one of its downloads failed.
		content.setPhotoPathes(gson.toJson(photoPaths));
		content.setPDFPaths(gson.toJson(pdfPaths));
		content.setAudioPaths(gson.toJson(audioPaths));
		return content;
	}

	/** Saves url into target; the absolute path, or null when it could not be fetched. */
	private String download(String url, File target) {
		// An empty or null URL returns null without any request.
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// The synchronous call blocks the worker thread; try-with-resources closes the response on
		// every path.
		try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
			// Any non-2xx status counts as a failure, and the target file is then not created.
			if (!response.isSuccessful() || response.body() == null) {
				Logger.e(TAG, "download failed " + response.code() + ": " + url);
				return null;
			}
			// The body is copied in 8 KB chunks, so a large file is never held whole in memory. A
			// failure during the copy can leave a partial file on disk while null is returned.
			try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			}
			return target.getAbsolutePath();
		} catch (Exception e) {
			Logger.e(TAG, "download failed: " + url + " " + e.getMessage());
			return null;
		}
	}

	/** Same item: same article, album, category and title. */
	private static boolean sameItem(DownloadedContent a, DownloadedContent b) {
		// TextUtils.equals treats two nulls as equal, so rows without an article id still match on
		// the other fields.
		return TextUtils.equals(a.getArticleId(), b.getArticleId())
				&& TextUtils.equals(a.getPAlbumId(), b.getPAlbumId())
				&& TextUtils.equals(a.getVAlbumId(), b.getVAlbumId())
				&& TextUtils.equals(a.getCategoryId(), b.getCategoryId())
				&& TextUtils.equals(a.getTitle(), b.getTitle());
	}

	private static String key(NewParserGlobal item) {
		// The key comes from the article id first, then from "c" plus the category id; for
		// example, article "7" with icon ".../a.jpg" gives Icon_7.jpg, and no article with
		// category "3" gives Icon_c3.jpg.
		if (!TextUtils.isEmpty(item.getArticleId())) return safe(item.getArticleId());
		if (!TextUtils.isEmpty(item.getCategoryId())) return "c" + safe(item.getCategoryId());
		// A null title hashes the string "null"; Math.abs of Integer.MIN_VALUE stays negative,
		// which puts a minus sign in the name.
		return String.valueOf(Math.abs(String.valueOf(item.getTitle()).hashCode()));
	}

	private static String extension(String url, String fallback) {
		String path = url == null ? "" : url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
		int dot = path.lastIndexOf('.');
		int slash = path.lastIndexOf('/');
		return dot > slash && path.length() - dot <= 5 ? path.substring(dot) : fallback;
	}

	/** One path segment: separators and dots replaced. */
	private static String safe(String name) {
		// For example, "a/b.c" becomes "a_b_c", so each id stays a single name inside the folder.
		return name == null ? "null" : name.replace('/', '_').replace('\\', '_').replace('.', '_');
	}
}
