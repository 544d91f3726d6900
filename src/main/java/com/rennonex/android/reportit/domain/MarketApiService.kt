/*
 * Declares a Retrofit description of a single web endpoint, iResponse.php, reached by POST, where
 * the act query parameter picks the operation and every other input also travels in the URL query
 * string; only addDeliveryContact sends a request body. Each method returns an RxJava Observable
 * of a response model, so callers chain the request with Rx operators. The interface keeps no
 * session state, so signed-in calls repeat Token and DeviceToken on every request. Kotlin default
 * values are filled in by the caller before Retrofit sees the call, so a defaulted empty string is
 * still sent as an empty parameter, while a null value is left out of the URL.
 */
package com.rennonex.android.reportit.domain

import com.rennonex.android.model.LoginInfoParser
import com.rennonex.android.reportit.model.AddDeliveryContactRS
import com.rennonex.android.reportit.model.AddOrderItemRS
import com.rennonex.android.reportit.model.CancelOrderRS
import com.rennonex.android.reportit.model.CityListRS
import com.rennonex.android.reportit.model.CollectionCenterDateListRS
import com.rennonex.android.reportit.model.CollectionCenterListRS
import com.rennonex.android.reportit.model.CollectionCenterScheduleRS
import com.rennonex.android.reportit.model.CurrencyItemListRS
import com.rennonex.android.reportit.model.MemberSearchRS
import com.rennonex.android.reportit.model.OrderItemRS
import com.rennonex.android.reportit.model.OrderListRS
import com.rennonex.android.reportit.model.OrderPriceUpdateRS
import com.rennonex.android.reportit.model.PaymentGatewayListRS
import com.rennonex.android.reportit.model.PendingPaymentOrderItemRS
import com.rennonex.android.reportit.model.PendingPaymentOrderListRS
import com.rennonex.android.reportit.model.PickupDeliveryContactListRS
import com.rennonex.android.reportit.model.ProductCategoryRS
import com.rennonex.android.reportit.model.ProductListRS
import com.rennonex.android.reportit.model.ProductPriceRS
import com.rennonex.android.reportit.model.ReportitBase
import com.rennonex.android.reportit.model.RequestBnplRS
import com.rennonex.android.reportit.model.SendTokenToServerRS
import com.rennonex.android.reportit.model.StatusRecordListRS
import com.rennonex.android.reportit.model.UpdateCurrencyRS
import com.rennonex.android.reportit.model.UpdateStatusRecordRS
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * interface for accessing market api through web service
 */
interface MarketApiService {

    /**
     * The only call with a body: act stays in the query, while the contact data is the supplied
     * RequestBody, whose media type and encoding the caller chooses.
     */
    @POST("iResponse.php")
    fun addDeliveryContact(
        @Query("act") actionType: String,
        @Body payload: RequestBody?
    ): Observable<AddDeliveryContactRS>

    /**
     * BFOrderId defaults to null and is then left out of the URL, whereas CurrencyId, BFStoreId
     * and EPDType default to empty strings and are still sent, e.g. as CurrencyId= with no value.
     * Because the defaulted orderId comes before the required productJson, a caller who omits it
     * must pass the later arguments by name. ProductJson carries the products as text in the
     * query, so its length adds directly to the URL.
     */
    @POST("iResponse.php")
    fun addOrder(
        @Query("act") actionType: String,
        @Query("BFOrderId") orderId: String? = null,
        @Query("ProductJson") productJson: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String,
        @Query("CurrencyId") currencyId: String = "",
        @Query("BFStoreId") businessId: String = "",
        @Query("EPDType") epdType: String = ""
    ): Observable<AddOrderItemRS>

