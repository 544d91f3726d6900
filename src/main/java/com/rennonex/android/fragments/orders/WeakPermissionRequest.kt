/*
 * Carries the user's choice from the camera rationale back to DeliveryContactFragment: proceed
 * requests the camera permissions again, and cancel shows the denied message. The fragment is held
 * only weakly, so both calls do nothing once it has been collected.
 */
package com.rennonex.android.fragments.orders

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class WeakPermissionRequest(fragment: DeliveryContactFragment) : PermissionRequest {
    private val fragmentRef: WeakReference<DeliveryContactFragment>

    init {
        this.fragmentRef = WeakReference(fragment)
    }

    override fun proceed() {
        val fragment = fragmentRef.get() ?: return
        fragment.requestPermissions(PermissionHelper.cameraPermissions, PermissionHelper.cameraRequestCode)
    }

    override fun cancel() {
        val fragment = fragmentRef.get() ?: return
        fragment.showCameraDenied()
    }
}
