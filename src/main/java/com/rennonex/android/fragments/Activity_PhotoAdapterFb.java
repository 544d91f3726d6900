/*
 * Shows every photo of one album as a full-width image in a list, scrolled to the photo that was
 * tapped on the album screen. The album arrives serialized under "object". Without it, or without
 * its photos, the list stays empty and no like/comment bar is added. The bar comes from
 * Activity_PhotoVideoAlbum_Submenu_Content.addCommentLikeView and is kept so updateLikeAndComment
 * can refresh it after a login.
 */
package com.rennonex.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.rennonex.android.fragments.feed.CommentLikeView;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.SubmenuPhotoVideoDetail;
import com.telvenor.cambodianess.R;

import java.util.Arrays;

/**
 * #54: the photos of an album ("object" = SubmenuPhotoVideoDetail) full width one under another,
 * scrolled to "position", with the album's likes and comments (login redirect code 54).
 */
public class Activity_PhotoAdapterFb extends Fragment {

    /**
     * Null when the album or its photos are missing or addCommentLikeView returned null, which
     * updateLikeAndComment checks.
     */
    private CommentLikeView commentLikeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_photoadapterfb, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        SubmenuPhotoVideoDetail album = (SubmenuPhotoVideoDetail) args.getSerializable("object");
        Activity_PhotoVideoAlbum_Menu.setupHeader(this, rootView, args.getString("title"));
        ListView list = rootView.findViewById(R.id.list_content);
        if (album != null && album.getPhotos() != null) {
            // Resource id 0 is never inflated, because getView below builds its own views.
            list.setAdapter(new ArrayAdapter<NewParserGlobal_Photos>(getActivity(), 0, Arrays.asList(album.getPhotos())) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Rows here are always ImageViews created by this adapter, so an ImageView
                    // convertView is reused. Layout params and padding are set again on every
                    // call.
                    ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                    iv.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    iv.setAdjustViewBounds(true);
                    // These padding values are raw pixels, not dp.
                    iv.setPadding(0, 8, 0, 8);
                    Glide.with(getContext()).load(getItem(position).getFileName()).into(iv);
                    return iv;
                }
            });
            // position is the row index the album screen passed. Photo rows come first there, so
            // it equals the photo's index in getPhotos() here.
            list.setSelection(args.getInt("position", 0));
            commentLikeView = Activity_PhotoVideoAlbum_Submenu_Content.addCommentLikeView(this, rootView, album, 54);
        }
        return rootView;
    }

    /** After a like/comment login redirect (code 54): reloads the counts for the logged-in user. */
    public void updateLikeAndComment() {
        if (commentLikeView != null) {
            commentLikeView.getCommentAndLikesAfterLogin();
        }
    }
}
