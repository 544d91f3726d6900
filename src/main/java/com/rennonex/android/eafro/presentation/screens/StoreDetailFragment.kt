/*
 * Shows one store's profile, passed in the fragment arguments, with QR and social-link buttons, a
 * bookmark toggle and a menu option to switch to another store. init runs once the activity
 * exists: it sets up the toolbar, reads storeItem from the arguments, fills the views and then
 * wires the clicks. Bookmark state follows a loop. getBookmarkList loads the user's bookmarked
 * profiles into storeItems, and updateBookmarkButton sets the label by matching profile ids. A
 * click sends add or remove, and a successful reply loads the list again. Network calls run on the
 * io scheduler, deliver on the main thread, are added to compositeDisposable and need
 * customerInfoM to be non-null.
 */
package com.rennonex.android.eafro.presentation.screens

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonex.android.MyApplication
import com.rennonex.android.eafro.presentation.SelectionOfeAfroActivity
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.showToast
import com.rennonex.android.reportit.visible
import com.rennonex.android.api.ApiService
import com.rennonex.android.store.StoreItem
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_store_detail.*

class StoreDetailFragment: BaseFragment() {
    // Holds the bookmark list from the last successful fetch. It starts empty, so the label reads
    // add until a fetch succeeds, and null records are stored as an empty list.
    private var storeItems: List<StoreItem> = ArrayList()

