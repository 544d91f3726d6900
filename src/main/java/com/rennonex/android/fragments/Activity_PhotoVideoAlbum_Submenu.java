/*
 * Lists the photo or video albums of a menu, optionally narrowed to one album, and opens the
 * tapped album's content screen. The listing is requested through
 * Activity_PhotoVideoAlbum_Menu.load. Each kept album becomes a Row carrying the whole
 * SubmenuPhotoVideoDetail, shown with showRows. A tap passes that album on, serialized, together
 * with a SectionType reduced to 2 or 3.
 */
package com.rennonex.android.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Menu.Row;
import com.rennonex.android.model.SubmenuPhotoVideoDetail;
import com.rennonex.android.model.SubmenuPhotoVideoDetailListing;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * #52: the photo (SectionType 2/21, m-albump-list) or video (3/31, m-albumv-list) albums of a menu,
 * or only the album named by banner_object (PAlbumId / VAlbumId, from a notification). A tap opens
 * the album in #53 with the album under "object".
 */
public class Activity_PhotoVideoAlbum_Submenu extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_photovideoalbum_submenu, container, false);
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Activity_PhotoVideoAlbum_Menu.setupHeader(this, rootView, args.getString("title"));
        // Without SectionType, the screen requests 21 and treats it as photo.
        final String sectionType = args.getString("SectionType", "21");
        // Only 3 and 31 count as video; every other value, 2 and 21 included, is handled as photo.
        final boolean video = sectionType.equals("3") || sectionType.equals("31");
        final String albumId = args.getString("banner_object", "");
        String menuId = args.getString("MenuId", args.getString("act", ""));
        final ListView list = rootView.findViewById(R.id.list_content);
        final List<Row> rows = new ArrayList<>();
        Activity_PhotoVideoAlbum_Menu.load(this,
                CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(menuId, sectionType, args.getString("CategoryId", ""), "", ""),
                SubmenuPhotoVideoDetailListing.class, model -> {
                    if (model != null && model.getRecords() != null) {
                        for (SubmenuPhotoVideoDetail album : model.getRecords()) {
                            // The id to match depends on the kind: VAlbumId for video, PAlbumId
                            // for photo.
                            String id = video ? album.getVAlbumId() : album.getPAlbumId();
                            // Example: banner_object "9" on a video menu keeps only the album
                            // whose VAlbumId is "9"; an empty banner_object keeps them all.
                            if (!TextUtils.isEmpty(albumId) && !albumId.equals(id)) continue;
                            // The first photo's thumbnail becomes the row image; an album without
                            // photos shows no image.
                            String image = album.getPhotos() != null && album.getPhotos().length > 0
                                    ? album.getPhotos()[0].getThumbFileName() : null;
                            rows.add(new Row(album.getTitle(), album.getEntryDateTime(), image, album));
                        }
                    }
                    Activity_PhotoVideoAlbum_Menu.showRows(rootView, list, rows);
                });
        list.setOnItemClickListener((parent, view, position, id) -> {
            SubmenuPhotoVideoDetail album = (SubmenuPhotoVideoDetail) rows.get(position).data;
            Bundle b = new Bundle();
            b.putSerializable("object", album);
            b.putString("title", album.getTitle());
            // The content screen only tests for "3", so 31 is sent as 3 and 21 as 2.
            b.putString("SectionType", video ? "3" : "2");
            // Forwarded so the album screen can hide likes and comments; when missing, it defaults
            // to allowed.
            b.putBoolean("DoAllowLikesAndComments", args.getBoolean("DoAllowLikesAndComments", true));
            ((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_PHOTO_VIDEO_SUBMENU_DETAIL);
        });
        return rootView;
    }
}
