/*
 * Shows one photo or video album as a list of its photos, YouTube links and video files, with the
 * album's like/comment bar. Rows are built once from the serialized album, and each tap is routed
 * by the type of the row's data. A photo opens the full-width photo screen at its position, a
 * YouTube row opens the YouTube app or website, and a file row goes to
 * SlidingContent.openDownloadFragment. addCommentLikeView is also used by Activity_PhotoAdapterFb.
 * updateLikeAndComment refreshes the bar created here after a login.
 */
package com.rennonex.android.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Menu.Row;
import com.rennonex.android.fragments.feed.CommentLikeView;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.NewParserGlobal_VideoFileURLs;
import com.rennonex.android.model.NewParserGlobal_VideoURLs;
import com.rennonex.android.model.SubmenuPhotoVideoDetail;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * #53: one photo or video album ("object" = SubmenuPhotoVideoDetail, SectionType 2 or 3) with its
 * likes and comments (CommentLikeView, login redirect code 53). A photo opens #54 at that photo; a
 * YouTube link opens YouTube; a video file goes through SlidingContent.openDownloadFragment.
 */
public class Activity_PhotoVideoAlbum_Submenu_Content extends Fragment {

    /**
     * Null when there is no album or addCommentLikeView returned null; updateLikeAndComment checks
     * for that.
     */
    private CommentLikeView commentLikeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_photovideoalbum_submenu_content, container, false);
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final SubmenuPhotoVideoDetail album = (SubmenuPhotoVideoDetail) args.getSerializable("object");
        Activity_PhotoVideoAlbum_Menu.setupHeader(this, rootView, album != null ? album.getTitle() : args.getString("title"));
        final List<Row> rows = new ArrayList<>();
        if (album != null) {
            // Photos are skipped on a video album (SectionType "3"), so no photo rows exist there
            // and a tap cannot open the photo screen.
            if (album.getPhotos() != null && !"3".equals(args.getString("SectionType"))) {
                // Photo rows come before URL and file rows, so a photo's row position equals its
                // index in getPhotos(). The photo screen relies on this for setSelection.
                for (NewParserGlobal_Photos photo : album.getPhotos()) {
                    rows.add(new Row("", "", photo.getThumbFileName(), photo));
                }
            }
            if (album.getURLs() != null) {
                for (NewParserGlobal_VideoURLs url : album.getURLs()) {
                    // The YouTube URL doubles as the row's subtitle.
                    rows.add(new Row(url.getTitle(), url.getYouTubeUrl(), null, url));
                }
            }
            if (album.getFiles() != null) {
                for (NewParserGlobal_VideoFileURLs file : album.getFiles()) {
                    rows.add(new Row(file.getTitle(), file.getTitle2(), null, file));
                }
            }
            commentLikeView = addCommentLikeView(this, rootView, album, 53);
        }
        final ListView list = rootView.findViewById(R.id.list_content);
        // With no album the rows stay empty and the no-data text shows.
        Activity_PhotoVideoAlbum_Menu.showRows(rootView, list, rows);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Rows are dispatched on the runtime type of data; any other type does nothing.
            Object item = rows.get(position).data;
            if (item instanceof NewParserGlobal_Photos) {
                Bundle b = new Bundle();
                b.putSerializable("object", album);
                b.putInt("position", position);
                b.putString("title", album.getTitle());
                ((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_PHOTO_ADAPTER_FB);
            } else if (item instanceof NewParserGlobal_VideoURLs) {
                openYoutube(((NewParserGlobal_VideoURLs) item).getYouTubeUrl());
            } else if (item instanceof NewParserGlobal_VideoFileURLs) {
                NewParserGlobal_VideoFileURLs file = (NewParserGlobal_VideoFileURLs) item;
                ((SlidingContent) getActivity()).openDownloadFragment(file.getFileUrl(), file.getFileId(), file);
            }
        });
        return rootView;
    }

    /** Likes and comments of a photo (PAlbumId) or video (VAlbumId) album, in ll_comment_like_container. */
    static CommentLikeView addCommentLikeView(Fragment fragment, View rootView, SubmenuPhotoVideoDetail album, int loginRedirectCode) {
        Bundle args = fragment.getArguments();
        // Missing arguments allow likes and comments; only an explicit false turns them off.
        if (args != null && !args.getBoolean("DoAllowLikesAndComments", true)) {
            return null;
        }
        // A non-empty PAlbumId decides the key; otherwise VAlbumId is used. If that is empty too,
        // the check below returns null.
        String key = !TextUtils.isEmpty(album.getPAlbumId()) ? "PAlbumId" : "VAlbumId";
        String id = "PAlbumId".equals(key) ? album.getPAlbumId() : album.getVAlbumId();
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // loginRedirectCode is passed through unchanged: 53 from the album screen, 54 from the
        // photo screen.
        CommentLikeView view = new CommentLikeView(fragment.getActivity(), key, id, loginRedirectCode);
        view.setupView();
        ((LinearLayout) rootView.findViewById(R.id.ll_comment_like_container)).addView(view);
        return view;
    }

    private void openYoutube(String url) {
        // The id is the last path segment with any "watch?v=" removed. A URL ending in
        // "/watch?v=abc" and one ending in "/abc" both give "abc".
        String[] parts = url.split("/");
        String id = parts[parts.length - 1].replace("watch?v=", "");
        try {
            // The vnd.youtube scheme opens the YouTube app. When no app handles it, the
            // ActivityNotFoundException leads to the web page with the same id.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id)));
        }
    }

    /** After a like/comment login redirect (code 53): reloads the counts for the logged-in user. */
    public void updateLikeAndComment() {
        if (commentLikeView != null) {
            commentLikeView.getCommentAndLikesAfterLogin();
        }
    }
}
