/*
 * Declares Retrofit calls that all POST to one server script, iResponse.php, where the act query
 * parameter picks the operation and the other query values carry its arguments. Each call returns
 * an RxJava Single that emits the parsed response model once, or fails with the network or parsing
 * error.
 */
package com.rennonex.android.fragments.api

import com.rennonex.android.fragments.business.model.AddBusinessResponse
import com.rennonex.android.fragments.business.model.ArticleRecordResponse
import com.rennonex.android.fragments.business.model.BusinessItemRS
import com.rennonex.android.fragments.business.model.BusinessServiceCategoryRS
import com.rennonex.android.fragments.business.model.Home2ContentRS
import com.rennonex.android.reportit.model.CityListRS

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @POST("iResponse.php")
    fun getCityList(@Query("act") act: String, @Query("CountryId") countryId: String): Single<CityListRS>


    /**
     * Kotlin fills default arguments in at the call site, so callers that leave out LanguageId or
     * ProfileId pass empty strings to Retrofit rather than null.
     */
    @POST("iResponse.php")
    fun getBusinessServiceCategoryList(
        @Query("act") act: String,
        @Query("LanguageId") languageId: String="",
        @Query("ProfileId") profileId: String=""
    ): Single<BusinessServiceCategoryRS>

    /**
     * Unless the caller overrides them, requests go out with LanguageId 1 and no_paging 1, while
     * CityId and Token default to empty strings.
     */
    @POST("iResponse.php")
    fun getBusinessList(@Query("act") act: String,   @Query("CityId") cityId: String="", @Query("LanguageId") languageId: String="1"
                        , @Query("no_paging")          no_paging: String="1", @Query("Token") token: String = ""):
        Single<BusinessItemRS>

    /**
     * Unlike the other calls, the search criteria travel in the POST body, and the caller builds
     * that RequestBody along with its media type.
     */
    @POST("iResponse.php")
    fun searchBusinesses(
        @Query("act") act: String,
        @Body body: RequestBody
    ): Single<AddBusinessResponse>

    @POST("iResponse.php")
    fun getMenu(
        @Query("act") act: String,
        @Query("MenuId") MenuId: String
    ): Single<ArticleRecordResponse>



    /**
     * The second argument is sent as LanguageId even though its parameter is named MenuId.
     */
    @POST("iResponse.php")
    fun getProfileDetails(
        @Query("act") act: String,
        @Query("LanguageId") MenuId: String,
        @Query("ProfileId") ProfileId: String
    ): Single<Home2ContentRS>


}