    // init touches the synthetic view references, which exist only after onCreateView has inflated
    // the layout.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_store_detail, container, false)
    }


    private fun init() {
        setupToolbar()
        arguments?.run {
            // If getParcelable throws, the trace is printed and storeItem is not set here.
            // setupData then fills nothing from the store but still requests the bookmark list.
            try{
                if(containsKey(StoreItem::class.java.simpleName)) {
                    storeItem = getParcelable(StoreItem::class.java.simpleName)
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        setupData()
        setupClickListeners()
    }

    private fun setupData() {
        storeItem?.also {
            // A null photo is passed to loadImage as an empty string.
            ivImage.loadImage(it.photo ?: "")
            tvTitle.text = it.title
            tvAccountId.text = it.code
            tvProfileMobile.text = it.phone
            tvProfileEmail.text = it.email
            tvProfileAddress.text = it.formatAddress()
            tvProfileDescription.also { view->
                view.text = it.content
            }
            // Each social icon shows its on or off drawable by whether its link is non-empty, with
            // null counting as empty. The click listeners are set either way.
            if (it.whatsApp?.isNotEmpty() == true) {
                ivWhatsApp.setImageResource(R.drawable.ic_profile_wp_on)
            } else {
                ivWhatsApp.setImageResource(R.drawable.ic_profile_wp_off)
            }
            if (it.facebookUrl?.isNotEmpty() == true) {
                ivFacebook.setImageResource(R.drawable.facebookpng)
            } else {
                ivFacebook.setImageResource(R.drawable.facebook)
            }
            if (it.instagramUrl?.isNotEmpty() == true) {
                ivInstagram.setImageResource(R.drawable.ic_profile_insta_on)
            } else {
                ivInstagram.setImageResource(R.drawable.ic_profile_insta_off)
            }
        }
        // This call sits outside the storeItem block, so it runs even when no store was passed.
        getBookmarkList()
    }

    private fun setupClickListeners() {
        // The QR dialogs are given the store code or phone as they are, which may be null.
        ivAccountId.setOnClickListener {
            Logger.generateQRAsDialog(requireContext(), storeItem?.code)
        }
        ivProfileMobileQr.setOnClickListener {
            Logger.generateQRAsDialog(requireContext(), storeItem?.phone)
        }
        ivWhatsApp.setOnClickListener {
            Common.Action_OpenInBrowser(requireContext(), storeItem?.whatsApp)
        }
        ivInstagram.setOnClickListener {
            Common.Action_OpenInBrowser(requireContext(), storeItem?.instagramUrl)
        }
        ivFacebook.setOnClickListener {
            Common.Action_OpenInBrowser(requireContext(), storeItem?.facebookUrl)
        }
        tvBookmarkText.setOnClickListener {
            // Bookmarking needs a logged-in customer. Without one, a login message is shown and no
            // request is sent.
            if (customerInfoM == null) {
                Logger.makeText(activity!!, getString(R.string.strLoginValidation))
                return@setOnClickListener
            }
            onBookmarkClick()
        }
    }

    private fun setupToolbar() {
        img_btn_ictoggle.apply {
            visible()
            setImageResource(R.drawable.back_dark)
            setOnClickListener {
                activity?.onBackPressed()
            }
        }
        img_btn_icsetting.apply {
            visible()
            setImageResource(R.drawable.ic_bottom_more_black)
            setOnClickListener {
                changeStoreDialog()
            }
        }
    }

    // On yes, the dialog sets MyApplication.storeId to 0, clears the pref_store preference and
    // then opens the store selection activity. Cancel only dismisses the dialog.
    private fun changeStoreDialog() {
        context?.also {
            val message = getString(R.string.change_store_ques)
            showDialog(it, message, getString(R.string.yes), DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                MyApplication.storeId = 0
                PreferenceConnector.writeString(context, "pref_store", "")
                startActivity(
                    Intent(
                        requireContext(),
                        SelectionOfeAfroActivity::class.java
                    )
                )
            },getString(R.string.cancel), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        }
    }

    fun showProgress() {
        progress.visible()
    }

    fun hideProgress() {
        progress.gone()
    }

    // Returns quietly when there is no customer. A null token is sent as an empty string.
    private fun getBookmarkList() {
        if (customerInfoM == null) return
        showProgress()
        val apiService = ApiClient.getClient(activity!!).create(ApiService::class.java)
        compositeDisposable.add(
            apiService.getListing("profile-bookmark-my-list", customerInfo?.token ?: "",
                Utils.getDeviceToken(requireActivity())
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response ->
                    hideProgress()
                    // A failed or null response leaves the previous list and label in place.
                    if (response != null && response.isSuccess) {
                        storeItems = response.records ?: emptyList()
                        updateBookmarkButton()
                    }
                }, {
                    hideProgress()
                    it.printStackTrace()
                }
                ))
    }

    // The current store counts as bookmarked when its profile id is in the user's bookmark list
    private fun updateBookmarkButton() {
        // With no storeItem the id is the empty string. For example, bookmark ids "7" and "9" with
        // this store's id "9" give the remove label, while id "5" gives the add label.
        val profileId = storeItem?.profileId ?: ""
        if (storeItems.find { profileId == it.profileId } != null) {
            tvBookmarkText.text = getString(R.string.remove_bookmark)
        } else {
            tvBookmarkText.text = getString(R.string.add_to_bookmark)
        }
    }

    private fun onBookmarkClick() {
        val profileId = storeItem?.profileId ?: ""
        // Uses the same membership test as updateBookmarkButton, so the request matches the label.
        // A listed id sends profile-remove-bookmark and any other id sends profile-add-bookmark.
        if (storeItems.find { profileId == it.profileId } != null) {
            sendBookmarkRequest("profile-remove-bookmark")
        } else {
            sendBookmarkRequest("profile-add-bookmark")
        }
    }

    // The action string is passed to addRemoveProfileBookmark together with the store's profile
    // id, or an empty string when it is null.
    private fun sendBookmarkRequest(action: String) {
        if (customerInfoM == null) return
        showProgress()
        val apiService = ApiClient.getClient(activity!!).create(ApiService::class.java)
        compositeDisposable.add(
            apiService.addRemoveProfileBookmark(action, storeItem?.profileId ?: "", customerInfo?.token ?: "",
                Utils.getDeviceToken(requireActivity())
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {response ->
                        if (response != null) {
                            // Progress is hidden and the server message is shown only when a
                            // response object arrives. A null message shows an empty toast.
                            hideProgress()
                            showToast(requireActivity(), response.message ?: "")
                            if (response.isSuccess) {
                                // On success the state is not flipped locally. Instead the list is
                                // fetched again, and that reply updates storeItems and the label.
                                getBookmarkList()
                            }
                        }
                    },
                    {
                        // On error the bookmark list and label stay unchanged, and only the trace
                        // is printed.
                        hideProgress()
                        it.printStackTrace()
                    }
                )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
