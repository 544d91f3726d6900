package com.rennonex.android.api

import com.rennonex.android.store.AddRemoveBookMarkResponse
import com.rennonex.android.store.ExcosItemListResponse
import com.rennonex.android.store.JoinUnjoinResponse
import com.rennonex.android.store.StoreListResponse
import com.rennonex.android.model.BaseResponse
import com.rennonex.android.model.SubmenuCatDDListing
import i.a.i_2
import retrofit2.q.m_2
import retrofit2.q.r

/**
 * Every method posts to the same "iResponse.php" path, so calls differ only in the values passed.
 * Each one takes "act" first.
 */
interface ApiService {

    /**
     * getListing, getStoreList and getProfileCategories all return StoreListResponse, so changing
     * that type affects all three calls.
     */
    @m_2("iResponse.php")
    fun getListing(
            @r("act") act: String,
            @r("Token") token: String,
            @r("DeviceToken") deviceToken: String
    ): i_2<StoreListResponse>

    @m_2("iResponse.php")
    fun addRemoveBookmark(
            @r("act") act: String,
            @r("ArticleId") articleId: String,
            @r("Token") token: String,
            @r("DeviceToken") deviceToken: String
    ): i_2<BaseResponse>

    @m_2("iResponse.php")
    fun joinOrUnjoinProfile(
            @r("act") act: String,
            @r("Token") token: String,
            @r("DeviceToken") deviceToken: String,
            @r("ProfileId") profileId: String,
            @r("AccessCode") accessCode: String
    ): i_2<JoinUnjoinResponse>

    /**
     * Every argument after countryId defaults to an empty string, not null, so callers may pass
     * only act and countryId. page and limit are strings, not numbers.
     */
    @m_2("iResponse.php")
    fun getStoreList(@r("act") act: String,
                     @r("CountryId") countryId: String,
                     @r("page") page: String = "",
                     @r("limit") limit: String = "",
                     @r("ProfileId") profileId: String = "",
                     @r("Code") code: String = "",
                     @r("LanguageId") languageId: String = "",
                     @r("DefaultProfileOnly") defaultProfileOnly: String = ""
    ): i_2<StoreListResponse>

    @m_2("iResponse.php")
    fun getSubmenuCatDDListing(@r("act") act: String,
                               @r("Token") token: String,
                               @r("DeviceToken") deviceToken: String
    ): i_2<SubmenuCatDDListing>

    @m_2("iResponse.php")
    fun addRemoveProfileBookmark(@r("act") act: String,
                                 @r("ProfileId") profileId: String,
                                 @r("Token") token: String,
                                 @r("DeviceToken") deviceToken: String
    ): i_2<AddRemoveBookMarkResponse>

    @m_2("iResponse.php")
    fun getExcosItems(@r("act") act: String,
                      @r("Token") token: String,
                      @r("DeviceToken") deviceToken: String,
                      @r("MenuId") menuId: String,
                      @r("ProfileId") profileId: String): i_2<ExcosItemListResponse>

    /**
     * Unlike most calls here, this one takes no Token or DeviceToken, only act, ProfileId and
     * LanguageId.
     */
    @m_2("iResponse.php")
    fun getProfileCategories(@r("act") act: String,
                             @r("ProfileId") profileId: String,
                             @r("LanguageId") languageId: String): i_2<StoreListResponse>

}
