/*
 * Downloads a country list and lets the user search it and pick one, which then opens the main
 * screen. onCreate calls initContent, which first builds the ListView around an empty name array
 * and then calls getCountry to request the data. onStartLoading shows the progress bar, and
 * onSuccess hides it and passes the raw response to parseCountries. parseCountries reads the
 * "Records" array into ParseSearchCountry objects and calls setupListView again to rebuild the
 * adapter. Each search keystroke filters the adapter and saves the query so it can be reapplied
 * after a rebuild. A tap stores the matching country as JSON and clears the task to start
 * SlidingContent.
 */
package com.rennonex.android.eafro.presentation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.communication.CommunicationManagerNew
import com.rennonex.android.communication.WebServiceError
import com.rennonex.android.controller.ApiManager
import com.rennonex.android.controller.CustomRequestBodyBuilder
import com.rennonex.android.drawer.BaseActivity
import com.rennonex.android.eafro.presentation.fontspinner.FontSpinnerAdapter
import com.rennonex.android.model.IModel
import com.rennonex.android.model.NoParsing
import com.rennonex.android.model.ParseSearchCountry
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector
import com.telvenor.cambodianess.R
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class SelectCountryActivity : BaseActivity(R.string.ad_country), CommunicationManagerNew.CommunicationListnerNew<IModel> {
    private var countryAdapter: FontSpinnerAdapter? = null
    /**
     * getCountry sets this to "country", and parseCountries only acts when the value it is given
     * equals "country".
     */
    private var requestType = ""
    private var countries: List<ParseSearchCountry> = emptyList()
    /**
     * The names shown in the list. They are index-aligned with countries when countries is
     * non-empty, and hold a single placeholder when it is empty.
     */
    private var countryNames = emptyArray<String?>()
    private var selectedCountry: ParseSearchCountry? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_country)
        initContent()
    }

    override fun onFail(errorMsg: WebServiceError?) {
        super.onFail(errorMsg)
    }

    override fun onStartLoading() {
        super.onStartLoading()
        showProgress()
    }

    override fun onSuccess(response: IModel?, operationCode: Int) {
        hideProgress()
        // The response is read as NoParsing, and its raw string is parsed using the request type
        // in effect.
        parseCountries((response as NoParsing).response, requestType)
    }

    override fun OnNotConnected_TryAgainClicked() {}

    override fun OnServerError_TryAgainClicked() {}

    private fun initContent() {
        setupHeader()
        setupListView()
        setupSearchBox()
        getCountry()
    }

    private fun setupHeader() {
        findViewById<ImageView>(ViewIds.ivStoreImage).setImageResource(R.mipmap.ic_launcher_round)
        findViewById<TextView>(ViewIds.txt_title).text = getString(R.string.app_name_release)
    }

    private fun setupListView() {
        // This runs at startup with an empty array and again after each parse, so each call builds
        // a new adapter and reattaches the click listener.
        countryAdapter = FontSpinnerAdapter(this, R.layout.spinner_font_single, countryNames)
        findViewById<ListView>(ViewIds.listView).adapter = countryAdapter
        findViewById<ListView>(ViewIds.listView).setOnItemClickListener { _, _, position, _ ->
            val countryName = getAdapter()?.items?.get(position).orEmpty()
            val currentCountry = getCountries().find { it.country == countryName }
            if (currentCountry != null) {
                setSelectedCountry(currentCountry)
                PreferenceConnector.writeString(
                    this,
                    "pref_country_current",
                    Gson().toJson(getSelectedCountry())
                )
                navigateToMain()
            }
        }
        // An adapter count of 0 shows txtNoData and hides the list, and any other count does the
        // reverse.
        updateEmptyState()
        restoreSearchText()
    }

    private fun setupSearchBox() {
        findViewById<EditText>(ViewIds.edtSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke is saved so restoreSearchText can put the query back once the
                // list is rebuilt.
                PreferenceConnector.writeString(
                    this@SelectCountryActivity,
                    "pref_country_search",
                    s.toString()
                )
                getAdapter()?.filter(s.toString())
            }
        })
        // The listener returns true for every action, so the keyboard action is always consumed.
        findViewById<EditText>(ViewIds.edtSearch).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getAdapter()?.filter(findViewById<EditText>(ViewIds.edtSearch).text.toString())
            }
            true
        }
    }

    private fun parseCountries(response: String, requestType: String) {
        try {
            // A body that is not JSON, or that has no "Records" array, throws here and is caught
            // below, which leaves the current list unchanged.
            val jsonArray = JSONObject(response).getJSONArray("Records")
            val stream = if (Logger.isAboveKitkat()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The array is turned back into UTF-8 bytes so that Gson can read it through a
                    // Reader.
                    ByteArrayInputStream(jsonArray.toString().toByteArray(StandardCharsets.UTF_8))
                } else {
                    null
                }
            } else {
                ByteArrayInputStream(jsonArray.toString().toByteArray(Charset.forName("UTF-8")))
            }
            val reader = InputStreamReader(stream)
            val gson = GsonBuilder().apply {
                // This format applies to any Date fields Gson fills in ParseSearchCountry.
                setDateFormat("M/d/yy hh:mm a")
            }.create()
            if (requestType.contentEquals("country")) {
                countries = gson.fromJson<Array<ParseSearchCountry>>(reader, Array<ParseSearchCountry>::class.java).toList()
                // For example, 3 countries give a 3-slot array filled with their names. With 0
                // countries, the array is replaced by one slot holding no_item_found, so the
                // adapter count is 1 and the list stays visible.
                countryNames = Array(if (countries.isEmpty()) 1 else countries.size) { "" }
                for (i in countries.indices) {
                    countryNames[i] = countries[i].country
                }
                if (countries.isEmpty()) {
                    countryNames = arrayOfNulls<String>(1)
                    countryNames[0] = getString(R.string.no_item_found)
                }
                setupListView()
            }
        } catch (e: Exception) {
            // Any parsing failure is only printed; the progress bar has already been hidden by
            // onSuccess.
            e.printStackTrace()
        }
    }

    private fun getAdapter(): FontSpinnerAdapter? = countryAdapter

    private fun getCountry() {
        requestType = "country"
        // When offline, no request is made, so the progress bar never shows and the list stays on
        // its empty state.
        if (Logger.isConnected(this)) {
            ApiManager(this).getCountryStateCityAreaList(CustomRequestBodyBuilder.getRequestBody_GetCountry(), this)
        }
    }

    private fun showProgress() {
        findViewById<ProgressBar>(ViewIds.progress)?.visible()
    }

    private fun hideProgress() {
        findViewById<ProgressBar>(ViewIds.progress)?.gone()
    }

    private fun updateEmptyState() {
        if ((countryAdapter?.count ?: 0) > 0) {
            findViewById<AppCompatTextView>(ViewIds.txtNoData).gone()
            findViewById<ListView>(ViewIds.listView).visible()
        } else {
            findViewById<AppCompatTextView>(ViewIds.txtNoData).visible()
            findViewById<ListView>(ViewIds.listView).gone()
        }
    }

    private fun restoreSearchText() {
        val savedQuery = PreferenceConnector.readString(this, "pref_country_search", "")
        // The query is restored only when the list has items and a query was saved.
        if ((countryAdapter?.count ?: 0) <= 0 || savedQuery.isEmpty()) {
            return
        }
        // After 500 ms, setText fires onTextChanged, which filters the adapter and saves the same
        // query again.
        Handler().postDelayed({
            findViewById<EditText>(ViewIds.edtSearch)?.setText(savedQuery)
        }, 500)
    }

    private fun getCountries(): List<ParseSearchCountry> = countries

    private fun getSelectedCountry(): ParseSearchCountry? = selectedCountry

    private fun setSelectedCountry(selectedCountry: ParseSearchCountry) {
        this.selectedCountry = selectedCountry
    }

    private fun navigateToMain() {
        Intent(this, SlidingContent::class.java).also { intent ->
            MyApplication.selectedPosition = 0
            // These flags clear the existing task so SlidingContent becomes its root, and finish()
            // also closes this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
        finish()
    }
}
