/*
 * Hosts the app's bottom-navigation tabs, swapping fragments in R.id.container and remembering the
 * chosen tab in MyApplication.selectedTabIndex. At creation, setupHome selects the remembered tab
 * and calls the navigation listener directly, which loads that tab's fragment. It then loads the
 * saved store from preferences. Every tab change schedules updateToolbar 300 ms later, which fills
 * the visible fragment's header with the store's name and image, or with the app name and icon. A
 * connectivity receiver registered in setupHome and released in onDestroy shows or hides an
 * offline banner.
 */
package com.rennonex.android.fragments.cambidianess.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.store.StoreItem
import com.rennonex.android.drawer.SampleListFragment
import com.rennonex.android.eafro.presentation.screens.StoreDetailFragment
import com.rennonex.android.fragments.Activity_Profile_Landing
import com.rennonex.android.fragments.account.LoginFragment
import com.rennonex.android.fragments.feed.NotificationListFragment
import com.rennonex.android.fragments.business.ServiceCategoryFragment
import com.rennonex.android.fragments.home.HomeFragment
import com.rennonex.android.reportit.glide.GlideApp
import com.rennonex.android.reportit.presentation.base.BottomNavActivity
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector
import com.telvenor.cambodianess.R

class HomeActivity : BottomNavActivity() {
    /**
     * Parsed from the "pref_store" preference. It stays null when that preference is empty, which
     * selects the default app branding in updateToolbar.
     */
    private var storeInfo: StoreItem? = null
    private var networkReceiver: NetworkChangeReceiver? = null

