package com.rennonex.android.reportit.domain

import com.rennonex.android.reportit.model.CustomerInfoRS
import com.rennonex.android.reportit.model.ReportitBase
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Customer profile and location calls. Like MarketApiService, every call posts to the one
 * script, told apart by "act", with all fields as query parameters.
 */
interface DestmaApiService {

    /**
     * act "customer-my-info": the signed-in customer's profile and token.
     */
    @POST("iResponse.php")
    fun getMyProfile(
        @Query("act") actionType: String,
        @Query("Token") token: String?,
        @Query("DeviceToken") deviceToken: String?
    ): Observable<CustomerInfoRS>

    /**
     * act "customer-update-location": the device's position for the signed-in customer.
     */
    @POST("iResponse.php")
    fun updateLocationUpdate(
        @Query("act") actionType: String,
        @Query("Latitude") latitude: String,
        @Query("Longitude") longitude: String,
        @Query("Token") token: String,
        @Query("DeviceToken") deviceToken: String
    ): Single<ReportitBase>
}
