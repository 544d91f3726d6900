/*
 * Room data access for report reference data (categories, subcategories, predefined text,
 * countries, states) and for reports kept offline. Reference lists are saved with REPLACE inserts
 * and read either whole or filtered by category with LIKE. Offline reports are inserted, updated,
 * read and deleted one at a time, with deletion matched on recordId. getAllOfflineReports returns
 * LiveData, which Room re-queries whenever the offlinereport table changes, while the other reads
 * return their result directly.
 */
package com.rennonex.android.reportit.domain

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rennonex.android.model.ParseSearchCountry
import com.rennonex.android.model.ParseSearchState
import com.rennonex.android.reportit.model.OfflineReport
import com.rennonex.android.reportit.model.ReportCategories
import com.rennonex.android.reportit.model.ReportPredefine
import com.rennonex.android.reportit.model.ReportSubCategories

@Dao
interface ReportItDao {

    @Query("SELECT * FROM reportcategories")
    fun getAllReportCategories(): List<ReportCategories>

    @Query("SELECT * FROM reportsubcategories")
    fun getAllReportSubCategories(): List<ReportSubCategories>

    /**
     * LIKE without wildcards matches the whole ID text, so "1" does not match "10".
     */
    @Query("SELECT * FROM reportsubcategories WHERE rCategoryId LIKE :categoryId")
    fun getSubCategoriesByCategoryId(categoryId: String): List<ReportSubCategories>

    /**
     * Deletes nothing when no row matches; the Int is compared with recordId as text.
     */
    @Query("DELETE FROM offlinereport WHERE recordId LIKE:recordId")
    fun deleteOfflineReportById(recordId: Int)

    @Query("SELECT * FROM offlinereport")
    fun getAllOfflineReports(): LiveData<List<OfflineReport>>

    /**
     * Runs the same query as getAllOfflineReports, but returns a one-time snapshot that does not
     * follow later changes.
     */
    @Query("SELECT * FROM offlinereport")
    fun getAllOfflineReportNormal(): List<OfflineReport>

    @Query("SELECT * FROM predefinetext WHERE rCategoryId LIKE :categoryId")
    fun getPredefinedTextByCategoryId(categoryId: String): List<ReportPredefine>

    @Query("SELECT * FROM countries")
    fun getAllCountries(): List<ParseSearchCountry>

    @Query("SELECT * FROM states")
    fun getAllStates(): List<ParseSearchState>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllReportCategories(categories: List<ReportCategories>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllPredefineText(predefineTexts: List<ReportPredefine>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllReportSubCategories(categories: List<ReportSubCategories>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllCountries(countryList: List<ParseSearchCountry>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllStates(stateList: List<ParseSearchState>)

    /**
     * REPLACE overwrites an existing report with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOfflineReport(offlineReport: OfflineReport)

    /**
     * Rewrites the row that has the same primary key; if no such row exists, nothing changes.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateOfflineReport(offlineReport: OfflineReport)

}
