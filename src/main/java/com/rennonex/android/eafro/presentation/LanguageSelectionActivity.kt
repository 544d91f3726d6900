/*
 * Lists the languages returned by AppHelper in a RecyclerView and applies the one the user taps. A
 * tap goes from the adapter callback to applyLanguage, which sets the locale, saves the id under
 * "user_language" and hands it to AppHelper. It then calls goToMainScreen, which resets the shared
 * selected position, clears "pref_store" and starts SlidingContent.
 */
package com.rennonex.android.eafro.presentation

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.AppHelper
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.drawer.BaseActivity
import com.rennonex.android.eafro.presentation.fontspinner.LanguageAdapter
import com.rennonex.android.model.Languege
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.LocaleHelper
import com.rennonex.android.utils.PreferenceConnector
import com.telvenor.cambodianess.R

class LanguageSelectionActivity : BaseActivity(R.string.ad_country) {
    private var languageAdapter: LanguageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_selection)
        initViews()
    }

    private fun initViews() {
        setupToolbar()
        setupLanguageList()
    }

    private fun setupToolbar() {
        findViewById<ImageView>(ViewIds.ivStoreImage).setImageResource(R.mipmap.ic_launcher_round)
        findViewById<TextView>(ViewIds.txt_title).text = getString(R.string.app_name_release)
        // The toggle button is reused as a back arrow that calls onBackPressed.
        findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back_dark)
        findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupLanguageList() {
        // A null result from getLanguages becomes an empty list, so the adapter always gets a
        // non-null list.
        val items = mutableListOf<Languege>().apply {
            addAll(AppHelper.getLanguages() ?: emptyList())
        }
        // The adapter passes the tapped Languege back, which routes each selection into
        // applyLanguage.
        languageAdapter = LanguageAdapter(items) { languege ->
            applyLanguage(languege)
        }
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = languageAdapter
    }

    private fun applyLanguage(languege: Languege) {
        // Language id "9" selects Khmer; every other id falls back to English
        val languageCode = if (languege.languageId?.contentEquals("1") == true) {
            "en"
        } else if (languege.languageId?.contentEquals("9") == true) {
            "kh"
        } else {
            "en"
        }
        // The locale is set first and the id is persisted afterwards; a null languageId is stored
        // as an empty string in both places.
        LocaleHelper.setLocale(this, languageCode)
        PreferenceConnector.writeString(this, "user_language", languege.languageId ?: "")
        AppHelper.setLanguageId(languege.languageId ?: "")
        goToMainScreen()
    }

    private fun goToMainScreen() {
        // finish() is not called here, so this activity stays on the back stack behind
        // SlidingContent.
        MyApplication.selectedPosition = 0
        PreferenceConnector.writeString(this, "pref_store", "")
        startActivity(Intent(this, SlidingContent::class.java))
    }
}
