/*
 * Builds a swipeable gallery from the launching intent's extras. It turns either a BusinessItem
 * album or a NewParserGlobal's photos into a list of file names, which then drives an
 * ImagesPagerAdapter on the view pager, with a dots indicator bound to it. onCreate sets the
 * layout first, because readIntentExtras then looks up the toolbar, pager and indicator views. If
 * both extras are present, showPhotos runs second and its adapter replaces the album one, so the
 * photos are shown.
 */
package com.telvenor.android.presentation.home.common.images

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.rennonex.android.ViewIds
import com.rennonex.android.fragments.business.model.BusinessItem
import com.rennonex.android.model.NewParserGlobal
import com.rennonex.android.reportit.presentation.base.BottomNavActivity
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.CustomViewPager
import com.telvenor.cambodianess.R
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

class ListOfImagesFragment : BottomNavActivity() {

    /**
     * These hold the most recently read extras and the adapter currently on the pager.
     */
    private var globalData: NewParserGlobal? = null
    private var album: BusinessItem? = null
    private var pagerAdapter: ImagesPagerAdapter? = null

    private fun readIntentExtras() {
        setupToolbar()

        // Extras are keyed by the simple class name, so the sender must use the same keys.
        if (intent?.extras?.containsKey(BusinessItem::class.simpleName) == true) {
            album = intent?.extras?.getParcelable(BusinessItem::class.simpleName)

            showAlbum(album)
        }

        if (intent?.extras?.containsKey(NewParserGlobal::class.simpleName) == true) {
            globalData =
                    intent?.extras?.getSerializable(NewParserGlobal::class.simpleName) as NewParserGlobal

            showPhotos(globalData)
        }

        // This runs after any adapter has been set, so the index points into the filled pager. For
        // example, page 2 with five images opens on the third image. invalidate then redraws the
        // dots for the new position.
        if (intent?.extras?.containsKey("page") == true) {
            val currentPage = intent?.extras?.getInt("page") ?: 0
            findViewById<CustomViewPager>(ViewIds.viewPager).setCurrentItem(currentPage)
            findViewById<SpringDotsIndicator>(ViewIds.dotsIndicator).invalidate()
        }
    }

    private fun setupToolbar() {
        findViewById<TextView>(ViewIds.txt_title).text = getString(R.string.app_name)
        findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back_dark)
        findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        // The toolbar toggle is turned into a back button that leaves this screen.
        findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_listof_images)
        readIntentExtras()
    }

    private fun showAlbum(album: BusinessItem?) {
        album?.let {
            val allUrls = mutableListOf<String>()

            // Each record yields one entry, and a null file name becomes "". This keeps page
            // positions aligned with records: three records, one unnamed, still give three pages.
            it.filesRecords?.forEach {
                allUrls.add(it.fileName ?: "")
            }

            pagerAdapter = ImagesPagerAdapter(supportFragmentManager,allUrls)
            findViewById<CustomViewPager>(ViewIds.viewPager).adapter = pagerAdapter
            // The indicator is bound only after the adapter is set, so it can count the pages.
            findViewById<SpringDotsIndicator>(ViewIds.dotsIndicator).setViewPager(findViewById(ViewIds.viewPager))

        }
    }

    private fun showPhotos(globalData: NewParserGlobal?) {
        globalData?.let {

            val allUrls = mutableListOf<String>()

            it.photos?.forEach {
                allUrls.add(it.fileName ?: "")
            }



            pagerAdapter = ImagesPagerAdapter(supportFragmentManager, allUrls)
            findViewById<CustomViewPager>(ViewIds.viewPager).adapter = pagerAdapter
            findViewById<SpringDotsIndicator>(ViewIds.dotsIndicator).setViewPager(findViewById(ViewIds.viewPager))
        }
    }
}
