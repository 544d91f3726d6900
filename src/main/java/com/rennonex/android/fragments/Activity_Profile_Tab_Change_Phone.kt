package com.rennonex.android.fragments

import androidx.fragment.app.Fragment

/**
 * Overrides nothing, so it inflates no layout of its own.
 */
class Activity_Profile_Tab_Change_Phone : Fragment()
