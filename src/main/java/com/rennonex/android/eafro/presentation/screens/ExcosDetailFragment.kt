/*
 * Shows one ExcosItem profile with its photo, name, position and phone, and switches each social
 * icon between its on and off image by whether that link is present. The profile is read as a
 * Parcelable from the fragment arguments under the class's simple name. init runs from
 * onActivityCreated, after the layout is inflated, and reads the profile before setupData and
 * setupClickListeners use it. The click handlers read profile when tapped, so the dial, QR,
 * WhatsApp and browser actions all take their values from the same parsed item.
 */
package com.rennonex.android.eafro.presentation.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.rennonex.android.ViewIds
import com.rennonex.android.store.ExcosItem
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.Logger
import com.telvenor.cambodianess.R

class ExcosDetailFragment : BaseFragment() {

    /**
     * Stays null when the arguments lack the key; setupData then leaves the layout's default
     * content, while click handlers still pass null values on.
     */
    private var profile: ExcosItem? = null

    private fun init() {
        setupToolbar()
        // Callers must store the item under ExcosItem's simple class name, since that exact string
        // is the lookup key.
        if (arguments != null && arguments!!.containsKey(ExcosItem::class.java.simpleName)) {
            profile =
                arguments?.getParcelable(ExcosItem::class.java.simpleName)
        }
        setupData()
        setupClickListeners()
    }


    private fun setupData() {
        profile?.let {
            requireView().findViewById<AppCompatImageView>(ViewIds.ivImage)
                .loadImage(it.getPhoto() ?: "")
            requireView().findViewById<AppCompatTextView>(ViewIds.tvTitle).text = it.getName()
            requireView().findViewById<AppCompatTextView>(ViewIds.tvSubtitle).text = it.getPositionText()
            requireView().findViewById<TextView>(ViewIds.tvProfileMobile).text = it.getPhone()
            // A null or empty link shows the off image; the icon keeps its click listener either
            // way.
            if (it.getWhatsApp()?.isNotEmpty() == true)
                requireView().findViewById<AppCompatImageView>(ViewIds.ivWhatsApp)
                    .setImageResource(R.drawable.ic_profile_wp_on)
            else
                requireView().findViewById<AppCompatImageView>(ViewIds.ivWhatsApp)
                    .setImageResource(R.drawable.ic_profile_wp_off)
            if (it.getFacebook()?.isNotEmpty() == true)
                requireView().findViewById<AppCompatImageView>(ViewIds.ivFacebook)
                    .setImageResource(R.drawable.facebookpng)
            else
                requireView().findViewById<AppCompatImageView>(ViewIds.ivFacebook)
                    .setImageResource(R.drawable.facebook)
            if (it.getInstagram()?.isNotEmpty() == true)
                requireView().findViewById<AppCompatImageView>(ViewIds.ivInstagram)
                    .setImageResource(R.drawable.ic_profile_insta_on)
            else
                requireView().findViewById<AppCompatImageView>(ViewIds.ivInstagram)
                    .setImageResource(R.drawable.ic_profile_insta_off)
            if (it.getTwitter()?.isNotEmpty() == true)
                requireView().findViewById<AppCompatImageView>(ViewIds.ivTwitter)
                    .setImageResource(R.drawable.ic_profile_tw_on)
            else
                requireView().findViewById<AppCompatImageView>(ViewIds.ivTwitter)
                    .setImageResource(R.drawable.ic_profile_tw_off)
        }

    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
            .setImageResource(R.drawable.back_dark)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
            .setOnClickListener {
                activity?.onBackPressed()
            }
    }

    /**
     * Called after onCreateView and onViewCreated, so the inflated view exists and requireView in
     * init does not throw.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_excos_detail, container, false)
        return rootView
    }

    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.ivProfileMobileQr).setOnClickListener {
            Logger.generateQRAsDialog(requireContext(), profile?.getPhone())
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivWhatsApp).setOnClickListener {
            // The WhatsApp value is appended as-is after phone=, e.g. 85512345678 gives
            // ...send?phone=85512345678, and the link is opened through an ACTION_VIEW intent.
            val url =
                "https://api.whatsapp.com/send?phone=" + profile?.getWhatsApp()
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivInstagram).setOnClickListener {
            // Instagram, Facebook and Twitter links go to the shared browser helper.
            Common.Action_OpenInBrowser(requireContext(), profile?.getInstagram())
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivFacebook).setOnClickListener {
            Common.Action_OpenInBrowser(requireContext(), profile?.getFacebook())
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivTwitter).setOnClickListener {
            Common.Action_OpenInBrowser(requireContext(), profile?.getTwitter())
        }
        requireView().findViewById<TextView>(ViewIds.tvProfileMobile).setOnClickListener {
            // Tapping the phone text dials the same number that the QR icon encodes.
            Common.Action_Dial(requireContext(), profile?.getPhone())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
