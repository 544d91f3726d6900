package com.rennonex.android.fragments.api

import com.rennonex.android.fragments.business.model.AddBusinessResponse
import com.rennonex.android.fragments.business.model.ArticleRecordResponse
import com.rennonex.android.fragments.business.model.BusinessItemRS
import com.rennonex.android.fragments.business.model.BusinessServiceCategoryRS
import com.rennonex.android.fragments.business.model.Home2ContentRS
import com.rennonex.android.reportit.model.CityListRS

import i.a.i_2

import l.b0

import retrofit2.q.a
import retrofit2.q.m_2
import retrofit2.q.r

/**
 * Every call targets the same iResponse.php path, and the act value selects the operation, so each
 * caller must pass the act string the server expects.
 */
interface ApiService {

    @m_2("iResponse.php")
    fun getCityList(@r("act") act: String, @r("CountryId") countryId: String): i_2<CityListRS>


    @m_2("iResponse.php")
    fun getBusinessServiceCategoryList(
        @r("act") act: String,
        @r("LanguageId") languageId: String="",
        @r("ProfileId") profileId: String=""
    ): i_2<BusinessServiceCategoryRS>

    /**
     * Unless overridden, LanguageId and no_paging both default to "1", while CityId defaults to an
     * empty string.
     */
    @m_2("iResponse.php")
    fun getBusinessList(@r("act") act: String,   @r("CityId") cityId: String="", @r("LanguageId") languageId: String="1"
                        , @r("no_paging")          no_paging: String="1"):
        i_2<BusinessItemRS>

    @m_2("iResponse.php")
    fun searchBusinesses(
        @r("act") act: String,
        @a body: b0
    ): i_2<AddBusinessResponse>

    @m_2("iResponse.php")
    fun getMenu(
        @r("act") act: String,
        @r("MenuId") MenuId: String
    ): i_2<ArticleRecordResponse>



    @m_2("iResponse.php")
    fun getProfileDetails(
        @r("act") act: String,
        @r("LanguageId") MenuId: String,
        @r("ProfileId") ProfileId: String
    ): i_2<Home2ContentRS>


}
