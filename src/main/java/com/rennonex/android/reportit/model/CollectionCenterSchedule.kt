/*
 * Holds one weekday's schedule entry read from JSON: the day's id and title, a from and to time,
 * and the maximum number of orders per day. Every value stays a string as received, so callers
 * must parse the times and the cap themselves.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class CollectionCenterSchedule(@SerializedName("FromTime")
                                    var fromTime: String? = "",

                                    @SerializedName("MaximumOrderPerDay")
                                    var maximumOrderPerDay: String? = "",

                                    @SerializedName("ToTime")
                                    var toTime: String? = "",

                                    @SerializedName("WeekDayId")
                                    var weekDayId: String? = "",

                                    @SerializedName("WeekDayTitle")
                                    var weekDayTitle: String? = "") {
}
