/*
 * Shows a list of languages in a dialog. Tapping one fetches the store record for the saved
 * profile in that language, then saves the store and the language, switches the locale and reports
 * back. The flow is onViewCreated, then init, then a tap into selectLanguage, fetchStore and
 * finally saveSelection. The fields selectedLanguage and store carry the state between these
 * steps. The listener hears true only after the save succeeds, and false on cancel.
 */
package com.rennonex.android.eafro.presentation.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.rennonex.android.AppHelper
import com.rennonex.android.ViewIds
import com.rennonex.android.api.ApiService
import com.rennonex.android.drawer.BaseActivity
import com.rennonex.android.eafro.presentation.fontspinner.LanguageAdapter
import com.rennonex.android.model.Languege
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.showToast
import com.rennonex.android.store.StoreItem
import com.rennonex.android.utils.LocaleHelper
import com.rennonex.android.utils.PreferenceConnector
import com.telvenor.cambodianess.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The listener arrives through the constructor, so the system cannot restore it when it recreates
 * the fragment; onCreate handles that case.
 */
class LanguageSelectionDialog(val listener : ResultCallback? = null): DialogFragment() {

    private var adapter : LanguageAdapter? = null
    /**
     * Holds the store request, and onDestroy disposes it so a late response no longer reaches this
     * fragment.
     */
    private val disposables = CompositeDisposable()
    private var selectedLanguage : Languege? = null
    /**
     * Loaded from "pref_store" in init, read for its profileId in the request, then replaced by
     * the response record.
     */
    private var store : StoreItem? = null

    interface ResultCallback{
        fun onResult(success : Boolean)
    }



    private fun selectLanguage(language : Languege) {
        // This must be set before the fetch, because both the request and saveSelection read it.
        selectedLanguage = language
        fetchStore()

    }

    private fun fetchStore(){
        (requireActivity() as BaseActivity).showProgressBase()
        val service =
            ApiClient.getClient(activity!!).create(ApiService::class.java)
        // With no saved store, profileId goes out as "". Work runs on the io scheduler and results
        // come back on the main thread, so the callbacks can touch views and show toasts.
        disposables.add(service.getStoreList("profile-list", "", profileId = store?.profileId ?: "", languageId = selectedLanguage?.languageId?:"")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                    if (it != null) {
                        (requireActivity() as BaseActivity).hideProgressBase()
                        // On failure only a toast appears; the dialog stays open so another
                        // language can be tried.
                        if (it.isSuccess) {
                            store = it.record
                            saveSelection()
                        } else {
                            showToast(requireActivity(), getString(R.string.store_not_found))
                        }

                    }

            }) { throwable ->
                throwable.printStackTrace()
                (requireActivity() as BaseActivity).hideProgressBase()
            })

    }

    private fun setupRecyclerView(){
        val data = ArrayList<Languege>()
        val languages = AppHelper.getLanguageList()
        // A null list from AppHelper leaves the adapter empty.
        languages?.let { data.addAll(it) }
        adapter = LanguageAdapter(data) {selectLanguage(it)}
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    private fun saveSelection(){
        if(selectedLanguage == null){
            showToast(requireActivity(), getString(R.string.select_language))
            return
        }
        // Language id "9" maps to Khmer, everything else falls back to English
        val langCode = when(selectedLanguage!!.languageId) {
            "9" -> "km"
            else -> "en"
        }
        // Gson serializes the store just fetched so that init, the next time it runs, can restore
        // it from the same key.
        val json = Gson().toJson(store)

        PreferenceConnector.writeString(requireContext(), "pref_store", json)
        LocaleHelper.setLocale(requireContext(), langCode)
        PreferenceConnector.writeString(requireContext(),  "user_language", selectedLanguage?.languageId?:"")
        AppHelper.setLanguageId( selectedLanguage?.languageId?:"")

        // The callback fires before dismiss, while the dialog is still attached.
        listener?.onResult(true)
        dismiss()
    }

    private fun init(){
        setupRecyclerView()
        // The default "" means a missing preference skips parsing and leaves store null.
        val json = PreferenceConnector.readString(requireContext(), "pref_store", "")
        if(json.isNotEmpty()){
            store = Gson().fromJson<StoreItem>(json, StoreItem::class.java)
        }
        // Cancel reports false and leaves every preference and the locale untouched.
        requireView().findViewById<AppCompatButton>(ViewIds.btnCancel).setOnClickListener {
            listener?.onResult(false)
            dismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation, a restored process), it has no listener to answer,
        // so it closes.
        if (listener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_language_selection, container, false);
    }



    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }
}
