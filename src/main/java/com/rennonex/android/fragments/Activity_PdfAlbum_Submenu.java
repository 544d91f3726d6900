/*
 * Lists the PDF files of the albums returned for a menu and opens one when tapped. onCreateView
 * requests the album listing through Activity_PhotoVideoAlbum_Menu.load. It turns the files of
 * each kept album into Row objects whose data is the NewParserGlobal_Pdf, and shows them with
 * showRows. A tap goes to open, which uses a copy on the device if there is one and otherwise
 * starts the DownloadManager service. The receiver registered in onCreateView and removed in
 * onDestroyView opens a PDF once the service broadcasts its saved path.
 */
package com.rennonex.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.downloads.DownloadManager;
import com.rennonex.android.downloads.PairC;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Menu.Row;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.SubmenuPdfDetail;
import com.rennonex.android.model.SubmenuPdfDetailListing;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * #151: the documents of the PDF albums of a menu (m-albumf-list, SectionType 15), or of the one
 * album named by banner_object (FAlbumId, from #51 or a notification). A tap opens the PDF from the
 * device (BaseActivity.checkPdfFileExist), or downloads it with DownloadManager when
 * "pref_video_download" is on and opens it when the download broadcast reports it.
 */
public class Activity_PdfAlbum_Submenu extends Fragment {

    /**
     * Listens for DownloadManager.INFO_ACTION broadcasts and ignores every download type but PDF.
     * It reacts to any PDF download reported while this view exists, not only one started from
     * this list.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null || !DownloadManager.DownloadType.PDF.toString().equals(extras.getString("info_downloadtype"))) {
                return;
            }
            // The broadcast carries the saved file's path; nothing opens when the path is absent
            // or the file is not on disk.
            String path = extras.getString("info_download_filepath");
            if (path != null && new File(path).exists()) {
                Common.viewPdf(new File(path), new File(path).getName(), context);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_pdfalbum_submenu, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Activity_PhotoVideoAlbum_Menu.setupHeader(this, rootView, args.getString("title"));
        // An empty banner_object means no filter, so every album of the menu adds its files.
        final String albumId = args.getString("banner_object", "");
        // MenuId wins over act; when both are missing, the request goes out with an empty menu id.
        String menuId = args.getString("MenuId", args.getString("act", ""));
        final ListView list = rootView.findViewById(R.id.list_content);
        final List<Row> rows = new ArrayList<>();
        // The rows list is filled inside the callback after the reply arrives. The click listener
        // below reads the same list, so a list position maps to the Row shown there.
        Activity_PhotoVideoAlbum_Menu.load(this,
                CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(menuId, "15", args.getString("CategoryId", ""), "", ""),
                SubmenuPdfDetailListing.class, model -> {
                    if (model != null && model.getRecords() != null) {
                        for (SubmenuPdfDetail album : model.getRecords()) {
                            // Example: with banner_object "7" and albums whose FAlbumId are "7"
                            // and "8", only the files of album "7" become rows.
                            if (!TextUtils.isEmpty(albumId) && !albumId.equals(album.getFAlbumId())) continue;
                            if (album.getFiles() == null) continue;
                            for (NewParserGlobal_Pdf pdf : album.getFiles()) {
                                // The album title becomes the subtitle, so files from different
                                // albums can be told apart; no image is shown.
                                rows.add(new Row(pdf.getTitle(), album.getTitle(), null, pdf));
                            }
                        }
                    }
                    // Also runs on failure, when model is null, so the no-data text replaces an
                    // empty list.
                    Activity_PhotoVideoAlbum_Menu.showRows(rootView, list, rows);
                });
        list.setOnItemClickListener((parent, view, position, id) -> open((NewParserGlobal_Pdf) rows.get(position).data));
        // The receiver is registered with the activity rather than the fragment, so it is paired
        // with the unregister in onDestroyView.
        getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.INFO_ACTION));
        return rootView;
    }

    private void open(NewParserGlobal_Pdf pdf) {
        // checkPdfFileExist looks the file up by the PDF title: first tells whether it exists, and
        // second holds its path.
        PairC local = ((BaseActivity) getActivity()).checkPdfFileExist(pdf.getTitle());
        if (local != null && local.first) {
            Common.viewPdf(new File(local.second), pdf.getTitle(), getActivity());
        } else if (PreferenceConnector.readBoolean(getActivity(), "pref_video_download", true)) {
            Intent intent = new Intent(getActivity(), DownloadManager.class);
            intent.putExtra("download_urls", new NewParserGlobal_Pdf[]{pdf});
            getActivity().startService(intent);
        } else {
            Logger.makeText(getActivity(), "Please enable download and play option from settings.");
        }
    }

    @Override
    public void onDestroyView() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The failure is only logged, so super.onDestroyView still runs.
        try {
            getActivity().unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        super.onDestroyView();
    }
}
