/*
 * Builds the detail screen for one item chosen from a list passed in the fragment arguments. The
 * screen shows a localized title and description styled from saved font settings, a photo grid,
 * PDF, audio and YouTube rows, a credit link, a bookmark toggle and an optional like and comment
 * view. onCreateView reads the arguments, fixes the index grid_click_postion, and fills every
 * section from list_NewParserGlobal at that index. Bookmark state comes from a server list fetched
 * with RxJava and fetched again after each add or remove. Downloads run in a DownloadManager
 * service, and its progress broadcasts are received between onResume and onPause. One MediaPlayer
 * field plays a single track at a time and is released in onDestroy.
 */
package com.rennonex.android.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;
import com.rennonex.android.AppHelper;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.adapters.DefaultListAdapter;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.api.ApiService;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.DownloadManager;
import com.rennonex.android.downloads.PairC;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fonts.JustifiedTextView;
import com.rennonex.android.fonts.TextViewJustify;
import com.rennonex.android.fragments.feed.CommentLikeView;
import com.rennonex.android.model.BaseResponse;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal;
import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.NewParserGlobal_VideoURLs;
import com.rennonex.android.model.SubmenuCatDDListing;
import com.rennonex.android.reportit.domain.ApiClient;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.DemoUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the drawer toggle button and as a CommunicationManagerNew
 * listener whose callbacks only show or hide the shared progress dialog.
 */
public class Activity_CompanyDetailPage extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {
    /**
     * Numeric id of the shown item. It is used to look up stored photos and is sent as
     * download_album_id. initDownload parses it from ArticleId, or from PAlbumId when ArticleId is
     * empty, and it stays 0 when both are empty.
     */
    private int currentId;
    private GridView grid_listdialog;
    public TextView txt_title;
    private ImageView btn_add_remove_favourite;

    private TextView txt_lay_detail_getcode;
    /**
     * Index into list_NewParserGlobal of the item on screen. Every section reads the item at this
     * index, so it must be set and in range before the view is built.
     */
    private int grid_click_postion;
    TextView txt_lay_detail_title;
    TextViewJustify txt_lay_detail_description;
    private ProgressBar progressBar;
    private LinearLayout llCredit;
    private TextView txtCreditBy;

    private View v;
    private ListView list_pdf_audio, list_audio, list_youtube;
    private FileAdapter fileAdapter;
    /**
     * The single shared player. Null means no track is loaded; play(Context, String) replaces it
     * and the error path and onDestroy set it back to null.
     */
    private MediaPlayer mp;
    /**
     * Row in the audio list whose track mp holds. A tap on this row toggles pause and play, a tap
     * on another row swaps the track, and getView shows the pause icon on this row.
     */
    private int currentMusicPlayingPosition;
    /**
     * Items passed under the "list" argument; only the element at grid_click_postion is displayed.
     */
    private List<NewParserGlobal> list_NewParserGlobal = new ArrayList<>();
    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    /**
     * Progress dialog created on first use by ShowProgress and reused after that.
     * DownloadStatusReceiver writes photo download progress into the same dialog.
     */
    private ProgressDialog pd;
    private Context mCon;
    private String strDeviceToken;
    private SharedPreferences pSharedPref;
    /**
     * -2 marks a setting that has not been read or stored. Valid colour positions are 0 to 7,
     * which SetTextColorToTextView maps to color1 to color8.
     */
    private int setting_fontcolor_position = -2, selected_font_position = -2;
    private String setting_fontsize, selected_font;
    boolean setting_isJustify;
    private SharedPreferences.Editor editor;
    private Intent downloadIntent;
    /**
     * Created once in onResume, registered each time the fragment resumes and unregistered in
     * onPause.
     */
    private DownloadStatusReceiver dataUpdateReceiver;

    public DemoUtils demoUtils = new DemoUtils();

    /**
     * The item at grid_click_postion. The bookmark requests and the bookmark icon use its
     * ArticleId.
     */
    private NewParserGlobal currentItem;
    /**
     * Which id kind the like and comment view is built for: ArticleId, PAlbumId or VAlbumId.
     * itemID holds the matching value.
     */
    private String itemKey;
    private String itemID;
    private LinearLayout ll_comment_like_container;
    private CommentLikeView fragment;
    private ImageView ivDownloadDot;
    /**
     * Holds the subscriptions of the bookmark requests so that onDestroyView can dispose any that
     * are still pending.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CustomerInfo customerInfo;
    private ProgressBar progress_getcode;
    /**
     * The user's bookmarked items from the last successful fetch. It is cleared and refilled in
     * place, and actionBookmark and checkForArticleBookmark search it by ArticleId.
     */
    private List<NewParserGlobal> bookmarkList = new ArrayList<>();
    private RelativeLayout rl_offers_getcode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the fragment owns this root view and later lookups all go
        // through the v field.
        v = inflater.inflate(R.layout.dialog_contactus, null);

        mCon = getActivity();

        btn_add_remove_favourite = (ImageView) v.findViewById(R.id.btn_add_remove_favourite);
        img_btn_ictoggle = (ImageView) v.findViewById(R.id.img_btn_ictoggle);
        img_btn_icicon = (ImageView) v.findViewById(R.id.img_btn_icicon);
        img_btn_icsetting = (ImageView) v.findViewById(R.id.img_btn_icsetting);
        txt_title = (TextView) v.findViewById(R.id.txt_title);
        img_btn_ictoggle.setOnClickListener(this);
        img_btn_icicon.setOnClickListener(this);
        img_btn_ictoggle.setVisibility(View.VISIBLE);
        img_btn_icicon.setVisibility(View.GONE);
        img_btn_icsetting.setVisibility(View.VISIBLE);
        // getArguments() is read without a null check here and below, so this fragment must always
        // be created with an arguments Bundle.
        if (getArguments().containsKey("title")) {
            txt_title.setText(getArguments().getString("title").toString());
        }

