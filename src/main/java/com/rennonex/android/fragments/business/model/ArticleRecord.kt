/*
 * Gson model of a single article: identifiers, text, dates, credit details and lists of photo,
 * PDF, audio and video entries. Every property is nullable and has an empty default. equals,
 * hashCode and toString all cover the full set of properties, so two records are equal only when
 * every one of them matches.
 */
package com.rennonex.android.fragments.business.model

import com.google.gson.annotations.SerializedName
import com.rennonex.android.model.NewParserGlobal_Audio
import com.rennonex.android.model.NewParserGlobal_Pdf
import com.rennonex.android.model.NewParserGlobal_Photos
import com.rennonex.android.model.NewParserGlobal_VideoURLs

/**
 * photoUrlForShow is the only var. Because it takes part in equals and hashCode, changing it also
 * changes this record's equality and hash.
 */
class ArticleRecord(
    @SerializedName("ArticleId") val articleId: String? = "",
    @SerializedName("MenuId") val menuId: String? = "",
    @SerializedName("CategoryId") val categoryId: String? = "",
    @SerializedName("ShowPostOption") private val showPostOption: Int? = 0,
    @SerializedName("ShowPostOptionTitle") private val showPostOptionTitle: String? = "",
    @SerializedName("Title") val title: String? = "",
    @SerializedName("IntroText") private val introText: String? = "",
    @SerializedName("Content") val content: String? = "",
    @SerializedName("EntryDateTime") val entryDateTime: String? = "",
    @SerializedName("DoHide") private val doHide: String? = "",
    @SerializedName("Photos") val photos: List<NewParserGlobal_Photos>? = listOf(),
    @SerializedName("PDFs") val pDFs: List<NewParserGlobal_Pdf>? = listOf(),
    @SerializedName("Audio") val audio: List<NewParserGlobal_Audio>? = listOf(),
    @SerializedName("Video") val video: List<NewParserGlobal_VideoURLs>? = listOf(),
    @SerializedName("CreditId") val creditId: String? = "",
    @SerializedName("CreditTitle") val creditTitle: String? = "",
    @SerializedName("CreditCompany") val creditCompany: String? = "",
    @SerializedName("CreditURL") val creditUrl: String? = "",
    @SerializedName("photoUrlForShow") var photoUrlForShow: String? = "",
    @SerializedName("LastUpdateDateTime") val lastUpdateDateTime: String? = "",
    @SerializedName("Tags") val tags: String? = "",
) {
    override fun equals(other: Any?): Boolean {
        // Lists are compared element by element through List.equals, so the photo, PDF, audio and
        // video entries are equal only when their own types' equals says so.
        return if (this === other) true
        else other is ArticleRecord && articleId == other.articleId && menuId == other.menuId && categoryId == other.categoryId && showPostOption == other.showPostOption && showPostOptionTitle == other.showPostOptionTitle && title == other.title && introText == other.introText && content == other.content && entryDateTime == other.entryDateTime && doHide == other.doHide && photos == other.photos && pDFs == other.pDFs && audio == other.audio && video == other.video && creditId == other.creditId && creditTitle == other.creditTitle && creditCompany == other.creditCompany && creditUrl == other.creditUrl && photoUrlForShow == other.photoUrlForShow && lastUpdateDateTime == other.lastUpdateDateTime && tags == other.tags
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // giving 0, so field order matters. For example, articleId "a" (hash 97) followed by a
        // null menuId gives 31*97+0 = 3007 after the second step.
        var result = articleId.hashCode()
        result = 31 * result + menuId.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + showPostOption.hashCode()
        result = 31 * result + showPostOptionTitle.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + introText.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + entryDateTime.hashCode()
        result = 31 * result + doHide.hashCode()
        result = 31 * result + photos.hashCode()
        result = 31 * result + pDFs.hashCode()
        result = 31 * result + audio.hashCode()
        result = 31 * result + video.hashCode()
        result = 31 * result + creditId.hashCode()
        result = 31 * result + creditTitle.hashCode()
        result = 31 * result + creditCompany.hashCode()
        result = 31 * result + creditUrl.hashCode()
        result = 31 * result + photoUrlForShow.hashCode()
        result = 31 * result + lastUpdateDateTime.hashCode()
        result = 31 * result + tags.hashCode()
        return result
    }

    override fun toString(): String {
        // The output includes the full content and every list, so it can be very long. The
        // creditUrl property is labelled creditURL here.
        return "ArticleRecord(articleId=$articleId, menuId=$menuId, categoryId=$categoryId, showPostOption=$showPostOption, showPostOptionTitle=$showPostOptionTitle, title=$title, introText=$introText, content=$content, entryDateTime=$entryDateTime, doHide=$doHide, photos=$photos, pDFs=$pDFs, audio=$audio, video=$video, creditId=$creditId, creditTitle=$creditTitle, creditCompany=$creditCompany, creditURL=$creditUrl, photoUrlForShow=$photoUrlForShow, lastUpdateDateTime=$lastUpdateDateTime, tags=$tags)"
    }
}
