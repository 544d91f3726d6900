/*
 * Lets the user pick a store by typing a code or scanning a QR code, looks the code up through the
 * store list API, asks for a PIN when the store is hidden, then saves it and restarts into
 * SlidingContent. Both entry routes end in fetchStoreByCode. That method fills selectedStore and
 * only then calls checkPinAndProceed, which leads to saveStoreAndGoHome. selectedStore is the only
 * state these steps share, and the last two do nothing while it is null.
 */
package com.rennonex.android.eafro.presentation

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.rennonex.android.AppHelper
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.api.ApiService
import com.rennonex.android.store.StoreItem
import com.rennonex.android.store.StoreListResponse
import com.rennonex.android.eafro.presentation.language.StoreCodeDialog
import com.rennonex.android.eafro.presentation.language.StorePinDialog
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.presentation.base.BottomNavActivity
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.showToast
import com.rennonex.android.utils.PreferenceConnector
import com.telvenor.cambodianess.R
import io.reactivex.functions.Consumer
import me.ydcool.lib.qrmodule.activity.QrScannerActivity

class SelectionOfeAfroActivity : BottomNavActivity() {
    /**
     * Set only by fetchStoreByCode after a matching lookup; it is still read when the PIN callback
     * runs later.
     */
    private var selectedStore: StoreItem? = null

    private fun showStoreCodeDialog() {
        // A code typed into the dialog goes through the same lookup as a scanned one.
        val fragment = StoreCodeDialog {
            fetchStoreByCode(it)
        }
        fragment.show(
            supportFragmentManager,
            fragment.tag
        )
    }

    private fun showStoreNotFound() {
        showDialog(getString(R.string.store_not_found), getString(R.string.ok), DialogInterface.OnClickListener { di, _ ->
            di.dismiss()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 200 has to match the request code used in startQrScan. Null data, a missing "result"
        // extra or an empty string all end in the invalid-QR toast instead of a lookup.
        if(requestCode == 200) {
            val scanResult = data?.extras?.getString("result")
            if (scanResult != null && scanResult.isNotEmpty())
                fetchStoreByCode(scanResult)
            else
                showToast(getString(R.string.invalid_qr))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selection_of_eafro)
        setupScreen()
    }

    private fun saveStoreAndGoHome() {
        selectedStore?.let {
            // The whole store is kept as Gson JSON under "pref_store", so other screens can
            // rebuild the StoreItem from preferences.
            PreferenceConnector.writeString(this, "pref_store", Gson().toJson(it))
            MyApplication.selectedMenuPosition =
                0
            val intent = Intent(this, SlidingContent::class.java).apply {
                // Clearing the task makes SlidingContent the new root, so Back cannot return to
                // this selection screen.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(intent)
        }
    }

    private fun startQrScan() {
        val intent = Intent(this, QrScannerActivity::class.java)
        startActivityForResult(intent, 200)
    }

    private fun checkPinAndProceed() {
        selectedStore?.let {
            // Only stores flagged as hidden ask for a PIN; a null flag counts as not hidden.
            if(it.doHideFromSearchAndListing == true) {
                val fragment = StorePinDialog {
                    // The entered PIN must equal hiddenRecPin exactly. A null PIN or a null store
                    // fails through the == true check and shows the invalid-PIN toast.
                    if(selectedStore?.hiddenRecPin?.contentEquals(it) == true) {
                        saveStoreAndGoHome()
                    } else {
                        showToast(getString(R.string.invalid_pin))
                    }
                }
                fragment.show(
                    supportFragmentManager,
                    fragment.tag
                )
            } else {
                saveStoreAndGoHome()
            }
        }
    }

    private fun setupClickListeners() {
        findViewById<LinearLayout>(ViewIds.llSelectCountry).setOnClickListener {
            startActivity(Intent(this, LanguageSelectionActivity::class.java))
        }
        findViewById<LinearLayout>(ViewIds.llEnterStoreCode).setOnClickListener {
            showStoreCodeDialog()
        }
        findViewById<LinearLayout>(ViewIds.llScanCode).setOnClickListener {
            startQrScan()
        }

    }

    private fun bindHeader() {
        findViewById<ImageView>(ViewIds.ivStoreImage).setImageResource(R.mipmap.ic_launcher_round)
        findViewById<TextView>(ViewIds.txt_title).text = getString(R.string.app_name_release)
    }
    private fun setupScreen() {
        // The header and the listeners are bound after setContentView in onCreate, because
        // findViewById needs the inflated layout.
        bindHeader()
        setupClickListeners()
        updateBottomNavigationMenu(findViewById<BottomNavigationView>(ViewIds.navigation))
    }

    private fun fetchStoreByCode(code: String) {

        // A finishing activity starts no request, so no dialog is shown on a closing screen.
        if (isFinishing) return

        showProgressBase()

        // The request runs on the IO scheduler and the result is handled on the main thread. The
        // subscription goes into compositeDisposable. A null language code is sent as an empty
        // string.
        compositeDisposable.add(
            ApiClient.getClient(this)
                .create(ApiService::class.java)
                .getStoreList("profile-list", "", "", "", "", code, AppHelper.getLanguageCode() ?: "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<StoreListResponse> {
                    it?.let {
                        hideProgressBase()
                        if (it.isSuccess) {
                            // When a list comes back, only a record whose code is exactly equal to
                            // the typed code is chosen, and case counts. For example, code "A1"
                            // with records "a1" and "A1" selects the second. With no exact match
                            // the dialog is shown and the PIN step is skipped.
                            if (!it.records.isNullOrEmpty()) {
                                it.records
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.let {
                                        it.find {
                                            it.code?.contentEquals(code) ?: false
                                        }?.let {
                                            selectedStore = it
                                        } ?: run {
                                            showStoreNotFound()
                                            return@Consumer
                                        }
                                    }
                            } else if (it.record != null) {
                                selectedStore = it.record
                            } else {
                                showStoreNotFound()
                                return@Consumer
                            }
                            // Reached only after selectedStore has been set by one of the branches
                            // above.
                            checkPinAndProceed()
                        } else {
                            showStoreNotFound()
                        }
                    }
                },
                Consumer<Throwable> {
                    // A network or parsing error is shown to the user as store-not-found, the same
                    // as an empty result.
                    it.printStackTrace()
                    hideProgressBase()
                    showStoreNotFound()
                }
            )
        )
    }
}
