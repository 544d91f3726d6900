/*
 * Shows the signed-in customer's buy-now-pay-later status, expiry and monthly credit figures, lets
 * the customer request the feature, and reloads the profile from the server. init first draws
 * whatever customerInfo already holds and then calls fetchProfile. The fetched profile is saved to
 * preferences, replaces customerInfo and is redrawn through setupData. Both network calls run on
 * the RxJava io scheduler and deliver on the main thread. Each call shows the progress bar while
 * it runs and is added to compositeDisposable.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.DestmaApiService
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.RequestBnplRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.PreferenceConnector
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import android.content.DialogInterface

class BnplFragment : BaseFragment() {
    /**
     * Called from onActivityCreated, after onCreateView has inflated the layout, so every
     * requireView lookup here finds its views. Drawing the cached data before fetchProfile lets
     * the screen show the stored profile while the fresh one loads.
     */
    private fun init() {
        setupToolbar()

        setupData()


        requireView().findViewById<AppCompatTextView>(ViewIds.tvRequestBnpl).setOnClickListener {
            onBnplClicked()
        }
        fetchProfile()
    }

    private fun setupData() {
        // When customerInfo is null nothing is changed, so the views keep the state left by the
        // layout or an earlier call. Otherwise doAllowBNPL decides which one of the two status
        // layouts is visible.
        customerInfo?.let { customerInfo ->
            if (customerInfo.doAllowBNPL) {
                requireView().findViewById<LinearLayout>(ViewIds.llBnplStatusTrue).visible()
                requireView().findViewById<LinearLayout>(ViewIds.llBnplStatusFalse).gone()

                requireView().findViewById<AppCompatTextView>(ViewIds.tvBnplStatusSecond).text =
                    getString(R.string.yes)

                // An expiry of "0000-00-00" is shown as never expiring
                val expiryDate = customerInfo.paidMembershipExpiryDate
                requireView().findViewById<AppCompatTextView>(ViewIds.tvBnplExpiry).apply {
                    // Any other expiry goes through the safe call, so a null expiry sets the text
                    // to null rather than to a placeholder.
                    text = if (expiryDate != null && expiryDate == "0000-00-00") {
                        "Never"
                    } else {
                        customerInfo.paidMembershipExpiryDate?.toString()
                    }
                }

                // Missing formatted amounts become empty text, so figures from an earlier draw are
                // cleared rather than kept.
                requireView().findViewById<AppCompatTextView>(ViewIds.tvBnplLimit).text =
                    customerInfo.bnplCreditLimitPerMonthFormatted ?: ""

                requireView().findViewById<AppCompatTextView>(ViewIds.tvBnplRemaining).text =
                    customerInfo.bnplCreditLimitRemainingFormatted ?: ""
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.llBnplStatusTrue).gone()
                requireView().findViewById<LinearLayout>(ViewIds.llBnplStatusFalse).visible()
                requireView().findViewById<AppCompatTextView>(ViewIds.tvBnplStatus).text =
                    getString(R.string.no)
            }
        }
    }

    /**
     * Must run while the fragment is attached to an activity, because activity!! throws otherwise.
     * Sends the action "customer-request-bnpl" with the customer token, or an empty token when
     * there is no customerInfo, plus the device token.
     */
    private fun requestBnpl() {
        showProgress()
        val api = ApiClient.getClient(activity!!).create(
            MarketApiService::class.java
        )

        compositeDisposable.add(
            api.requestBnpl(
                "customer-request-bnpl",
                customerInfo?.token ?: "",
                Utils.getDeviceToken(activity)
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    io.reactivex.functions.Consumer { rs: RequestBnplRS? ->
                        hideProgress()

                        // The dialog appears only when a response arrived, the fragment still has
                        // a view and it is still attached to an activity. Its text is the server's
                        // message, or empty when there is none.
                        rs?.let {
                            view?.let {
                                activity?.let { activity ->
                                    showDialog(
                                        activity,
                                        rs?.message ?: "", getString(R.string.ok), OkDismissListener.instance,
                                        getString(R.string.cancel),
                                        CancelDismissListener.instance
                                    )
                                }
                            }
                        }
                    },
                    io.reactivex.functions.Consumer {
                        // On failure the error is only printed and the progress bar hidden; the
                        // user sees no message and customerInfo is untouched.
                        it.printStackTrace()

                        hideProgress()
                    }
                )
        )
    }

    /**
     * The OK and Cancel buttons both just dismiss the dialog. Each listener is stateless, so one
     * companion instance is shared by every dialog.
     */
    private class CancelDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }

        companion object {
            val instance = CancelDismissListener()
        }
    }

    private class OkDismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }

        companion object {
            val instance = OkDismissListener()
        }
    }

    /**
     * Reuses the two toolbar image buttons. The left one becomes a back arrow that hands off to
     * the activity's back handling, and the right one becomes a refresh icon that reloads the
     * profile.
     */
    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply {
            visible()
        }
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply { setImageResource(R.drawable.back_dark) }
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply {
            setOnClickListener {
                activity?.onBackPressed()
            }
        }


        requireView().findViewById<ImageView>(ViewIds.img_btn_icsetting).apply {
            visible()
        }
        requireView().findViewById<ImageView>(ViewIds.img_btn_icsetting).apply { setImageResource(R.drawable.ic_action_refresh) }
        requireView().findViewById<ImageView>(ViewIds.img_btn_icsetting).apply {
            setOnClickListener {
                onRefreshClicked()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_buy_now_pay_later, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onRefreshClicked() {
        fetchProfile()
    }

    private fun onBnplClicked() {
        requestBnpl()
    }

    /**
     * Needs an attached activity for the same reason as requestBnpl. Sends "customer-my-info" with
     * the possibly null customer token and the Android ID, not the device token that requestBnpl
     * sends.
     */
    private fun fetchProfile() {
        showProgress()
        val service = ApiClient.getClient(activity!!).create(
            DestmaApiService::class.java
        )

        compositeDisposable.add(
            service.getMyProfile(
                "customer-my-info",
                customerInfo?.token,
                Utils.getAndroidID(activity)
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    io.reactivex.functions.Consumer {
                        hideProgress()
                        it?.let {

                            // The response holds the token at its top level. Copying it into
                            // records, as an empty string when absent, keeps it in the saved and
                            // cached profile that later requests read from customerInfo. When
                            // records is null the copy is skipped.
                            it.records?.token = it.token ?: ""
                            val customerInfoM = it.records

                            // With null records Gson writes "null" here. customerInfo then becomes
                            // null, and setupData leaves the views unchanged.
                            PreferenceConnector.writeString(activity!!, "PROVEAM_PROFILE", Gson().toJson(customerInfoM))
                            customerInfo = customerInfoM

                            onProfileFetched()
                        }
                    },
                    io.reactivex.functions.Consumer {
                        hideProgress()

                        it.printStackTrace()
                    }
                )
        )

    }

    private fun onProfileFetched() {
        setupData()
    }

    fun hideProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }

    fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }
}
