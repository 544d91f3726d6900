/*
 * Shows a title and a message read from the fragment arguments under the keys Title and Message,
 * with a toolbar icon that sends a back press to the activity.
 */
package com.rennonex.android.fragments.business

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.visible
import com.telvenor.cambodianess.R

class LicenceFragment: BaseFragment() {


    private var title: String = ""
    private var subtitle: String = ""

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_contact_us_licenceby, container, false)

    /**
     * init runs here, after the view exists, so requireView succeeds.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init(){
        setupToolbar()
        // A missing key, or a key that holds null, leaves the field as an empty string.
        if (arguments?.containsKey("Title") == true) {
            title = arguments?.getString("Title") ?: ""
        }
        if (arguments?.containsKey("Message") == true) {
            subtitle = arguments?.getString("Message") ?: ""
        }
        setupData()
    }

    private fun setupData(){
        // The fields are set by init just before this, so an absent argument shows as blank text.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvTitle).text = title
        requireView().findViewById<AppCompatTextView>(ViewIds.tvSubtitle).text = subtitle
    }
    private fun setupToolbar(){
        // The toggle icon is made visible and used as a back button; with no activity attached, a
        // tap does nothing.
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply {
            visible()
            setImageResource(R.drawable.back_dark)
            setOnClickListener{
                activity?.onBackPressed()
            }
        }
    }
}
