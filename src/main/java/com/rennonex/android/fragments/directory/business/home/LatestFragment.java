package com.rennonex.android.fragments.directory.business.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.rennonex.android.fragments.home.HomeFragment;
import com.telvenor.cambodianess.R;

/**
 * The home2 "latest" tab of SlidingContent. It is the screen HomeActivity shows as HomeFragment
 * (m-home2-content feed); HomeFragment is a final Kotlin class, so this tab hosts it as its only
 * child instead of extending it.
 */
public class LatestFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.container);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, new HomeFragment())
                    .commitNow();
        }
    }
}
