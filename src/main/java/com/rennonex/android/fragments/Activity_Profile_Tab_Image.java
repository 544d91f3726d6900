package com.rennonex.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.reportit.presentation.base.BaseFragment;
import com.telvenor.cambodianess.R;

import java.io.File;

/**
 * Profile picture (#37, also a tab of #19): shows the profile photo; gallery / camera are started
 * from the host activity (SELECT_PHOTO / CAPTURE_PHOTO), which saves the picture as
 * proveam_user_registration_photoname; "Done" refreshes the profile screens and goes back
 * (closeUploadImageAndUpdateImages).
 */
public class Activity_Profile_Tab_Image extends BaseFragment {

    private ImageView ivPhoto;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_image, container, false);
        view.setClickable(true);
        ivPhoto = view.findViewById(R.id.ivPhoto);
        view.findViewById(R.id.btnGallery).setOnClickListener(v -> getActivity().startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SlidingContent.SELECT_PHOTO));
        view.findViewById(R.id.btnCamera).setOnClickListener(v -> getActivity().startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SlidingContent.CAPTURE_PHOTO));
        view.findViewById(R.id.btnDone).setOnClickListener(v -> ((SlidingContent) getActivity()).closeUploadImageAndUpdateImages());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The picture saved by the host after a pick, else the profile photo.
        File saved = new File(Environment.getExternalStorageDirectory(), getString(R.string.proveam_user_registration_photoname));
        CustomerInfo info = getCustomerInfo();
        if (saved.exists()) {
            Glide.with(this).load(saved).apply(RequestOptions.skipMemoryCacheOf(true)).into(ivPhoto);
        } else if (info != null && !TextUtils.isEmpty(info.getPhoto())) {
            Glide.with(this).load(info.getPhoto()).into(ivPhoto);
        }
    }
}
