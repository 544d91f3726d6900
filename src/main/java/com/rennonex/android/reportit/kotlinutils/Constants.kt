/*
 * Collects shared constants: strings named API_* grouped by feature (profile, reports, DESTMA
 * fines and parking, the 24Market shop, admin tools), request codes for photo and video, and a
 * default country title and id. Each is a const val in a companion object, so Kotlin copies the
 * value into every call site at compile time, and code that uses a constant must be recompiled
 * after its value changes. Only the string value matters at runtime. The Kotlin names follow no
 * single casing scheme.
 */
package com.rennonex.android.reportit.kotlinutils

/**
 * Values are read as Constants.NAME through the companion object; an instance of the class adds
 * nothing.
 */
class Constants{
    companion object{
        const val API_KEY = "APIKey"
        const val API_PASSWORD = "APIPassword"
        const val API_Join_Acg = "profile-customer-join"
        const val API_UnJoin_Acg = "profile-customer-unjoin"
        /**
         * ACT holds "act", the same JSON key that AddOrderItemPRQ uses for its act field.
         */
        const val ACT = "act"
        const val API_MY_PROFILE = "customer-my-info"
        const val API_MY_PROFILE_ADMIN = "user-my-info"
        const val API_UPDATE_PHONE = "customer-update-phone"
        const val API_EAfro_StoreList = "profile-list"
        const val API_EAfro_StoreDetail = "bf-store-list"
        const val API_Home2ContentList = "m-home2-content"
        const val API_AddToBookmark = "profile-add-bookmark"
        const val API_RemoveBookmark = "profile-remove-bookmark"
        const val API_BookmarkList = "profile-bookmark-my-list"

        const val API_CityList = "loc-city-list"
        const val API_BusinessCategoryList = "m-bns-categories-list"
        const val API_BusinessList = "m-business-list"
        const val API_AddBusiness = "m-business-add-edit"
        const val API_ExcosList = "m-excos-list"
        const val API_GetArticleGetLatest = "m-articles-get-latest"

        /**
         * The four request codes are distinct (1 to 4), so a result handler can tell take-photo,
         * select-photo, take-video and select-video apart; reusing a number would make two of them
         * indistinguishable.
         */
        const val REQUEST_TAKE_PHOTO = 1
        const val REQUEST_SELECT_PHOTO = 2
        const val REQUEST_TAKE_VIDEO = 3
        const val REQUEST_SELECT_VIDEO = 4
        const val API_REPORTIT_GET_REPORTS = "report-search"
        const val API_REPORTIT_GET_MYREPORTS = "report-my-list"
        const val API_REPORTIT_GET_CATEGORIES = "report-categories-list"
        const val API_REPORTIT_SUBMIT_REPORT = "report-submit"
        const val API_REPORTIT_APPLY_RATING = "report-rate"
        const val API_REPORTIT_APPLIED_RATING = "report-my-rating"
        const val API_REPORTID_GET_PREDEFINE = "report-pre-def-text-list"

        /**
         * Title and id form a pair; the id is a String, not an Int, so compare it with string
         * equality.
         */
        const val CambodiaTitle = "Cambodia"
        const val CambodiaId = "36"

        /**
         * More DESTMA values sit further down: fine payment verify, parking order cancel and the
         * fine list.
         */
        const val API_DESTMA_RED_ALERT_LIST = "red-alert-search"
        const val API_DESTMA_VEHICLE_COLOR = "vehicle-color-list"
        const val API_DESTMA_FINE_SEARCH = "fines-offences-search"
        const val API_DESTMA_VEHICLE_MANUFACTURER = "vehicle-manufacturer-model-list"
        const val API_DESTMA_PARKING_LOC_PRICE_LIST = "parking-loc-price-list"
        const val API_DESTMA_PARKING_ORDER_SUBMIT = "parking-loc-order-submit"
        const val API_DESTMA_PARKING_ORDER_VERIFY = "parking-loc-order-verify"
        const val API_DESTMA_FINE_PAY_ORDER = "fines-pay-order-submit"
        const val API_DESTMA_FINE_ORDER_CANCEL = "fines-pay-order-cancel"


        const val API_PARKING_LOC_LIST = "parking-loc-list"

        //LOV Tables
        const val API_ADMIN_FINE_CATEGORY_LIST = "fines-list"





        // Super Market

        const val API_24Market_UpdateCurrency = "sp_currency-update"
        /**
         * The 24Market values mix "sp_", "bf-" and "customer-" prefixes, and the Kotlin name does
         * not predict which one a value has, so check the string itself.
         */
        const val API_24Market_AdminMemberSearch = "customer-search"
        const val API_24Market_UpdateLocation = "customer-update-co-st-ct-ar"
        const val API_24Market_CurrencyList = "sp_currency-list"
        const val API_24Market_DP_ContactAddEdit = "sp_delivery_pickup_people-add-edit"
        const val API_24Market_DP_ContactDelete = "sp_delivery_pickup_people-delete"
        const val API_24Market_DP_ContactList = "sp_delivery_pickup_people-list"
        /**
         * Most Admin, CTM and DeliveryBoy names map to values ending in "-adv"; AdminMemberSearch
         * above does not.
         */
        const val API_24Market_AdminOrderStatusList = "sp_order-status-list-adv"
        const val API_24Market_AdminOrderStatusUpdate = "sp_order-status-update-adv"
        const val API_24Market_AdminCollectionCenterDateList = "sp_order-pickup-date-list-adv"
        const val API_24Market_AdminCollectionCenterOrderList = "sp_order-list-adv"
        /**
         * The pending-payment names number their steps: the init list comes first, then Step2
         * submit, Step3 "-pg" and Step4 verify, with cancel kept separate.
         */
        const val API_24Market_PendingPaymentOrders = "sp_pending_payment_order-init-list"
        const val API_24Market_PendingOrderCancel = "sp_pending_payment_order-cancel"
        const val API_24Market_PendingOrderSubmitStep2 = "sp_pending_payment_order-submit"
        const val API_24Market_PendingOrderSubmitStep3 = "sp_pending_payment_order-pg"
        const val API_24Market_PendingOrderSubmitStep4 = "sp_pending_payment_order-verify"
        const val API_24Market_CTM_PriceUpdate = "sp_product-price-update-adv"
        const val API_24Market_CTM_PriceDetails = "sp_product-price-details-adv"
        const val API_24Market_PaymentGatewayList = "sp_payment_gateway-list"
        const val API_24Market_CTM_CityList = "sp_product-my-support-city-list-adv"

        const val API_24Market_RequestBnpl = "customer-request-bnpl"

        /**
         * Order submission mixes "bf-" steps 1, 2 and 3 with "sp_" steps 0, 1_5, 2_5 and 3_0. The
         * name suffix copies the step in the value, so AddOrder15 maps to "step-1_5".
         */
        const val API_24Market_AddOrder = "bf-order-submit-step-1"
        const val API_24Market_AddOrder0 = "sp_order-submit-step-0"

        const val API_24Market_AddOrder15 = "sp_order-submit-step-1_5"

        const val API_24Market_AddOrderStep2 = "bf-order-submit-step-2"
        const val API_24Market_AddOrderStep25 = "sp_order-submit-step-2_5"


        const val API_24Market_AddOrderStep3 = "bf-order-submit-step-3"
        const val API_24Market_AddOrderStep30 = "sp_order-submit-step-3_0"

        const val API_24Market_CancelOrder = "sp_order-cancel"

        const val API_24Market_DeleteOrder = "sp_order-delete"
        const val API_24Market_CategoryList = "bf-category-list"
        const val API_24Market_CollectionCenterDateList = "bf-store-epd-date-list"
        const val API_24Market_ProductList = "bf-product-list"

        const val API_24Market_OrderHistory = "bf-order-history"
        const val API_24Market_OrderDetail = "sp_order-details"
        const val API_24Market_UserDeliveryDateList = "sp_order-delivery-date-list"
        const val API_24Market_VerifyPayment = "bf-order-verify"
        const val API_24Market_CollectionCenterList = "sp_order-clc-list"

        const val API_24Market_ScheduleList = "sp_clc_week_schedule-list"

        const val API_24Market_DeliveryBoy_GeoLocationUpdate = "sp_order-geo-location-update-adv"
        const val API_24Market_DeliveryBoy_MyDeliveryDates = "sp_order-delivery-date-list-adv"


        // DESTMA FINE

        const val API_DESTMA_PAYMENT_VERIFY = "fines-pay-order-verify"


        //Admin RED ALERT
        const val API_ADMIN_ADD_RED_ALERT = "red-alert-submit"
        const val API_ADMIN_MY_RED_ALERT = "red-alert-my-list"

        //Admin FINE OFFENCES

        const val API_ADMIN_TYPE_OF_ID = "fines-type-of-ids-list"
        const val API_ADMIN_WHO_IS_GOING_PAY_LIST = "fines-witp-list"

        const val API_ADMIN_OFFENCE_CREATE = "fines-offences-submit"
        const val API_ADMIN_FINE_MY_LIST = "fines-offences-my-list"



        /**
         * Parking order cancel sits apart from the parking submit and verify values in the DESTMA
         * group above.
         */
        const val API_DESTMA_PARKING_ORDER_CANCEL = "parking-loc-order-cancel"

        /**
         * This has the same "fines-list" value as API_ADMIN_FINE_CATEGORY_LIST; the two constants
         * are separate, so changing one leaves the other unchanged.
         */
        const val API_DESTMA_FINELIST = "fines-list"
    }

}
