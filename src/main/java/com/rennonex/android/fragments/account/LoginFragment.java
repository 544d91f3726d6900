package com.rennonex.android.fragments.account;

/**
 * The login tab of HomeActivity: the same screen as the login tab of SlidingContent.
 */
public class LoginFragment extends com.rennonex.android.fragments.login.LoginFragment {
}
