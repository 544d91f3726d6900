package com.rennonex.android.reportit.presentation.base

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rennonex.android.AppHelper
import com.rennonex.android.drawer.BaseActivity
import com.rennonex.android.widgets.BottomNavigationViewHelper
import com.telvenor.cambodianess.R
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the activities with a bottom navigation bar. It adds the fragment helpers and a
 * CompositeDisposable, which is disposed with the activity, to BaseActivity's progress dialog and
 * stored customer.
 */
open class BottomNavActivity : BaseActivity(R.string.app_name) {

    val compositeDisposable = CompositeDisposable()

    /** Adds the fragment on top of the container's content; back removes it again. */
    fun addFragment(@IdRes containerId: Int, fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /** Adds the first fragment of the container, without a back stack entry. */
    fun addFragmentFirst(@IdRes containerId: Int, fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment, tag)
            .commit()
    }

    /** Swaps the container's content for the fragment, without a back stack entry (a tab switch). */
    fun replaceFragment(@IdRes containerId: Int, fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
            .commit()
    }

    /**
     * Shows the bar the way SlidingContent does: every item title in the chosen language, and all
     * labels shown.
     */
    fun updateBottomNavigationMenu(navigation: BottomNavigationView) {
        val menu = navigation.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.title = AppHelper.translate(item.title.toString())
        }
        BottomNavigationViewHelper.disableShiftMode(navigation)
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