    /**
     * Takes the same ProductJson input as addOrder, but keys the order by SPOrderId instead of
     * BFOrderId and parses the reply as OrderPriceUpdateRS; a null order ID is omitted.
     */
    @POST("iResponse.php")
    fun addOrderPriceCompare(
        @Query("act") actionType: String,
        @Query("SPOrderId") orderId: String? = null,
        @Query("ProductJson") productJson: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String,
        @Query("CurrencyId") currencyId: String = ""
    ): Observable<OrderPriceUpdateRS>

    /**
     * Sends the PickupOrDelivery choice, taken from epdType, together with DPPeopleId; SPOrderId
     * defaults to an empty string that is still sent.
     */
    @POST("iResponse.php")
    fun addOrderStep15(
        @Query("act") actionType: String,
        @Query("SPOrderId") orderId: String = "",
        @Query("PickupOrDelivery") epdType: String,
        @Query("DPPeopleId") deliveryPeopleId: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<AddOrderItemRS>

    /**
     * Unlike the other addOrderStep calls, this one keys the order by BFOrderId; CountryId,
     * StateId and CityId default to empty values, and the reply is parsed only as ReportitBase.
     */
    @POST("iResponse.php")
    fun addOrderStep2(
        @Query("act") actionType: String,
        @Query("BFOrderId") orderId: String = "",
        @Query("EPDDate") epdDate: String,
        @Query("CountryId") countryId: String = "",
        @Query("StateId") stateId: String = "",
        @Query("CityId") cityId: String = "",
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<ReportitBase>

    /**
     * Links the order to a collection center through CLCProfileId and a DeliveryDate string, which
     * is passed through exactly as the caller formats it.
     */
    @POST("iResponse.php")
    fun addOrderStep25(
        @Query("act") actionType: String,
        @Query("SPOrderId") orderId: String = "",
        @Query("CLCProfileId") centerProfileId: String,
        @Query("DeliveryDate") deliveryDate: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<ReportitBase>

    /**
     * All payment inputs are strings, so PaySomeAmountNow and PaymentGatewayId reach the server
     * exactly as the caller formats them.
     */
    @POST("iResponse.php")
    fun addOrderStep3(
        @Query("act") actionType: String,
        @Query("SPOrderId") orderId: String = "",
        @Query("PaymentOption") paymentOption: String,
        @Query("PaySomeAmountNow") paySomeAmountNow: String,
        @Query("PaymentGatewayId") pgId: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<AddOrderItemRS>

    /**
     * Besides the session values, it sends only the order key and CurrencyId.
     */
    @POST("iResponse.php")
    fun addOrderStep30(
        @Query("act") actionType: String,
        @Query("SPOrderId") orderId: String = "",
        @Query("CurrencyId") currencyId: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<AddOrderItemRS>

    /**
     * Has the same parameter names and response type as deleteOrder, so the act value the caller
     * passes is the only thing that tells the two requests apart.
     */
    @POST("iResponse.php")
    fun cancelOrder(
        @Query("act") actionType: String,
        @Query("SPOrderId") orderId: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<CancelOrderRS>

    /**
     * Uses CancelOrderRS as its response type, just as cancelOrder does.
     */
    @POST("iResponse.php")
    fun deleteOrder(
        @Query("act") actionType: String,
        @Query("SPOrderId") orderId: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<CancelOrderRS>

    /**
     * The whole pending payment order goes as JSON text in SPOrderJson; the Kotlin parameter is
     * named token, but it is sent as Token like everywhere else.
     */
    @POST("iResponse.php")
    fun generatePendingPaymentOrderStep2(
        @Query("act") actionType: String,
        @Query("SPOrderJson") pndPayOrderJson: String,
        @Query("Token") token: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<PendingPaymentOrderItemRS>

    /**
     * Returns the same CollectionCenterDateListRS as getCollectionCenterDateList, but is keyed by
     * CLCProfileId and carries session values.
     */
    @POST("iResponse.php")
    fun getAdminCollectionCenterDateList(
        @Query("act") actionType: String,
        @Query("CLCProfileId") clcProfileId: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<CollectionCenterDateListRS>

    /**
     * Nine positional string parameters: a caller passing them by position can swap two filters,
     * such as OrderDate and PickupDate, without a compile error, and named arguments avoid that.
     * The Kotlin parameter offsetLimit is sent as page.
     */
    @POST("iResponse.php")
    fun getAdminCollectionCenterOrderList(
        @Query("act") actionType: String,
        @Query("page") offsetLimit: String,
        @Query("limit") limit: String,
        @Query("OrderStatus") orderStatus: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String,
        @Query("CLCProfileId") clcProfileId: String,
        @Query("OrderDate") searchDate: String,
        @Query("PickupDate") searchPickupDate: String
    ): Observable<OrderListRS>

    /**
     * Takes no filter, so the reply depends only on act and the session values.
     */
    @POST("iResponse.php")
    fun getCityList(
        @Query("act") actionType: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<CityListRS>

    /**
     * Sends no Token or DeviceToken, only the store key BFStoreId.
     */
    @POST("iResponse.php")
    fun getCollectionCenterDateList(
        @Query("act") actionType: String,
        @Query("BFStoreId") businessId: String
    ): Observable<CollectionCenterDateListRS>

    /**
     * ClcFlag is passed through unchanged as a string; no session values are sent.
     */
    @POST("iResponse.php")
    fun getCollectionCenterList(
        @Query("act") actionType: String,
        @Query("CityId") cityId: String,
        @Query("ClcFlag") clcFlag: String

    ): Observable<CollectionCenterListRS>

    /**
     * Sends act and nothing else.
     */
    @POST("iResponse.php")
    fun getCurrencyList(
        @Query("act") actionType: String
    ): Observable<CurrencyItemListRS>

    /**
     * CityId defaults to an empty string, which is still sent as an empty parameter.
     */
    @POST("iResponse.php")
    fun getDeliveryBoyDateList(
        @Query("act") actionType: String,
        @Query("CityId") cityId: String = "",
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<CollectionCenterDateListRS>

    /**
     * Follows the page, limit and OrderStatus pattern of the other order lists, filtered by
     * DeliveryDate and PickupOrDelivery.
     */
    @POST("iResponse.php")
    fun getDeliveryBoyOrderList(
        @Query("act") actionType: String,
        @Query("page") offsetLimit: String,
        @Query("limit") limit: String,
        @Query("OrderStatus") orderStatus: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String,
        @Query("DeliveryDate") deliveryDate: String,
        @Query("PickupOrDelivery") pickupOrDelivery: String
    ): Observable<OrderListRS>

    /**
     * Returns the same date list type as the collection center calls, keyed by CityId and sent
     * without session values.
     */
    @POST("iResponse.php")
    fun getDeliveryDateList(
        @Query("act") actionType: String,
        @Query("CityId") cityId: String
    ): Observable<CollectionCenterDateListRS>

    /**
     * One of two getOrderDetail overloads: this one looks up by ReferenceCode without session
     * values and returns a single OrderItemRS.
     */
    @POST("iResponse.php")
    fun getOrderDetail(
        @Query("act") actionType: String,
        @Query("ReferenceCode") referenceCode: String
    ): Observable<OrderItemRS>

    /**
     * This signed-in overload sends the order ID as Keyword and returns an OrderListRS; Kotlin
     * picks the overload by argument count, so two strings select the other one and four select
     * this one.
     */
    @POST("iResponse.php")
    fun getOrderDetail(
        @Query("act") actionType: String,
        @Query("Keyword") orderId: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<OrderListRS>

    /**
     * SPOrderId defaults to an empty string, which is still sent.
     */
    @POST("iResponse.php")
    fun getOrderStatusList(
        @Query("act") actionType: String,
        @Query("SPOrderId") orderId: String = "",
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<StatusRecordListRS>

    /**
     * OS carries the client platform value given by the caller; CurrencyId defaults to an empty
     * string.
     */
    @POST("iResponse.php")
    fun getPaymentGatewayList(
        @Query("act") actionType: String,
        @Query("OS") os: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String,
        @Query("CurrencyId") currencyId: String = ""
    ): Observable<PaymentGatewayListRS>

    /**
     * PendingPaymentListFlag is passed through unchanged as a string.
     */
    @POST("iResponse.php")
    fun getPendingPaymentOrderList(
        @Query("act") actionType: String,
        @Query("PendingPaymentListFlag") pndPayListFlag: String,
        @Query("Token") token: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<PendingPaymentOrderListRS>

    /**
     * Token is declared before CityId here, unlike most calls, which matters to callers passing
     * arguments by position.
     */
    @POST("iResponse.php")
    fun getPickupDeliveryContactList(
        @Query("act") actionType: String,
        @Query("Token") authToken: String,
        @Query("CityId") cityId: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<PickupDeliveryContactListRS>

    /**
     * Keyed by BFStoreId alone, with no session values.
     */
    @POST("iResponse.php")
    fun getProductCategory(
        @Query("act") actionType: String,
        @Query("BFStoreId") businessId: String
    ): Observable<ProductCategoryRS>

    /**
     * Keyword, category, subcategory, city and page are required strings, while CurrencyId,
     * no_paging and BFStoreId default to empty strings and are still sent, for example no_paging=
     * when the caller leaves it out.
     */
    @POST("iResponse.php")
    fun getProductList(
        @Query("act") actionType: String,
        @Query("Keyword") searchKeyword: String,
        @Query("BFCategoryId") categoryId: String,
        @Query("BFSubCategoryId") subCategoryId: String,
        @Query("CityId") cityId: String,
        @Query("page") offsetLimit: String,
        @Query("CurrencyId") currencyId: String = "",
        @Query("no_paging") noPaging: String = "",
        @Query("BFStoreId") businessId: String = ""
    ): Observable<ProductListRS>

    /**
     * The Kotlin parameter searchKeyword is sent as ProductId; the server receives the query name,
     * not the Kotlin name.
     */
    @POST("iResponse.php")
    fun getProductPriceDetail(
        @Query("act") actionType: String,
        @Query("ProductId") searchKeyword: String,
        @Query("CityId") cityId: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<ProductPriceRS>

    /**
     * Sends only act and CLCProfileId and parses the reply as CollectionCenterScheduleRS.
     */
    @POST("iResponse.php")
    fun getVehicleManufacturerList(
        @Query("act") actionType: String,
        @Query("CLCProfileId") clcProfileId: String
    ): Observable<CollectionCenterScheduleRS>

    /**
     * The phone argument is sent under the Keyword name.
     */
    @POST("iResponse.php")
    fun memberSearch(
        @Query("act") actionType: String,
        @Query("Keyword") phone: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<MemberSearchRS>

    /**
     * Matches the other order lists, with an extra no_paging value that defaults to an empty
     * string.
     */
    @POST("iResponse.php")
    fun orderHistory(
        @Query("act") actionType: String,
        @Query("page") offsetLimit: String,
        @Query("limit") limit: String,
        @Query("OrderStatus") orderStatus: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String,
        @Query("no_paging") noPaging: String = ""
    ): Observable<OrderListRS>

    /**
     * Pending payment calls key the order by SPPndPayOrderId rather than SPOrderId.
     */
    @POST("iResponse.php")
    fun pendingPaymentOrderStep3(
        @Query("act") actionType: String,
        @Query("SPPndPayOrderId") orderId: String = "",
        @Query("PaymentGatewayId") pgId: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<PendingPaymentOrderItemRS>

    /**
     * Shares its key and response type with pendingPaymentOrderStep3, but sends no
     * PaymentGatewayId.
     */
    @POST("iResponse.php")
    fun pendingPaymentOrderVerifyPayment(
        @Query("act") actionType: String,
        @Query("SPPndPayOrderId") orderId: String = "",
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<PendingPaymentOrderItemRS>

    /**
     * Returns CancelOrderRS like cancelOrder, but keys the order by SPPndPayOrderId.
     */
    @POST("iResponse.php")
    fun pendingPaymentcancelOrder(
        @Query("act") actionType: String,
        @Query("SPPndPayOrderId") orderId: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<CancelOrderRS>

    /**
     * Carries only act and the session values.
     */
    @POST("iResponse.php")
    fun requestBnpl(
        @Query("act") actionType: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<RequestBnplRS>

    /**
     * Sends only act, NotificationOption and the OS value taken from deviceType; no Token or
     * DeviceToken parameter is declared.
     */
    @POST("iResponse.php")
    fun sendTokenToServer(
        @Query("act") actionType: String,
        @Query("NotificationOption") notificationOption: String,
        @Query("OS") deviceType: String
    ): Observable<SendTokenToServerRS>

    /**
     * The Kotlin parameter searchKeyword is sent as CurrencyId.
     */
    @POST("iResponse.php")
    fun updateCurrency(
        @Query("act") actionType: String,
        @Query("CurrencyId") searchKeyword: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<UpdateCurrencyRS>

    /**
     * Sends both CountryId and CurrentCountryId, and the address name is lower-case on the wire.
     * The reply is parsed as LoginInfoParser from the shared model package, not as a reportit
     * model.
     */
    @POST("iResponse.php")
    fun updateCustomerLocationDetails(
        @Query("act") actionType: String,
        @Query("CountryId") countryId: String,
        @Query("StateId") stateId: String,
        @Query("CityId") cityId: String,
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String,
        @Query("CurrentCountryId") currentCountryId: String,
        @Query("address") address: String,
        @Query("ZipCode") zipCode: String
    ): Observable<LoginInfoParser>

    /**
     * Latitude and Longitude are strings, so the caller controls number formatting; for example, a
     * locale that writes a comma as the decimal separator would send that comma unchanged.
     */
    @POST("iResponse.php")
    fun updateGeoLocation(
        @Query("act") actionType: String,
        @Query("SPOrderId") orderId: String,
        @Query("Latitude") latitude: String,
        @Query("Longitude") longitude: String,
        @Query("Token") token: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<UpdateStatusRecordRS>

    /**
     * SPOrderId and OrderStatus both default to empty strings, so a call that sets neither still
     * sends both names with empty values.
     */
    @POST("iResponse.php")
    fun updateOrderStatus(
        @Query("act") actionType: String,
        @Query("SPOrderId") orderId: String = "",
        @Query("OrderStatus") orderStatus: String = "",
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<UpdateStatusRecordRS>

    /**
     * Prices are strings formatted by the caller. CompetitorId and CompetitorSellingPrice default
     * to empty and come before Token, so a caller that skips them must pass Token and DeviceToken
     * by name.
     */
    @POST("iResponse.php")
    fun updateProductPrice(
        @Query("act") actionType: String,
        @Query("ProductId") productId: String,
        @Query("DefaultCostPrice") defaultCostPrice: String,
        @Query("DefaultSellingPrice") defaultSellingPrice: String,
        @Query("CityId") cityId: String,
        @Query("CityCostPrice") cityCostPrice: String,
        @Query("CitySellingPrice") citySellingPrice: String,
        @Query("CompetitorId") competitorId: String = "",
        @Query("CompetitorSellingPrice") competitorSellingPrice: String = "",
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<ProductPriceRS>

    /**
     * Keyed by SPOrderId with an empty default; the reply is parsed as AddOrderItemRS, like the
     * addOrderStep calls.
     */
    @POST("iResponse.php")
    fun verifyPayment(
        @Query("act") actionType: String,
        @Query("SPOrderId") orderId: String = "",
        @Query("Token") authToken: String,
        @Query("DeviceToken") deviceToken: String
    ): Observable<AddOrderItemRS>

}
