package com.rennonex.android.downloads;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rennonex.android.model.CollectionCenter;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.DownloadedRecords;
import com.rennonex.android.reportit.domain.MarketAppDao;
import com.rennonex.android.reportit.model.OrderItem;
import com.rennonex.android.reportit.model.Product;
import com.rennonex.android.reportit.model.ProductCategory;
import com.rennonex.android.reportit.model.ProductSubCategory;

/**
 * The app's one Room database (offline media, downloaded content and market data).
 * The DAO methods are synchronous and some screens call them on the main thread
 * (Activity_DownloadVideo, Activity_CompanyDetailPage), so main-thread queries are allowed.
 */
@Database(entities = {
		Media.class,
		DownloadedContent.class,
		CollectionCenter.class,
		DownloadedRecords.class,
		ProductCategory.class,
		ProductSubCategory.class,
		Product.class,
		OrderItem.class
}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

	private static final String DATABASE_NAME = "app_database";

	private static AppDatabase instance;

	public abstract MediaDao mediaDao();

	public abstract MarketAppDao marketAppDao();

	public static synchronized AppDatabase getInstance(Context context) {
		if (instance == null) {
			instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
					.allowMainThreadQueries()
					.build();
		}
		return instance;
	}
}
