/*
 * Shows a profile detail screen from fragment_profile_detail_info. Once the activity is created,
 * init turns the shared toggle button into a back button and reads an optional Records object from
 * the arguments. The arguments are looked up under the simple class name of Records, so a caller
 * must store the record under that same key.
 */
package com.rennonex.android.edudocs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.rennonex.android.ViewIds
import com.rennonex.android.model.Records
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.telvenor.cambodianess.R

class ProfileDetailFragment : BaseFragment() {
    private var record:Records? = null

    private fun init(){
        setupToolbar()
        // Without an entry under this key, record stays null.
        if(arguments?.containsKey(Records::class.simpleName) == true){
            record = arguments?.getSerializable(Records::class.simpleName) as Records?
        }
    }

    private fun setupData(){
        record?.let { it ->

        }
    }

    private fun setupToolbar(){
        // requireView throws until onCreateView has returned a view, which is why init runs from
        // onActivityCreated rather than earlier.
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        (requireView().findViewById(ViewIds.img_btn_ictoggle) as ImageView).setImageResource(R.drawable.back_dark)
        (requireView().findViewById(ViewIds.img_btn_ictoggle) as ImageView).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_profile_detail_info, container, false)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
