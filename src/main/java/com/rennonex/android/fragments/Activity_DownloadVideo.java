/*
 * A fragment that either downloads a video to external storage or plays one, as its arguments
 * decide. When the bundle has a "download" key, it reads a serialized
 * NewParserGlobal_VideoFileURLs under "object" and queues a ThinDownloadManager request into an
 * empty Video_<filename>.mp4 file. It then shows the download layout. Otherwise it plays the "url"
 * argument in a VideoView. DownloadCallback reports progress to downloadProgress and shows result
 * dialogs. The success dialog calls insertFileToDB and then closes the screen. The manager is
 * created in onCreateView and released in onDestroyView.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.AppHelper;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.Media;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal_VideoFileURLs;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

public class Activity_DownloadVideo extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    /**
     * Package-private so that DownloadCallback can use it as the context for its dialogs.
     */
    Context mCon;

    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    public TextView txt_title, txt_clist_nodata;
    public CustomerInfo customerInfo;
    private View rootView;
    private LinearLayout llDownload, llPlayVideo;
    /**
     * Updated by DownloadCallback.onProgress. Its maximum is set to 100 to match the percentage
     * the library reports.
     */
    ProgressBar downloadProgress;
    private ProgressBar progress;
    /**
     * Shared with the dialog listeners: the failure dialog releases it, and onDestroyView releases
     * it again.
     */
    ThinDownloadManager downloadManager;
    private VideoView mVideoView;

    // change progress bar
    private void changeProgress(boolean flag) {
        if (progress == null) {
            return;
        }
        if (flag) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }


    private void setNoDataFound() {
        changeProgress(false);
        txt_clist_nodata.setText(AppHelper.getString("15"));
        txt_clist_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        int clicked = v.getId();
        try {
            switch (clicked) {
                // Toggles the drawer, then inverts the shared isDrawerOpen flag to match. The icon
                // is reset only when the drawer closes.
                case R.id.img_btn_ictoggle: {
                    ((BaseActivity) getActivity()).toggle();

                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
                    } else {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                    }
                } break;
                case R.id.img_btn_icsetting: {
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
                }
                break;
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

    }

    /**
     * Filled from the arguments by initDownloadProcess or initPlayVideo.
     */
    private String strFileName, strFileUrl;
    /**
     * Set only in download mode. insertFileToDB reads it, so recording a file depends on the
     * download branch having run.
     */
    private NewParserGlobal_VideoFileURLs videoFileURLs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_downloadvideo, null);
        mCon = getActivity();

        try {
            // Created before the arguments are read, because initDownloadProcess below adds its
            // request to it.
            downloadManager = new ThinDownloadManager();
            img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
            txt_title = (TextView) rootView.findViewById(R.id.txt_title);
            txt_title.setVisibility(View.VISIBLE);
            txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);

            img_btn_ictoggle.setOnClickListener(this);
            img_btn_icicon.setOnClickListener(this);
            img_btn_icsetting.setOnClickListener(this);

            img_btn_ictoggle.setVisibility(View.VISIBLE);
            img_btn_icicon.setVisibility(View.GONE);
            img_btn_icsetting.setVisibility(View.VISIBLE);

            img_btn_ictoggle.setImageResource(R.drawable.back_dark);
            img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            progress = (ProgressBar) rootView.findViewById(R.id.progress);
            progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);
            // The saved profile is JSON under "PROVEAM_PROFILE". With an empty default it is
            // skipped, and customerInfo stays null.
            String customerInfo_str = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
            if (customerInfo_str != null && !TextUtils.isEmpty(customerInfo_str)) {
                Logger.d("Profile : ", "Profile : " + customerInfo_str);
                Gson gson = new Gson();
                customerInfo = gson.fromJson(customerInfo_str, CustomerInfo.class);

            }

            llDownload = (LinearLayout) rootView.findViewById(R.id.llDownload);
            llPlayVideo = (LinearLayout) rootView.findViewById(R.id.llPlayVideo);
            downloadProgress = (ProgressBar) rootView.findViewById(R.id.downloadProgress);
            // A maximum of 100 lets the library's 0–100 percentage be passed straight to
            // setProgress.
            downloadProgress.setMax(100);

            mVideoView = (VideoView) rootView.findViewById(R.id.videoView);

            Bundle bundle = getArguments();
            // Without arguments neither layout's visibility is changed, and nothing downloads or
            // plays.
            if (bundle != null) {
                if (bundle.containsKey("download")) {
                    // Must be read before the download finishes, because the success path builds
                    // the database row from it.
                    videoFileURLs = (NewParserGlobal_VideoFileURLs) bundle.getSerializable("object");
                    initDownloadProcess();

                    llDownload.setVisibility(View.VISIBLE);
                    llPlayVideo.setVisibility(View.GONE);
                } else {

                    llDownload.setVisibility(View.GONE);
                    llPlayVideo.setVisibility(View.VISIBLE);
                    initPlayVideo();
                }
            }
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Null-checked because the manager is created inside the try in onCreateView.
        if (downloadManager != null) {
            downloadManager.release();
        }
        super.onDestroyView();
    }

    private void initPlayVideo() {
        // A missing "url" makes the contains call below throw. The exception reaches
        // onCreateView's catch and is logged.
        strFileUrl = getArguments().getString("url");

        final MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(mVideoView);
        mediaController.setMediaPlayer(mVideoView);
        Uri video = Uri.parse(strFileUrl);
        mVideoView.setMediaController(mediaController);

        // A value containing "sdcard", such as "/sdcard/App/Video/Video_12.mp4", is played as a
        // file path. An http URL goes through setVideoURI with the parsed Uri.
        if (strFileUrl.contains("sdcard")) {
            mVideoView.setVideoPath(strFileUrl);
        } else {
            mVideoView.setVideoURI(video);
        }

        // Playback starts on its own as soon as the player is prepared.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                mVideoView.start();
            }
        });
    }

    private void initDownloadProcess() {
        strFileName = getArguments().getString("filename");
        strFileUrl = getArguments().getString("url");

        // The empty destination file exists before the request is queued, and its path becomes the
        // target.
        File file = createMesmoDirWithFile(strFileName);

        Uri uri = Uri.parse(strFileUrl);
        // The destination is the file's absolute path parsed as a Uri, with no scheme.
        Uri destinationUri = Uri.parse(file.getAbsolutePath());

        DownloadRequest downloadRequest = new DownloadRequest(uri);
        downloadRequest.setRetryPolicy(new DefaultRetryPolicy());
        downloadRequest.setDestinationURI(destinationUri);
        downloadRequest.setPriority(DownloadRequest.Priority.HIGH);
        downloadRequest.setDownloadContext(this);
        // The callback keeps this fragment and the file so that the success dialog can record the
        // file's path.
        downloadRequest.setStatusListener(new DownloadCallback(this, file));
        downloadManager.add(downloadRequest);
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void onSuccess(IModel model, int apiId) {

    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    @Override
    public void onFail(WebServiceError wsError) {

    }

    /* this will create a folder to save selected item and an empty file in it.
    if folder or file already exist dont create new one
     */
    private File createMesmoDirWithFile(String strFileName) {
        // For filename "42" the result is <external storage>/<app_name>/Video/Video_42.mp4. mkdirs
        // does nothing when the folders already exist.
        File mydir_snow = new File(Environment.getExternalStorageDirectory() + File.separator
                + getResources().getString(R.string.app_name) + File.separator + "Video");
        mydir_snow.mkdirs();
        String childFolderName = "Video_" + strFileName + ".mp4";
        File outputFolder = new File(mydir_snow, childFolderName);
        try {
            // An existing file is kept as is. A failed createNewFile is only printed, and the File
            // is still returned.
            if (!outputFolder.exists()) {
                outputFolder.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputFolder;
    }

    /*After File Downloaded Successfully Call this method to insert file into Db*/
    final void insertFileToDB(String strFileUrl) {
        // AppDatabase.getInstance needs getActivity(), so this must run while the fragment is
        // still attached.
        AppDatabase db = AppDatabase.getInstance(getActivity());
        Media media = new Media();
        media.setFilename(strFileUrl);
        media.setTitle2(videoFileURLs.getTitle2());
        media.setTitle(videoFileURLs.getTitle());
        // The file id is parsed as an int, and a non-numeric id throws NumberFormatException
        // before the insert.
        media.setRecordId(Integer.parseInt(videoFileURLs.getFileId()));
        // The media type is 0 for a video row.
        media.setMediatype(0);
        media.setDatetime(Common.get_date_to_ddmmyyyy_hhmmssnew());
        db.mediaDao().insert(media);
        Logger.d("CSES", "Video Inserted");
    }
}