        img_btn_ictoggle.setImageResource(R.drawable.back_dark);
        // This listener replaces the one set on the same view a few lines above, so on this screen
        // the toggle image acts as a back button.
        img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The cast requires the host activity to be a BaseActivity. The customer info it returns
        // supplies the token for the bookmark requests.
        customerInfo = ((BaseActivity) getActivity()).getCustomerInfo();

        // list_NewParserGlobal gets its own ArrayList holding the same elements as the
        // Serializable list in the arguments. Without a "list" argument it stays as the empty list
        // created at the field.
        if (getArguments().containsKey("list")) {
            List<NewParserGlobal> list = (List<NewParserGlobal>) getArguments().getSerializable("list");
            list_NewParserGlobal = new ArrayList<NewParserGlobal>();
            list_NewParserGlobal.addAll(list);
        }

        // For the five listed "from" values, the index comes from the "gridclick" argument through
        // its string form; for example an Integer 4 becomes "4" and then 4. Any other source also
        // wires the settings popup, and it takes the index from the static field of
        // Activity_CompanySubMenuNew, which must already be set by that screen.
        if (getArguments().get("from") != null && getArguments().get("from").equals("newsfeed")) {
            grid_click_postion = Integer.parseInt(getArguments().get("gridclick").toString());
        } else if (getArguments().get("from") != null && getArguments().get("from").equals("booknewsfeed")) {
            grid_click_postion = Integer.parseInt(getArguments().get("gridclick").toString());
        } else if (getArguments().get("from") != null && getArguments().get("from").equals("book\u041e\u0444\u0435\u0440\u0442\u0438")) {
            grid_click_postion = Integer.parseInt(getArguments().get("gridclick").toString());
        } else if (getArguments().get("from") != null && getArguments().get("from").equals("Bannerlist")) {
            grid_click_postion = Integer.parseInt(getArguments().get("gridclick").toString());
        } else if (getArguments().get("from") != null && getArguments().get("from").equals("Offers")) {
            grid_click_postion = Integer.parseInt(getArguments().get("gridclick").toString());
        } else {

            img_btn_icsetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(arg0, -5, 0);
                }
            });

            grid_click_postion = Activity_CompanySubMenuNew.grid_click_postion;
        }
        // Reading settings from the "MyVariable" preferences: font size as a string, colour
        // position, font name, font position and justify flag.
        pSharedPref = getActivity().getApplicationContext().getSharedPreferences("MyVariable", Context.MODE_PRIVATE);
        try {
            setting_fontsize = pSharedPref.getString("setting_fontsize", "15");
            setting_fontcolor_position = pSharedPref.getInt("setting_fontcolor", -2);
            selected_font = pSharedPref.getString("setting_font", null);
            selected_font_position = pSharedPref.getInt("setting_fontpath", -2);

            // The if branch is empty. Defaults are written only when the size is null and the
            // colour is still -2. Because getString falls back to "15", a missing size key still
            // gives a non-null value.
            if (setting_fontsize != null || setting_fontcolor_position != -2) {

            } else {
                UpdateShared_Setting("15");
                UpdateShared_Setting_FontColor(3);
                setting_fontsize = pSharedPref.getString("setting_fontsize", "15");
                setting_fontcolor_position = pSharedPref.getInt("setting_fontcolor", -2);
            }
        } catch (Exception e) {
            UpdateShared_Setting("15");
            UpdateShared_Setting_FontColor(3);
            setting_fontsize = pSharedPref.getString("setting_fontsize", "15");
            setting_fontcolor_position = pSharedPref.getInt("setting_fontcolor", -2);
        }
        // Defaults to false, which means the description is not justified unless the user turned
        // it on.
        setting_isJustify = pSharedPref.getBoolean("setting_justify", false);

        Logger.d("CSES", "setting_isJustify Detail page : " + setting_isJustify);

        txt_lay_detail_title = (TextView) v.findViewById(R.id.txt_lay_detail_title);
        txt_lay_detail_description = (TextViewJustify) v.findViewById(R.id.txt_lay_detail_description);

        list_pdf_audio = (ListView) v.findViewById(R.id.list_pdf_audio);
        View view = (View) v.findViewById(R.id.view);

        // The title appears only when it is non-empty. AppHelper.getLocalizedText chooses the
        // displayed text from getTitle and getTitle2.
        if (list_NewParserGlobal != null && !list_NewParserGlobal.get(grid_click_postion).getTitle().equals("")) {
            txt_lay_detail_title.setVisibility(View.VISIBLE);
            txt_lay_detail_title.setText(AppHelper.getLocalizedText(list_NewParserGlobal.get(grid_click_postion).getTitle(), list_NewParserGlobal.get(grid_click_postion).getTitle2()));
            Logger.d("CSES", "Defualy Font size ::: " + Float.parseFloat(setting_fontsize));
        }
        // The description, built from getContent and getContent2, gets the saved justify flag,
        // colour and size. For example, the default "15" is parsed to 15.0f and passed to
        // setTextSize.
        if (list_NewParserGlobal != null && list_NewParserGlobal.get(grid_click_postion).getContent() != null && !list_NewParserGlobal.get(grid_click_postion).getContent().equals("")) {
            txt_lay_detail_description.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            String description = AppHelper.getLocalizedText(list_NewParserGlobal.get(grid_click_postion).getContent(), list_NewParserGlobal.get(grid_click_postion).getContent2());

            txt_lay_detail_description.setText(description, setting_isJustify);
            SetTextColorToTextView(txt_lay_detail_description, setting_fontcolor_position);
            txt_lay_detail_description.setTextSize(Float.parseFloat(setting_fontsize));
            Logger.d("CSES", "Defualy Font size ::: " + Float.parseFloat(setting_fontsize));
        }

        // This condition is a narrower case of the one above, so for "Offers" items the same text,
        // colour and size are simply set a second time.
        if (list_NewParserGlobal != null && getArguments().get("from") != null && getArguments().get("from").equals("Offers")
                && list_NewParserGlobal.get(grid_click_postion).getContent() != null && !list_NewParserGlobal.get(grid_click_postion).getContent().equals("")) {
            txt_lay_detail_description.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            String description = AppHelper.getLocalizedText(list_NewParserGlobal.get(grid_click_postion).getContent(), list_NewParserGlobal.get(grid_click_postion).getContent2());

            txt_lay_detail_description.setText(description, setting_isJustify);
            SetTextColorToTextView(txt_lay_detail_description, setting_fontcolor_position);
            txt_lay_detail_description.setTextSize(Float.parseFloat(setting_fontsize));
            Logger.d("CSES", "Defualy Font size ::: " + Float.parseFloat(setting_fontsize));
        }
        try {
            // Turns web addresses in the description into links. Any exception is only logged, so
            // the screen still builds.
            Linkify.addLinks(txt_lay_detail_description, Linkify.WEB_URLS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failure here, such as a bad index, is logged and the rest of the view is still built.
        // The bookmark list is fetched only for items that have an ArticleId.
        try {
            currentItem = list_NewParserGlobal.get(grid_click_postion);
            if (currentItem != null && currentItem.getArticleId() != null) {
                getBookmarkList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds one map per photo with "thumb" and "original" keys. When online, the remote
        // thumbnail and file names are used; when offline, the local FilePath is used for both
        // keys.
        if (list_NewParserGlobal != null && list_NewParserGlobal.get(grid_click_postion).getPhotos() != null && list_NewParserGlobal.get(grid_click_postion).getPhotos() != null) {

            NewParserGlobal_Photos[] photos_array = list_NewParserGlobal.get(grid_click_postion).getPhotos();

            if (photos_array != null && photos_array.length > 0) {
                List<NewParserGlobal_Photos> list_photos = Arrays.asList(list_NewParserGlobal.get(grid_click_postion).getPhotos());
                if (list_photos != null && !list_photos.isEmpty()) {
                    ArrayList listImages = new ArrayList<HashMap<String, String>>();

                    for (int i = 0; i < list_photos.size(); i++) {
                        HashMap<String, String> hashmap_images = new HashMap<String, String>();
                        if (Logger.isConnected(mCon) && !Logger.isAirplaneModeOn(mCon)) {
                            // device is connected to the Internet, use the remote images
                            hashmap_images.put("thumb", list_photos.get(i).getThumbFileName());
                            hashmap_images.put("original", list_photos.get(i).getFileName());
                        } else {
                            // device is NOT connected to the Internet, use the local files
                            hashmap_images.put("thumb", list_photos.get(i).getFilePath());
                            hashmap_images.put("original", list_photos.get(i).getFilePath());
                        }
                        listImages.add(hashmap_images);
                    }
                    // SectionType "2" uses the asymmetric grid with at most 3 columns. For
                    // example, 5 photos give 3 columns and 2 photos give 2 columns.
                    if (getArguments().getString("SectionType") != null && getArguments().getString("SectionType").equals("2")) {
                        final AsymmetricGridView listView = (AsymmetricGridView) v.findViewById(R.id.as_listView);
                        listView.setVisibility(View.VISIBLE);
                        DefaultListAdapter adapter = new DefaultListAdapter(mCon, demoUtils.moarItems(listImages.size()), listImages);
                        if (listImages.size() >= 3) {
                            listView.setRequestedColumnCount(3);
                        } else {
                            listView.setRequestedColumnCount(listImages.size());
                        }
                        listView.setAdapter(new AsymmetricGridViewAdapter(mCon, listView, adapter));
                    } else {
                        // Otherwise the photos sit in a single row. Each column is a third of
                        // Activity_Splash.width, and the grid is as wide as all the columns
                        // together. For example, a width of 1080 gives 360 per column, so 4 photos
                        // make a 1440-wide grid with 4 columns inside the horizontal scroll view.
                        v.findViewById(R.id.title_horizontalScrollView).setVisibility(View.VISIBLE);
                        grid_listdialog = (GridView) v.findViewById(R.id.grid_listdialog);
                        grid_listdialog.setVisibility(View.VISIBLE);

                        DefaultListAdapter adapter = new DefaultListAdapter(mCon, demoUtils.moarItems(listImages.size()), listImages);
                        grid_listdialog.setAdapter(adapter);
                        int width = Activity_Splash.width(mCon) / 3;
                        DisplayMetrics metrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * listImages.size(), LinearLayout.LayoutParams.FILL_PARENT);
                        grid_listdialog.setLayoutParams(params);
                        grid_listdialog.setColumnWidth(width);
                        grid_listdialog.setHorizontalSpacing(3);
                        grid_listdialog.setNumColumns(listImages.size());
                        Logger.d("CSES", "Varnholt, list size ::: " + listImages.size());
                    }
                }
                // Download options are set up only when the item has at least one photo.
                initDownload();

            }
        } else {

            // When the item has no photos array, the asymmetric grid is hidden.
            AsymmetricGridView listView = (AsymmetricGridView) v.findViewById(R.id.as_listView);
            listView.setVisibility(View.GONE);

        }

        // Each tap decides between add and remove from the bookmark list as currently loaded.
        btn_add_remove_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionBookmark();
            }
        });

        // Sets up the PDF rows. The fileAdapter field set here is replaced below when the item
        // also has audio, and the player callbacks refresh whatever adapter the field holds last.
        if (list_NewParserGlobal.get(grid_click_postion).getPDFs() != null && list_NewParserGlobal.get(grid_click_postion).getPDFs() != null) {

            List<NewParserGlobal_Pdf> list_pdf = Arrays.asList(list_NewParserGlobal.get(grid_click_postion).getPDFs());
            if (list_pdf != null && !list_pdf.isEmpty()) {
                v.findViewById(R.id.view_list).setVisibility(View.VISIBLE);
                fileAdapter = new FileAdapter(mCon, list_pdf, null, null);
                list_pdf_audio.setAdapter(fileAdapter);
            }
        }

        if (list_NewParserGlobal.get(grid_click_postion).getAudio() != null && list_NewParserGlobal.get(grid_click_postion).getAudio() != null) {

            List<NewParserGlobal_Audio> list_audio_array = Arrays.asList(list_NewParserGlobal.get(grid_click_postion).getAudio());
            if (list_audio_array != null && !list_audio_array.isEmpty()) {
                v.findViewById(R.id.view_list_audio).setVisibility(View.VISIBLE);
                // From here fileAdapter is the audio adapter, so notifyDataSetChanged from the
                // player redraws the play and pause icons on the audio rows.
                fileAdapter = new FileAdapter(mCon, null, list_audio_array, null);
                list_audio = (ListView) v.findViewById(R.id.list_audio);
                list_audio.setVisibility(View.VISIBLE);
                list_audio.setAdapter(fileAdapter);
            }
        }
        if (list_NewParserGlobal.get(grid_click_postion).getURLs() != null && list_NewParserGlobal.get(grid_click_postion).getURLs() != null) {

            List<NewParserGlobal_VideoURLs> list_youtube_array = Arrays.asList(list_NewParserGlobal.get(grid_click_postion).getURLs());
            if (list_youtube_array != null && !list_youtube_array.isEmpty()) {
                v.findViewById(R.id.view_list_youbute).setVisibility(View.VISIBLE);
                // The YouTube rows use a local adapter, so the player callbacks never refresh
                // them.
                FileAdapter adapter = new FileAdapter(mCon, null, null, list_youtube_array);
                list_youtube = (ListView) v.findViewById(R.id.list_youtube);
                list_youtube.setVisibility(View.VISIBLE);
                list_youtube.setAdapter(adapter);
            }
        }

        // The credit line appears only when both CreditId and CreditTitle are non-empty. It shows
        // "CreditTitle - CreditCompany".
        if (!TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getCreditId()) &&
                !TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getCreditTitle())) {
            llCredit = (LinearLayout) v.findViewById(R.id.llCredit);
            llCredit.setVisibility(View.VISIBLE);
            txtCreditBy = (TextView) v.findViewById(R.id.txtCreditBy);
            txtCreditBy.setText(list_NewParserGlobal.get(grid_click_postion).getCreditTitle() + " - "
                    + list_NewParserGlobal.get(grid_click_postion).getCreditCompany());

            txtCreditBy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens CreditURL with ACTION_VIEW so that any app that handles the URL can
                    // show it.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(list_NewParserGlobal.get(grid_click_postion).getCreditURL()));
                    getActivity().startActivity(browserIntent);
                }
            });
        }

        // The like and comment view is added only when the device is connected and airplane mode
        // is off.
        if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
            checkForLikeAndComment();
        }

        return v;
    }

    /**
     * Sends a remove request when the item's ArticleId is already in bookmarkList, and an add
     * request otherwise, including when the list is empty. For example, ArticleId "42" found in
     * the list gives "m-articles-remove-bookmark".
     */
    private void actionBookmark() {
        String type = "m-articles-add-bookmark";
        if (currentItem != null && bookmarkList != null && !bookmarkList.isEmpty()) {
            NewParserGlobal newParserGlobal = null;
            for (int i = 0; i < bookmarkList.size(); i++) {
                if (currentItem.getArticleId().contentEquals(bookmarkList.get(i).getArticleId())) {
                    newParserGlobal = bookmarkList.get(i);
                    break;
                }
            }
            if (newParserGlobal != null) {
                type = "m-articles-remove-bookmark";
            }
        }

        addToBookmark(type);
    }

    /**
     * With an empty stored profile, the user is asked to log in and nothing is sent. Otherwise the
     * request runs on the io scheduler and its result is handled on the main thread.
     */
    private void addToBookmark(String type) {
        if (PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "").isEmpty()) {
            openNextScreenWithLoginValidation();
        } else {
            ShowProgress();
            ApiService apiService = ApiClient.Companion.getClient(requireContext()).create(ApiService.class);
            apiService.addRemoveBookmark(type, currentItem.getArticleId(), customerInfo.getToken(), Utils.getDeviceToken(requireActivity()))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<BaseResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onSuccess(@NonNull BaseResponse baseResponse) {
                            DismissProgress();
                            Utils.showToast(requireContext(), baseResponse.getMessage());
                            Intent intent = new Intent("action.bookmark.update");
                            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
                            getBookmarkList();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            DismissProgress();
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Runs only when both the current item and the customer info exist; otherwise the bookmark
     * button is never made visible by this screen.
     */
    private void getBookmarkList() {
        if (currentItem != null && customerInfo != null) {
            ShowProgress();
            ApiService apiService = ApiClient.Companion.getClient(requireContext()).create(ApiService.class);
            apiService.getSubmenuCatDDListing("m-articles-bookmark-my-list", customerInfo.getToken(), Utils.getDeviceToken(requireActivity()))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SubmenuCatDDListing>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onSuccess(@NonNull SubmenuCatDDListing newParserGlobal) {
                            DismissProgress();
                            if (newParserGlobal.getRecords() != null) {
                                bookmarkList.clear();
                                for (NewParserGlobal data : newParserGlobal.getRecords()) {
                                    bookmarkList.add(data);
                                }
                            }
                            checkForArticleBookmark();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                            DismissProgress();
                        }
                    });
        }
    }

    /**
     * Makes the button visible for items with an ArticleId. It then shows the filled icon when
     * that id is found in bookmarkList, and the empty icon in every other case.
     */
    private void checkForArticleBookmark() {
        if (currentItem != null && currentItem.getArticleId() != null) {
            btn_add_remove_favourite.setVisibility(View.VISIBLE);
        }
        if (currentItem != null && currentItem.getArticleId() != null && bookmarkList != null && !bookmarkList.isEmpty()) {
            NewParserGlobal newParserGlobal = null;
            for (int i = 0; i < bookmarkList.size(); i++) {
                if (currentItem.getArticleId().contentEquals(bookmarkList.get(i).getArticleId())) {
                    newParserGlobal = bookmarkList.get(i);
                    break;
                }
            }
            if (newParserGlobal != null) {
                btn_add_remove_favourite.setImageResource(R.drawable.ic_bookmakr_custom);
            } else {
                btn_add_remove_favourite.setImageResource(R.drawable.ic_bookmakr_custom_empty);
            }
        } else {
            btn_add_remove_favourite.setImageResource(R.drawable.ic_bookmakr_custom_empty);
        }
    }

    private String getDeviceToken() {
        if (TextUtils.isEmpty(strDeviceToken)) {
            strDeviceToken = Logger.getDeviceToken(getActivity());
        }
        return strDeviceToken;
    }

    /**
     * Shows the login message. OK closes the static Logger.dialog and, when the host is a
     * SlidingContent, asks it to update its login view. Cancel and QR scan do nothing.
     */
    private void openNextScreenWithLoginValidation() {
        Logger.makeText(mCon, mCon.getResources().getString(R.string.strLoginValidation),
                new MyDialogListener() {

                    @Override
                    public void onOkSelected(String str) {
                        try {

                            Logger.dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (getActivity() instanceof SlidingContent) {
                            ((SlidingContent) mCon).updateLoginToBottomView();
                        }
                    }

                    @Override
                    public void onCancelSelected(String str) {

                    }

                    @Override
                    public void onQRCodeScanSelected() {
                    }
                });
    }

    /**
     * Runs only when "DoAllowLikesAndComments" is true. The id kind is chosen in this priority
     * order: ArticleId, then PAlbumId, then VAlbumId.
     */
    private void checkForLikeAndComment() {
        if (getArguments() != null) {
            if (getArguments().getBoolean("DoAllowLikesAndComments")) {

                if (!TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getArticleId())) {
                    itemKey = "ArticleId";
                    itemID = list_NewParserGlobal.get(grid_click_postion).getArticleId();
                } else if (!TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getPAlbumId())) {
                    itemKey = "PAlbumId";
                    itemID = list_NewParserGlobal.get(grid_click_postion).getPAlbumId();
                } else if (!TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getVAlbumId())) {
                    itemKey = "VAlbumId";
                    itemID = list_NewParserGlobal.get(grid_click_postion).getVAlbumId();
                }
                // The view is added only when one of the three ids is non-empty. The constant 4 is
                // passed to CommentLikeView as it stands.
                if (itemKey != null && !itemKey.isEmpty() && itemID != null && !itemID.isEmpty()) {
                    ll_comment_like_container = (LinearLayout) v.findViewById(R.id.ll_comment_like_container);
                    fragment = new CommentLikeView(getActivity(), itemKey, itemID, 4);
                    fragment.setupView();
                    ll_comment_like_container.addView(fragment);
                }
            }
        }
    }

    /**
     * Requires that checkForLikeAndComment has created the view; otherwise fragment is still null.
     */
    public void updateLikeAndComment() {
        fragment.getCommentAndLikesAfterLogin();
    }

    /**
     * Shows the download dot when the item has photos, audio or PDFs. A tap opens the options only
     * while "pref_video_download" is on, which is its default.
     */
    private void initDownload() {
        ivDownloadDot = (ImageView) v.findViewById(R.id.ivDownloadDot);

        if (list_NewParserGlobal != null) {
            NewParserGlobal_Photos[] photos = list_NewParserGlobal.get(grid_click_postion).getPhotos();
            NewParserGlobal_Audio[] audioList = list_NewParserGlobal.get(grid_click_postion).getAudio();
            NewParserGlobal_Pdf[] pdfList = list_NewParserGlobal.get(grid_click_postion).getPDFs();

            if (photos != null || audioList != null || pdfList != null) {
                ivDownloadDot.setVisibility(View.VISIBLE);

                ivDownloadDot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PreferenceConnector.readBoolean(mCon, "pref_video_download", true)) {
                            showDowloadOptions(photos);
                        } else {
                            Logger.makeText(mCon, "Please enable download and play option from settings.");
                        }
                    }
                });

                // The options list is cleared before the photo entry is added, so repeated calls
                // still leave one entry.
                if (photos != null && photos.length > 0) {
                    mListDownload.clear();
                    mListDownload.add(getString(R.string.donwload_photos));
                }

            }
        }

        // currentId comes from ArticleId or else PAlbumId. Integer.parseInt throws
        // NumberFormatException for a non-numeric id.
        AppDatabase db = AppDatabase.getInstance(mCon);
        if (!TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getArticleId())) {
            currentId = Integer.parseInt(list_NewParserGlobal.get(grid_click_postion).getArticleId());
        } else if (!TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getPAlbumId())) {
            currentId = Integer.parseInt(list_NewParserGlobal.get(grid_click_postion).getPAlbumId());
            Logger.d("wendel", "wendel articalid is empty so taken PAlbumId");
        }

        List imageList = db.mediaDao().getAllPhotosByAlbumId(currentId);
        // When the database already holds photos for this album id, the dot becomes INVISIBLE,
        // which keeps its layout space but hides it.
        if (imageList != null && imageList.size() > 0) {
            ivDownloadDot.setVisibility(View.INVISIBLE);
            Logger.d("wendel", "wendel media downloeded >> AlbumID : " + currentId + " , totalphotos : " + imageList.size());
        } else {
            Logger.d("wendel", "wendel media not downloded >> AlbumID : " + currentId);
        }
    }

    /**
     * Labels for the rows of the download options dialog; it holds at most the single photo entry.
     */
    private List<String> mListDownload = new ArrayList<String>();

    /**
     * Opens a bottom dialog listing mListDownload. Tapping any row starts the photo download and
     * closes the dialog. The button is labelled from AppHelper.getLabel and only closes the
     * dialog.
     */
    private void showDowloadOptions(final NewParserGlobal_Photos[] photos) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.option_menu);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        Button btn_optionmenu = (Button) dialog.findViewById(R.id.btn_optionmenu);
        ListView list_optionmenu = (ListView) dialog.findViewById(R.id.list_optionmenu);

        OptionmenuAdapter adapter = new OptionmenuAdapter(getActivity(), mListDownload);
        list_optionmenu.setAdapter(adapter);

        list_optionmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                initPhotoDownload(photos);
                dialog.dismiss();
            }
        });

        btn_optionmenu.setText(AppHelper.getLabel("138"));
        btn_optionmenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Puts the audio array under "download_urls" for the download service.
     */
    private void initAudioDownload(NewParserGlobal_Audio[] audioList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("download_urls", audioList);
        initDownloadManager(bundle);
    }

    /**
     * Puts the photos array under "download_urls", together with the item title and currentId as a
     * string, so the service can name and key the album.
     */
    private void initPhotoDownload(NewParserGlobal_Photos[] photos) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("download_urls", photos);
        bundle.putString("download_album_title", list_NewParserGlobal.get(grid_click_postion).getTitle());
        bundle.putString("download_album_id", String.valueOf(currentId));
        initDownloadManager(bundle);
    }

    /**
     * Puts the one-PDF array under "download_urls" for the download service.
     */
    private void initPdfDownload(NewParserGlobal_Pdf[] pdfList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("download_urls", pdfList);
        initDownloadManager(bundle);
    }

    /**
     * Maps colour positions 0 to 7 to color1 to color8. Any other value, such as the unset -2,
     * leaves the current text colour unchanged; for example, 3 gives color4.
     */
    private void SetTextColorToTextView(TextView txt_lay_detail_description2, int setting_fontcolor_position) {
        if (setting_fontcolor_position == 0)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color1));
        if (setting_fontcolor_position == 1)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color2));
        if (setting_fontcolor_position == 2)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color3));
        if (setting_fontcolor_position == 3)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color4));
        if (setting_fontcolor_position == 4)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color5));
        if (setting_fontcolor_position == 5)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color6));
        if (setting_fontcolor_position == 6)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color7));
        if (setting_fontcolor_position == 7)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color8));

    }

    /**
     * Same mapping as the TextView overload, for JustifiedTextView.
     */
    private void SetTextColorToTextView(JustifiedTextView txt_lay_detail_description2, int setting_fontcolor_position) {
        if (setting_fontcolor_position == 0)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color1));
        if (setting_fontcolor_position == 1)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color2));
        if (setting_fontcolor_position == 2)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color3));
        if (setting_fontcolor_position == 3)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color4));
        if (setting_fontcolor_position == 4)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color5));
        if (setting_fontcolor_position == 5)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color6));
        if (setting_fontcolor_position == 6)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color7));
        if (setting_fontcolor_position == 7)
            txt_lay_detail_description2.setTextColor(getActivity().getResources().getColor(R.color.color8));

    }

    /**
     * Removes the key and commits, then stores the new size and commits again, both synchronously.
     * The value is then read back into setting_fontsize.
     */
    public void UpdateShared_Setting(String font_size) {
        editor = pSharedPref.edit();
        editor.remove("setting_fontsize").commit();
        editor.putString("setting_fontsize", font_size);
        editor.commit();

        setting_fontsize = pSharedPref.getString("setting_fontsize", "15");

        Logger.d("CSES", "Update font size : " + setting_fontsize);
    }

    /**
     * Same remove-then-store sequence for the colour position, which is read back into
     * setting_fontcolor_position.
     */
    public void UpdateShared_Setting_FontColor(int font_color) {
        editor = pSharedPref.edit();
        editor.remove("setting_fontcolor").commit();
        editor.putInt("setting_fontcolor", font_color);
        editor.commit();
        setting_fontcolor_position = pSharedPref.getInt("setting_fontcolor", -2);

        Logger.d("CSES", "  : Font color : " + setting_fontcolor_position);
    }

    /**
     * Resumes the track already loaded in mp; does nothing when no player exists.
     */
    public void play() {
        if (mp != null)
            mp.start();
    }

    /**
     * Pauses only while the track is playing, so calling it when nothing is loaded or already
     * paused does nothing.
     */
    public void pause() {

        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
    }

    /**
     * Exactly one of the three lists is expected to be non-null, and it selects the mode. getCount
     * checks PDF, then audio, then YouTube, so with all three null it fails on the YouTube list.
     */
    public class FileAdapter extends BaseAdapter {
        private Context mCon;
        private LayoutInflater inflater;
        private List<NewParserGlobal_Pdf> list_pdf;
        private List<NewParserGlobal_Audio> list_audio;
        private List<NewParserGlobal_VideoURLs> list_youtube;

        public FileAdapter(Context mCon, List<NewParserGlobal_Pdf> list_pdf, List<NewParserGlobal_Audio> list_audio, List<NewParserGlobal_VideoURLs> list_youtube) {

            this.mCon = mCon;
            this.list_pdf = list_pdf;
            this.list_audio = list_audio;
            this.list_youtube = list_youtube;
            inflater = (LayoutInflater) mCon.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (list_pdf != null)
                return list_pdf.size();
            else if (list_audio != null)
                return list_audio.size();
            else
                return list_youtube.size();
        }

        /**
         * Returns the position itself instead of a list element; callers in this screen do not use
         * it.
         */
        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * A new row is inflated on every call and convertView is not used. That gives each row its
         * own Holder, which its click listener captures to swap the row icon.
         */
        @Override
        public View getView(final int position, View arg1, ViewGroup arg2) {
            View v = null;
            Holder holder = new Holder();
            v = inflater.inflate(R.layout.single_list_file, null);
            holder.img_list_file = (ImageView) v.findViewById(R.id.img_list_file);
            holder.img_list_file_type = (ImageView) v.findViewById(R.id.img_list_file_type);
            holder.txt_list_file = (TextView) v.findViewById(R.id.txt_list_file);

            if (list_pdf != null) {
                final NewParserGlobal_Pdf pdf = list_pdf.get(position);
                holder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(R.drawable.right_dark));
                holder.img_list_file_type.setImageDrawable(mCon.getResources().getDrawable(R.drawable.pdf));
                holder.txt_list_file.setText(pdf.getTitle());

                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Looks for a local copy by title through the host BaseActivity. If one
                        // exists it is opened; otherwise a one-element array is sent for download
                        // when downloads are enabled in settings.
                        PairC stringPairC = ((BaseActivity) getActivity()).checkPdfFileExist(pdf.getTitle());
                        if (stringPairC != null && stringPairC.first) {
                            File tempFile = new File(stringPairC.second);
                            Common.viewPdf(tempFile, pdf.getTitle(), mCon);
                        } else {
                            NewParserGlobal_Pdf[] pdfList = {pdf};
                            if (PreferenceConnector.readBoolean(mCon, "pref_video_download", true)) {
                                initPdfDownload(pdfList);
                            } else {
                                Logger.makeText(mCon, "Please enable download and play option from settings.");
                            }
                        }
                    }
                });
            } else if (list_youtube != null) {
                final NewParserGlobal_VideoURLs video = list_youtube.get(position);
                holder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_play));
                holder.img_list_file_type.setImageDrawable(mCon.getResources().getDrawable(R.drawable.ic_youtube_new));
                holder.txt_list_file.setText(video.getTitle());

                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The video id is the last path segment. For example,
                            // ".../embed/abc123" gives "abc123". The vnd.youtube scheme is tried
                            // first, and the web watch URL is used when no app handles it.
                            String[] splitYOUTUBE = (video.getYouTubeUrl()).split("/");
                            String videoId = splitYOUTUBE[splitYOUTUBE.length - 1];

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId));
                            try {
                                getContext().startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                getContext().startActivity(webIntent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                final NewParserGlobal_Audio audio = list_audio.get(position);

                holder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_play));
                holder.img_list_file_type.setImageDrawable(mCon.getResources().getDrawable(R.drawable.mp3));
                holder.txt_list_file.setText(audio.getTitle());

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A local copy plays from its path. Tapping the current row toggles pause
                        // and play; tapping another row releases the player and starts that row.
                        PairC stringPairC = ((BaseActivity) getActivity()).checkAudioFileExist(audio.getTitle());
                        if (stringPairC != null && stringPairC.first) {
                            if (mp == null) {
                                currentMusicPlayingPosition = position;
                                holder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));
                                play(getActivity(), stringPairC.second);
                            } else if (mp != null && currentMusicPlayingPosition == position) {
                                if (mp.isPlaying()) {
                                    pause();

                                    holder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_play));
                                } else {
                                    play();
                                    holder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));
                                }
                            } else {
                                // The old player is stopped, reset and released before play
                                // creates a new one. The previous row shows the play icon again
                                // only after the adapter refreshes from onPrepared.
                                mp.stop();
                                mp.reset();
                                mp.release();
                                currentMusicPlayingPosition = position;
                                holder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));
                                play(getActivity(), stringPairC.second);
                            }
                        } else {
                            // When no local copy exists, a download is started if enabled in
                            // settings. The same tap also streams the remote FileName, using the
                            // same toggle and switch rules as the local path.
                            NewParserGlobal_Audio[] audioList = {audio};
                            if (PreferenceConnector.readBoolean(mCon, "pref_video_download", true)) {
                                initAudioDownload(audioList);
                            }

                            if (mp == null) {
                                currentMusicPlayingPosition = position;
                                holder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));
                                play(getActivity(), audio.getFileName());
                            } else if (mp != null && currentMusicPlayingPosition == position) {
                                if (mp.isPlaying()) {
                                    pause();

                                    holder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_play));
                                } else {
                                    play();
                                    holder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));
                                }
                            } else {
                                mp.stop();
                                mp.reset();
                                mp.release();
                                currentMusicPlayingPosition = position;
                                holder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));
                                play(getActivity(), audio.getFileName());
                            }
                        }
                    }
                });
            }
            // On each redraw, audio rows take the pause icon when mp exists and the row is the
            // current track. The icon therefore shows which row holds the player, not whether it
            // is playing.
            if (list_audio != null) {
                if (mp != null && list_audio != null && currentMusicPlayingPosition == position) {
                    holder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));
                } else {
                    holder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_play));
                }
            }
            return v;
        }

        public class Holder {
            ImageView img_list_file, img_list_file_type;
            TextView txt_list_file;

        }
    }

    /**
     * Creates a fresh player and prepares it asynchronously. onPrepared starts playback and
     * refreshes the rows, and completion refreshes them too. On error the player is released and
     * cleared, and returning true marks the error as handled, so completion is not reported for
     * it. An exception while setting up also releases and clears the player.
     */
    public void play(Context context, String str) {
        try {
            Logger.d("CSES", "Player url  : " + str);
            mp = new MediaPlayer();
            mp.setDataSource(str);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    fileAdapter.notifyDataSetChanged();
                }
            });
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    DismissProgress();
                    mp.start();
                    fileAdapter.notifyDataSetChanged();
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer player, int what, int extra) {
                    player.release();
                    mp = null;
                    fileAdapter.notifyDataSetChanged();
                    return true;
                }
            });
            mp.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
            if (mp != null) {
                mp.release();
            }
            mp = null;
        }

    }

    /**
     * Reuses the existing dialog when there is one, and otherwise creates a spinner dialog with
     * the app's ProgressDialog style; in both cases it shows "Loading Content...".
     */
    public void ShowProgress() {
        if (pd != null) {
            pd.setMessage("Loading Content...");
            pd.show();
        } else {
            pd = new ProgressDialog(mCon, R.style.ProgressDialog);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage("Loading Content...");
            pd.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so extra calls do nothing.
     */
    public void DismissProgress() {
        if ((pd != null) && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * When connected and not in airplane mode, shows progress and starts the DownloadManager
     * service with the bundle. Otherwise it shows the no-internet dialog, whose OK only closes
     * Logger.dialog.
     */
    public void initDownloadManager(Bundle bundle) {
        if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
            // device is connected to the Internet, start the download service
            ShowProgress();
            downloadIntent = new Intent(getActivity(), DownloadManager.class);
            downloadIntent.putExtras(bundle);

            getActivity().startService(downloadIntent);
        } else {
            // device is NOT connected to the Internet, show a message
            Logger.makeText(getActivity(), getString(R.string.no_internet), new MyDialogListener() {

                @Override
                public void onOkSelected(String str) {
                    try {

                        Logger.dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelSelected(String str) {
                }

                @Override
                public void onQRCodeScanSelected() {
                }
            });

        }
    }

    /**
     * Reads the download type, the 0-based current position, the total and the file path from the
     * broadcast extras. A PDF opens once its file exists. A photo updates the dialog; for example,
     * position 2 of 5 reads "Downloading 3 out of 5".
     */
    public class DownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("CSES", "Download broadcast receive");
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                String strDownloadType = bundle.getString("info_downloadtype");
                int currentDownloadPosition = bundle.getInt("info_current_download_pos");
                int totalDownloads = bundle.getInt("info_total_download");
                String fileList = bundle.getString("info_download_filepath");
                if (strDownloadType.equals(DownloadManager.DownloadType.PDF.toString())) {

                    File tempFile = new File(fileList);
                    if (tempFile.exists()) {
                        Common.viewPdf(tempFile, tempFile.getName(), mCon);
                    }
                } else if (strDownloadType.equals(DownloadManager.DownloadType.PHOTO.toString())) {

                    pd.setProgress(currentDownloadPosition);
                    pd.setMax(totalDownloads);
                    pd.setMessage("Downloading " + (currentDownloadPosition + 1) + " out of " + totalDownloads);

                }

                // Progress is dismissed when the last file arrives, that is when position + 1
                // equals the total, for any download type.
                if ((currentDownloadPosition + 1) == totalDownloads) {
                    DismissProgress();
                }

                Logger.d("DownloadStatus :", "strDownloadType : " + strDownloadType + "  , currentDownloadPosition : " + currentDownloadPosition + "  , totalDownloads : " + totalDownloads + "  , fileDownloaded : " + fileList);
            }
        }
    }

    /**
     * Handles only the toggle id. It toggles the drawer and flips the drawer's isDrawerOpen flag,
     * restoring the drawer icon when the drawer was marked open.
     */
    @Override
    public void onClick(View v) {


        int btnID = v.getId();

        Bundle b = new Bundle();

        switch (btnID) {
            case R.id.img_btn_ictoggle:
                ((BaseActivity) getActivity()).toggle();

                if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                    ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                    img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
                } else {
                    ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                }
                break;

            default:
        }
    }

    /**
     * The CommunicationManagerNew callbacks only show or hide the progress dialog; both try-again
     * callbacks do nothing.
     */
    @Override
    public void onStartLoading() {
        ShowProgress();
    }

    @Override
    public void onSuccess(IModel object, int reqType) {
        DismissProgress();
    }

    @Override
    public void onFail(WebServiceError reason) {
        DismissProgress();
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    /**
     * Unregisters the download receiver so it is registered only while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dataUpdateReceiver != null) {
            getActivity().unregisterReceiver(dataUpdateReceiver);
        }
        Logger.d("CSES", "Download broadcast unregister");
    }

    /**
     * Registers for the download manager's action as not exported, so only broadcasts from this
     * app reach the receiver. The receiver instance is created once and reused on later resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dataUpdateReceiver == null) {
            dataUpdateReceiver = new DownloadStatusReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("com.rennonex.android.downloads.downloadmanager.download");
        ContextCompat.registerReceiver(getActivity(), dataUpdateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        Logger.d("CSES", "Download broadcast register");
    }

    /**
     * Returns early on an empty font path. Otherwise it loads the typeface from that file path and
     * applies it through setFont.
     */
    private void setCustomFontTOTextView(JustifiedTextView txt_lay_detail_title2, String path_font1) {
        if (TextUtils.isEmpty(path_font1)) {
            return;
        }
        Typeface typeFace = Typeface.createFromFile(path_font1);
        if (txt_lay_detail_title2 == null) {
            return;
        }
        txt_lay_detail_title2.setFont(typeFace);
    }

    /**
     * Same steps as the JustifiedTextView overload, but applied through setTypeface.
     */
    private void setCustomFontTOTextView(TextView txt_lay_detail_title2, String path_font1) {
        if (TextUtils.isEmpty(path_font1)) {
            return;
        }
        Typeface typeFace = Typeface.createFromFile(path_font1);
        if (txt_lay_detail_title2 == null) {
            return;
        }
        txt_lay_detail_title2.setTypeface(typeFace);
    }

    /**
     * Playback pauses when the fragment is destroyed, and the player is released and cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pause();
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Adapter for the download options rows. It reuses convertView and keeps the text view in a
     * ViewHolder stored as the row tag.
     */
    public class OptionmenuAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private List<String> listData;

        public OptionmenuAdapter(Context aContext, List<String> listData) {
            this.listData = listData;
            layoutInflater = LayoutInflater.from(aContext);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.option_menu_item, null);
                holder = new ViewHolder();
                holder.txt_optionmenu = (TextView) convertView.findViewById(R.id.txt_optionmenu);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txt_optionmenu.setText(listData.get(position));
            return convertView;
        }

        public class ViewHolder {
            TextView txt_optionmenu;
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing disposes pending bookmark requests, so their callbacks, which call
        // requireContext, do not run after the view is gone. clear() also leaves the container
        // usable if the view is created again.
        compositeDisposable.clear();
        super.onDestroyView();
    }
}
