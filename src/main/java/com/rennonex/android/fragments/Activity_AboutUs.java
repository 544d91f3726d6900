/*
 * Builds the About screen in one pass of onCreateView. It sets the shared header from the "title"
 * argument, shows the launcher icon and app name, and reads the installed version from the package
 * manager. It then adds a support line from the cached common message, which opens its web URL
 * when tapped. The version is skipped when the lookup fails or has no name, and the support line
 * is hidden when no URL was sent.
 */
package com.rennonex.android.fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.AppHelper;
import com.rennonex.android.model.CommonMessage;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;

/**
 * #13 "About Software": the app's icon, name and installed version, and the web version link of
 * the common messages (WebVersionMessage / WebVersionURL) when the server sent one.
 */
public class Activity_AboutUs extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_aboutus, container, false);
        Activity_PhotoVideoAlbum_Menu.setupHeader(this, rootView,
                getArguments() != null ? getArguments().getString("title") : null);
        ((ImageView) rootView.findViewById(R.id.img_about_logo)).setImageResource(R.mipmap.ic_launcher);
        ((TextView) rootView.findViewById(R.id.txt_about_name)).setText(R.string.app_name);
        // getPackageInfo throws NameNotFoundException for an unknown package; any exception here
        // is only logged, and the version field keeps whatever the layout gave it.
        try {
            PackageInfo info = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            if (info.versionName != null) {
                ((TextView) rootView.findViewById(R.id.txt_about_version)).setText("Version " + info.versionName);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        final CommonMessage message = AppHelper.getCommonMessage();
        TextView support = rootView.findViewById(R.id.txt_about_support);
        if (message != null && !TextUtils.isEmpty(message.getWebVersionURL())) {
            // With a message, the message and the URL go on two lines; with an empty message, only
            // the URL is shown.
            support.setText(TextUtils.isEmpty(message.getWebVersionMessage())
                    ? message.getWebVersionURL() : message.getWebVersionMessage() + "\n" + message.getWebVersionURL());
            // The tap passes the stored URL to whichever app handles ACTION_VIEW for it.
            support.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.getWebVersionURL()))));
        } else {
            support.setVisibility(View.GONE);
        }
        return rootView;
    }
}
