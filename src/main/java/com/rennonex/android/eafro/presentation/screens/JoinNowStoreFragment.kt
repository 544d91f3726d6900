/*
 * Shows a store passed in the arguments and lets the user join its profile with an access code.
 * init sets up the back button, reads the StoreItem, wires Continue and fills in the image, title
 * and address. submitJoin sends the code with "profile-customer-join" and hides the activity's
 * progress bar on both success and error. A non-null response opens a dialog with the server
 * message, and pressing OK on a successful result opens the refreshed home menu. The host activity
 * is cast to both BaseActivity and SlidingContent.
 */
package com.rennonex.android.eafro.presentation.screens

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.api.ApiService
import com.rennonex.android.store.JoinUnjoinResponse
import com.rennonex.android.store.StoreItem
import com.rennonex.android.drawer.BaseActivity
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.showToast
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Shows the store info and an access-code field.
 * On Continue, sends the code with joinOrUnjoinProfile, shows the result message and,
 * on success, opens the refreshed home menu.
 */
class JoinNowStoreFragment : BaseFragment() {

    private fun setupContinueButton() {
        val tvContinue: AppCompatTextView = requireView().findViewById(ViewIds.tvContinue)
        tvContinue.setOnClickListener { submitJoin() }
    }

    private fun init() {
        setupToolbar()
        try {
            if (arguments != null && requireArguments().containsKey(StoreItem::class.java.simpleName)) {
                // The item is read under the simple class name of StoreItem; if reading it fails,
                // the error is printed and storeItem keeps its current value.
                storeItem = requireArguments().getParcelable(StoreItem::class.java.simpleName)
            }
        } catch (e: Exception) { e.printStackTrace() }
        setupContinueButton()
        setupData()
    }

    private fun setupData() {
        // With no store item the image and texts keep their layout defaults.
        val item = storeItem ?: return
        val ivImage: AppCompatImageView = requireView().findViewById(ViewIds.ivImage)
        ivImage.loadImage(item.photo ?: "")
        val tvTitle: AppCompatTextView = requireView().findViewById(ViewIds.tvTitle)
        tvTitle.text = item.title ?: ""
        val tvSubTitle: AppCompatTextView = requireView().findViewById(ViewIds.tvSubTitle)
        tvSubTitle.text = item.address ?: ""
    }

    private fun setupToolbar() {
        val ivIcToggle: ImageView = requireView().findViewById(ViewIds.img_btn_ictoggle)
        ivIcToggle.visible()
        ivIcToggle.setImageResource(R.drawable.back_dark)
        ivIcToggle.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_join_now_store, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun submitJoin() {
        val text = requireView().findViewById<AppCompatEditText>(ViewIds.edtAccessCode).text.toString()
        // Only an empty field is rejected; a code of spaces is still sent as it is.
        if (text.length == 0) {
            context?.let { it.showToast(getString(R.string.validation_access_code)) }
            return
        }

        (activity as BaseActivity).showProgressBase()
        val apiService = ApiClient.getClient(activity!!).create(ApiService::class.java)
        val token = customerInfo?.token ?: ""
        val deviceToken = Utils.getDeviceToken(requireActivity())
        // Without a store item an empty profileId is sent.
        val profileId = storeItem?.profileId ?: ""
        val disposable = apiService.joinOrUnjoinProfile("profile-customer-join", token, deviceToken, profileId, text)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                (activity as BaseActivity).hideProgressBase()
                // A null response only hides the progress bar, with no dialog shown.
                if (response != null) {
                    displayResultDialog(response!!)
                }
            }, { throwable ->
                (activity as BaseActivity).hideProgressBase()
                throwable.printStackTrace()
            })
        compositeDisposable.add(disposable)
    }

    private fun displayResultDialog(result: JoinUnjoinResponse) {
        // A null message shows a dialog with an empty body.
        val message = result.message ?: ""
        context?.let {
            val title = getString(R.string.app_name)
            it.showDialog(title, message, getString(R.string.ok), DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // On failure, OK only closes the dialog and the user stays on this screen.
                if (result.isSuccess) {
                    (activity as SlidingContent).open_bottom_menu_home_refresh()
                }
            })
        }
    }
}
