/*
 * Lists every row of the media table through AppDatabase, labels each by its media type, and
 * reopens or deletes the file on tap or long press. TYPES and MIME are indexed by the stored media
 * type, so their order must follow the type numbers. An out-of-range type gets an empty label and
 * a wildcard MIME type. After a delete, loadMedia rebuilds rows from the database, which keeps the
 * list and the tap positions in step.
 */
package com.rennonex.android.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.Media;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Menu.Row;
import com.rennonex.android.utils.Common;
import com.telvenor.cambodianess.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * #22 "Downloads": every file saved on the device (Room table media: MediaType 0 video, 1 audio,
 * 2 photo, 3 PDF). A video plays in #21 through SlidingContent.playDownloadedVideo; the others open
 * in a viewer. A long press deletes the file and its row.
 */
public class Activity_DownloadedVideo extends Fragment {

    private static final String[] TYPES = {"Video", "Audio", "Photo", "PDF"};
    private static final String[] MIME = {"video/*", "audio/*", "image/*", "application/pdf"};

    private View rootView;
    private ListView list;
    private final List<Row> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_downloadedvideo, container, false);
        Bundle args = getArguments();
        Activity_PhotoVideoAlbum_Menu.setupHeader(this, rootView, args != null ? args.getString("title") : null);
        list = rootView.findViewById(R.id.list_content);
        list.setOnItemClickListener((parent, view, position, id) -> open((Media) rows.get(position).data));
        // Returning true consumes the long press, so no item click follows it.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            final Media media = (Media) rows.get(position).data;
            new AlertDialog.Builder(getActivity())
                    .setMessage("Delete " + media.getTitle() + "?")
                    .setPositiveButton(android.R.string.ok, (d, w) -> {
                        // A null filename skips the file step, but the table row is still deleted
                        // and the list reloaded.
                        if (media.getFilename() != null) {
                            new File(media.getFilename()).delete();
                        }
                        AppDatabase.getInstance(getActivity()).mediaDao().delete(media);
                        loadMedia();
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        });
        loadMedia();
        return rootView;
    }

    private void loadMedia() {
        rows.clear();
        for (Media media : AppDatabase.getInstance(getActivity()).mediaDao().getAll()) {
            int type = media.getMediatype();
            // e.g. type 2 gives "Photo", while 7 or -1 gives an empty label.
            String label = type >= 0 && type < TYPES.length ? TYPES[type] : "";
            String sub = media.getAlbumTitle() != null ? label + " - " + media.getAlbumTitle() : label;
            // e.g. an audio file in album "Live" gives "Audio - Live", two spaces, then the
            // formatted date; only photos pass their file as the row image.
            rows.add(new Row(media.getTitle(), sub + "  " + Common.convert_date_to_ddmmyyyy_hhmmssnew(media.getDatetime()),
                    type == 2 ? media.getFilename() : null, media));
        }
        Activity_PhotoVideoAlbum_Menu.showRows(rootView, list, rows);
    }

    private void open(Media media) {
        int type = media.getMediatype();
        // Videos go to the in-app player and PDFs to Common.viewPdf, so only audio, photos and
        // unknown types reach the chooser.
        if (type == 0) {
            ((SlidingContent) getActivity()).playDownloadedVideo(media.getFilename(), media.getTitle());
            return;
        }
        File file = new File(media.getFilename());
        if (type == 3) {
            Common.viewPdf(file, media.getTitle(), getActivity());
            return;
        }
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // of the package's ".provider" FileProvider; the catch below handles it.
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type >= 0 && type < MIME.length ? MIME[type] : "*/*");
            // Without this grant, the receiving app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, media.getTitle()));
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            // No matching app, or a file the provider cannot share, ends in a short toast instead
            // of a crash.
            Toast.makeText(getActivity(), "No app can open this.", Toast.LENGTH_SHORT).show();
        }
    }
}
