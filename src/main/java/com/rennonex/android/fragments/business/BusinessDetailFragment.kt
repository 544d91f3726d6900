/*
 * Shows the details of one business passed in the fragment arguments: its image, name, category,
 * code, contact fields, description, photos and social links. Startup runs in a fixed order from
 * onActivityCreated: toolbar back button, reading the BusinessItem, creating the photo adapter,
 * filling the views, then wiring clicks. setupData stores one link per platform in the string
 * fields and switches that platform's icon on, and the click listeners later read those fields to
 * open WhatsApp, a browser or Telegram. Tapping a photo starts ListOfImagesFragment with the whole
 * business and the tapped photo's index.
 */
package com.rennonex.android.fragments.business

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.fragments.adapters.FileRecordAdapter
import com.rennonex.android.fragments.business.model.BusinessItem
import com.rennonex.android.fragments.business.model.FileRecord
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.Logger
import com.telvenor.android.presentation.home.common.images.ListOfImagesFragment
import com.telvenor.cambodianess.R

class BusinessDetailFragment : BaseFragment() {
    /**
     * Read once in init. It stays null when the argument key is absent, so setupData fills nothing
     * and the click handlers pass empty strings or do nothing.
     */
    private var businessInfo: BusinessItem? = null
    private var photoAdapter: FileRecordAdapter? = null
    /**
     * This and the following link fields stay empty until setupData sees a social link with a
     * non-empty value for that platform. The icon listeners read them when tapped, not when wired.
     */
    private var whatsApp: String = ""
    private var facebook: String = ""
    private var instagram: String = ""
    private var twitter: String = ""
    private var youtube: String = ""
    private var telegram: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_business_detail, container, false)
    }

    /**
     * init calls requireView, so it must run only after onCreateView has returned the inflated
     * layout, which has happened by this callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun init() {
        setupToolbar()
        // The key is the simple class name of BusinessItem, and openPhotoViewer reuses the same
        // key when passing the business on.
        if (null != arguments && arguments?.containsKey(BusinessItem::class.java.simpleName) == true)
            this.businessInfo =
                arguments?.getParcelable(BusinessItem::class.java.simpleName)
        // The adapter must exist before setupData, which fills it through safe calls. In the other
        // order the photos would be dropped without any error.
        setupPhotoAdapter()
        setupData()
        setupClickListeners()
    }

    private fun setupData() {
        businessInfo?.let { bInfo ->
            requireView().findViewById<AppCompatImageView>(ViewIds.ivImage)
                .loadImage(bInfo.thumbFileName ?: "")
            requireView().findViewById<AppCompatTextView>(ViewIds.tvTitle)
                .text = bInfo.businessName ?: ""
            requireView().findViewById<AppCompatTextView>(ViewIds.tvSubtitle)
                .text = bInfo.categoryRecord?.title ?: ""
            requireView().findViewById<TextView>(ViewIds.txt_profilelanding_accountid)
                .text = bInfo.bCode ?: ""
            requireView().findViewById<TextView>(ViewIds.txt_profilelanding_mobile)
                .text = bInfo.phone ?: ""
            requireView().findViewById<TextView>(ViewIds.txt_profilelanding_email)
                .text = bInfo.email ?: ""
            requireView().findViewById<TextView>(ViewIds.txt_profilelanding_location)
                .text = bInfo.fullAddress
            requireView().findViewById<TextView>(ViewIds.tvWebsite)
                .text = bInfo.website ?: ""
            requireView().findViewById<TextView>(ViewIds.tvDescription)
                .text = bInfo.details ?: ""

            // The photo section is made visible only when file records exist. Otherwise it keeps
            // whatever visibility the layout gives it.
            if (!bInfo.filesRecords.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(ViewIds.llPhotos).visible()
                val pl: ArrayList<FileRecord> = ArrayList()
                bInfo.filesRecords?.let {
                    for (fileRec in it) {
                        // New records carry only the file name, and the other two constructor
                        // arguments are left blank.
                        pl.add(FileRecord("", "", fileRec.fileName))
                    }
                }
                // Clearing first keeps the adapter holding only this business's photos if
                // setupData runs again.
                photoAdapter?.clear()
                photoAdapter?.addItems(pl)
            }

            if (!bInfo.socialLinks.isNullOrEmpty()) {
                // Each platform gets its own pass over all links, so the last link with a
                // non-empty value wins. For example, links [{facebook=a}, {facebook=b}] leave
                // facebook = b. An icon switches to its "on" drawable only when a value is found,
                // so platforms without one keep the layout's icon.
                for (sLink in bInfo.socialLinks!!) {
                    if (!sLink.whatsApp.isNullOrEmpty()) {
                        whatsApp = sLink.whatsApp!!
                        requireView().findViewById<AppCompatImageView>(ViewIds.ivWhatsApp)
                            .setImageResource(
                                R.drawable.ic_profile_wp_on
                            )
                    }
                }
                for (sLink in bInfo.socialLinks!!) {
                    if (!sLink.facebook.isNullOrEmpty()) {
                        facebook = sLink.facebook!!
                        requireView().findViewById<AppCompatImageView>(ViewIds.ivFacebook)
                            .setImageResource(
                                R.drawable.facebookpng
                            )
                    }
                }
                for (sLink in bInfo.socialLinks!!) {
                    if (!sLink.instagram.isNullOrEmpty()) {
                        instagram = sLink.instagram!!
                        requireView().findViewById<AppCompatImageView>(ViewIds.ivInstagram)
                            .setImageResource(
                                R.drawable.ic_profile_insta_on
                            )
                    }
                }
                for (sLink in bInfo.socialLinks!!) {
                    if (!sLink.twitter.isNullOrEmpty()) {
                        twitter = sLink.twitter!!
                        requireView().findViewById<AppCompatImageView>(ViewIds.ivTwitter)
                            .setImageResource(
                                R.drawable.ic_profile_tw_on
                            )

                    }
                }
                for (sLink in bInfo.socialLinks!!) {
                    if (!sLink.youtube.isNullOrEmpty()) {
                        youtube = sLink.youtube!!
                        requireView().findViewById<AppCompatImageView>(ViewIds.ivYouTube)
                            .setImageResource(
                                R.drawable.ic_profile_youtub_on
                            )
                    }
                }
                for (sLink in bInfo.socialLinks!!) {
                    if (!sLink.telegram.isNullOrEmpty()) {
                        telegram = sLink.telegram!!
                        requireView().findViewById<AppCompatImageView>(ViewIds.ivTelegram)
                            .setImageResource(
                                R.drawable.ic_profile_tele_on
                            )
                    }
                }
            }

        }
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply {
            visible()
            setImageResource(R.drawable.back_dark)
            // Uses the activity's back handling and does nothing if the fragment is detached.
            setOnClickListener {
                activity?.onBackPressed()
            }
        }

    }

    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.iv_scan_code_mobile).setOnClickListener {
            // With no business loaded, the QR dialog gets an empty string.
            Logger.generateQRAsDialog(requireContext(), businessInfo?.phone ?: "")
        }
        requireView().findViewById<ImageView>(ViewIds.iv_scan_code_accountid).setOnClickListener {
            Logger.generateQRAsDialog(requireContext(), businessInfo?.bCode ?: "")
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.ivWhatsApp).setOnClickListener {
            if (!businessInfo?.socialLinks.isNullOrEmpty()) {
                val url = "https://api.whatsapp.com/send?phone=$whatsApp"
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivInstagram).setOnClickListener {
            // This is true only when socialLinks is non-null and non-empty. It does not check
            // whether the instagram field itself was set.
            if (businessInfo?.socialLinks?.isNullOrEmpty() == false)
                Common.Action_OpenInBrowser(requireContext(), instagram)
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivFacebook).setOnClickListener {
            if (businessInfo?.socialLinks?.isNullOrEmpty() == false)
                Common.Action_OpenInBrowser(requireContext(), facebook)
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivTwitter).setOnClickListener {
            if (businessInfo?.socialLinks?.isNullOrEmpty() == false)
                Common.Action_OpenInBrowser(requireContext(), twitter)
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivYouTube).setOnClickListener {
            if (businessInfo?.socialLinks?.isNullOrEmpty() == false)
                Common.Action_OpenInBrowser(requireContext(), youtube)
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivTelegram).setOnClickListener {
            // The if has no braces, so it governs the whole try/catch below it.
            if (businessInfo?.socialLinks?.isNullOrEmpty() == false)
                // This first tries to open the stored telegram link in the Telegram app. If
                // starting it throws, it falls back to opening the stored telegram link in a
                // browser.
                try {
                    var sIntent = Intent(Intent.ACTION_VIEW, Uri.parse(telegram))
                    // Restricting the intent to this package makes startActivity throw when that
                    // app cannot handle it, which sends control to the browser fallback.
                    sIntent.setPackage("org.telegram.messenger")
                    requireActivity().startActivity(sIntent)
                } catch (e: Exception) {
                    Common.Action_OpenInBrowser(requireContext(), telegram)
                    e.printStackTrace()
                }
        }
        requireView().findViewById<TextView>(ViewIds.txt_profilelanding_mobile).setOnClickListener {
            // The phone may be passed as null when no business or phone is present.
            Common.Action_Dial(requireContext(), businessInfo?.phone)
        }
    }

    private fun setupPhotoAdapter() {
        // The callback receives the record of the tapped photo and hands it to openPhotoViewer.
        photoAdapter = FileRecordAdapter(false) { businessRecord ->
            openPhotoViewer(businessRecord)
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            adapter = photoAdapter
        }
    }

    private fun openPhotoViewer(businessRecord: FileRecord) {
        val bundle = Bundle()
        bundle.putParcelable(BusinessItem::class.java.simpleName, businessInfo)
        // Page of the tapped photo; stays 0 when it is not found in the adapter
        var page = 0
        // The match compares file names by content and takes the first hit, so duplicate names
        // resolve to the earliest index. For example, items [a.jpg, b.jpg, c.jpg] with b.jpg
        // tapped give page = 1.
        photoAdapter?.getItems()?.find { x ->
            x.fileName?.contentEquals(businessRecord.fileName ?: "") ?: false
        }?.let { record ->
            page = photoAdapter?.getItems()?.indexOf(record) ?: 0
        }
        // The index travels under the key "page" together with the business parcel in the same
        // extras.
        bundle.putInt("page", page)
        val intent = Intent(requireContext(), ListOfImagesFragment::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
