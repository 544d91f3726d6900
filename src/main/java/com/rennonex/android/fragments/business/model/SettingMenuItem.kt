/*
 * Plain value holder for an integer id and icon plus an optional title.
 */
package com.rennonex.android.fragments.business.model

data class SettingMenuItem (
    val id : Int,
    val title: String?,
    val icon : Int
)
