/*
 * Feeds a view pager one ImageFragment per URL, in list order, so page count equals
 * imageUrls.size. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package com.telvenor.android.presentation.home.common.images

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ImagesPagerAdapter(fragmentManager: FragmentManager, private val imageUrls: List<String>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


    override fun getCount(): Int {
        return imageUrls.size
    }

    override fun getItem(position: Int): Fragment {
        val imageFragment = ImageFragment()
        val bundle = Bundle()
        // The key must stay "url" because ImageFragment reads exactly that argument.
        bundle.putString("url",imageUrls[position])
        imageFragment.arguments = bundle
        return imageFragment
    }
}
