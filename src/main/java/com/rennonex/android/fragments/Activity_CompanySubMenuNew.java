/*
 * Shows a grid of submenu records, loading them from the server while online or from the local
 * download database while offline, and routes each tap to a detail page, a nested listing, an
 * external viewer or a download screen. onCreateView reads the arguments and starts one of three
 * loaders. Online loaders send an ApiManager request whose reply arrives in onSuccess or onFail,
 * while offline loaders read the database DAO on an io thread. Both paths end in setupMainAdapter,
 * which builds the adapter from the first page and appends later pages fetched by the scroll
 * listener. The download button starts DownloadContentManager, and DownloadStatusReceiver shows
 * its progress broadcasts in the shared ProgressDialog.
 */
package com.rennonex.android.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.AppHelper;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.adapters.CompanySubmenuAdapter;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.constants.AppConstant;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.DownloadContentManager;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CreditDetail;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal;
import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.NewParserGlobal_VideoFileURLs;
import com.rennonex.android.model.NewParserGlobal_VideoURLs;
import com.rennonex.android.model.ParseCompanyMenu;
import com.rennonex.android.model.SubmenuCatDDListing;
import com.rennonex.android.model.SubmenuListing;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Activity_CompanySubMenuNew extends Fragment implements CommunicationManagerNew.CommunicationListnerNew, View.OnClickListener {
    /**
     * Set only in video-album mode, by Service_CompanySubmenu_Notice from the "videoalbumdata"
     * argument; while it is non-null, performGridItemClick opens the tapped entry's YouTube URL
     * with ACTION_VIEW before any other routing.
     */
    public NewParserGlobal_VideoURLs[] VideoAlbumURLs;
    /**
     * File counterpart of VideoAlbumURLs, filled when "videoalbumdata" is not a URL array; a tap
     * hands the entry, its file URL and its title to the activity's download fragment.
     */
    public NewParserGlobal_VideoFileURLs[] VideoAlbumFileUrls;

    public EditText edt_clist_search;
    public TextView txt_title;
    public ImageView iv_list_search, iv_list_advancesearch;
    private ImageView btn_add_remove_favourite;
    private ImageView img_btn_ictoggle, img_btn_icsetting, img_btn_icicon;
    String offlineMenuAct;
    /**
     * Compared with the size of list_NewParser_catdd in the scroll listener; the next category
     * page is requested only while total is larger than that size.
     */
    int total;
    boolean isOffline = false;
    HashMap<String, HashMap<String, String>> globalmap;
    HashMap<String, String> map;
    private MediaPlayer mp;
    private String strUrl;
    private Context mCon;
    private RelativeLayout lay_search;
    private TextView txt_clist_nodata;
    private ProgressBar progress;
    private GridView grid_clist_menu;
    private ProgressDialog pd;
    private List<HashMap<String, HashMap<String, String>>> commonList;
    private CompanySubmenuAdapter adapter;
    /**
     * Menu map passed as "CompanyHashmap" on the non-direct path; when present, its "MenuId" is
     * used instead of the plain "MenuId" argument, both in onCreateView and in
     * Service_CompanySubmenu_Notice.
     */
    private HashMap<String, String> Hashmap;
    /**
     * Built by ExtractBundle only on the non-direct path. Service_CompanySubMenu reads its act, so
     * it must be assigned before that call, and Service_CompanySubmenu_Notice uses its null state
     * to tell the two paths apart.
     */
    private ParseCompanyMenu companymenu;
    private String forWhatSubMenu;
    private boolean isSearchListOption = false;
    private boolean isList = true;
    /**
     * First page of records when apifor is "submenu"; a tap sends this whole list to the next
     * screen as "list", together with the tapped index as "gridclick".
     */
    public ArrayList<NewParserGlobal> list_NewParserGlobal;

    /**
     * Registered in onResume and unregistered in onPause, so download progress reaches this screen
     * only while it is in the foreground.
     */
    private DownloadStatusReceiver dataUpdateReceiver;

    /**
     * The "MenuId" argument, handed to every adapter constructor; the loaders build their requests
     * from their own parameters and local ids instead.
     */
    private String menuId;

    /**
     * "SectionType" argument. It decides between the category and photo adapters and whether a tap
     * opens a nested category listing, and Service_CompanyCatDD sends it in the category request
     * body.
     */
    String sectiontype = "";
    private boolean needTogoDetailPage;
    /**
     * Default for the adapter's category icons, replaced by the "DoShowCategoryIcons" argument;
     * setupMainAdapter turns icons on regardless when the first record has both a non-"0" category
     * id and an article id.
     */
    private boolean isDoShowCategoryIcons = true;

    /**
     * Static, so every instance of this fragment shares it: it holds the first category page, and
     * setupMainAdapter replaces it with the records of each later page.
     */
    public static ArrayList<NewParserGlobal> list_NewParser_catdd;
    /**
     * Menu, category and section ids of the last loader call. Each loader sets all three, its
     * database queries read them, and the download button copies them into the service bundle.
     */
    private String downloadMenuId, downloadCategoryId, downloadSectionType;
    private Dialog dialog;
    /**
     * Static index of the last tapped cell, written at the start of performGridItemClick and read
     * by every branch there.
     */
    public static int grid_click_postion;
    /**
     * Static list of downloaded records, reloaded by each online loader; onSuccess marks every
     * server record whose title matches one of these titles.
     */
    public static ArrayList<NewParserGlobal> list_NewParserDownloaded;
    /**
     * Holds the database subscriptions, so onDestroy can dispose them and stop their callbacks
     * from reaching a destroyed view.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Act value from companymenu, passed to detail pages as "act"; on the direct path nothing
     * assigns it, so those pages receive null.
     */
    private String staticAct;

    /**
     * Set to "submenu" by Service_CompanySubMenu and by the non-video path of
     * Service_CompanySubmenu_Notice. With any other value, setupMainAdapter puts the first page
     * into list_NewParser_catdd instead of list_NewParserGlobal.
     */
    String apifor = "";
    int currentLimit = 10;
    /**
     * Page counter starting at 1. The scroll listener raises it before requesting, onFail lowers
     * it again, and Service_CompanySubmenu_Notice sends a page number only from page 2 on.
     */
    int currentPage = 1;
    /**
     * True from the moment a further page is requested until its records reach the adapter or the
     * request fails; while it is true, the scroll listener requests nothing.
     */
    private boolean isLoading = false;

    /**
     * Wires the views, reads the arguments and starts at most one loader. With a "direct"
     * argument, a non-empty forWhatSubMenu loads through Service_CompanySubmenu_Notice, and an
     * empty one with both "catdd" and "catid" loads through Service_CompanyCatDD; an empty name
     * without that pair loads nothing. Without "direct", ExtractBundle fills companymenu first and
     * Service_CompanySubMenu then loads by menu id. getArguments() is dereferenced with no null
     * check, so the fragment must be created with arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_companylistsubmenu, null);
        mCon = getActivity();
        commonList = new ArrayList<HashMap<String, HashMap<String, String>>>();
        // Menu name. On the direct path an empty value selects the category path, both here and in
        // performGridItemClick.
        forWhatSubMenu = getArguments().getString("forWhatSubMenu");

        if (getArguments().containsKey("DoShowCategoryIcons")) {
            isDoShowCategoryIcons = getArguments().getBoolean("DoShowCategoryIcons");
        }

        btn_add_remove_favourite = (ImageView) view.findViewById(R.id.btn_add_remove_favourite);

        img_btn_ictoggle = (ImageView) view.findViewById(R.id.img_btn_ictoggle);
        img_btn_icicon = (ImageView) view.findViewById(R.id.img_btn_icicon);
        img_btn_icsetting = (ImageView) view.findViewById(R.id.img_btn_icsetting);
        txt_title = (TextView) view.findViewById(R.id.txt_title);

        Logger.setTypeface(getActivity(), txt_title);

        btn_add_remove_favourite.setOnClickListener(this);
        img_btn_ictoggle.setOnClickListener(this);
        img_btn_icicon.setOnClickListener(this);
        img_btn_icsetting.setOnClickListener(this);

        img_btn_ictoggle.setVisibility(View.VISIBLE);
        img_btn_icicon.setVisibility(View.GONE);
        img_btn_icsetting.setVisibility(View.VISIBLE);

        // the toggle button acts as a back button on this screen
        img_btn_ictoggle.setImageResource(R.drawable.back_dark);

        // Replaces the fragment listener registered just above, so this button always goes back,
        // and the toggle case in onClick is not reached from it.
        img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        txt_clist_nodata = (TextView) view.findViewById(R.id.txt_clist_nodata);
        grid_clist_menu = (GridView) view.findViewById(R.id.grid_clist_menu);

        // Any exception from the routing in performGridItemClick, such as a missing argument or an
        // index beyond a list, is caught and only logged, so a failing tap has no visible effect.
        grid_clist_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                try {
                    performGridItemClick(index);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        });
        progress = (ProgressBar) view.findViewById(R.id.progress);
        progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

        // Blocking dialog shared by page loads and downloads; it cannot be cancelled, so
        // DismissProgress has to be reached on success, on failure and when a download completes.
        pd = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.setCancelable(false);
        pd.setMessage("Loading content..");

        // Runs after the fragment was registered as this button's listener and replaces it with
        // the login-checked download handler.
        addDownloadButton();

        Bundle arguments = getArguments();
        lay_search = (RelativeLayout) view.findViewById(R.id.lay_search);
        if (arguments != null && arguments.containsKey("DoShowOneListing")) {
            isList = arguments.getBoolean("DoShowOneListing");
        }

        if (arguments != null && arguments.containsKey("MenuId")) {
            menuId = arguments.getString("MenuId");
        }

        if (arguments != null && arguments.containsKey("SectionType")) {
            sectiontype = arguments.getString("SectionType");
        }
        Logger.d("sectiontype", "sectiontype : " + sectiontype);
        Logger.d("menuId", "menuId : " + menuId);

        // The search bar exists only when "DoShowSearchOption" is true; otherwise edt_clist_search
        // and iv_list_search stay null.
        if (arguments != null && arguments.containsKey("DoShowSearchOption")) {
            isSearchListOption = arguments.getBoolean("DoShowSearchOption");
            if (isSearchListOption) {
                lay_search.setVisibility(View.VISIBLE);
                iv_list_search = (ImageView) view.findViewById(R.id.iv_list_search);
                iv_list_search.setOnClickListener(this);
                edt_clist_search = (EditText) view.findViewById(R.id.edt_clist_search);

                // The field is made focusable only by touch and the soft keyboard is kept hidden,
                // so the keyboard does not open as the screen appears.
                edt_clist_search.setFocusable(false);
                edt_clist_search.setFocusableInTouchMode(true);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                // The search key filters the current adapter; the listener returns true for every
                // IME action, so the event is always consumed.
                edt_clist_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            String strsearch = edt_clist_search.getText().toString();
                            if (adapter != null) {
                                adapter.filter(strsearch.toString());

                            }

                        }
                        return true;
                    }
                });

                // Filtering also runs on each text change, so the search key only repeats the
                // filter; before the adapter exists, typing filters nothing.
                edt_clist_search.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                        if (adapter != null) {
                            adapter.filter(arg0.toString());

                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });
            } else {
                lay_search.setVisibility(View.GONE);
            }
        }

        if (null != getArguments().getString("direct")) {

            if (!getArguments().getString("forWhatSubMenu").equals("")) {


                Service_CompanySubmenu_Notice(getArguments().getString("forWhatSubMenu"));
            } else {

                // A request needs both category keys; with "catdd" alone the category id is read
                // but nothing is loaded.
                if (getArguments().getString("catdd") != null &&
                        getArguments().getString("catid") != null) {
                    Service_CompanyCatDD(getArguments().getString("catid"), getArguments().getString("MenuId"));
                } else if (getArguments().getString("catdd") != null) {
                    String catgeoryId = getArguments().getString("catid");
                }
            }

        } else {
            // Non-direct path. ExtractBundle has to run before Service_CompanySubMenu, which reads
            // companymenu.getAct().
            Hashmap = (HashMap<String, String>) getArguments().getSerializable("CompanyHashmap");
            companymenu = ExtractBundle();

            staticAct = companymenu.getAct();
            if (Hashmap != null) {
                Service_CompanySubMenu(Hashmap.get("MenuId"));
            } else {

                // Without a menu map, the title falls back to the app name and the plain "MenuId"
                // argument is requested.
                txt_title.setText(getResources().getString(R.string.app_name));
                Service_CompanySubMenu(getArguments().getString("MenuId"));
            }
        }

        // An "object2" CreditDetail, as performGridItemClick passes it to nested listings, shows a
        // credit line when both its id and its title are non-empty; tapping that line opens the
        // credit URL with ACTION_VIEW.
        if (arguments != null && arguments.containsKey("object2")) {

            final CreditDetail detail = (CreditDetail) arguments.getSerializable("object2");

            if (!TextUtils.isEmpty(detail.getCreditId()) &&
                    !TextUtils.isEmpty(detail.getCreditTitle())) {

                LinearLayout llCredit = (LinearLayout) view.findViewById(R.id.llCredit);
                llCredit.setVisibility(View.VISIBLE);
                final TextView txtCreditBy = (TextView) view.findViewById(R.id.txtCreditBy);

                txtCreditBy.setText(detail.getCreditTitle() + " - " + detail.getCreditCompany());
                txtCreditBy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(detail.getCreditURL()));
                        getActivity().startActivity(intent);
                    }
                });
            }
        }

        return view;
    }

    /**
     * Opens a specific record when the screen is reached from a banner: the first record whose
     * article id equals the "banner_object" argument is tapped as if by the user. It is called
     * only when the first page builds the adapter, so an index in grids matches the grid position,
     * and records from later pages are never matched.
     */
    private void performBannerItemClick(NewParserGlobal[] grids) {
        // from banner, check for specific item
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("banner_object")) {

            String bannerObject = arguments.getString("banner_object");
            if (!TextUtils.isEmpty(bannerObject)) {
                for (int i = 0; i < grids.length; i++) {
                    NewParserGlobal g = grids[i];
                    if (!TextUtils.isEmpty(g.getArticleId())) {
                        if (g.getArticleId().equals(bannerObject)) {
                            performGridItemClick(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes a tap at index to the next screen. Video-album entries are handled first and return.
     * Otherwise a Bundle carries the section type, the likes flag, the whole list and further keys
     * that depend on the path, and the activity, cast to SlidingContent, opens a submenu, audio,
     * pdf or detail fragment. On the direct path the "SectionType" argument is compared with no
     * null check, so it must be present.
     */
    private void performGridItemClick(int index) {

        grid_click_postion = index;
        try {
            // Video-album mode, set up by Service_CompanySubmenu_Notice: URL entries open
            // externally, file entries open the download fragment, and nothing else is routed.
            if (VideoAlbumURLs != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(VideoAlbumURLs[grid_click_postion].getYouTubeUrl()));
                this.startActivity(intent);
                return;
            }
            if (VideoAlbumFileUrls != null) {
                String fileName = VideoAlbumFileUrls[grid_click_postion].getFileUrl();
                String fileTitle = VideoAlbumFileUrls[grid_click_postion].getTitle();
                Logger.d("Download", "File Download > " + fileName);
                ((SlidingContent) getActivity()).openDownloadFragment(fileName, fileTitle, VideoAlbumFileUrls[grid_click_postion]);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle args = new Bundle();
        if (getArguments().containsKey("SectionType")) {
            args.putString("SectionType", getArguments().getString("SectionType"));
        }

        if (getArguments().containsKey("DoAllowLikesAndComments")) {
            args.putBoolean("DoAllowLikesAndComments", getArguments().getBoolean("DoAllowLikesAndComments"));
        }

        args.putSerializable("list", list_NewParserGlobal);
        String strSectionType = getArguments().getString("SectionType");
        // Direct path with a menu name. The section types 2, 3, 21, 31, 12, 14 and 0, and the
        // "Videos" menu, go to the media branch below; every other type opens a detail page or a
        // nested category listing.
        if (getArguments().getString("direct") != null) {
            if (!getArguments().getString("forWhatSubMenu").equals("")) {
                if (!getArguments().getString("forWhatSubMenu").equals("Videos") && !strSectionType.contentEquals("2") && !strSectionType.contentEquals("3") && !strSectionType.contentEquals("21")
                        && !strSectionType.contentEquals("31") && !strSectionType.contentEquals("12") && !strSectionType.contentEquals("14") && !strSectionType.contentEquals("0")) {
                    // Taps in the "Nearby" menu open nothing.
                    if (!getArguments().getString("forWhatSubMenu").equals("Nearby")) {
                        list_NewParserGlobal.get(grid_click_postion);
                        // The next screen receives the index as text, for example "3", and reads
                        // it against the "list" extra put above.
                        args.putString("gridclick", String.valueOf(grid_click_postion));
                        args.putString("title", getArguments().getString("forWhatSubMenu"));
                        args.putString("from", getArguments().getString("forWhatSubMenu"));
                        args.putString("act", staticAct);

                        // Category-type sections reopen this fragment on the category path.
                        // "direct", an empty forWhatSubMenu, "catdd" and the tapped record's
                        // "catid" make onCreateView call Service_CompanyCatDD for that category.
                        if (AppConstant.isCategoryType(sectiontype)) {
                            args.putString("title", getArguments().getString("forWhatSubMenu"));
                            args.putString("from", getArguments().getString("forWhatSubMenu"));
                            args.putString("forWhatSubMenu", "");
                            args.putString("direct", "yes");
                            args.putString("catid", list_NewParserGlobal.get(grid_click_postion).getCategoryId());
                            if (!TextUtils.isEmpty(getArguments().getString("SectionType"))) {
                                args.putString("SectionType", getArguments().getString("SectionType"));
                            }
                            args.putString("MenuId", getArguments().getString("MenuId"));
                            args.putString("catdd", "yes");
                            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
                        } else {
                            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_DETAILPAGE);
                        }
                    }
                } else if (list_NewParserGlobal.size() > 0) {

                    NewParserGlobal d = list_NewParserGlobal.get(grid_click_postion);

                    // A record with a URL array leads to videos, one with a category id and
                    // section type "-1" leads to a child listing, and any other record opens the
                    // detail page.
                    if (list_NewParserGlobal.get(grid_click_postion).getURLs() != null) {

                        if (getArguments().getString("videoalbum") != null && getArguments().getString("videoalbum").equals("yes")) {

                            try {
                                if (VideoAlbumURLs != null) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(VideoAlbumURLs[grid_click_postion].getYouTubeUrl()));
                                    this.startActivity(intent);
                                } else if (VideoAlbumFileUrls != null) {
                                    String fileName = VideoAlbumFileUrls[grid_click_postion].getFileUrl();
                                    String fileTitle = VideoAlbumFileUrls[grid_click_postion].getTitle();
                                    {
                                        Logger.d("Download", "File Download > " + fileName);
                                        ((SlidingContent) getActivity()).openDownloadFragment(fileName, fileTitle, VideoAlbumFileUrls[grid_click_postion]);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Reopens this fragment as a video album: "videoalbum" and
                            // "videoalbumdata" make Service_CompanySubmenu_Notice show the
                            // record's URLs without a request, and "object2" carries the record's
                            // credit for the credit line.
                            NewParserGlobal_VideoURLs[] VideoURL = list_NewParserGlobal.get(grid_click_postion).getURLs();
                            if (VideoURL != null && VideoURL.length > 0) {

                                ArrayList<NewParserGlobal_VideoURLs> video_URLList = new ArrayList<>();
                                for (NewParserGlobal_VideoURLs urls : VideoURL) {
                                    video_URLList.add(urls);
                                }

                                try {
                                    CreditDetail object = new CreditDetail();
                                    object.setCreditId(list_NewParserGlobal.get(grid_click_postion).getCreditId());
                                    object.setCreditCompany(list_NewParserGlobal.get(grid_click_postion).getCreditCompany());
                                    object.setCreditTitle(list_NewParserGlobal.get(grid_click_postion).getCreditTitle());
                                    object.setCreditURL(list_NewParserGlobal.get(grid_click_postion).getCreditURL());

                                    args.putString("direct", "yes");
                                    args.putString("videoalbum", "yes");
                                    args.putSerializable("videoalbumdata", VideoURL);
                                    args.putString("forWhatSubMenu", getArguments().getString("forWhatSubMenu"));
                                    args.putString("act", getArguments().getString("act"));
                                    args.putSerializable("object2", object);

                                    ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_SUBMENU);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Reached only when the URL array is present but empty; the
                                // record's file array then fills the album in the same way.
                                NewParserGlobal_VideoFileURLs[] fileUrls = list_NewParserGlobal.get(grid_click_postion).getFiles();
                                if (fileUrls != null && fileUrls.length > 0) {
                                    try {
                                        CreditDetail object = new CreditDetail();
                                        object.setCreditId(list_NewParserGlobal.get(grid_click_postion).getCreditId());
                                        object.setCreditCompany(list_NewParserGlobal.get(grid_click_postion).getCreditCompany());
                                        object.setCreditTitle(list_NewParserGlobal.get(grid_click_postion).getCreditTitle());
                                        object.setCreditURL(list_NewParserGlobal.get(grid_click_postion).getCreditURL());

                                        args.putString("direct", "yes");
                                        args.putString("videoalbum", "yes");
                                        args.putSerializable("videoalbumdata", fileUrls);
                                        args.putString("forWhatSubMenu", getArguments().getString("forWhatSubMenu"));
                                        args.putString("act", getArguments().getString("act"));
                                        args.putSerializable("object2", object);

                                        ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_SUBMENU);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else if (d != null && d.getCategoryId() != null &&
                            d.getSectionType() != null &&
                            d.getSectionType().contentEquals("-1")) {
                        // Category record with section type "-1": the child listing gets its menu
                        // id from the "act" argument, the record's category id and title, and a
                        // section type mapped from the parent's.
                        CreditDetail object = new CreditDetail();
                        object.setCreditId(list_NewParserGlobal.get(grid_click_postion).getCreditId());
                        object.setCreditCompany(list_NewParserGlobal.get(grid_click_postion).getCreditCompany());
                        object.setCreditTitle(list_NewParserGlobal.get(grid_click_postion).getCreditTitle());
                        object.setCreditURL(list_NewParserGlobal.get(grid_click_postion).getCreditURL());

                        args.putString("direct", "yes");
                        args.putString("forWhatSubMenu", getArguments().getString("forWhatSubMenu"));
                        args.putString("act", getArguments().getString("act"));
                        args.putSerializable("object2", object);
                        args.putString("title", d.getTitle());
                        args.putString("MenuId", getArguments().getString("act"));
                        args.putString("CategoryId", d.getCategoryId()); // the child lists this category only

                        // map the parent section type to the section type of the child listing
                        String sectiontype_ = getArguments().getString("SectionType");
                        // Mapping: 21 becomes 2, 31 becomes 3 and 0 becomes 1, each reopening this
                        // fragment; 12 becomes 13 in the audio submenu and 14 becomes 15 in the
                        // pdf submenu. Any other parent type opens nothing.
                        if (sectiontype_.contentEquals("21")) {
                            args.putString("SectionType", "2");
                            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_SUBMENU);

                        } else if (sectiontype_.contentEquals("31")) {
                            args.putString("SectionType", "3");
                            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_SUBMENU);

                        } else if (sectiontype_.contentEquals("12")) {
                            args.putString("SectionType", "13");
                            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_AUDIO_SUBMENU);

                        } else if (sectiontype_.contentEquals("14")) {
                            args.putString("SectionType", "15");
                            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_PDF_SUBMENU);

                        } else if (sectiontype_.contentEquals("0")) {
                            args.putString("SectionType", "1");
                            args.putString("MenuId", getArguments().getString("act"));
                            args.putString("CategoryId", d.getCategoryId());
                            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
                        }

                    } else {
                        // Any remaining media record opens the detail page at the tapped index,
                        // with staticAct as "act".
                        args.putString("gridclick", String.valueOf(grid_click_postion));
                        args.putString("from", getArguments().getString("forWhatSubMenu"));
                        args.putString("act", staticAct);
                        ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_DETAILPAGE);
                    }
                }

            } else {
                // Direct path without a menu name, that is, the category listing opened from a
                // category tap; the title comes from the static list_NewParser_catdd at the same
                // index.
                args.putString("title", list_NewParser_catdd.get(grid_click_postion).getTitle());
                args.putString("from", getArguments().getString("forWhatSubMenu"));
                args.putString("catdd", "yes");
                args.putString("act", staticAct);
                ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_DETAILPAGE);
            }
        } else {
            // Non-direct path: the title is the menu title when known, otherwise the tapped
            // record's own title.
            args.putString("gridclick", String.valueOf(grid_click_postion));
            if (companymenu != null && companymenu.getTitle() != null) {
                args.putString("title", companymenu.getTitle());
            } else {
                args.putString("title", list_NewParserGlobal.get(grid_click_postion).getTitle());
            }

            args.putString("from", getArguments().getString("forWhatSubMenu"));
            if (list_NewParserGlobal.size() > 0) {

                // A record with a URL array opens only its first URL externally; if the array is
                // empty, the access throws and the grid listener logs the exception.
                if (list_NewParserGlobal.get(grid_click_postion).getURLs() != null) {

                    NewParserGlobal_VideoURLs[] gridurldata = list_NewParserGlobal.get(grid_click_postion).getURLs();

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gridurldata[0].getYouTubeUrl()));
                    this.startActivity(intent);

                } else {
                    args.putString("from", getArguments().getString("forWhatSubMenu"));
                    args.putString("act", staticAct);
                    ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_DETAILPAGE);
                }
            }
        }
    }

    /**
     * Shows one page of records. For a null or empty page, it shows the no-data label when no
     * adapter exists yet, or a "No More data found." toast once the adapter holds more than 10
     * items, which means at least one extra page was loaded. The first non-empty page builds the
     * adapter and the scroll listener, and each later page is appended through updateAdapter and
     * clears isLoading. The download button appears only while connected and not in airplane mode.
     */
    private void setupMainAdapter(NewParserGlobal[] gridmenu) {
        if (gridmenu != null) {
            for (NewParserGlobal global : gridmenu) {
                NewParserGlobal_Photos[] picArray = global.getPhotos();
                if (picArray != null) {
                    int photoCount = picArray.length;
                }

                NewParserGlobal_Audio[] audioArray = global.getAudio();
                if (audioArray != null) {
                    int audioCount = audioArray.length;
                }

                NewParserGlobal_Pdf[] pdfArray = global.getPDFs();
                if (pdfArray != null) {
                    int pdfCount = pdfArray.length;
                }

                NewParserGlobal_VideoURLs[] videoArray = global.getURLs();
                if (videoArray != null) {
                    int videoCount = videoArray.length;
                }
            }

            if (Logger.isConnected(mCon) &&
                    !Logger.isAirplaneModeOn(mCon)) {
                btn_add_remove_favourite.setVisibility(View.VISIBLE);
            }
            if (gridmenu.length != 0) {
                if (adapter == null) {
                    // With apifor "submenu", the page goes into list_NewParserGlobal and the first
                    // record picks the adapter type: a category id gives "category" for
                    // category-type sections and "photo" otherwise, a non-empty URL array gives
                    // "listvideo", and anything else gives "photo".
                    if (apifor.equals("submenu")) {

                        list_NewParserGlobal = new ArrayList<>();


                        for (NewParserGlobal g : gridmenu) {
                            list_NewParserGlobal.add(g);
                        }


                        if (list_NewParserGlobal != null && list_NewParserGlobal.size() > 0 && !TextUtils.isEmpty(list_NewParserGlobal.get(0).getCategoryId())) {

                            if (AppConstant.isCategoryType(sectiontype)) {
                                adapter = new CompanySubmenuAdapter(mCon, menuId,
                                        list_NewParserGlobal, "category", forWhatSubMenu, isSearchListOption);
                            } else {
                                adapter = new CompanySubmenuAdapter(mCon, menuId,
                                        list_NewParserGlobal, "photo", forWhatSubMenu, isSearchListOption);
                            }
                        } else if (list_NewParserGlobal.size() > 0 && list_NewParserGlobal.get(0).getURLs() != null && list_NewParserGlobal.get(0).getURLs().length > 0) {
                            adapter = new CompanySubmenuAdapter(mCon, menuId,
                                    list_NewParserGlobal, "listvideo", forWhatSubMenu, isSearchListOption);
                        } else {
                            adapter = new CompanySubmenuAdapter(mCon, menuId,
                                    list_NewParserGlobal, "photo", forWhatSubMenu, isSearchListOption);
                        }

                    } else { // catdd

                        // Any other apifor stores the page in the static list_NewParser_catdd and
                        // picks "listvideo" or "photo" from the first record's URL array in the
                        // same way.
                        list_NewParser_catdd = new ArrayList<>();
                        for (NewParserGlobal g : gridmenu) {
                            list_NewParser_catdd.add(g);
                        }

                        if (list_NewParser_catdd.size() > 0 && list_NewParser_catdd.get(0).getURLs() != null && list_NewParser_catdd.get(0).getURLs().length > 0) {
                            adapter = new CompanySubmenuAdapter(mCon, menuId,
                                    list_NewParser_catdd, "listvideo", forWhatSubMenu, isSearchListOption);
                        } else {
                            adapter = new CompanySubmenuAdapter(mCon, menuId,
                                    list_NewParser_catdd, "photo", forWhatSubMenu, isSearchListOption);
                        }
                    }
                    if (adapter != null) {
                        try {
                            // Example: a first record with category id "7" and a non-empty article
                            // id turns icons on, while a category id of "0" or null, or a missing
                            // article id, falls back to isDoShowCategoryIcons.
                            if (gridmenu[0].getCategoryId() != null && !gridmenu[0].getCategoryId().contentEquals("0")) {
                                if (gridmenu[0].getArticleId() != null && !gridmenu[0].getArticleId().isEmpty()) {
                                    adapter.setDoShowCategoryIcons(true);
                                } else {
                                    adapter.setDoShowCategoryIcons(isDoShowCategoryIcons);
                                }
                            } else {
                                adapter.setDoShowCategoryIcons(isDoShowCategoryIcons);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        grid_clist_menu.setAdapter(adapter);
                        addScrollListener();
                    }

                    performBannerItemClick(gridmenu); // only for banner

                } else {

                    // Later pages: the page replaces list_NewParser_catdd and is appended to the
                    // adapter, then the dialog closes and isLoading is cleared so that the next
                    // scroll can request again.
                    Logger.d("Pagination", "Data set for Page : " + currentPage);

                    if (adapter != null) {

                        List<NewParserGlobal> newlist = new ArrayList<>();

                        list_NewParser_catdd = new ArrayList<>();
                        for (NewParserGlobal g : gridmenu) {
                            list_NewParser_catdd.add(g);
                            newlist.add(g); // for paging
                        }
                        adapter.updateAdapter(newlist);
                        DismissProgress();
                        isLoading = false;
                    }


                }
                // Runs after every non-empty page, but it shows the label only when the adapter
                // holds no items.
                noDataFounttext();

            } else {
                // An empty or null page does not clear isLoading, so after one the scroll listener
                // requests no further pages.
                if (adapter == null) {
                    noDataFounttext();
                } else if (adapter != null && adapter.getCount() > 10) {

                    Logger.makeText(mCon, "No More data found.");
                }
            }

        } else {
            if (adapter == null) {
                noDataFounttext();
            } else if (adapter != null && adapter.getCount() > 10) {

                Logger.makeText(mCon, "No More data found.");
            }
        }
    }

    /**
     * Shows the blocking dialog used for page loads and downloads; DismissProgress closes it.
     */
    public void ShowProgress() {

        if (pd != null) {
            pd.show();
        }
    }

    /**
     * Adds paging only when the first page came back full, meaning either list holds exactly 10
     * records; a shorter first page gets no listener. When the last cell becomes visible while
     * online and nothing is pending, the next page is requested through Service_CompanyCatDD if
     * total exceeds the category list size, otherwise through Service_CompanySubmenu_Notice when
     * list_NewParserGlobal exists.
     */
    private void addScrollListener() {
        try {
            if (adapter != null &&
                    ((list_NewParser_catdd != null && list_NewParser_catdd.size() == 10)
                            || (list_NewParserGlobal != null && list_NewParserGlobal.size() == 10))) {
                grid_clist_menu.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Example: with the first visible cell at 4 and 6 cells visible,
                        // lastInScreen is 10; with 10 items in total, the bottom has been reached.
                        int lastInScreen = firstVisibleItem + visibleItemCount;

                        if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
                            // load the next page once the last item is visible
                            if ((lastInScreen == totalItemCount) && !isLoading) {
                                if (list_NewParser_catdd != null && total > list_NewParser_catdd.size()) {
                                    // isLoading and the page number change before the request, so
                                    // that repeated scroll events do not request the same page
                                    // twice.
                                    isLoading = true;
                                    currentPage += 1;
                                    Service_CompanyCatDD(getArguments().getString("catid"), getArguments().getString("MenuId"));
                                    ShowProgress();
                                    return;
                                }
                                if (list_NewParserGlobal != null) {
                                    isLoading = true;
                                    currentPage += 1;
                                    Service_CompanySubmenu_Notice(getArguments().getString("forWhatSubMenu"));
                                    ShowProgress();
                                    return;
                                }
                            }
                            Logger.d("CSES", "No More data");
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Builds the menu description from a nested "CompanyMenuHashmap" bundle when present,
     * otherwise from the arguments themselves. It reads Act, FileName, UnreadArticleCount,
     * RegisterFlag, MenuId and Title, and a missing key leaves the matching field null.
     */
    public ParseCompanyMenu ExtractBundle() {
        Bundle bundle = new Bundle();

        if (getArguments().containsKey("CompanyMenuHashmap")) {
            bundle = getArguments().getBundle("CompanyMenuHashmap");
        } else {
            bundle = getArguments();
        }
        ParseCompanyMenu companymenu_ = new ParseCompanyMenu();

        companymenu_.setAct(bundle.getString("Act"));
        companymenu_.setFileName(bundle.getString("FileName"));
        companymenu_.setUnreadArticleCount(bundle.getString("UnreadArticleCount"));
        companymenu_.setRegisterFlag(bundle.getString("RegisterFlag"));
        companymenu_.setMenuId(bundle.getString("MenuId"));
        companymenu_.setTitle(bundle.getString("Title"));


        return companymenu_;
    }

    /**
     * Toggles the inline spinner shown while a loader runs; the blocking dialog is handled
     * separately by ShowProgress and DismissProgress.
     */
    private void changeProgress(boolean showProgress) {
        if (progress == null) return;
        if (showProgress) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the no-data label, with text from AppHelper.getText, when the adapter is null or holds
     * no items; nothing in this file hides the label again once shown.
     */
    private void noDataFounttext() {
        if (adapter != null && adapter.getListForItems() != null && !adapter.getListForItems().isEmpty()) {

        } else {
            if (txt_clist_nodata != null) {
                txt_clist_nodata.setVisibility(View.VISIBLE);
                txt_clist_nodata.setText(AppHelper.getText("15"));
                txt_clist_nodata.setTextColor(mCon.getResources().getColor(R.color.colorTextPrimary));
            }
        }
    }

    /**
     * Both retry callbacks only stop the spinner; neither repeats a request.
     */
    @Override
    public void OnNotConnected_TryAgainClicked() {
        changeProgress(false);
    }


    @Override
    public void OnServerError_TryAgainClicked() {
        changeProgress(false);
    }

    /**
     * Only a failed page request changes state. For example, with isLoading set and page 3
     * failing, currentPage goes back to 2 and the dialog closes. A failed first page leaves the
     * grid and the labels as they are.
     */
    @Override
    public void onFail(final WebServiceError error) {
        changeProgress(false);
        if (isLoading) {
            // the same page is requested again on the next scroll
            currentPage -= 1;
            DismissProgress();
            isLoading = false;
        }
    }

    /**
     * Takes records from either listing type, marks the downloaded ones and shows them. The
     * downloaded list comes from a database read that the same loader started alongside the
     * request, so if that read has not finished, the previous static list is used. Other model
     * types are ignored, and any exception is only printed, which leaves the grid unchanged.
     */
    @Override
    public void onSuccess(IModel model, int successRequestType) {
        if (model != null) {

            try {
                changeProgress(false);
                Logger.d("CSES", "Sam Carter SubSubSubmenu >>>> ");
                DismissProgress();
                if (model != null && (model instanceof SubmenuListing || model instanceof SubmenuCatDDListing)) {

                    NewParserGlobal[] gridmenu = null;
                    if (model instanceof SubmenuListing) {
                        SubmenuListing grid = ((SubmenuListing) model);
                        gridmenu = grid.getRecords();

                    } else {
                        SubmenuCatDDListing grid = ((SubmenuCatDDListing) model);
                        gridmenu = grid.getRecords();
                    }

                    // mark records that are already downloaded
                    if (gridmenu != null && list_NewParserDownloaded != null && list_NewParserDownloaded.size() > 0) {
                        for (NewParserGlobal global : gridmenu) {
                            for (NewParserGlobal downloaded : list_NewParserDownloaded) {
                                // Matching is by exact title, so every server record whose title
                                // equals any downloaded title is marked, including several records
                                // that share one title.
                                if (downloaded.getTitle().contentEquals(global.getTitle())) {
                                    global.setDownloaded(true);
                                }
                            }
                        }
                    }

                    setupMainAdapter(gridmenu);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the first page for a menu on the non-direct path. It needs companymenu to be set and
     * records the ids for downloads. Online, it requests the submenu while refreshing the
     * downloaded list in parallel; offline, it builds the page from downloaded rows. The local
     * sectiontype shadows the field, so here only the argument's value is sent.
     */
    public void Service_CompanySubMenu(String menuId) {
        apifor = "submenu";

        staticAct = companymenu.getAct();

        String sectiontype = "";
        if (getArguments() != null && getArguments().containsKey("SectionType")) {
            sectiontype = getArguments().getString("SectionType");

        }
        // Downloads of a plain menu are keyed by menu id and section type, with an empty category
        // id.
        this.downloadMenuId = menuId;
        this.downloadCategoryId = "";
        this.downloadSectionType = sectiontype;

        if (Logger.isConnected(getActivity()) &&
                !Logger.isAirplaneModeOn(getActivity())) {

            compositeDisposable.add(io.reactivex.Observable.fromCallable(() -> {
                        // While online, the stored downloads are reloaded and the consumer stores
                        // them in the static list_NewParserDownloaded, which onSuccess uses to
                        // mark records.
                        AppDatabase appDatabase = ((SlidingContent) getActivity()).appDatabase;
                        ArrayList<NewParserGlobal> downloaded = new ArrayList<>();

                        List<DownloadedContent> downloadedContents = appDatabase.mediaDao().getAllDownloadedContentBy(downloadMenuId, downloadSectionType);
                        if (downloadedContents != null && !downloadedContents.isEmpty()) {
                            // Only the title, content and album ids are copied, since onSuccess
                            // compares titles alone.
                            for (DownloadedContent content : downloadedContents) {
                                NewParserGlobal global = new NewParserGlobal();
                                global.setTitle(content.getTitle());
                                global.setContent(content.getContent());
                                global.setPAlbumId(content.getPAlbumId());
                                global.setVAlbumId(content.getVAlbumId());
                                downloaded.add(global);
                            }
                        }

                        return downloaded;
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ArrayList<NewParserGlobal>>() {
                                @Override
                                public void accept(ArrayList<NewParserGlobal> globalList) throws Exception {
                                    list_NewParserDownloaded = globalList;
                                }
                            })
            );

            RequestBody body = CustomRequestBodyBuilder.getRequestBody_Submenu(menuId, sectiontype);
            new ApiManager(getActivity()).getSubmenu(body, this);
            Logger.d("Offline", "Online 1");
        } else {
            Logger.d("Offline", "Offline 1");
            changeProgress(true);

            // Offline, downloaded rows are turned back into records marked as downloaded, with
            // their photo, pdf and audio lists decoded from stored JSON strings, and the list goes
            // straight to setupMainAdapter on the main thread.
            compositeDisposable.add(io.reactivex.Observable.fromCallable(() -> {
                        AppDatabase appDatabase = ((SlidingContent) getActivity()).appDatabase;
                        ArrayList<NewParserGlobal> list = new ArrayList<>();


                        List<DownloadedContent> downloadedContents = appDatabase.mediaDao().getAllDownloadedContentBy(downloadMenuId, downloadSectionType);
                        if (downloadedContents != null && !downloadedContents.isEmpty()) {
                            for (DownloadedContent content : downloadedContents) {

                                // Offline records also carry the category id and icon file name,
                                // so setupMainAdapter can pick the adapter type from the first
                                // record's category id.
                                NewParserGlobal global = new NewParserGlobal();
                                global.setDownloaded(true);
                                global.setTitle(content.getTitle());
                                global.setContent(content.getContent());
                                global.setCategoryId(content.getCategoryId());
                                global.setIconFileName(content.getIconFile());
                                global.setPAlbumId(content.getPAlbumId());
                                global.setVAlbumId(content.getVAlbumId());

                                String photos = content.getPhotos();
                                if (photos != null && !photos.isEmpty()) {
                                    // The token object's type tells Gson the generic list type, so
                                    // that the ArrayList elements are built as the right class.
                                    ArrayList<NewParserGlobal_Photos> photoList = new Gson().fromJson(photos,
                                            new CompanyPhotosListTokenA(this).getType());

                                    NewParserGlobal_Photos[] newParserGlobal_photosArray = new NewParserGlobal_Photos[photoList.size()];
                                    photoList.toArray(newParserGlobal_photosArray);

                                    global.setPhotos(newParserGlobal_photosArray);
                                }

                                String pdfs = content.getPDFs();
                                if (pdfs != null && !pdfs.isEmpty()) {
                                    ArrayList<NewParserGlobal_Pdf> pdfList = new Gson().fromJson(pdfs, new CompanyPdfListTokenA(this).getType());

                                    NewParserGlobal_Pdf[] newParserGlobal_pdfVsArray = new NewParserGlobal_Pdf[pdfList.size()];
                                    pdfList.toArray(newParserGlobal_pdfVsArray);
                                    global.setPDFs(newParserGlobal_pdfVsArray);
                                }

                                String audios = content.getAudio();
                                if (audios != null && !audios.isEmpty()) {
                                    ArrayList<NewParserGlobal_Audio> audioList = new Gson().fromJson(audios, new CompanyAudioListTokenB(this).getType());

                                    NewParserGlobal_Audio[] newParserGlobal_audioArray = new NewParserGlobal_Audio[audioList.size()];
                                    audioList.toArray(newParserGlobal_audioArray);
                                    global.setAudio(newParserGlobal_audioArray);

                                }

                                list.add(global);
                            }
                        }
                        return list;
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ArrayList<NewParserGlobal>>() {
                                @Override
                                public void accept(ArrayList<NewParserGlobal> globalList) throws Exception {
                                    if (globalList != null) {
                                        NewParserGlobal[] globals = new NewParserGlobal[globalList.size()];
                                        globalList.toArray(globals);
                                        // An empty database result still passes through
                                        // setupMainAdapter, which then shows the no-data label.
                                        setupMainAdapter(globals);
                                        changeProgress(false);
                                    }
                                }
                            })
            );
        }
    }

    /**
     * Returns the value of the last "v" parameter in the URL's query, or null when there is no
     * query or no such parameter; for example, the query "v=abc&t=10" gives "abc". A malformed URL
     * throws MalformedURLException, and a bare "v" with no "=" throws
     * ArrayIndexOutOfBoundsException.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        if (query == null) {
            return null;
        }
        String[] params = query.split("&");
        String videoId = null;
        for (String param : params) {
            String[] pair = param.split("=");
            if (pair[0].equals("v")) {
                videoId = pair[1];
            }
        }
        return videoId;
    }

    /**
     * Pausing checks isPlaying first, while play starts the player whenever it exists.
     */
    public void pause() {
        if ((mp != null) && (mp.isPlaying())) {
            mp.pause();
        }
    }

    public void play() {
        if (mp != null)
            mp.start();
    }

    /**
     * Closes the dialog and then opens a local file as application/pdf in an external viewer; when
     * no app can handle it, a message is shown instead.
     */
    public void view(File file, String fileName) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DismissProgress();
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.makeText(getActivity(), "No Application available to view PDF");
        }
    }

    public void play(Context ctx, String sound_name) {
    }

    /**
     * Handles the drawer and settings buttons; the activity must be a BaseActivity. For the
     * drawer, toggle() runs first, then the drawer fragment's isDrawerOpen flag is flipped, and
     * the icon is reset when the flag was true. Settings builds a new popup on each tap, stores it
     * in the static field and shows it below the button, shifted 5 pixels left.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.img_btn_ictoggle:
                ((BaseActivity) getActivity()).toggle();
                if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                    ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                    img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
                } else {
                    ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                }
                break;
            case R.id.img_btn_icsetting:
                SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                SampleListFragment.popupWindowDogs.showAsDropDown(arg0, -5, 0);
                break;
        }


    }

    /**
     * Registers the download receiver on each resume, reusing a single receiver object; onPause
     * unregisters it, so registrations stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (dataUpdateReceiver == null) {
            dataUpdateReceiver = new DownloadStatusReceiver();
        }

        IntentFilter i_filter_recipe_delete = new IntentFilter("com.rennonex.android.downloads.downloadmanager.download_new");
        getActivity().registerReceiver(dataUpdateReceiver, i_filter_recipe_delete);
        Logger.d("CSES", "Download broadcast register");
    }

    // Must unregister in onPause()
    @Override
    public void onPause() {
        super.onPause();
        if (dataUpdateReceiver != null) {
            getActivity().unregisterReceiver(dataUpdateReceiver);
        }

        Logger.d("CSES", "Download broadcast unregister");
    }

    /**
     * Closes the blocking dialog only when it is showing, so success, failure and download paths
     * can all call it without checking first.
     */
    public void DismissProgress() {

        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();

            }
        }
    }

    /**
     * Called when a request starts; onSuccess, onFail and the retry callbacks stop the spinner
     * again.
     */
    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    /**
     * Shows DownloadContentManager progress in the shared dialog. An "info_download_complete"
     * extra closes the dialog with a toast; otherwise the 0-based position and the total update
     * the bar and the message, and the last item closes the dialog. Example: position 4 of total 5
     * shows "Downloading 5 out of 5", and since 4 + 1 equals 5, the dialog closes and the
     * completed toast appears.
     */
    public class DownloadStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("CSES", "Download broadcast receive");
            if (intent == null) {
                return;
            }

            Bundle extras = intent.getExtras();
            if (extras.containsKey("info_download_complete")) {
                DismissProgress();
                Toast.makeText(getActivity(), getString(R.string.download_completed), Toast.LENGTH_LONG).show();

            } else {
                String strDownloadType = extras
                        .getString("info_downloadtype_new");

                int currentDownloadPosition = extras.getInt("info_current_download_pos_new");
                int totalDownloads = extras.getInt("info_total_download_new");
                String fileDownloaded = extras.getString("info_download_filepath_new");

                pd.setProgress(currentDownloadPosition);
                pd.setMax(totalDownloads);
                pd.setMessage("Downloading " + (currentDownloadPosition + 1) + " out of " + totalDownloads);

                if (currentDownloadPosition + 1 == totalDownloads) {
                    DismissProgress();
                    Toast.makeText(getActivity(), getString(R.string.download_completed), Toast.LENGTH_LONG).show();
                }
                Logger.d("DownloadStatus :", "strDownloadType : " + strDownloadType + "  , currentDownloadPosition : " + currentDownloadPosition +
                        "  , totalDownloads : " + totalDownloads + "  , fileDownloaded : " + fileDownloaded);
            }
        }
    }

    /**
     * Loads the records of one category in a menu, for the category path of onCreateView and for
     * later pages from the scroll listener. It records the ids for downloads with an empty section
     * type. Online, it requests the category listing while refreshing the downloaded list from
     * that category's rows; offline, it builds the page from downloaded rows. apifor is not
     * changed here, so on a new screen the page lands in list_NewParser_catdd.
     */
    public void Service_CompanyCatDD(String catId, String menuId) {

        this.downloadCategoryId = catId;
        this.downloadMenuId = menuId;
        this.downloadSectionType = "";
        Logger.d("CSES", "Submenu for What menu : " + menuId);
        Logger.d("Pagination", "Current Page : " + currentPage);
        if (Logger.isConnected(getActivity()) &&
                !Logger.isAirplaneModeOn(getActivity())) {

            compositeDisposable.add(io.reactivex.Observable.fromCallable(() -> {
                        AppDatabase appDatabase = ((SlidingContent) getActivity()).appDatabase;
                        ArrayList<NewParserGlobal> downloaded = new ArrayList<>();

                        List<DownloadedContent> downloadedContents = appDatabase.mediaDao().getAllDownloadedContentByCategory(downloadMenuId, downloadCategoryId);
                        if (downloadedContents != null && !downloadedContents.isEmpty()) {
                            for (DownloadedContent content : downloadedContents) {
                                NewParserGlobal global = new NewParserGlobal();
                                global.setTitle(content.getTitle());
                                global.setContent(content.getContent());
                                global.setPAlbumId(content.getPAlbumId());
                                global.setVAlbumId(content.getVAlbumId());
                                downloaded.add(global);
                            }
                        }

                        return downloaded;
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ArrayList<NewParserGlobal>>() {
                                @Override
                                public void accept(ArrayList<NewParserGlobal> globalList) throws Exception {
                                    list_NewParserDownloaded = globalList;
                                }
                            })
            );

            // The body uses the sectiontype field set in onCreateView.
            RequestBody body = CustomRequestBodyBuilder.getRequestBody_Submenu_CatDD(menuId, catId, sectiontype);
            new ApiManager(getActivity()).getSubmenu_CatDD(body, this);
            Logger.d("Offline", "Online 2");
        } else {
            Logger.d("Offline", "Offline 2");
            changeProgress(true);

            // Offline, rows are converted as in Service_CompanySubMenu, but they come from the
            // category query.
            compositeDisposable.add(io.reactivex.Observable.fromCallable(() -> {
                        AppDatabase appDatabase = ((SlidingContent) getActivity()).appDatabase;
                        ArrayList<NewParserGlobal> list = new ArrayList<>();
                        List<DownloadedContent> downloadedContents = appDatabase.mediaDao().getAllDownloadedContentByCategoryEmpty(downloadMenuId, downloadCategoryId);
                        if (downloadedContents != null && !downloadedContents.isEmpty()) {
                            for (DownloadedContent content : downloadedContents) {

                                NewParserGlobal global = new NewParserGlobal();
                                global.setDownloaded(true);
                                global.setTitle(content.getTitle());
                                global.setContent(content.getContent());
                                global.setCategoryId(content.getCategoryId());
                                global.setIconFileName(content.getIconFile());
                                global.setPAlbumId(content.getPAlbumId());
                                global.setVAlbumId(content.getVAlbumId());

                                String photos = content.getPhotos();
                                if (photos != null && !photos.isEmpty()) {
                                    ArrayList<NewParserGlobal_Photos> photoList = new Gson().fromJson(photos,
                                            new CompanyPhotosListTokenC(this).getType());

                                    NewParserGlobal_Photos[] newParserGlobal_photosArray = new NewParserGlobal_Photos[photoList.size()];
                                    photoList.toArray(newParserGlobal_photosArray);

                                    global.setPhotos(newParserGlobal_photosArray);
                                }

                                String pdfs = content.getPDFs();
                                if (pdfs != null && !pdfs.isEmpty()) {
                                    ArrayList<NewParserGlobal_Pdf> pdfList = new Gson().fromJson(pdfs, new CompanyPdfListTokenC(this).getType());

                                    NewParserGlobal_Pdf[] newParserGlobal_pdfVsArray = new NewParserGlobal_Pdf[pdfList.size()];
                                    pdfList.toArray(newParserGlobal_pdfVsArray);
                                    global.setPDFs(newParserGlobal_pdfVsArray);
                                }

                                String audios = content.getAudio();
                                if (audios != null && !audios.isEmpty()) {
                                    ArrayList<NewParserGlobal_Audio> audioList = new Gson().fromJson(audios, new CompanyAudioListTokenC(this).getType());

                                    NewParserGlobal_Audio[] newParserGlobal_audioArray = new NewParserGlobal_Audio[audioList.size()];
                                    audioList.toArray(newParserGlobal_audioArray);
                                    global.setAudio(newParserGlobal_audioArray);

                                }
                                list.add(global);
                            }
                        }
                        return list;
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ArrayList<NewParserGlobal>>() {
                                @Override
                                public void accept(ArrayList<NewParserGlobal> globalList) throws Exception {
                                    if (globalList != null) {
                                        NewParserGlobal[] globals = new NewParserGlobal[globalList.size()];
                                        globalList.toArray(globals);
                                        setupMainAdapter(globals);
                                        changeProgress(false);
                                    }
                                }
                            })
            );
        }
    }

    /**
     * Loads the listing for the direct path with a menu name, and later pages for the scroll
     * listener. In video-album mode it shows the passed album with no request and returns.
     * Otherwise it records the ids for downloads, then requests while online and refreshes the
     * downloaded list in parallel, or builds the page from downloaded rows offline. menuname is
     * used only by the video adapter and the log.
     */
    public void Service_CompanySubmenu_Notice(String menuname) {
        offlineMenuAct = "";
        String catid = "";
        // A "CategoryId" argument comes from tapping a "-1" category record in
        // performGridItemClick; it switches the first request to the category body.
        if (getArguments().containsKey("CategoryId")) {
            catid = getArguments().getString("CategoryId");
        }

        String menuId = "";
        String act = "";
        // On the direct path onCreateView never assigns companymenu, so both ids come from the
        // "act" argument. When companymenu is set, both take the menu id that
        // Service_CompanySubMenu requested.
        if (companymenu != null) {
            menuId = Hashmap != null ? Hashmap.get("MenuId") : getArguments().getString("MenuId");
            act = menuId;
        } else {
            menuId = getArguments().getString("act");
            act = getArguments().getString("act");
        }


        if (getArguments() != null && getArguments().getString("videoalbum") != null && getArguments().getString("videoalbum").equals("yes")) {

            try {
                // The album data is either a URL array or a file array; the matching field is set
                // here, and performGridItemClick reads it again to route taps within the album.
                if (getArguments().getSerializable("videoalbumdata") instanceof NewParserGlobal_VideoURLs[]) {
                    VideoAlbumURLs = (NewParserGlobal_VideoURLs[]) getArguments().getSerializable("videoalbumdata");
                    adapter = new CompanySubmenuAdapter(mCon, this.menuId, VideoAlbumURLs, "video", menuname);
                } else {
                    VideoAlbumFileUrls = (NewParserGlobal_VideoFileURLs[]) getArguments().getSerializable("videoalbumdata");
                    adapter = new CompanySubmenuAdapter(mCon, this.menuId, VideoAlbumFileUrls, "video", menuname);
                }
                progress.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setDoShowCategoryIcons(isDoShowCategoryIcons);
                    grid_clist_menu.setAdapter(adapter);
                }
                // Returns before any request, so in this mode no page loads and no scroll listener
                // is added.
                return;

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            apifor = "submenu";
            String sectiontype = "";
            if (getArguments() != null && getArguments().containsKey("SectionType")) {
                sectiontype = getArguments().getString("SectionType");

            }
            // Downloads are keyed by act, which equals menuId on both branches above.
            this.downloadMenuId = act;
            this.downloadSectionType = sectiontype;
            this.downloadCategoryId = "";
            if (Logger.isConnected(getActivity()) &&
                    !Logger.isAirplaneModeOn(getActivity())) {

                compositeDisposable.add(io.reactivex.Observable.fromCallable(() -> {
                            AppDatabase appDatabase = ((SlidingContent) getActivity()).appDatabase;
                            ArrayList<NewParserGlobal> downloaded = new ArrayList<>();

                            List<DownloadedContent> downloadedContents = appDatabase.mediaDao().getAllDownloadedContentBy(downloadMenuId, downloadSectionType);
                            if (downloadedContents != null && !downloadedContents.isEmpty()) {
                                for (DownloadedContent content : downloadedContents) {
                                    NewParserGlobal global = new NewParserGlobal();
                                    global.setTitle(content.getTitle());
                                    global.setContent(content.getContent());
                                    global.setPAlbumId(content.getPAlbumId());
                                    global.setVAlbumId(content.getVAlbumId());
                                    downloaded.add(global);
                                }
                            }

                            return downloaded;
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ArrayList<NewParserGlobal>>() {
                                    @Override
                                    public void accept(ArrayList<NewParserGlobal> globalList) throws Exception {
                                        list_NewParserDownloaded = globalList;
                                    }
                                })
                );

                RequestBody body;
                // Page 1 sends the category body when a category id is known, otherwise the plain
                // submenu body; from page 2 on, the paged submenu body is sent with currentPage as
                // text, for example "2", and it carries no category id.
                if (currentPage == 1) {
                    if (!catid.isEmpty()) {
                        body = CustomRequestBodyBuilder.getRequestBody_Submenu_CatDD(menuId, catid, sectiontype);
                    } else {
                        body = CustomRequestBodyBuilder.getRequestBody_Submenu(menuId, sectiontype);
                    }
                    Logger.d("Custom", "WithOut pagination");
                } else {
                    body = CustomRequestBodyBuilder.getRequestBody_Submenu(menuId, sectiontype, "" + currentPage);
                    Logger.d("Custom", "With pagination : " + currentPage);
                }

                new ApiManager(getActivity()).getSubmenu(body, this);
                Logger.d("Offline", "Online 3");
            } else {
                Logger.d("Offline", "Offline 3");
                changeProgress(true);

                // Offline, rows are converted as in the other loaders, using the same menu and
                // section query as the online refresh.
                compositeDisposable.add(io.reactivex.Observable.fromCallable(() -> {
                            AppDatabase appDatabase = ((SlidingContent) getActivity()).appDatabase;
                            ArrayList<NewParserGlobal> list = new ArrayList<>();
                            List<DownloadedContent> downloadedContents = appDatabase.mediaDao().getAllDownloadedContentBy(downloadMenuId, downloadSectionType);
                            if (downloadedContents != null && !downloadedContents.isEmpty()) {
                                for (DownloadedContent content : downloadedContents) {

                                    NewParserGlobal global = new NewParserGlobal();
                                    global.setTitle(content.getTitle());
                                    global.setDownloaded(true);
                                    global.setIconFileName(content.getIconFile());
                                    global.setContent(content.getContent());
                                    global.setCategoryId(content.getCategoryId());
                                    global.setPAlbumId(content.getPAlbumId());
                                    global.setVAlbumId(content.getVAlbumId());

                                    String photos = content.getPhotos();
                                    if (photos != null && !photos.isEmpty()) {
                                        ArrayList<NewParserGlobal_Photos> photoList = new Gson().fromJson(photos,
                                                new CompanyPhotosListTokenB(this).getType());

                                        NewParserGlobal_Photos[] newParserGlobal_photosArray = new NewParserGlobal_Photos[photoList.size()];
                                        photoList.toArray(newParserGlobal_photosArray);

                                        global.setPhotos(newParserGlobal_photosArray);
                                    }

                                    String pdfs = content.getPDFs();
                                    if (pdfs != null && !pdfs.isEmpty()) {
                                        ArrayList<NewParserGlobal_Pdf> pdfList = new Gson().fromJson(pdfs, new CompanyPdfListTokenB(this).getType());

                                        NewParserGlobal_Pdf[] newParserGlobal_pdfVsArray = new NewParserGlobal_Pdf[pdfList.size()];
                                        pdfList.toArray(newParserGlobal_pdfVsArray);
                                        global.setPDFs(newParserGlobal_pdfVsArray);
                                    }

                                    String audios = content.getAudio();
                                    if (audios != null && !audios.isEmpty()) {
                                        ArrayList<NewParserGlobal_Audio> audioList = new Gson().fromJson(audios, new CompanyAudioListTokenD(this).getType());

                                        NewParserGlobal_Audio[] newParserGlobal_audioArray = new NewParserGlobal_Audio[audioList.size()];
                                        audioList.toArray(newParserGlobal_audioArray);
                                        global.setAudio(newParserGlobal_audioArray);

                                    }
                                    list.add(global);
                                }
                            }
                            return list;
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ArrayList<NewParserGlobal>>() {
                                    @Override
                                    public void accept(ArrayList<NewParserGlobal> globalList) throws Exception {
                                        if (globalList != null) {
                                            NewParserGlobal[] globals = new NewParserGlobal[globalList.size()];
                                            globalList.toArray(globals);
                                            setupMainAdapter(globals);
                                            changeProgress(false);
                                        }
                                    }
                                })
                );

            }

        }
        Logger.d("CSES", "Submenu for What : " + menuname);
    }


    /**
     * Disposing stops pending database callbacks from touching views after destruction; a disposed
     * CompositeDisposable also disposes anything added to it later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    /**
     * Shows the login-required message. OK closes the shared Logger dialog and asks the activity,
     * cast from mCon to SlidingContent, to switch to the login view with a fixed number, while
     * cancel and QR scan do nothing.
     */
    private void openNextScreenWithLoginValidation() {
        Logger.makeText(mCon, mCon.getResources().getString(R.string.strLoginValidation), new MyDialogListener() {

            @Override
            public void onOkSelected(String additional) {
                try {
                    Logger.dialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                ((SlidingContent) mCon).updateLoginToBottomViewWithCommentAndLikeScreenRedirect(43214321);
            }

            @Override
            public void onCancelSelected(String additional) {

            }

            @Override
            public void onQRCodeScanSelected() {

            }

        });
    }

    /**
     * Sets the offline-download icon and a click handler that starts DownloadContentManager for
     * the items shown. A user without a stored "PROVEAM_PROFILE" preference gets the login prompt
     * instead, and while no adapter exists a tap does nothing.
     */
    private void addDownloadButton() {
        btn_add_remove_favourite.setImageResource(R.drawable.ic_offline_download);
        if (Logger.isConnected(getActivity()) &&
                !Logger.isAirplaneModeOn(getActivity())) {
            Bundle arguments = getArguments();
            if (arguments != null && arguments.containsKey("SectionType")) {
                String sectionType = arguments.getString("SectionType");
            }
        }

        btn_add_remove_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String readString = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
                if (readString.isEmpty()) {
                    openNextScreenWithLoginValidation();
                } else if (adapter != null) {
                    // True when the first shown item has an icon file name; together with the
                    // "m-categories-list" act for the current section type, it shows a prompt to
                    // open a sub category, and OK on that prompt still starts the download.
                    boolean isFirstitemChildOfList = adapter.getListForItems() != null &&
                            adapter.getListForItems().size() > 0 && adapter.getListForItems().get(0).getIconFileName() != null &&
                            !adapter.getListForItems().get(0).getIconFileName().isEmpty();

                    if (CustomRequestBodyBuilder.getActBySectionType(downloadSectionType).contentEquals("m-categories-list") &&
                            isFirstitemChildOfList) {
                        Logger.makeText(mCon, "Go inside sub category to download your contents",
                                new MyDialogListener() {
                                    @Override
                                    public void onOkSelected(String additional) {
                                        try {
                                            Logger.dialog.dismiss();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                        // Sets the global downloading flag and shows the dialog
                                        // that DownloadStatusReceiver then updates.
                                        MyApplication.isDownloading = true;
                                        ShowProgress();

                                        Bundle b = new Bundle();
                                        // The cast requires getListForItems to return an
                                        // ArrayList; the ids come from the last loader call, which
                                        // also loaded the listing on screen.
                                        b.putSerializable("download_content", (ArrayList<NewParserGlobal>) adapter.getListForItems());
                                        b.putString("categoryId", downloadCategoryId);
                                        b.putString("menu_id", downloadMenuId);
                                        b.putString("sectionType", downloadSectionType);

                                        Intent intentService = new Intent(getActivity(), DownloadContentManager.class);
                                        intentService.putExtras(b);

                                        getActivity().startService(intentService);
                                    }

                                    @Override
                                    public void onCancelSelected(String additional) {

                                    }

                                    @Override
                                    public void onQRCodeScanSelected() {

                                    }

                                });
                    } else {
                        // Starts the download the same way as the prompt's OK handler, without
                        // asking first.
                        MyApplication.isDownloading = true;

                        ShowProgress();

                        Bundle b = new Bundle();
                        b.putSerializable("download_content", (ArrayList<NewParserGlobal>) adapter.getListForItems());
                        b.putString("categoryId", downloadCategoryId);
                        b.putString("menu_id", downloadMenuId);
                        b.putString("sectionType", downloadSectionType);

                        Intent intentService = new Intent(getActivity(), DownloadContentManager.class);
                        intentService.putExtras(b);

                        getActivity().startService(intentService);
                    }
                }
            }
        });
    }

}
