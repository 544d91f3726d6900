/*
 * Declares the Retrofit endpoints the app calls, each one a POST to the same iResponse.php path,
 * with the operation chosen by the act query parameter and every argument sent as a URL query
 * parameter rather than a form body. Each method returns an RxJava Single that emits one
 * Gson-parsed response or an error, so nothing is sent until a caller subscribes. Most calls carry
 * the Token and DeviceToken pair, but getStoreList and getProfileCategories send neither.
 */
package com.rennonex.android.api

import com.rennonex.android.store.AddRemoveBookMarkResponse
import com.rennonex.android.store.ExcosItemListResponse
import com.rennonex.android.store.JoinUnjoinResponse
import com.rennonex.android.store.StoreListResponse
import com.rennonex.android.model.BaseResponse
import com.rennonex.android.model.SubmenuCatDDListing
import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    /**
     * Parses into the same StoreListResponse type as getStoreList and getProfileCategories.
     */
    @POST("iResponse.php")
    fun getListing(
            @Query("act") act: String,
            @Query("Token") token: String,
            @Query("DeviceToken") deviceToken: String
    ): Single<StoreListResponse>

    /**
     * Returns the generic BaseResponse, while addRemoveProfileBookmark parses into
     * AddRemoveBookMarkResponse.
     */
    @POST("iResponse.php")
    fun addRemoveBookmark(
            @Query("act") act: String,
            @Query("ArticleId") articleId: String,
            @Query("Token") token: String,
            @Query("DeviceToken") deviceToken: String
    ): Single<BaseResponse>

    @POST("iResponse.php")
    fun joinOrUnjoinProfile(
            @Query("act") act: String,
            @Query("Token") token: String,
            @Query("DeviceToken") deviceToken: String,
            @Query("ProfileId") profileId: String,
            @Query("AccessCode") accessCode: String
    ): Single<JoinUnjoinResponse>

    /**
     * Kotlin callers may leave out the trailing parameters, which then default to empty strings;
     * Retrofit drops only null query values, so each omitted one is still sent as an empty
     * parameter such as page=.
     */
    @POST("iResponse.php")
    fun getStoreList(@Query("act") act: String,
                     @Query("CountryId") countryId: String,
                     @Query("page") page: String = "",
                     @Query("limit") limit: String = "",
                     @Query("ProfileId") profileId: String = "",
                     @Query("Code") code: String = "",
                     @Query("LanguageId") languageId: String = "",
                     @Query("DefaultProfileOnly") defaultProfileOnly: String = ""
    ): Single<StoreListResponse>

    @POST("iResponse.php")
    fun getSubmenuCatDDListing(@Query("act") act: String,
                               @Query("Token") token: String,
                               @Query("DeviceToken") deviceToken: String
    ): Single<SubmenuCatDDListing>

    @POST("iResponse.php")
    fun addRemoveProfileBookmark(@Query("act") act: String,
                                 @Query("ProfileId") profileId: String,
                                 @Query("Token") token: String,
                                 @Query("DeviceToken") deviceToken: String
    ): Single<AddRemoveBookMarkResponse>

    /**
     * Needs both MenuId and ProfileId besides the token pair; the reply's Records list holds
     * ExcosItem entries.
     */
    @POST("iResponse.php")
    fun getExcosItems(@Query("act") act: String,
                      @Query("Token") token: String,
                      @Query("DeviceToken") deviceToken: String,
                      @Query("MenuId") menuId: String,
                      @Query("ProfileId") profileId: String): Single<ExcosItemListResponse>

    @POST("iResponse.php")
    fun getProfileCategories(@Query("act") act: String,
                             @Query("ProfileId") profileId: String,
                             @Query("LanguageId") languageId: String): Single<StoreListResponse>

}
