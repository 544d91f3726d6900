/*
 * Marks an AppGlideModule with @GlideModule so Glide's annotation processor generates the
 * app-level Glide API.
 */
package com.rennonex.android.reportit.glide

import com.bumptech.glide.module.AppGlideModule

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule()
