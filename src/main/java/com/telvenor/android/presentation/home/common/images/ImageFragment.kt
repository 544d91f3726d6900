/*
 * Shows one image, given as the "url" argument, in a zoomable PhotoView inside this fragment's
 * layout. The layout is inflated in onCreateView, and init runs from onViewCreated because
 * requireView() only works once that view exists.
 */
package com.telvenor.android.presentation.home.common.images

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.chrisbanes.photoview.PhotoView
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.loadImageWithOutCenterCrop
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.telvenor.cambodianess.R
import java.io.File

class ImageFragment : BaseFragment() {

    private fun init() {
        // The folder is created under the app's external Downloads directory, and only if it is
        // not there yet.
        val file = File(context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ,"Faqs")
        if (!file.exists()) file.mkdir()
        val url = arguments?.getString("url")

        // A missing url argument becomes an empty string, so the loader is always called;
        // icn_placeholder_square is passed along as the placeholder.
        requireView().findViewById<PhotoView>(ViewIds.imageView).loadImageWithOutCenterCrop(url ?: "", R.drawable.icn_placeholder_square)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        return inflater.inflate(R.layout.fragment_image_image, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