    /**
     * Each tab writes its own index for selectCurrentMenuItem to restore (latest 0, services 1,
     * dashboard 2, notification 3, login 4). It then shows the tab's fragment and schedules a
     * header refresh. Returning true lets the item display as selected.
     */
    private val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        val prefsProfile = PreferenceConnector.readString(this@HomeActivity, "PROVEAM_PROFILE", "")
        when (item.itemId) {
            R.id.bottom_nav_latest -> {
                MyApplication.selectedTabIndex = 0
                val fragment = HomeFragment()
                // fragment.tag is null before the fragment is added, so these transactions pass an
                // empty tag.
                addFragmentFirst(R.id.container, fragment, fragment.tag ?: "")
            }
            R.id.bottom_nav_dashboard -> {
                MyApplication.selectedTabIndex = 2
                val fragment = SampleListFragment.newInstance()
                replaceFragment(R.id.container, fragment, fragment.tag ?: "")
            }
            R.id.bottom_nav_services -> {
                MyApplication.selectedTabIndex = 1
                val fragment = ServiceCategoryFragment()
                replaceFragment(R.id.container, fragment, fragment.tag ?: "")
            }
            R.id.bottom_nav_notification -> {
                MyApplication.selectedTabIndex = 3
                val notificationFragmentTag = NotificationListFragment::class.java.simpleName;
                replaceFragment(R.id.container, NotificationListFragment(), notificationFragmentTag)
            }
            R.id.bottom_nav_login -> {
                MyApplication.selectedTabIndex = 4
                // The login tab's title is refreshed on every visit, in case the profile
                // preference has changed since setup.
                updateLoginMenuTitle()
                // An empty PROVEAM_PROFILE preference means no signed-in profile, so LoginFragment
                // is shown; otherwise the profile landing screen is shown.
                val fragment: Fragment = if (TextUtils.isEmpty(prefsProfile)) LoginFragment() else Activity_Profile_Landing()
                replaceFragment(R.id.container, fragment, fragment.tag ?: "")
            }
        }
        setStoreInfo()
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        setupHome()
    }

    override fun onDestroy() {
        unregisterReceiver(networkReceiver)
        super.onDestroy()
    }

    fun setStoreInfo() {
        // updateToolbar returns early when the top fragment has no view yet. The 300 ms delay
        // gives the fragment transaction just requested time to create that view.
        Handler().postDelayed({ updateToolbar() }, 300)
    }

    private fun checkForStoreItem() {
        val store = PreferenceConnector.readString(this, "pref_store", "")
        // An empty string means no store was saved, and storeInfo keeps its previous value.
        if (store.isNotEmpty()) {
            storeInfo = Gson().fromJson(store, StoreItem::class.java)
        }
    }

    private fun updateNetworkStatus() {
        val tv = findViewById<TextView>(R.id.tvNetworkStatus)
        // The banner is hidden only when a connection exists and airplane mode is off. Either
        // check failing shows it.
        if (Logger.isConnected(this) && !Logger.isAirplaneModeOn(this)) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
        }
    }

    private fun updateToolbar() {
        try {
            Logger.d("Fragment Logic : 1")
            val myFragments = supportFragmentManager.fragments
            // Skipping a finishing activity or an empty fragment list avoids touching views that
            // are being torn down or do not exist.
            if (isFinishing || myFragments.isEmpty()) {
                Logger.d("Fragment Logic : else main")
                return
            }
            var topFragment: Fragment? = null;
            try {
                // The most recently added fragment in the manager's list is treated as the one on
                // screen.
                topFragment = myFragments[myFragments.size - 1]
                Logger.d("Fragment Logic : 2 : " + topFragment.javaClass.simpleName);
                // Glide's headless fragment has no view; use the first fragment instead
                if (topFragment is SupportRequestManagerFragment) {
                    topFragment = myFragments[0]
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // With no view there are no header widgets to fill, so nothing is changed.
            if (topFragment?.view == null) {
                Logger.d("Fragment Logic : else view null")
                return
            }
            val info = topFragment.view!!.findViewById<LinearLayout>(R.id.llStoreInfoLayout)
            val textView = topFragment.view!!.findViewById<TextView>(R.id.txt_title)
            val imageView = topFragment.view!!.findViewById<ImageView>(R.id.ivStoreImage)
            // Fragments whose layout lacks the title or store image views have no header, so they
            // are left alone.
            if (textView == null || imageView == null) {
                Logger.d("Fragment Logic : else text view and imageview null")
                return
            }
            // A saved store shows its header text and a circle-cropped thumbnail. Tapping the
            // store area opens StoreDetailFragment with the store parcelled under StoreItem's
            // simple class name.
            if (storeInfo != null) {
                textView.text = storeInfo?.header
                val requestOptions = RequestOptions().circleCrop()
                (GlideApp.with(this)
                        .load(storeInfo?.photoThumb))
                        .apply(requestOptions)
                        .placeholder(R.drawable.icn_placeholder_square)
                        .into(imageView)
                info.setOnClickListener {
                    val args = Bundle()
                    args.putParcelable(StoreItem::class.java.simpleName, storeInfo)
                    val fragment = StoreDetailFragment()
                    fragment.arguments = args
                    addFragment(R.id.container, fragment, fragment.tag ?: "")
                }
            } else {
                // Without a store, the header falls back to the app name and the round launcher
                // icon.
                textView.text = getString(R.string.app_name_dv)
                val requestOptions = RequestOptions().circleCrop()
                (GlideApp.with(this)
                        .load(R.mipmap.ic_launcher_round))
                        .apply(requestOptions)
                        .placeholder(R.drawable.icn_placeholder_square)
                        .into(imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun selectCurrentMenuItem() {
        val navigation = findViewById<BottomNavigationView>(ViewIds.navigation)
        // The listener is attached before the manual call below, so later taps take the same path.
        navigation.setOnNavigationItemSelectedListener(navigationListener)
        val menuIds: Menu = navigation.menu
        var menuItem: MenuItem? = null
        // This index-to-item mapping must mirror the indices the listener writes. For example,
        // index 2 selects bottom_nav_dashboard, not the second menu entry.
        when (MyApplication.selectedTabIndex) {
            0 -> {
                menuItem = menuIds.findItem(R.id.bottom_nav_latest)
            }
            1 -> {
                menuItem = menuIds.findItem(R.id.bottom_nav_services)
            }
            2 -> {
                menuItem = menuIds.findItem(R.id.bottom_nav_dashboard)
            }
            3 -> {
                menuItem = menuIds.findItem(R.id.bottom_nav_notification)
            }
            4 -> {
                menuItem = menuIds.findItem(R.id.bottom_nav_login)
            }
        }
        if (menuItem != null) {
            menuItem.isChecked = true
        }
        // Checking an item only changes its highlight. Calling the listener directly is what loads
        // the restored tab's fragment and schedules the header refresh.
        navigationListener.onNavigationItemSelected(menuItem!!)
    }

    private fun setupHome() {
        // The tab is selected before checkForStoreItem runs. This order still works because the
        // header refresh is delayed 300 ms, so storeInfo is loaded by then.
        selectCurrentMenuItem()
        updateLoginMenuTitle()
        checkForStoreItem()
        try {
            setStoreInfo()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        networkReceiver = NetworkChangeReceiver()
        registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun updateLoginMenuTitle() {
        val prefsProfile = PreferenceConnector.readString(this, "PROVEAM_PROFILE", "")
        val navigation = findViewById<BottomNavigationView>(ViewIds.navigation)
        val menu = navigation.menu
        val myMenu = menu.findItem(R.id.bottom_nav_login)
        // The test matches the one the login tab uses: a stored profile titles the item "profile",
        // otherwise "account".
        if (prefsProfile.isNotEmpty()) {
            myMenu.title = getString(R.string.str_bottom_menu_profile)
        } else {
            myMenu.title = getString(R.string.str_bottom_menu_account)
        }
    }

    /**
     * Being inner lets each connectivity broadcast re-evaluate this activity's offline banner.
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateNetworkStatus()
        }
    }
}
