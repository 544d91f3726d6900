/*
 * Decides whether DeliveryContactFragment may take a photo or pick from the gallery: when the
 * permissions are already held it calls the action at once, otherwise it asks the system for them.
 * The request codes tie each request to onRequestPermissionsResult, to which the fragment must
 * forward its results. For the camera, a rationale is shown first when the system asks for one,
 * with a WeakPermissionRequest carrying the user's choice. A denied camera result ends in either a
 * never-ask-again message or a denied message.
 */
package com.rennonex.android.fragments.orders

import android.Manifest
import permissions.dispatcher.PermissionUtils.hasSelfPermissions
import permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale
import permissions.dispatcher.PermissionUtils.verifyPermissions

object PermissionHelper {

    private val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * These two codes tell the two kinds of result apart in onRequestPermissionsResult.
     */
    private const val STORAGE_REQUEST_CODE = 0
    private const val CAMERA_REQUEST_CODE = 1
    /**
     * Public so WeakPermissionRequest can request the same set again.
     */
    val cameraPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val cameraRequestCode: Int
        get() = CAMERA_REQUEST_CODE

    fun requestStoragePermission(fragment: DeliveryContactFragment) {
        val context = fragment.activity

        if (hasSelfPermissions(context, *storagePermissions)) {
            fragment.pickFromGallery()
        } else {
            fragment.requestPermissions(storagePermissions, STORAGE_REQUEST_CODE)
        }
    }

    fun requestCameraPermission(fragment: DeliveryContactFragment) {
        val context = fragment.activity

        if (hasSelfPermissions(context, *cameraPermissions)) {
            fragment.takePhoto()
        } else {
            if (shouldShowRequestPermissionRationale(fragment, *cameraPermissions)) {
                fragment.showCameraRationale(WeakPermissionRequest(fragment))
            } else {
                fragment.requestPermissions(cameraPermissions, CAMERA_REQUEST_CODE)
            }
        }
    }

    fun onRequestPermissionsResult(fragment: DeliveryContactFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (verifyPermissions(*grantResults)) {
                fragment.takePhoto()
            } else {
                // After a denial, a false rationale flag means the system will not show the prompt
                // again.
                if (!shouldShowRequestPermissionRationale(fragment, *cameraPermissions)) {
                    fragment.showCameraNeverAskAgain()
                } else {
                    fragment.showCameraDenied()
                }
            }
        } else if (requestCode == STORAGE_REQUEST_CODE && verifyPermissions(*grantResults)) {
            // A denied storage request gets no message at all.
            fragment.pickFromGallery()
        }
    }
}
