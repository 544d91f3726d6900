/*
 * Hosts the app's fragment screens inside one content frame and switches between them by integer
 * code. Bottom-navigation tabs replace the frame's content through a listener, while
 * UpdateFragment, reached through OpenCompanyListing, stacks further screens on top with
 * back-stack entries. Screens hand arguments over through the static bundle field, which
 * OpenCompanyListing writes and UpdateFragment attaches to the next fragment. Push notifications
 * arrive either in the launch intent or as local broadcasts; both go through
 * manageNotificationObjectFromIntent, which picks a target screen in
 * manageCommonBannerAndNotificationItemClick. onCreate must load the chosen store before building
 * the navigation, because the store decides which of two tab layouts is used.
 */
package com.rennonex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.rennonex.android.AppHelper;
import com.rennonex.android.MyApplication;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.store.StoreItem;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.eafro.presentation.screens.BookmarkListFragment;
import com.rennonex.android.eafro.presentation.screens.ExcosDetailFragment;
import com.rennonex.android.eafro.presentation.screens.ExcosListingFragment;
import com.rennonex.android.eafro.presentation.screens.JoinNowStoreFragment;
import com.rennonex.android.eafro.presentation.screens.StoreDetailFragment;
import com.rennonex.android.eafro.presentation.screens.StoreListFragment;
import com.rennonex.android.edudocs.ProfileDetailFragment;
import com.rennonex.android.fragments.Activity_AboutUs;
import com.rennonex.android.fragments.Activity_Registration_Part2;
import com.rennonex.android.fragments.Activity_Add_Email;
import com.rennonex.android.fragments.Activity_AudioAlbum_Submenu;
import com.rennonex.android.fragments.Activity_CompanyDetailPage;
import com.rennonex.android.fragments.Activity_CompanyList_Tabs;
import com.rennonex.android.fragments.Activity_CompanyList_Tabs_Bookmark;
import com.rennonex.android.fragments.Activity_CompanyMenuNew;
import com.rennonex.android.fragments.Activity_CompanySubMenuNew;
import com.rennonex.android.fragments.Activity_ContactUs_New_Landing;
import com.rennonex.android.fragments.Activity_DownloadVideo;
import com.rennonex.android.fragments.Activity_DownloadedVideo;
import com.rennonex.android.fragments.Activity_LoginRegister;
import com.rennonex.android.fragments.Activity_PdfAlbum_Submenu;
import com.rennonex.android.fragments.Activity_PhotoAdapterFb;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Menu;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Submenu;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Submenu_Content;
import com.rennonex.android.fragments.Activity_Profile_Landing;
import com.rennonex.android.fragments.Activity_Profile_Tab_Image;
import com.rennonex.android.fragments.Activity_Profile_Tab_MainInfo;
import com.rennonex.android.fragments.Activity_Profile_Tab_Password;
import com.rennonex.android.fragments.Activity_Profile_Tabs;
import com.rennonex.android.fragments.Activity_ReportProfile;
import com.rennonex.android.fragments.Activity_SettingBase;
import com.rennonex.android.fragments.DetailWithArchiveStyleDetailFragment;
import com.rennonex.android.fragments.DetailWithArchiveStyleFragment;
import com.rennonex.android.fragments.business.AddBusinessFragment;
import com.rennonex.android.fragments.business.BusinessDetailFragment;
import com.rennonex.android.fragments.business.BusinessListingFragment;
import com.rennonex.android.fragments.business.LicenceFragment;
import com.rennonex.android.fragments.business.MyBusinessFragment;
import com.rennonex.android.fragments.business.ServiceCategoryFragment;
import com.rennonex.android.fragments.directory.business.home.LatestFragment;
import com.rennonex.android.fragments.destma.AdminLoginFragment;
import com.rennonex.android.fragments.destma.AdminMasterPinVerificationFragment;
import com.rennonex.android.fragments.destma.AdminRegisterDeviceFragment;
import com.rennonex.android.fragments.destma.PinCreationFragment;
import com.rennonex.android.fragments.event.EventMenuDatesDetailFragment;
import com.rennonex.android.fragments.event.EventMenuDatesFragment;
import com.rennonex.android.fragments.event.EventMenuFragment;
import com.rennonex.android.fragments.markets.downloads.DownloadOrdersFragment;
import com.rennonex.android.fragments.markets.downloads.DownloadProductListFragment;
import com.rennonex.android.fragments.markets.downloads.OfflineDownloadFragment;
import com.rennonex.android.fragments.orders.PickupContactSelectionFragment;
import com.rennonex.android.fragments.orders.OrderDetailFragment;
import com.rennonex.android.fragments.orders.OrderHistoryFragment;
import com.rennonex.android.fragments.orders.OrderHistoryFragment2;
import com.rennonex.android.fragments.orders.OrderBankDetailsFragment;
import com.rennonex.android.fragments.orders.OrderStatusFragment;
import com.rennonex.android.fragments.orders.BnplFragment;
import com.rennonex.android.fragments.orders.OrderPaymentFragment;
import com.rennonex.android.fragments.orders.ThirdPartyPayShareFragment;
import com.rennonex.android.fragments.orders.PayExistingOrderFragment;
import com.rennonex.android.fragments.orders.CtmProductListFragment;
import com.rennonex.android.fragments.orders.CtmCityListFragment;
import com.rennonex.android.fragments.orders.CtmProductDetailFragment;
import com.rennonex.android.fragments.orders.PendingPaymentOrderDetailFragment;
import com.rennonex.android.fragments.orders.PendingPaymentGatewayFragment;
import com.rennonex.android.fragments.orders.CollectionCenterFragment;
import com.rennonex.android.fragments.orders.CollectionCenterScheduleFragment;
import com.rennonex.android.fragments.orders.PendingPaymentOrdersFragment;
import com.rennonex.android.fragments.orders.CurrencyFragment;
import com.rennonex.android.fragments.orders.DeliveryBoyOrderHistoryFragment;
import com.rennonex.android.fragments.orders.DeliveryContactFragment;
import com.rennonex.android.fragments.orders.DeliveryStatusFragment;
import com.rennonex.android.fragments.orders.ProductDetailFragment;
import com.rennonex.android.fragments.orders.ProductListFragment;
import com.rennonex.android.fragments.orders.DeliveryDateSelectionFragment;
import com.rennonex.android.fragments.orders.PickupContactListFragment;
import com.rennonex.android.fragments.orders.MemberInfoFragment;
import com.rennonex.android.fragments.orders.MemberSearchFragment;
import com.rennonex.android.fragments.orders.MyCartFragment;
import com.rennonex.android.fragments.orders.CollectionDateFragment;
import com.rennonex.android.fragments.orders.CollectionDateFragment2;
import com.rennonex.android.fragments.orders.SelectCurrencyFragment;
import com.rennonex.android.fragments.orders.DeliveryPickupFragment;
import com.rennonex.android.fragments.login.AgentRegisterCodeFragment;
import com.rennonex.android.fragments.login.AgentRegisterNewDeviceFragment;
import com.rennonex.android.fragments.login.CustomerAgentSelectionFragment;
import com.rennonex.android.fragments.login.LoginFragment;
import com.rennonex.android.fragments.feed.AddMessageFragment;
import com.rennonex.android.fragments.feed.BlockCustomerFragment;
import com.rennonex.android.fragments.feed.CommentAddFragment;
import com.rennonex.android.fragments.feed.CommentListFragment;
import com.rennonex.android.fragments.feed.LikeListFragment;
import com.rennonex.android.fragments.feed.MessageListFragment;
import com.rennonex.android.fragments.feed.MessageListSpecificDetailFragment;
import com.rennonex.android.fragments.feed.MessageListSpecificFragment;
import com.rennonex.android.fragments.feed.NotificationListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.LogoutParser;
import com.rennonex.android.model.MessageConversation;
import com.rennonex.android.model.MessageConversationSpecificParser;
import com.rennonex.android.model.NewParserGlobal_VideoFileURLs;
import com.rennonex.android.model.NotificationData;
import com.rennonex.android.model.NotificationItem;
import com.rennonex.android.model.NotificationPayload;
import com.rennonex.android.pushnotifications.NotificationUtils;
import com.rennonex.android.reportit.domain.ApiClient;
import com.rennonex.android.reportit.domain.DestmaApiService;
import com.rennonex.android.reportit.glide.GlideApp;
import com.rennonex.android.reportit.model.CityItem;
import com.rennonex.android.reportit.model.CollectionCenterItem;
import com.rennonex.android.reportit.model.OrderItem;
import com.rennonex.android.reportit.model.PendingPaymentOrderItem;
import com.rennonex.android.reportit.model.PickupDeliveryContactItem;
import com.rennonex.android.reportit.model.ReportitBase;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialog;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.rennonex.android.widgets.BottomNavigationViewHelper;
import com.telvenor.cambodianess.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Owns the content frame, the bottom navigation bar, the offline banner, the shared progress bar
 * and the push-notification dialogs. Fragments call back into its public methods to open screens,
 * refresh the screens beneath them and change tabs.
 */
public class SlidingContent extends BaseActivity{

    private static final String TAG = "SlidingContent";

    /**
     * Request code for the camera capture result. onActivityResult matches it against the incoming
     * requestCode.
     */
    public static final int CAPTURE_PHOTO = 300;

    /**
     * Request code for the gallery pick result. The gallery branch of onActivityResult reads a
     * file path from this result's data URI.
     */
    public static final int SELECT_PHOTO = 100;

    /**
     * Holds the data URI of the latest gallery or camera result, as set in onActivityResult. It is
     * public, so other code can read the last picked image.
     */
    public Uri uri_captureimage;

    /**
     * A static field, so it belongs to the class and outlives any one activity instance.
     * OpenCompanyListing writes it and UpdateFragment attaches it as the new fragment's arguments.
     * It is replaced on every OpenCompanyListing call, including with null. Code that reads it
     * later sees whatever was set last.
     */
    private static Bundle bundle;

    /**
     * A static flag. The two-argument OpenCompanyListing clears it and the three-argument overload
     * sets it, so it describes how the most recent screen was opened.
     */
    public static boolean isBookmark;

    public SlidingContent slidingclass;

    /**
     * Shared by the picture-stored dialog and the logout confirmation. Their listeners dismiss
     * through this field, so opening one dialog replaces the reference held for the other.
     */
    MyDialog dialog;

    /**
     * Kept only for the quit confirmation, so that its No button can dismiss it.
     */
    private MyDialog myDialog;

    /**
     * Found in onCreate. Only changeProgress toggles it, and it checks for null first.
     */
    private ProgressBar progress;

    /**
     * The fragment most recently built by UpdateFragment. onBackPressed and
     * updateOrderStatusForOrderDetail refresh the fragments below only once it is non-null.
     * onActivityResult also checks its type before passing a location update to a product list.
     */
    public Fragment mlocalfrag;

    /**
     * Screen codes for UpdateFragment's switch. The codes that appear there as case labels must
     * stay distinct, or the switch will not compile. Only codes with a case build a new fragment.
     * Code 0 is handled apart: its screen replaces the frame's content instead of being stacked.
     */
    public static final int FRAGMENT_OPTIONS=0;
    public static final int FRAGMENT_COMPANY_LISTING=1;
    public static final int FRAGMENT_COMPANY_MENU=2;
    public static final int FRAGMENT_COMPANY_SUBMENU=3;
    public static final int FRAGMENT_COMPANY_DETAILPAGE=4;
    public static final int FRAGMENT_SETTINGS=5;
    public static final int FRAGMENT_OTHER=6;
    public static final int FRAGMENT_COMPANY_REGISTER = 7;
    public static final int FRAGMENT_BOOKMARKS = 8;

    /**
     * Login, registration and report codes. FRAGMENT_CODE_LOGIN builds Activity_LoginRegister, the
     * fragment that UpdateFragment later removes by class name.
     */
    public static final int FRAGMENT_CODE_VARIFICAION = 9;
    public static final int FRAGMENT_CODE_REPORT_PROFILE = 10;
    public static final int FRAGMENT_CODE_LOGIN = 11;
    public static final int FRAGMENT_CODE_REGISTER = 12;

    public static final int FRAGMENT_ABOUT_SOFTWARE = 13;
    public static final int FRAGMENT_DOWNLOAD_VIDEO = 21;
    public static final int FRAGMENT_DOWNLOADED_VIDEO = 22;
    public static final int FRAGMENT_CUSTOMER_AGENT_SELECTION = 25;
    public static final int FRAGMENT_ACTIVATE_TAG = 29;
    public static final int FRAGMENT_MYTAGS = 30;
    public static final int FRAGMENT_AGENT_REGISTER_NEW_DEVICE = 32;
    public static final int FRAGMENT_AGENT_REGISTER_CODE = 33;
    public static final int FRAGMENT_LOST_FOUND_MESSAGE = 34;
    /**
     * Listed out of numeric order. It maps to LoginFragment, and removeLoginRelatedFragments
     * clears LoginFragment after a redirected login.
     */
    public static final int FRAGMENT_LOGIN_REGISTER_SELECTION = 24;

    /**
     * Admin codes sit in their own high ranges, apart from the codes in the low hundreds. New
     * codes must still avoid every value already used as a case label.
     */
    public static final int FRAGMENT_ADMIN_LOGIN = 3001;
    public static final int FRAGMENT_ADMIN_REGISTER_DEVICE = 3002;
    public static final int FRAGMENT_ADMIN_PIN = 3003;
    public static final int FRAGMENT_ADMIN_PIN_VERIFY = 3004;
    public static final int FRAGMENT_ADMIN_NEW_OFFENCE = 5000;

    public static final int FRAGMENT_CHANGEPASS = 36;
    public static final int FRAGMENT_CHANGEPICTURE = 37;
    public static final int FRAGMENT_MY_ACTIVATION = 38;
    public static final int FRAGMENT_MY_LODGEMENT = 40;
    public static final int FRAGMENT_PROFILE = 19;
    public static final int FRAGMENT_LOCATION = 68;
    public static final int FRAGMENT_LOCATION_SHOW = 100;
    public static final int FRAGMENT_FULLSCREEN_PICTURE_MUSIC_VIDEO_SHOW = 101;

    /**
     * Opened by openRegistrationPart2, which passes the password as the "Password" argument.
     */
    public static final int FRAGMENT_REGISTRAION_PART_2 = 50;

    /**
     * Codes for the photo/video album and messaging screens. Codes 52, 53 and 54 are also targets
     * for the like/comment login redirect that updateFragmentAfterLogin handles.
     */
    public static final int FRAGMENT_PHOTO_VIDEO = 51;
    public static final int FRAGMENT_PHOTO_VIDEO_SUBMENU = 52;
    public static final int FRAGMENT_PHOTO_VIDEO_SUBMENU_DETAIL = 53;
    public static final int FRAGMENT_PHOTO_ADAPTER_FB = 54;
    public static final int FRAGMENT_ADD_MESSAGE = 55;
    public static final int FRAGMENT_MESSAGE_LIST = 56;

    public static final int FRAGMENT_MESSAGE_LIST_SPECIFIC = 57;
    public static final int FRAGMENT_MESSAGE_LIST_SPECIFIC_DETAIL = 58;
    public static final int FRAGMENT_CONTACTUS_LANDING = 59;
    public static final int FRAGMENT_EVENT_MENU = 60;
    public static final int FRAGMENT_EVENT_MENU_DATES = 61;
    public static final int FRAGMENT_EVENT_MENU_DATES_DETAIL = 62;
    public static final int FRAGMENT_LIKE_LIST = 63;
    public static final int FRAGMENT_COMMENT_LIST = 64;
    public static final int FRAGMENT_COMMENT_ADD = 65;
    public static final int FRAGMENT_BLOCK_CUSTOMER = 66;
    public static final int FRAGMENT_MARKET_CLC_SCHEDULE = 67;
    /**
     * Builds BnplFragment in UpdateFragment. The constant's spelling must be kept wherever it is
     * referenced.
     */
    public static final int FTAGMENT_BNPL_LANDING = 69;

    public static final int FRAGMENT_PROFILE_LANDING = 26;
    public static final int FRAGMENT_PROFILE_INFO = 27;

    /**
     * Codes for the shop and order flow. Screens in this range are refreshed in onBackPressed when
     * a screen above them is popped.
     */
    public static final int FRAGMENT_PRODUCT_LIST = 104;
    public static final int FRAGMENT_PRODUCT_DETAIL = 105;
    public static final int FRAGMENT_PRODUCT_CART = 106;
    public static final int FRAGMENT_ORDER_DETAIL = 107;
    public static final int FRAGMENT_COLLECTION_CENTER_AND_DATE = 108;

    /**
     * An activity request code like the CONST_ACTIVITY_* values below, not a screen code.
     * onActivityResult has no branch for it.
     */
    public static final int CONST_ACTIVITY_ADD_LOCATION_PRODUCT_LIST_COLLECTION = 10312;
    public static final int FRAGMENT_COLLECTION_CENTERS = 109;
    public static final int FRAGMENT_ORDER_PAYMENT = 110;
    public static final int FRAGMENT_ORDER_HISTORY=111;
    public static final int FRAGMENT_ADMIN_ORDER_SEARCH=112;
    public static final int FRAGMENT_ADMIN_ORDERS_COLLECTION_CENTER=113;
    public static final int FRAGMENT_MEMBER_INFO=114;
    public static final int FRAGMENT_ADMIN_ORDER_STATUS_UPDATE=115;
    public static final int FRAGMENT_MEMBER_SEARCH=116;

    public static final int FRAGMENT_CTM_PRODUCT_LIST=117;
    public static final int FRAGMENT_CTM_CITY_LIST=118;
    public static final int FRAGMENT_CTM_PRODUCT_DETAIL=119;
    public static final int FRAGMENT_ORDER_PAYMENT_DETAIL=120;

    /**
     * Codes for currency, pending payment, delivery and pickup screens. Several of their fragments
     * are reached later by type through the update* helper methods.
     */
    public static final int FRAGMENT_CURRENCY_CHANGE=121;
    public static final int FRAGMENT_PENDING_PAYMENT_ORDERS=122;
    public static final int FRAGMENT_PENDING_PAYMENT_ORDER_DETAIL=123;
    public static final int FRAGMENT_PENDING_PAYMENT_PAYMENT_GATEWAY=124;

    public static final int FRAGMENT_DELIVERY_PICKUP_CONTACT_LIST=125;
    public static final int FRAGMENT_DELIVERY_PICKUP_ADD_CONTACT =126;
    public static final int FRAGMENT_DELIVERY_PICKUP_BY=127;
    public static final int FRAGMENT_DELIVERY_PICKUP_BY_SELECTION=128;

    public static final int FRAGMENT_DELIVERY_BOY_ORDER_SEARCH=129;
    public static final int FRAGMENT_DELIVERY_BOY_ORDER_HISTORY=130;

    public static final int FRAGMENT_DELIVERY_BOY_STATUS_UPDATE=140;

    /**
     * Codes for paying, sharing and offline downloads. The offline download screen is reloaded in
     * onBackPressed when it is visible again.
     */
    public static final int FRAGMENT_PAY_EXISTING_ORDER=141;
    public static final int FRAGMENT_THIRD_PARTY_PAY_ORDER_SHARE=142;
    public static final int FRAGMENT_OFFLINE_DOWNLOAD=143;
    public static final int FRAGMENT_DOWNLOAD_PRODUCTS = 144;
    public static final int FRAGMENT_DOWNLOAD_ORDERS = 145;
    public static final int FRAGMENT_SELECT_CURRENCY = 146;

    /**
     * Codes for the store, profile, media, association and business screens. FRAGMENT_STORE_DETAIL
     * is also opened from the toolbar store header in updateToolbar.
     */
    public static final int FRAGMENT_STORE_LIST=147;
    public static final int FRAGMENT_STORE_DETAIL=148;
    public static final int FRAGMENT_PROFILE_DETAIL=149;
    public static final int FRAGMENT_AUDIO_SUBMENU=150;
    public static final int FRAGMENT_PDF_SUBMENU=151;
    public static final int FRAGMENT_JOIN_ACG = 160;
    public static final int FRAGMENT_EXCOS_LIST =161;
    public static final int FRAGMENT_EXCOS_DETAIL =162;
    public static final int FRAGMENT_ARTICLE_BOOKMARK_LIST =163;
    public static final int FRAGMENT_BUSINESS_LIST =164;
    public static final int FRAGMENT_BUSINESS_DETAIL =165;
    public static final int FRAGMENT_ADD_BUSINESS =166;
    public static final int FRAGMENT_CONTACT_US_LICENCE =167;
    public static final int FRAGMENT_MY_BUSINESS_LIST =168;
    public static final int FRAGMENT_DETAIL_ARCHIVE_STYLE =169;
    public static final int FRAGMENT_DETAIL_ARCHIVE_STYLE_DETAIl =170;
    /**
     * Set by a collection-center selection screen before it goes back. onBackPressed passes it to
     * whichever collection date screen is visible once the selection screen is popped.
     */
    public  CollectionCenterItem collectionCenterItem;
    /**
     * Parsed from the "pref_store" preference JSON in checkForStoreItem, and null while no store
     * is saved. It decides the navigation layout in onCreate and fills the toolbar header in
     * updateToolbar.
     */
    public  StoreItem storeItem;

    private Bundle mSettingBundle;

    /**
     * When non-null, each navigation setup places it into the content frame before the stored tab
     * is selected. That tab's listener call then replaces it.
     */
    private Fragment fragment_home;

    private BottomNavigationView bottomNavigationView;

    /**
     * Kept as a field so that openBottomMenu and the setup methods can run tab selection from
     * code. It is null until one of the two initialisation methods has run.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener onNavigationListener;

    private String title;

    /**
     * Matched by exact string against fragment class names. UpdateFragment removes a fragment
     * whose name equals loginregisterclassname before it adds a new screen, so moving or renaming
     * that class means updating this string.
     */
    public final String loginregisterclassname = "com.rennonex.android.fragments.Activity_LoginRegister";
    public final String homescreenFragmentClassname = "com.rennonex.android.drawer.SampleListFragment";
    public final String drawerfragmentClassname = "com.rennonex.android.drawer.DrawerFragment";


    /**
     * Position 0 to 4 of the current tab. With an empty back stack, onBackPressed returns to the
     * home tab from any other tab and asks to quit only from tab 0.
     */
    private int bottomNavigation_SelectedItem = 0;


    /**
     * Assigned in onCreate before the navigation is built, because the tab listener runs at the
     * end of the setup and begins its transaction on this manager.
     */
    FragmentManager fragmentManager;

    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired, or
     * unregisterReceiver throws for a receiver that was never registered.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Registered with LocalBroadcastManager in onResume and unregistered in onPause, so these
     * broadcasts only reach the activity while it is in the foreground. A push that arrives then
     * shows as a dialog through manageNotificationObjectFromIntent with isShowAlertOnTop set to
     * true.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // checking for type intent filter
            if (intent.getAction().equals("registrationComplete")) {
                // Only where Firebase is set up (its FirebaseInitProvider and google-services values);
                // elsewhere (the stand-in phone) there is no topic service to subscribe to.
                if (!FirebaseApp.getApps(context).isEmpty())
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                // Logs the saved push token, or notes that none is stored yet.
                displayFirebaseRegId();

            } else if (intent.getAction().equals("pushNotification")) {
                // new push notification is received
                manageNotificationObjectFromIntent(intent, true);
            }
        }
    };

    /**
     * Notification target IDs. They are fields rather than locals because the push dialog's VIEW
     * listener reads them after manageNotificationObjectFromIntent has returned. A second
     * notification that arrives before VIEW is tapped overwrites them, so VIEW then opens the
     * newer target.
     */
    private String categoryID = "";
    private String articleID = "";
    private String menuID = "";
    private String pAlbumID = "";
    private String vAlbumId = "";
    private String conversationId = "";
    /**
     * Has no initial value, unlike its neighbours. It stays null until
     * manageNotificationObjectFromIntent first resets it to an empty string, which onCreate does.
     */
    private String profileId;
    private String EventId = "";
    private String AAlbumId = "";
    private String FAlbumId = "";
    private String CommentId = "";
    private String CMessageId = "";
    private String ReportId = "";

    /**
     * True while a login was started from a like/comment screen. In that state the tab listeners
     * add the login fragment over the current screen instead of replacing it, and a finished login
     * goes to updateFragmentAfterLogin.
     */
    public boolean isLoginWithCommentAndLikeScreenRedirect = false;
    /**
     * The screen code to restore after a redirected login. -1 means none, and
     * updateFragmentAfterLogin resets it to -1 once used.
     */
    private int updateFragmentForLoginRegister = -1;


    /**
     * Request codes for startActivityForResult. Each one has its own branch in onActivityResult.
     */
    public static final int CONST_ACTIVITY_ADD_EMAIL = 102;
    public static final int CONST_ACTIVITY_ADD_LOCATION = 103;
    public static final int CONST_ACTIVITY_ADD_LOCATION_PRODUCT_LIST = 10311;

    public static final int MASTER_PIN = 400;

    /**
     * Set in onCreate from AppDatabase.getInstance. It is public so that hosted fragments can
     * reach the same database object.
     */
    public AppDatabase appDatabase;


    /**
     * Returned unchanged by getLatitude and getLongitude.
     */
    String latitude;
    String longitude;

    /**
     * Passes the app name string resource id to BaseActivity's constructor.
     */
    public SlidingContent() {
        super(R.string.app_name);
    }


    /**
     * Builds the standard tab layout. The home tab shows the store list when no store is saved and
     * SampleListFragment otherwise. The login tab shows the login screen or the profile, depending
     * on the saved profile. The method ends by firing the listener for the tab remembered in
     * MyApplication, so content appears without a tap.
     */
    private void intialization_bottom_navigation() {
        bottomNavigationView = findViewById(R.id.navigation);

        Menu menu = bottomNavigationView.getMenu();
        MenuItem item_home = menu.findItem(R.id.bottom_nav_home);
        MenuItem item_login = menu.findItem(R.id.bottom_nav_login);
        MenuItem item_more = menu.findItem(R.id.bottom_nav_more);

        // Only these three titles go through translation. The services and notification items keep
        // the titles from the menu resource.
        item_home.setTitle(AppHelper.translate(item_home.getTitle().toString()));
        item_login.setTitle(AppHelper.translate(item_login.getTitle().toString()));
        item_more.setTitle(AppHelper.translate(item_more.getTitle().toString()));


        // Rebuilds the options menu after the titles change.
        invalidateOptionsMenu();

        // Calls BottomNavigationViewHelper.disableShiftMode on the bar before the listener is
        // attached.
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);

        // Read once and captured by the listener. Home-tab taps later in this activity's life use
        // this value, so a store saved afterwards does not change the home tab until the
        // navigation is set up again.
        final String storeInfo = PreferenceConnector.readString(SlidingContent.this, "pref_store", "");

        onNavigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Read on every tap, unlike storeInfo, so the login tab reflects a login or logout
                // that happened in the meantime.
                final String user = PreferenceConnector.readString(SlidingContent.this, "PROVEAM_PROFILE", "");

                CustomerInfo customerInfo = getCustomerInfo();
                Fragment fragment = null;
                switch (item.getItemId()) {
                    case R.id.bottom_nav_home:
                        bottomNavigation_SelectedItem = 0;
                        MyApplication.selectedBottomMenuIndex = 0;
                        // Resets the home title from its string resource each time home is
                        // selected.
                        bottomNavigationView.getMenu().findItem(R.id.bottom_nav_home).setTitle(getString(R.string.str_bottom_menu_home));
                        // No chosen store yet (language or country just picked): the stores to choose from.
                        fragment = TextUtils.isEmpty(storeInfo) ? new StoreListFragment() : SampleListFragment.newInstance();
                        break;
                    case R.id.bottom_nav_services:
                        bottomNavigation_SelectedItem = 1;
                        MyApplication.selectedBottomMenuIndex = 1;
                        fragment = new ServiceCategoryFragment();
                        break;

                    case R.id.bottom_nav_login:
                        bottomNavigation_SelectedItem = 2;
                        MyApplication.selectedBottomMenuIndex = 2;

                        // An empty saved profile counts as logged out. restartApp writes this
                        // empty value on logout.
                        if (TextUtils.isEmpty(user))
                            fragment = new LoginFragment();
                        else
                            fragment = new Activity_Profile_Landing();
                        break;


                    case R.id.bottom_nav_notification:
                        bottomNavigation_SelectedItem = 3;
                        MyApplication.selectedBottomMenuIndex = 3;
                        fragment = new NotificationListFragment();
                        break;


                    case R.id.bottom_nav_more:
                        bottomNavigation_SelectedItem = 4;
                        MyApplication.selectedBottomMenuIndex = 4;

                        fragment = new Activity_SettingBase();
                        break;
                }


                // No back-stack entry is added in either branch, so Back never undoes a tab
                // switch. In redirect mode the new fragment is added over the screen that asked
                // for login, which keeps that screen in the container for updateFragmentAfterLogin
                // to find. The store list always replaces the content.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (isLoginWithCommentAndLikeScreenRedirect) {
                    if (!(fragment instanceof StoreListFragment))
                        transaction.add(R.id.content_frame, fragment, fragment.getTag());
                    else
                        transaction.replace(R.id.content_frame, fragment, fragment.getTag());
                } else {
                    transaction.replace(R.id.content_frame, fragment, fragment.getTag());
                }
                transaction.commit();
                // Schedules the toolbar refresh 300 ms later, after the commit has run and the new
                // fragment's views exist.
                setStoreInfo();

                return true;
            }
        };
        bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationListener);
        if (fragment_home != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment_home, fragment_home.getTag());
            transaction.commit();
        }

        // Restores the checked item from MyApplication.selectedBottomMenuIndex. The index lives
        // there, so it outlasts this activity instance, for example across restartApp.
        switch (MyApplication.selectedBottomMenuIndex) {
            case 0:
                bottomNavigationView.getMenu().findItem(R.id.bottom_nav_home).setChecked(true);
                break;
            case 1:
                bottomNavigationView.getMenu().findItem(R.id.bottom_nav_services).setChecked(true);
                break;
            case 2:
                bottomNavigationView.getMenu().findItem(R.id.bottom_nav_login).setChecked(true);
                break;
            case 3:
                bottomNavigationView.getMenu().findItem(R.id.bottom_nav_notification).setChecked(true);
                break;
            case 4:
                bottomNavigationView.getMenu().findItem(R.id.bottom_nav_more).setChecked(true);
                break;

        }
        // Selects by menu position, while the listener records the index by item id. Menu order
        // must therefore be home, services, login, notification, more: a saved index of 2 takes
        // the third item, which must be the login item.
        onNavigationListener.onNavigationItemSelected(bottomNavigationView.getMenu().getItem(MyApplication.selectedBottomMenuIndex));
    }

    /**
     * The alternative layout used when the saved store enables it. It swaps every icon and title,
     * shows LatestFragment on home, puts the dashboard (SampleListFragment) in the login slot, and
     * moves login/profile to the last slot. The listener logic, the restore step and the position
     * rule match intialization_bottom_navigation.
     */
    private void intialization_bottom_navigation_home2() {
        bottomNavigationView = findViewById(R.id.navigation);

        Menu menu = bottomNavigationView.getMenu();
        MenuItem item_home = menu.findItem(R.id.bottom_nav_home);
        MenuItem item_services = menu.findItem(R.id.bottom_nav_services);
        MenuItem item_login = menu.findItem(R.id.bottom_nav_login);
        MenuItem item_notification = menu.findItem(R.id.bottom_nav_notification);
        MenuItem item_more = menu.findItem(R.id.bottom_nav_more);

        // The item ids stay the same and only icons and labels change, so code that opens a tab by
        // id lands on the new meaning. For example, updateLoginToBottomView shows the dashboard
        // here.
        item_home.setIcon(R.drawable.ic_bottom_latest);
        item_services.setIcon(R.drawable.ic_bottom_products);
        item_login.setIcon(R.drawable.ic_bottom_dashboard);
        item_notification.setIcon(R.drawable.ic_bottom_notification);
        item_more.setIcon(R.drawable.ic_bottom_account);

        // All five titles are translated here, unlike the standard layout, which translates three.
        item_home.setTitle(AppHelper.translate(getString(R.string.str_bottom_menu_latest)));
        item_services.setTitle(AppHelper.translate(getString(R.string.str_bottom_menu_services)));
        item_login.setTitle(AppHelper.translate(getString(R.string.str_bottom_menu_dashboard)));
        item_notification.setTitle(AppHelper.translate(getString(R.string.str_bottom_menu_noti)));
        item_more.setTitle(AppHelper.translate(getString(R.string.str_bottom_menu_account)));


        invalidateOptionsMenu();

        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);

        final String storeInfo = PreferenceConnector.readString(SlidingContent.this, "pref_store", "");

        onNavigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                final String user = PreferenceConnector.readString(SlidingContent.this, "PROVEAM_PROFILE", "");

                CustomerInfo customerInfo = getCustomerInfo();
                Fragment fragment = null;
                switch (item.getItemId()) {
                    case R.id.bottom_nav_home:
                        bottomNavigation_SelectedItem = 0;
                        MyApplication.selectedBottomMenuIndex = 0;

                        fragment = new LatestFragment();

                        break;
                    case R.id.bottom_nav_services:
                        bottomNavigation_SelectedItem = 1;
                        MyApplication.selectedBottomMenuIndex = 1;
                        fragment = new ServiceCategoryFragment();
                        break;

                    case R.id.bottom_nav_login:
                        bottomNavigation_SelectedItem = 2;
                        MyApplication.selectedBottomMenuIndex = 2;

                        // In this layout the dashboard sits in the slot that the standard layout
                        // uses for login.
                        fragment = SampleListFragment.newInstance();
                        break;


                    case R.id.bottom_nav_notification:
                        bottomNavigation_SelectedItem = 3;
                        MyApplication.selectedBottomMenuIndex = 3;
                        fragment = new NotificationListFragment();
                        break;


                    case R.id.bottom_nav_more:
                        bottomNavigation_SelectedItem = 4;
                        MyApplication.selectedBottomMenuIndex = 4;

                        // Login or profile moves to the last slot, using the same empty-profile
                        // rule as the standard login tab.
                        if (TextUtils.isEmpty(user))
                            fragment = new LoginFragment();
                        else
                            fragment = new Activity_Profile_Landing();
                        break;
                }


                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (isLoginWithCommentAndLikeScreenRedirect) {
                    if (!(fragment instanceof StoreListFragment))
                        transaction.add(R.id.content_frame, fragment, fragment.getTag());
                    else
                        transaction.replace(R.id.content_frame, fragment, fragment.getTag());
                } else {
                    transaction.replace(R.id.content_frame, fragment, fragment.getTag());
                }
                transaction.commit();
                setStoreInfo();

                return true;
            }
        };
        bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationListener);
        if (fragment_home != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment_home, fragment_home.getTag());
            transaction.commit();
        }

        switch (MyApplication.selectedBottomMenuIndex) {
            case 0:
                bottomNavigationView.getMenu().findItem(R.id.bottom_nav_home).setChecked(true);
                break;
            case 1:
                bottomNavigationView.getMenu().findItem(R.id.bottom_nav_services).setChecked(true);
                break;
            case 2:
                bottomNavigationView.getMenu().findItem(R.id.bottom_nav_login).setChecked(true);
                break;
            case 3:
                bottomNavigationView.getMenu().findItem(R.id.bottom_nav_notification).setChecked(true);
                break;
            case 4:
                bottomNavigationView.getMenu().findItem(R.id.bottom_nav_more).setChecked(true);
                break;

        }
        onNavigationListener.onNavigationItemSelected(bottomNavigationView.getMenu().getItem(MyApplication.selectedBottomMenuIndex));


    }

    /**
     * Opens the downloaded-videos list as a stacked screen with no arguments, not as a tab.
     */
    private void open_bottom_menu_download() {
        OpenCompanyListing(null, FRAGMENT_DOWNLOADED_VIDEO);
    }


    /**
     * Clears SampleListFragment's static cache, the smplFrag reference and the saved profile and
     * profile type. It then relaunches the launcher intent with CLEAR_TOP and finishes this
     * instance, so the app comes back logged out. performLogout calls it when the server reports
     * success.
     */
    public void restartApp()
    {
        SampleListFragment.records=null;
        SampleListFragment.isFirsttimeloded=false;
        SampleListFragment.fragment=null;
        smplFrag=null;
        // Emptying the profile makes both tab listeners treat the user as logged out from now on.
        PreferenceConnector.writeString(SlidingContent.this, "PROVEAM_PROFILE", "");
        PreferenceConnector.writeString(SlidingContent.this, "PROVEAM_PROFILE_TYPE", "");
        Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
        finish();
    }

    public String getLatitude()
    {
        return latitude;
    }
    public String getLongitude()
    {
        return longitude;
    }

    /**
     * Resolves a content URI to a file path by reading the MediaStore DATA column of the first
     * row. managedQuery ties the cursor to the activity's lifecycle, so the cursor is not closed
     * here. The URI must resolve to at least one row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(columnIndex);
    }

    /**
     * After a profile image upload, tells any profile landing or main-info fragment to reload. It
     * then pops the upload screen, so the updated profile is what reappears.
     */
    public void closeUploadImageAndUpdateImages()
    {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof Activity_Profile_Landing) {
                    ((Activity_Profile_Landing) fragment).updateProfile();
                } else if (fragment != null && fragment instanceof Activity_Profile_Tab_MainInfo) {
                    ((Activity_Profile_Tab_MainInfo) fragment).updateProfile();
                }
            }
        }
        // Goes through the overridden onBackPressed, so with an empty back stack it may switch tab
        // or ask to quit instead of popping.
        onBackPressed();
    }

    /**
     * After registration, a redirected login goes back to the screen that asked for it. Otherwise
     * the login tab is shown and the add-email activity is started; its result lands in the
     * CONST_ACTIVITY_ADD_EMAIL branch of onActivityResult.
     */
    public void uploadFragmentsAfterRegistration()
    {
        if(isLoginWithCommentAndLikeScreenRedirect)
        {
            updateFragmentAfterLogin();
        } else {
            updateLoginToBottomView();
            Intent i = new Intent(SlidingContent.this, Activity_Add_Email.class);
            startActivityForResult(i, CONST_ACTIVITY_ADD_EMAIL);
        }
    }

    /**
     * Same as uploadFragmentsAfterRegistration but without the add-email step.
     */
    public void uploadFragmentsAfterRegistrationLocation()

    {
        if(isLoginWithCommentAndLikeScreenRedirect)
        {
            updateFragmentAfterLogin();
        } else
            updateLoginToBottomView();
    }

    public void uploadFragmentsAfterRegistrationLocationOnly()

    {

    }

    public void uploadFragmentsAfterRegistrationLocationProductList()

    {

    }

    public void uploadFragmentsAfterRegistrationLocationCollectionList()
    {
    }

    /**
     * Restores the screen that triggered a redirected login. Example: a like on
     * Activity_PhotoAdapterFb stored code 54, so updatePhotoAdapterPage refreshes it and removes
     * the login fragments. Any code without a branch, including -1, opens the home tab.
     */
    private void updateFragmentAfterLogin()
    {
        // Cleared first so that the home tab, opened in the default branch, uses replace instead
        // of add when its listener runs.
        isLoginWithCommentAndLikeScreenRedirect = false;
        switch (updateFragmentForLoginRegister) {
            case FRAGMENT_COMPANY_DETAILPAGE:
                updateDetailPage();
                break;

            case FRAGMENT_PHOTO_ADAPTER_FB:
                updatePhotoAdapterPage();
                break;

            case FRAGMENT_PHOTO_VIDEO_SUBMENU_DETAIL:
                updatePhotoVideoAlbumPage();
                break;

            default:
                open_bottom_menu_home();
                break;
        }
        updateFragmentForLoginRegister = -1;
    }

    /**
     * With an empty back stack, Back moves a non-home tab to home and asks to quit from home.
     * Otherwise it refreshes the screens that reappear when the top entry is popped, then pops
     * through super. The refresh loop also reaches the fragment being popped, so only the types
     * listed here react.
     */
    @Override
    public void onBackPressed() {

        Logger.d(TAG, "Tarnwell >>  click " + getSupportFragmentManager().getBackStackEntryCount());
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (bottomNavigation_SelectedItem != 0) {
                open_bottom_menu_home();
            } else {
                OpenExitAlert();
            }
        } else {

            try {
                // Refreshes only once UpdateFragment has built a screen. Tab content alone never
                // triggers these refreshes.
                if (mlocalfrag != null) {
                    if (fragmentManager.getFragments() != null) {
                        for (Fragment fragment : fragmentManager.getFragments()) {
                            if (fragment != null) {
                                // Product lists and the cart are refreshed whether visible or not.
                                // The collection, contact and offline screens below are refreshed
                                // only while visible.
                                if (fragment instanceof ProductListFragment) {
                                    ((ProductListFragment) fragment).refreshAdapter();
                                } else if (fragment instanceof MyCartFragment) {
                                    ((MyCartFragment) fragment).refreshTabs();
                                } else if (fragment instanceof CollectionCenterFragment) {
                                    if(fragment.isVisible()) {
                                        ((CollectionCenterFragment) fragment).updateLocation();
                                        ((CollectionCenterFragment) fragment).loadCollectionCenters();
                                    }
                                } else if (fragment instanceof CollectionDateFragment2)
                                {
                                    // Passes the shared collectionCenterItem that the selection
                                    // screen set before going back. It may still be null if no
                                    // selection was made.
                                    if(fragment.isVisible()) {
                                        ((CollectionDateFragment2) fragment).onCollectionCenterItemSelected(collectionCenterItem);
                                    }
                                } else if (fragment instanceof CollectionDateFragment) {
                                    if(fragment.isVisible()) {
                                        ((CollectionDateFragment) fragment).setCollectionCenter(collectionCenterItem);
                                    }
                                } else if (fragment instanceof PickupContactListFragment) {
                                    if(fragment.isVisible()) {
                                        ((PickupContactListFragment) fragment).loadContacts();
                                    }
                                } else if (fragment instanceof OfflineDownloadFragment) {
                                    if(fragment.isVisible()) {
                                        ((OfflineDownloadFragment) fragment).showLastDownloadTime();
                                        ((OfflineDownloadFragment) fragment).loadCategories();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                // A failed refresh is logged, and the pop below still happens.
                ex.printStackTrace();
            }
            // Pops the top back-stack entry, so the screen below reappears after its refresh
            // above.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        // The order of these steps matters. fragmentManager must exist before the navigation setup
        // fires its listener, the store must be loaded before the layout is chosen, and the launch
        // notification is handled after the tab content is in place, so its screen stacks on top.
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect before content is set, so it must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        fragmentManager = getSupportFragmentManager();


        setContentView(R.layout.content_frame);

        // Applies the saved language before any tab title is translated. "1" is the default when
        // nothing is saved.
        AppHelper.setLanguage(PreferenceConnector.readString(this, "user_language", "1"));

        // Settings arguments built here for this instance.
        mSettingBundle = new Bundle();
        mSettingBundle.putString("forWhat", "mainapp");
        mSettingBundle.putString("MenuId", "1");

        checkForStoreItem();

        // Reads the saved store's flag. A null storeItem, meaning no store is saved, always gives
        // the standard layout.
        if (storeItem != null && storeItem.getDoEnableHome2()) {
            intialization_bottom_navigation_home2();
        } else {
            intialization_bottom_navigation();
        }
        Logger.d("CSES", "onCreate >>>>>>>>>>>>>");
        // Handles a notification that launched the activity. With isShowAlertOnTop false it opens
        // the target screen directly, with no dialog.
        manageNotificationObjectFromIntent(getIntent(), false);

        progress = (ProgressBar) findViewById(R.id.progressBase);
        // Tints the spinner's indeterminate drawable with the progress colour in MULTIPLY mode.
        progress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), android.graphics.PorterDuff.Mode.MULTIPLY);

        appDatabase = AppDatabase.getInstance(this);

        networkChangeReceiver = new NetworkChangeReceiver();
        // The connectivity broadcast drives the offline banner. The call right after sets the
        // banner for the current state without waiting for a change.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, intentFilter);
        updateNetworkStatus();
        // Shows the current cart count at start, after bottomNavigationView has been set.
        updateCartBadge();

    }

    @Override
    protected void onDestroy() {
        // Undoes the registerReceiver from onCreate. The local push receiver is handled
        // separately, in onPause.
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    /**
     * Shows the offline banner unless the device is connected and airplane mode is off. Example:
     * connected but in airplane mode gives VISIBLE; connected with airplane mode off gives GONE.
     */
    private void updateNetworkStatus()
    {
        TextView tvNetworkStatus = findViewById(R.id.tvNetworkStatus);

        if(Logger.isConnected(SlidingContent.this) && !Logger.isAirplaneModeOn(SlidingContent.this))
        {
            tvNetworkStatus.setVisibility(View.GONE);
        }
        else
        {
            tvNetworkStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An inner (non-static) class, so that onReceive can call the activity's updateNetworkStatus.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetworkStatus();
        }
    }


    // Logs the push token saved in the preferences
    private void displayFirebaseRegId() {
        // Reads the token saved under "push_token", with an empty default.
        String regId = PreferenceConnector.readString(SlidingContent.this,"push_token","");

        if (!TextUtils.isEmpty(regId))
            Logger.e(TAG, "Firebase reg id: " + regId);
        else
            Logger.e(TAG, "Firebase Reg Id is not received yet!");
    }

    /**
     * Registers one receiver twice, once for each action. The single unregisterReceiver call in
     * onPause removes both. The tray is cleared because pushes that arrive while the activity is
     * visible come in as dialogs.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clearing the notification tray
        NotificationUtils.clearNotifications(getApplicationContext());
        // Refreshes the badge when returning from other activities that may have changed the cart.
        updateCartBadge();
    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, so no push dialog can be shown while the activity is
        // leaving the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }


    /***************************************************************************************/


    public void UpdateFragment(int fragmentnumber) {
        // Builds a new fragment for the code and attaches the pending static bundle. It removes
        // the first leftover login-register fragment, then either replaces the content (code 0) or
        // adds the fragment on a back-stack entry named after its class. Pending transactions run
        // at once, and a "reopen" argument then pops the whole stack. Failures are logged and
        // swallowed, and the toolbar refresh is scheduled afterwards.
        try {
            switch (fragmentnumber) {
                // Marks the screen as showing favourites. If no bundle is pending, one is created
                // so the screen always receives "Favourite".
                case FRAGMENT_BOOKMARKS:
                    mlocalfrag = new Activity_CompanyList_Tabs_Bookmark();
                    if (bundle != null) {
                        bundle.putString("Favourite", "yes");
                    } else {
                        bundle = new Bundle();
                        bundle.putString("Favourite", "yes");
                    }
                    break;

                case FRAGMENT_COMPANY_LISTING:
                    mlocalfrag = new Activity_CompanyList_Tabs();
                    break;
                case FRAGMENT_COMPANY_MENU:
                    mlocalfrag = new Activity_CompanyMenuNew();
                    break;

                case FRAGMENT_COMPANY_SUBMENU:
                    mlocalfrag = new Activity_CompanySubMenuNew();
                    break;
                case FRAGMENT_COMPANY_DETAILPAGE:
                    mlocalfrag = new Activity_CompanyDetailPage();
                    break;
                case FRAGMENT_MARKET_CLC_SCHEDULE:
                    mlocalfrag = new CollectionCenterScheduleFragment();
                    break;
                case FTAGMENT_BNPL_LANDING:
                    mlocalfrag = new BnplFragment();
                    break;
                case FRAGMENT_CODE_REPORT_PROFILE:
                    mlocalfrag = new Activity_ReportProfile();
                    break;
                case FRAGMENT_CODE_LOGIN:
                    mlocalfrag = new Activity_LoginRegister();
                    break;
                case FRAGMENT_REGISTRAION_PART_2:
                    mlocalfrag = new Activity_Registration_Part2();
                    break;
                case FRAGMENT_ABOUT_SOFTWARE:
                    mlocalfrag = new Activity_AboutUs();
                    break;
                case FRAGMENT_PRODUCT_LIST:
                    mlocalfrag = new ProductListFragment();
                    break;
                case FRAGMENT_PRODUCT_DETAIL:
                    mlocalfrag = new ProductDetailFragment();
                    break;
                case FRAGMENT_PRODUCT_CART:
                    mlocalfrag = new MyCartFragment();
                    break;
                case FRAGMENT_CTM_PRODUCT_LIST:
                    mlocalfrag = new CtmProductListFragment();
                    break;
                case FRAGMENT_CTM_PRODUCT_DETAIL:
                    mlocalfrag = new CtmProductDetailFragment();
                    break;
                case FRAGMENT_CTM_CITY_LIST:
                    mlocalfrag = new CtmCityListFragment();
                    break;
                case FRAGMENT_CURRENCY_CHANGE:
                    mlocalfrag = new CurrencyFragment();
                    break;
                case FRAGMENT_DELIVERY_PICKUP_CONTACT_LIST:
                    mlocalfrag = new PickupContactListFragment();
                    break;
                case FRAGMENT_DELIVERY_PICKUP_ADD_CONTACT:
                    mlocalfrag = new DeliveryContactFragment();
                    break;
                case FRAGMENT_DELIVERY_PICKUP_BY:
                    mlocalfrag = new DeliveryPickupFragment();
                    break;
                case FRAGMENT_DELIVERY_PICKUP_BY_SELECTION:
                    mlocalfrag = new PickupContactSelectionFragment();
                    break;
                case FRAGMENT_DELIVERY_BOY_STATUS_UPDATE:
                    mlocalfrag = new DeliveryStatusFragment();
                    break;
                case FRAGMENT_DELIVERY_BOY_ORDER_SEARCH:
                    // The delivery order search code opens DeliveryDateSelectionFragment. The
                    // class built here is the screen shown, whatever the constant's name suggests.
                    mlocalfrag = new DeliveryDateSelectionFragment();
                    break;
                case FRAGMENT_DELIVERY_BOY_ORDER_HISTORY:
                    mlocalfrag = new DeliveryBoyOrderHistoryFragment();
                    break;
                case FRAGMENT_ORDER_DETAIL:
                    mlocalfrag = new OrderDetailFragment();
                    break;
                case FRAGMENT_COLLECTION_CENTER_AND_DATE:
                    mlocalfrag = new CollectionDateFragment2();
                    break;
                case FRAGMENT_COLLECTION_CENTERS:
                    mlocalfrag = new CollectionCenterFragment();
                    break;
                case FRAGMENT_ORDER_PAYMENT_DETAIL:
                    mlocalfrag = new OrderBankDetailsFragment();
                    break;
                case FRAGMENT_ORDER_PAYMENT:
                    mlocalfrag = new OrderPaymentFragment();
                    break;
                // Codes and classes do not pair by name here. Order history shows
                // OrderHistoryFragment2, admin order search shows CollectionDateFragment, and
                // admin orders per collection center show OrderHistoryFragment.
                case FRAGMENT_ORDER_HISTORY:
                    mlocalfrag = new OrderHistoryFragment2();
                    break;
                case FRAGMENT_ADMIN_ORDER_SEARCH:
                    mlocalfrag = new CollectionDateFragment();
                    break;
                case FRAGMENT_ADMIN_ORDERS_COLLECTION_CENTER:
                    mlocalfrag = new OrderHistoryFragment();
                    break;
                case FRAGMENT_MEMBER_INFO:
                    mlocalfrag = new MemberInfoFragment();
                    break;
                case FRAGMENT_ADMIN_ORDER_STATUS_UPDATE:
                    mlocalfrag = new OrderStatusFragment();
                    break;
                case FRAGMENT_MEMBER_SEARCH:
                    mlocalfrag = new MemberSearchFragment();
                    break;

                case FRAGMENT_AGENT_REGISTER_NEW_DEVICE:
                    mlocalfrag = new AgentRegisterNewDeviceFragment();
                    break;

                case FRAGMENT_AGENT_REGISTER_CODE:
                    mlocalfrag = new AgentRegisterCodeFragment();
                    break;

                case FRAGMENT_ADMIN_LOGIN:
                    mlocalfrag = new AdminLoginFragment();
                    break;
                case FRAGMENT_ADMIN_REGISTER_DEVICE:
                    mlocalfrag = new AdminRegisterDeviceFragment();
                    break;
                case FRAGMENT_ADMIN_PIN:
                    mlocalfrag = new PinCreationFragment();
                    break;
                case FRAGMENT_OPTIONS:
                    // Uses the plain constructor rather than SampleListFragment.newInstance, which
                    // the home tab uses.
                    mlocalfrag = new SampleListFragment();
                    break;

                case FRAGMENT_CUSTOMER_AGENT_SELECTION:
                    mlocalfrag = new CustomerAgentSelectionFragment();
                    break;
                case FRAGMENT_LOGIN_REGISTER_SELECTION:
                    mlocalfrag = new LoginFragment();
                    break;


                case FRAGMENT_SETTINGS:
                    mlocalfrag = new Activity_SettingBase();
                    break;

                case FRAGMENT_CHANGEPASS:
                    mlocalfrag = new Activity_Profile_Tab_Password();
                    break;
                case FRAGMENT_CHANGEPICTURE:
                    mlocalfrag = new Activity_Profile_Tab_Image();
                    break;

                case FRAGMENT_DOWNLOAD_VIDEO:
                    mlocalfrag = new Activity_DownloadVideo();
                    break;
                case FRAGMENT_DOWNLOADED_VIDEO:
                    mlocalfrag = new Activity_DownloadedVideo();
                    break;
                case FRAGMENT_PROFILE:
                    mlocalfrag = new Activity_Profile_Tabs();
                    break;

                case FRAGMENT_PHOTO_VIDEO:
                    mlocalfrag = new Activity_PhotoVideoAlbum_Menu();
                    break;
                case FRAGMENT_PHOTO_VIDEO_SUBMENU:
                    mlocalfrag = new Activity_PhotoVideoAlbum_Submenu();
                    break;

                case FRAGMENT_PHOTO_VIDEO_SUBMENU_DETAIL:
                    mlocalfrag = new Activity_PhotoVideoAlbum_Submenu_Content();
                    break;

                case FRAGMENT_PHOTO_ADAPTER_FB:
                    mlocalfrag = new Activity_PhotoAdapterFb();
                    break;

                case FRAGMENT_ADD_MESSAGE:
                    mlocalfrag = new AddMessageFragment();
                    break;


                case FRAGMENT_MESSAGE_LIST:
                    mlocalfrag = new MessageListFragment();
                    break;

                case FRAGMENT_MESSAGE_LIST_SPECIFIC:
                    mlocalfrag = new MessageListSpecificFragment();
                    break;

                case FRAGMENT_MESSAGE_LIST_SPECIFIC_DETAIL:
                    mlocalfrag = new MessageListSpecificDetailFragment();
                    break;

                case FRAGMENT_COMMENT_ADD:
                    mlocalfrag = new CommentAddFragment();
                    break;

                case FRAGMENT_EVENT_MENU:
                    mlocalfrag = new EventMenuFragment();
                    break;
                case FRAGMENT_EVENT_MENU_DATES:
                    mlocalfrag = new EventMenuDatesFragment();
                    break;
                case FRAGMENT_EVENT_MENU_DATES_DETAIL:
                    mlocalfrag = new EventMenuDatesDetailFragment();
                    break;
                case FRAGMENT_LIKE_LIST:
                    mlocalfrag = new LikeListFragment();
                    break;
                case FRAGMENT_COMMENT_LIST:
                    mlocalfrag = new CommentListFragment();
                    break;
                case FRAGMENT_BLOCK_CUSTOMER:
                    mlocalfrag = new BlockCustomerFragment();
                    break;
                case FRAGMENT_CONTACTUS_LANDING:
                    mlocalfrag = new Activity_ContactUs_New_Landing();
                    break;



                case FRAGMENT_PROFILE_LANDING:
                    mlocalfrag = new Activity_Profile_Landing();
                    break;

                case FRAGMENT_PROFILE_INFO:
                    mlocalfrag = new Activity_Profile_Tab_MainInfo();
                    break;

                case FRAGMENT_OFFLINE_DOWNLOAD:
                    mlocalfrag = new OfflineDownloadFragment();
                    break;
                case FRAGMENT_DOWNLOAD_PRODUCTS:
                    mlocalfrag = new DownloadProductListFragment();
                    break;
                case FRAGMENT_DOWNLOAD_ORDERS:
                    mlocalfrag = new DownloadOrdersFragment();
                    break;
                case FRAGMENT_SELECT_CURRENCY:
                    mlocalfrag = new SelectCurrencyFragment();
                    break;

                case FRAGMENT_PAY_EXISTING_ORDER:
                    mlocalfrag = new PayExistingOrderFragment();
                    break;

                case FRAGMENT_THIRD_PARTY_PAY_ORDER_SHARE:
                    mlocalfrag = new ThirdPartyPayShareFragment();
                    break;

                case FRAGMENT_PENDING_PAYMENT_ORDERS:
                    mlocalfrag = new PendingPaymentOrdersFragment();
                    break;

                case FRAGMENT_PENDING_PAYMENT_ORDER_DETAIL:
                    mlocalfrag = new PendingPaymentOrderDetailFragment();
                    break;

                case FRAGMENT_PENDING_PAYMENT_PAYMENT_GATEWAY:
                    mlocalfrag = new PendingPaymentGatewayFragment();
                    break;

                case FRAGMENT_STORE_LIST:
                    mlocalfrag = new StoreListFragment();
                    break;
                case FRAGMENT_STORE_DETAIL:
                    mlocalfrag = new StoreDetailFragment();
                    break;
                case FRAGMENT_PROFILE_DETAIL:
                    mlocalfrag = new ProfileDetailFragment();
                    break;
                case FRAGMENT_AUDIO_SUBMENU:
                    mlocalfrag = new Activity_AudioAlbum_Submenu();
                    break;
                case FRAGMENT_PDF_SUBMENU:
                    mlocalfrag = new Activity_PdfAlbum_Submenu();
                    break;

                case FRAGMENT_JOIN_ACG:
                    mlocalfrag = new JoinNowStoreFragment();
                    break;

                case FRAGMENT_EXCOS_LIST:
                    mlocalfrag = new ExcosListingFragment();
                    break;

                case FRAGMENT_EXCOS_DETAIL:
                    mlocalfrag = new ExcosDetailFragment();
                    break;

                case FRAGMENT_ARTICLE_BOOKMARK_LIST:
                    mlocalfrag = new BookmarkListFragment();
                    break;

                case FRAGMENT_BUSINESS_LIST:
                    mlocalfrag = new BusinessListingFragment();
                    break;

                case FRAGMENT_BUSINESS_DETAIL:
                    mlocalfrag = new BusinessDetailFragment();
                    break;

                case FRAGMENT_ADD_BUSINESS:
                    mlocalfrag = new AddBusinessFragment();
                    break;

                case FRAGMENT_CONTACT_US_LICENCE:
                    mlocalfrag = new LicenceFragment();
                    break;

                case FRAGMENT_MY_BUSINESS_LIST:
                    mlocalfrag = new MyBusinessFragment();
                    break;
                case FRAGMENT_DETAIL_ARCHIVE_STYLE:
                    mlocalfrag = new DetailWithArchiveStyleFragment();
                    break;
                case FRAGMENT_DETAIL_ARCHIVE_STYLE_DETAIl:
                    mlocalfrag = new DetailWithArchiveStyleDetailFragment();
                    break;

            }

            // Passes the same Bundle object that the static field holds. Later changes to that
            // bundle, such as the "Favourite" entry, are seen by the fragment.
            if (bundle != null) {
                mlocalfrag.setArguments(bundle);
            }

            if (mlocalfrag == null) {
                return;
            }

            // Matches by class-name string and removes only the first match, in its own
            // transaction committed before the new screen's transaction.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.getClass().getName().equals(loginregisterclassname)) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.remove(fragment);
                        transaction.commit();
                        Logger.d(TAG, "Added fragment name Login register removed >>> ");
                        break;
                    }
                }
            }

            // Code 0 replaces the frame's content without a back-stack entry, so Back from it
            // follows the empty-stack rules in onBackPressed.
            if (fragmentnumber == FRAGMENT_OPTIONS) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, mlocalfrag, mlocalfrag.getClass().getName());
                transaction.commit();
                Logger.d(TAG, "Added fragment name replace >>> " + mlocalfrag.getClass().getName());
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Added, not replaced, so the screen below keeps its view. That lets onBackPressed
                // refresh it, and lets helper methods reach it through getFragments.
                transaction.addToBackStack(mlocalfrag.getClass().getName());
                transaction.add(R.id.content_frame, mlocalfrag);
                transaction.commit();
                Logger.d(TAG, "Added fragment name Addd  >>> " + mlocalfrag.getClass().getName());

            }
            // Runs the commits now, so the fragment is attached before the "reopen" check and
            // before callers look it up through getFragments.
            getSupportFragmentManager().executePendingTransactions();

            try {
                // With reopen set to "yes", every back-stack entry is popped, from the first one
                // onward, because the name is null and the flag is inclusive.
                if (bundle != null && bundle.containsKey("reopen") && bundle.get("reopen").equals("yes")) {
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        try {
            // The toolbar refresh runs even when building the screen failed, and any error it
            // throws is only printed.
            setStoreInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setFileNull() {
    }

    private void sendMessage(String filename) {
    }

    /**
     * Runs the home-tab listener and fixes the checked state through openBottomMenu.
     */
    public void open_bottom_menu_home() {
        openBottomMenu(bottomNavigationView.getMenu().findItem(R.id.bottom_nav_home));
    }

    public void open_bottom_menu_reports() {
    }

    public void open_bottom_menu_report_update() {
    }

    /**
     * Selects the home item, as open_bottom_menu_home does.
     */
    public void open_bottom_menu_products(){
        openBottomMenu(bottomNavigationView.getMenu().findItem(R.id.bottom_nav_home));
    }

    /**
     * Selects the services tab through the same listener path.
     */
    public void open_bottom_menu_publicservices()
    {
        openBottomMenu(bottomNavigationView.getMenu().findItem(R.id.bottom_nav_services));
    }

    /**
     * Handles the gallery and camera results, the add-email and add-location activities, and the
     * product-list location request. Other request codes fall through without action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            // Gallery path: reads the file path from the DATA column, decodes it, and retries at
            // half resolution if the first decode gives null. The result is saved as JPEG to the
            // registration photo file on external storage. Example: with inSampleSize 2, a
            // 4000x3000 image decodes as 2000x1500, a quarter of the pixels.
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK)
                {
                    try {
                        uri_captureimage = imageReturnedIntent.getData();
                        if (uri_captureimage!=null && imageReturnedIntent!=null) {


                            final String[] filePath = {MediaStore.Images.Media.DATA};
                            Cursor c = getContentResolver().query(uri_captureimage, filePath, null, null, null);
                            final String picturePath;
                            try {
                                c.moveToFirst();
                                final int columnIndex = c.getColumnIndex(filePath[0]);
                                picturePath = c.getString(columnIndex);
                            } finally {
                                // The finally block closes the cursor even when reading the path
                                // throws.
                                c.close();
                            }
                            File file = new File(picturePath);


                            Bitmap selectedImage = BitmapFactory.decodeFile(file.getAbsolutePath());
                            if (selectedImage == null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                selectedImage = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            }
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // Saved at JPEG quality 40, which is smaller than the camera branch,
                            // which uses 100.
                            selectedImage.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

                            // Gallery and camera both write to the same fixed file name, so each
                            // new picture overwrites the last.
                            final File file1 = new File(Environment.getExternalStorageDirectory() +
                                    File.separator + getResources().getString(R.string.proveam_user_registration_photoname));

                            file1.createNewFile();
                            FileOutputStream fo = new FileOutputStream(file1);
                            try {
                                fo.write(bytes.toByteArray());
                            } finally {
                                fo.close();
                            }
                            successfullyStorePictureWith_cropdialog();
                            sendMessage(file.getName());
                            

                        } else {
                            Logger.makeText(SlidingContent.this, "File not found");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Logger.makeText(SlidingContent.this, "File not found");
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.makeText(SlidingContent.this, "File not found");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.makeText(SlidingContent.this, "File not found");
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    setFileNull();
                }
                break;
            // Camera path: takes the bitmap from the result's "data" extra and writes it at JPEG
            // quality 100 to the same registration photo file. The success dialog appears only
            // after the write.
            case CAPTURE_PHOTO:
                if (resultCode == RESULT_OK) {

                    try {
                        Bitmap bp;
                        bp = (Bitmap) imageReturnedIntent.getExtras().get("data");
                        uri_captureimage = imageReturnedIntent.getData();
                        if (bp!=null && imageReturnedIntent!=null) {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                            File file1 = new File(Environment.getExternalStorageDirectory() +
                                    File.separator + getResources().getString(R.string.proveam_user_registration_photoname));

                            try {
                                // Create a new file
                                file1.createNewFile();
                                // Add data to the file
                                FileOutputStream fos;
                                fos = new FileOutputStream(file1);
                                try {
                                    fos.write(bytes.toByteArray());
                                } finally {
                                    fos.close();
                                }
                                // Catch exception when file failed
                            } catch (java.io.IOException ioe) {
                                // A write failure is reported and the success dialog is skipped.
                                ioe.printStackTrace();
                                Logger.makeText(this, "File not found");
                                sendMessage("File not found");
                                return;
                            }
                            successfullyStorePictureWith_cropdialog();
                            sendMessage(file1.getName());
                        }

                        else {
                            Logger.makeText(this, "File not found");
                            sendMessage("File not found");
                        }

                    } catch (Exception e) {
                        sendMessage("File not found");
                        e.printStackTrace();
                        Logger.makeText(this, "File not found");
                    }
                }
                break;

            // After the add-email activity returns, the login tab is shown.
            case CONST_ACTIVITY_ADD_EMAIL:
                updateLoginToBottomView();

                CustomerInfo customerInfo = getCustomerInfo();
                if (customerInfo.getState() != null) {
                    customerInfo.getState().isEmpty();
                }
                break;

            // After the add-location activity returns, the login tab is shown.
            case CONST_ACTIVITY_ADD_LOCATION:
                updateLoginToBottomView();
                break;

            // Passes the location update only when the last screen built by UpdateFragment is a
            // product list.
            case CONST_ACTIVITY_ADD_LOCATION_PRODUCT_LIST:
                if(mlocalfrag instanceof ProductListFragment)
                {
                    ((ProductListFragment) mlocalfrag).updateLocation();
                }
                break;
        }

    }


    /**
     * Shows the "Successfully store picture." dialog through the shared dialog field. Both of its
     * buttons only dismiss it.
     */
    private void successfullyStorePictureWith_cropdialog() {
        try {
            dialog = new MyDialog(SlidingContent.this, new MyDialogListener() {

                @Override
                public void onOkSelected(String message) {
                    dialog.dismiss();
                }

                @Override
                public void onCancelSelected(String message) {
                    dialog.dismiss();
                }

                @Override
                public void onQRCodeScanSelected() {

                }

            });
            dialog.setMessage("Successfully store picture.");
            dialog.setMessageOfOKButton("OK");
            dialog.setNeedToShowEdittext(false);

            dialog.setNeedToShowNoButton(true);
            dialog.setMessageOfCancelButton("CROP PICTURE");
            dialog.show();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

    }

    /**
     * Refreshes likes and comments on the first company detail page found, then removes the login
     * fragments that were added over it. It returns null on every path.
     */
    public Fragment updateDetailPage() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof Activity_CompanyDetailPage) {
                    ((Activity_CompanyDetailPage) fragment).updateLikeAndComment();
                    removeLoginRelatedFragments();
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Returns null on every path.
     */
    public Fragment updateReportDetailPage() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
            }
        }
        return null;
    }

    /**
     * Picks one target from the notification or banner IDs, in fixed priority order. Empty strings
     * and "0" count as absent. Example: article "0" and photo album "42" give SectionType "21",
     * banner_object "42" and the photo/video submenu screen. A conversation with a profile is
     * checked first and is fetched from the server instead.
     */
    public void manageCommonBannerAndNotificationItemClick(String category_id,
                                                           String article_id,
                                                           String MenuId,
                                                           String pAlbumID,
                                                           String vAlbumId,
                                                           String conversationId,
                                                           String profileId,
                                                           String messageTitle,
                                                           String EventId,
                                                           String AAlbumId,
                                                           String FAlbumId,
                                                           String CommentId,
                                                           String CMessageId,
                                                           String ReportId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.app_name_dv));
        bundle.putString("direct", "yes");
        bundle.putString("forWhatSubMenu", getResources().getString(R.string.app_name_dv));
        bundle.putString("act", MenuId);
        bundle.putString("MenuId", MenuId);
        // CategoryId is put only when present, so target screens can tell that it is absent.
        if (!TextUtils.isEmpty(category_id) && !category_id.equals("0")) {
            bundle.putString("CategoryId", category_id);
        }
        bundle.putBoolean("DoAllowLikesAndComments", true);
        bundle.putBoolean("DoShowSearchOption", false);
        bundle.putBoolean("DoShowOneListing", false);
        // The conversation-with-profile branch builds its own bundle, and the common bundle above
        // is not used on this path.
        if (!TextUtils.isEmpty(conversationId) && !conversationId.equals("0") && !TextUtils.isEmpty(profileId) && !profileId.equals("0")) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("ConversationId", conversationId);
            bundle1.putString("ProfileId", profileId);
            bundle1.putString("title", messageTitle);
            getConversationMessageAndOpenSpecificMessage(bundle1);
        }
        else if (!TextUtils.isEmpty(article_id) && !article_id.equals("0")) {
            bundle.putString("SectionType", "1");
            bundle.putString("banner_object", article_id);
            OpenCompanyListing(bundle, FRAGMENT_COMPANY_SUBMENU);
        } else if (!TextUtils.isEmpty(pAlbumID) && !pAlbumID.equals("0")) {
            bundle.putString("SectionType", "21");
            bundle.putString("banner_object", pAlbumID);
            OpenCompanyListing(bundle, FRAGMENT_PHOTO_VIDEO_SUBMENU);
        } else if (!TextUtils.isEmpty(vAlbumId) && !vAlbumId.equals("0")) {
            bundle.putString("SectionType", "31");
            bundle.putString("banner_object", vAlbumId);
            OpenCompanyListing(bundle, FRAGMENT_PHOTO_VIDEO_SUBMENU);
        } else if (!TextUtils.isEmpty(EventId) && !EventId.equals("0")) {
            bundle.putString("SectionType", "11");
            bundle.putString("banner_object", EventId);
            OpenCompanyListing(bundle, FRAGMENT_EVENT_MENU_DATES);
        } else if (!TextUtils.isEmpty(AAlbumId) && !AAlbumId.equals("0")) {
            bundle.putString("SectionType", "13");
            bundle.putString("banner_object", AAlbumId);
            bundle.putString("CommentId", CommentId);
            OpenCompanyListing(bundle, FRAGMENT_AUDIO_SUBMENU);
        } else if (!TextUtils.isEmpty(FAlbumId) && !FAlbumId.equals("0")) {
            bundle.putString("SectionType", "15");
            bundle.putString("banner_object", FAlbumId);
            bundle.putString("CommentId", CommentId);
            OpenCompanyListing(bundle, FRAGMENT_PDF_SUBMENU);
        } else if (!TextUtils.isEmpty(conversationId)&& !TextUtils.isEmpty(CMessageId) && !conversationId.equals("0") && !CMessageId.equals("0") ) {
            bundle.putString("SectionType", "15");
            bundle.putString("banner_object", CMessageId);
            bundle.putString("ConversationId", conversationId);
            OpenCompanyListing(bundle, FRAGMENT_MESSAGE_LIST);
        }
         else {
            // An empty ReportId gives SectionType "0". A non-empty one leaves SectionType out of
            // the bundle.
            if (TextUtils.isEmpty(ReportId)) {
                bundle.putString("SectionType", "0");
            }
            bundle.putString("banner_object", article_id);
            OpenCompanyListing(bundle, FRAGMENT_COMPANY_SUBMENU);
        }
    }

    /**
     * Ignores null, and logs a failed commit instead of throwing.
     */
    private void removeFragment(final Fragment fragment)
    {
        if(fragment!=null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
    }

    /**
     * Removes every LoginFragment and Activity_LoginRegister present, so after a redirected login
     * the restored screen is on top again.
     */
    private void removeLoginRelatedFragments()
    {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof LoginFragment) {
                    removeFragment((LoginFragment) fragment);
                } else if (fragment != null && fragment instanceof Activity_LoginRegister) {
                    removeFragment((Activity_LoginRegister) fragment);
                }
            }
        }
    }

    /**
     * Refreshes likes and comments on the first album content screen found, then clears the login
     * fragments. It always returns null.
     */
    public Fragment updatePhotoVideoAlbumPage() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof Activity_PhotoVideoAlbum_Submenu_Content) {
                    ((Activity_PhotoVideoAlbum_Submenu_Content) fragment).updateLikeAndComment();
                    removeLoginRelatedFragments();
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Same pattern for Activity_PhotoAdapterFb.
     */
    public Fragment updatePhotoAdapterPage() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof Activity_PhotoAdapterFb) {
                    ((Activity_PhotoAdapterFb) fragment).updateLikeAndComment();
                    removeLoginRelatedFragments();
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Refreshes each specific message list before popping the new-message screen, so the list is
     * current when it reappears.
     */
    public void closeNewMessageFragmentUpdateMessageListSpecific() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof MessageListSpecificFragment) {
                    ((MessageListSpecificFragment) fragment).refreshMessages();
                }
            }
        }
        onBackPressed();
    }

    /**
     * Refreshes each comment list, then pops the add-comment screen.
     */
    public void closeAddCommentUpdateComments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof CommentListFragment) {
                    ((CommentListFragment) fragment).refreshComments();
                }
            }
        }
        onBackPressed();
    }

    /**
     * Refreshes each like list, then pops the screen that was on top.
     */
    public void closeAddCustomerFragmentAndRefreshLikeList() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof LikeListFragment) {
                    ((LikeListFragment) fragment).refreshLikes();
                }
            }
        }
        onBackPressed();
    }


    /**
     * Asks for confirmation and runs performLogout only on OK. Texts are translated with the
     * two-argument AppHelper.translate.
     */
    public void logout() {
        dialog = new MyDialog(SlidingContent.this, new MyDialogListener() {

            @Override
            public void onOkSelected(String message) {
                dialog.dismiss();
                performLogout();
            }

            @Override
            public void onCancelSelected(String message) {
            }

            @Override
            public void onQRCodeScanSelected() {

            }

        });

        dialog.setMessage(AppHelper.translate(getResources().getString(R.string.str_logout_alert), getResources().getString(R.string.str_logout_alert_kh)));
        dialog.setMessageOfOKButton(AppHelper.translate(getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_ok_kh)));
        dialog.show();
    }

    /**
     * Shows the login-required message. OK dismisses Logger's shared dialog and shows the login
     * tab.
     */
    public void checkForLogin() {
        Logger.makeText(SlidingContent.this, getResources().getString(R.string.strLoginValidation), new MyDialogListener() {
            @Override
            public void onOkSelected(String message) {
                try {
                    Logger.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateLoginToBottomView();
            }

            @Override
            public void onCancelSelected(String message) {
            }

            @Override
            public void onQRCodeScanSelected() {

            }
        });

    }

    /**
     * Shows the GPS message. OK opens the system location settings and dismisses Logger's shared
     * dialog.
     */
    private void showLocationWarning() {
        Logger.makeText(SlidingContent.this, getResources().getString(R.string.gpsMessage), new MyDialogListener() {
            @Override
            public void onOkSelected(String message) {
                try {
                    startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    Logger.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelSelected(String message) {
            }

            @Override
            public void onQRCodeScanSelected() {

            }
        });
    }

    /**
     * Sends the logout request built from the customer token, device token and user type, with the
     * spinner shown while it runs. Only a LogoutParser with response code 2101 shows the server
     * message. OK then restarts the app if the parsed status is true, and a failure only hides the
     * spinner.
     */
    public void performLogout() {
        CustomerInfo customerInfo = getCustomerInfo();

        okhttp3.RequestBody params = CustomRequestBodyBuilder.getRequestBody_Logout(customerInfo.getToken(), Utils.getDeviceToken(this), strUserType);

        ApiManager manager = new ApiManager(this);
        manager.getNocc_Logout_Body(params, new CommunicationManagerNew.CommunicationListnerNew() {
            @Override
            public void onStartLoading() {
                changeProgress(true);
            }

            @Override
            public void onSuccess(IModel model, int responseCode) {
                changeProgress(false);
                // 2101 is the logout success response code
                if (model != null && model instanceof LogoutParser && responseCode == 2101) {
                    final LogoutParser logout = (LogoutParser) model;
                    Logger.makeText(SlidingContent.this, logout.getMessage(), new MyDialogListener() {
                        @Override
                        public void onOkSelected(String message) {
                            try {
                                Logger.dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (logout.getStatus()) {
                                restartApp();
                            }
                        }

                        @Override
                        public void onCancelSelected(String message) {

                        }

                        @Override
                        public void onQRCodeScanSelected() {

                        }
                    });
                }
            }

            @Override
            public void onFail(WebServiceError error) {
                changeProgress(false);
            }

            @Override
            public void OnNotConnected_TryAgainClicked() {

            }

            @Override
            public void OnServerError_TryAgainClicked() {

            }
        });
    }


    /*****************************************************************************
     Method name ........... changeProgress(boolean isLoading)
     *****************************************************************************/
    private void changeProgress(boolean isLoading) {
        if (progress != null) {
            if (isLoading) {
                progress.setVisibility(View.VISIBLE);
            } else {
                progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Strips spaces from the name and picks the local file
     * External/<app_name>/Video/Video_<name>.mp4. Example: "My Clip" becomes Video_MyClip.mp4.
     * With auto-download on (the default), an existing file replaces the URL; otherwise the player
     * is told to download. With it off, the stream URL is used unless the file already exists.
     */
    public void openDownloadFragment(String url, String fileName, NewParserGlobal_VideoFileURLs parserGlobalVideoFileURLs) {
        fileName = fileName.replace(" ", "");

        Bundle bundle = new Bundle();

        boolean isAutoDownload = PreferenceConnector.readBoolean(this, "pref_video_download", true);

        if (isAutoDownload) {
            if (checkFileExist(fileName)) {
                Logger.d("VIDEO", "Play Downloaded Video");
                File mediaStorageDir = new File(
                        Environment.getExternalStorageDirectory()
                                + File.separator
                                + getResources().getString(
                                R.string.app_name)
                                + File.separator + "Video");
                // mkdirs creates the Video folder if it is missing, and does nothing if it already
                // exists.
                mediaStorageDir.mkdirs();
                String fileName1 = "Video_" + fileName + ".mp4";
                File videoFile = new File(mediaStorageDir, fileName1);
                if (videoFile.exists()) {
                    url = videoFile.getAbsolutePath();
                }
            } else {
                bundle.putString("download", "yes");
                Logger.d("VIDEO", "Download Video");
            }
        }
        else {
            Logger.d("VIDEO", "Play Over stream Video");
            if (checkFileExist(fileName)) {
                Logger.d("VIDEO", "Play Over stream Video but downloaded");
                File mediaStorageDir = new File(
                        Environment.getExternalStorageDirectory()
                                + File.separator
                                + getResources().getString(
                                R.string.app_name)
                                + File.separator + "Video");
                mediaStorageDir.mkdirs();
                String fileName1 = "Video_" + fileName + ".mp4";
                File videoFile = new File(mediaStorageDir, fileName1);
                if (videoFile.exists()) {
                    url = videoFile.getAbsolutePath();
                }
            }
        }
        bundle.putString("filename", fileName);
        bundle.putString("url", url);
        // Passes the parsed video URLs object to the player along with the chosen url and file
        // name.
        bundle.putSerializable("object", parserGlobalVideoFileURLs);

        OpenCompanyListing(bundle, FRAGMENT_DOWNLOAD_VIDEO);
    }

    /**
     * Opens the same player screen without a "download" flag or URL object.
     */
    public void playDownloadedVideo(String url, String fileName) {

        Bundle bundle = new Bundle();
        bundle.putString("filename", fileName);
        bundle.putString("url", url);
        OpenCompanyListing(bundle, FRAGMENT_DOWNLOAD_VIDEO);
    }

    public void openRegistrationPart2(String password) {
        Bundle bundle = new Bundle();
        bundle.putString("Password", password);
        OpenCompanyListing(bundle, FRAGMENT_REGISTRAION_PART_2);
    }

    /**
     * Calls the base Back directly, skipping this class's screen refreshes and tab/exit logic.
     */
    public void closeLoginRegisterFragment() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public void closeDownloadFragmentAndOpenDownloadedSection() {
        onBackPressed();
        open_bottom_menu_download();
    }

    /**
     * Two base Back steps in a row, each popping one back-stack entry. Any exception is logged.
     */
    public void closeRegistration() {
        try {
            super.onBackPressed();
            super.onBackPressed();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Four base Back steps in a row. If the stack runs out first, the base activity's Back
     * behaviour applies.
     */
    public void closeCrimereportsFragment() {
        try {
            super.onBackPressed();
            super.onBackPressed();
            super.onBackPressed();
            super.onBackPressed();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Stores the bundle in the static field and clears isBookmark. If the bundle carries
     * DoShowLatestDetailsWithArchiveStyle set to true, the archive-style detail screen opens
     * instead of fragnumber. Example: code 3 with that flag true opens code 169.
     */
    public void OpenCompanyListing(Bundle bundle, int fragnumber) {
        this.bundle = bundle;
        isBookmark = false;
        if (bundle != null && bundle.containsKey("DoShowLatestDetailsWithArchiveStyle")) {
            if (bundle.getBoolean("DoShowLatestDetailsWithArchiveStyle"))
                UpdateFragment(FRAGMENT_DETAIL_ARCHIVE_STYLE);
            else
                UpdateFragment(fragnumber);
        } else
            UpdateFragment(fragnumber);
    }

    /**
     * Sets the static flag to true and skips the archive-style check.
     */
    public void OpenCompanyListing(Bundle bundle, int fragnumber, boolean isBookmark) {
        this.bundle = bundle;

        this.isBookmark = true;

        UpdateFragment(fragnumber);
    }

    /**
     * Yes finishes the activity, and No only dismisses the dialog.
     */
    public void OpenExitAlert() {
        try {
            myDialog = new MyDialog(SlidingContent.this, new MyDialogListener() {

                @Override
                public void onOkSelected(String message) {
                    finish();
                }

                @Override
                public void onCancelSelected(String message) {
                    myDialog.dismiss();
                }

                @Override
                public void onQRCodeScanSelected() {

                }

            });
            myDialog.setTitle(getResources().getString(R.string.app_name));
            myDialog.setMessage("Want to quit ?");

            myDialog.setNeedToShowNoButton(true);
            myDialog.setMessageOfCancelButton("No");
            myDialog.setMessageOfOKButton("Yes");
            myDialog.show();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Parses the saved store JSON with Gson. An empty preference leaves storeItem as it was, which
     * is null on a fresh create.
     */
    private void checkForStoreItem() {
        String storeInfo = PreferenceConnector.readString(SlidingContent.this, "pref_store", "");


        if (!storeInfo.isEmpty()) {
            Gson gson = new Gson();
            storeItem = gson.fromJson(storeInfo, StoreItem.class);

        }
    }

    /**
     * finishAffinity closes this task's activities from API 16 on. Older versions finish only this
     * one.
     */
    @Override
    public void KillApplication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else {
            finish();
        }
    }

    /**
     * Fills the store header of the top fragment: the last entry in getFragments, or the first
     * when the last is Glide's helper fragment. With a saved store it shows its header and round
     * photo and opens the store detail on tap; without one it shows the app name and launcher
     * icon. Missing views are logged and skipped.
     */
    private void updateToolbar() {

        try {
            Logger.d("Fragment Logic : 1");
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();

            // Nothing to update while finishing or before any fragment is attached.
            if (isFinishing() || fragments.isEmpty()) {
                Logger.d("Fragment Logic : else main");
                return;
            } else {

                Fragment f = null;
                try {
                    f = fragments.get(fragments.size() - 1);
                    Logger.d("Fragment Logic : 2 : " + f.getClass().getSimpleName());

                    // Glide's helper fragment carries no toolbar, use the first fragment instead
                    if (f != null && f instanceof SupportRequestManagerFragment) {
                        f = fragments.get(0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (f != null && f.getView() != null) {
                    // Looks the views up inside the fragment's own layout, so only screens that
                    // include these ids show the header.
                    LinearLayout llStoreInfoLayout = f.getView().findViewById(R.id.llStoreInfoLayout);
                    TextView txtTitle = f.getView().findViewById(R.id.txt_title);
                    ImageView ivStoreImage = f.getView().findViewById(R.id.ivStoreImage);


                    if (txtTitle != null && ivStoreImage != null) {
                        if (storeItem != null) {
                            txtTitle.setText(storeItem.getHeader());

                            GlideApp.with(this).load(storeItem.getPhotoThumb()).apply(new RequestOptions().circleCrop())
                                    .placeholder(R.drawable.icn_placeholder_square).into(ivStoreImage);

                            llStoreInfoLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable(StoreItem.class.getSimpleName(), storeItem);
                                    OpenCompanyListing(bundle, FRAGMENT_STORE_DETAIL);
                                }
                            });
                        } else {
                            txtTitle.setText(getString(R.string.app_name_dv));
                            GlideApp.with(this).load(R.mipmap.ic_launcher_round).apply(new RequestOptions().circleCrop())
                                    .placeholder(R.drawable.icn_placeholder_square).into(ivStoreImage);
                        }
                    } else {
                        Logger.d("Fragment Logic : else text view and imageview null");
                    }
                } else {
                    Logger.d("Fragment Logic : else view null");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler() binds to the calling thread's looper. It is called here from the main thread, so
     * the delayed update runs there, 300 ms later, after pending commits have drawn the new
     * screen.
     */
    public void setStoreInfo() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateToolbar();
            }
        }, 300);
    }

    /**
     * Counts cart units: each product adds its batch, or 1 when batch is null. Example: batches 3
     * and null give 4. A zero count removes the badge. The null check covers calls made before the
     * navigation bar is set up.
     */
    public void updateCartBadge() {
        if (bottomNavigationView == null) return;
        int count = 0;
        for (com.rennonex.android.reportit.model.Product p : MyApplication.Companion.getCartProducts()) count += p.getBatch() == null ? 1 : p.getBatch();
        // The cart is reached from the home tab (open_bottom_menu_cart), so its count shows there.
        if (count > 0) bottomNavigationView.getOrCreateBadge(R.id.bottom_nav_home).setNumber(count);
        else bottomNavigationView.removeBadge(R.id.bottom_nav_home);
    }

    /**
     * Calls the listener directly, which does not change the bar's checked item by itself, so the
     * check marks are fixed afterwards.
     */
    void openBottomMenu(MenuItem item) {
        if (onNavigationListener != null) {
            onNavigationListener.onNavigationItemSelected(item);
        }
        updateBottomMenuItems(item);
    }

    /**
     * Opens the cart as a stacked screen with no arguments.
     */
    public void open_bottom_menu_cart() {
        OpenCompanyListing(null, FRAGMENT_PRODUCT_CART);
    }

    /**
     * Unchecks every other item before checking the chosen one, so exactly one item ends up
     * checked.
     */
    public void updateBottomMenuItems(MenuItem item) {
        Menu menu = bottomNavigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (item.getItemId() != menu.getItem(i).getItemId()) {
                menu.getItem(i).setChecked(false);
            }
        }
        item.setChecked(true);
    }

    /**
     * Called after a login. A redirected login restores the screen that asked for it. Otherwise
     * the login tab is shown and, for an ADMIN profile type, AdminMasterPinVerificationFragment is
     * started as an activity one second later with its argument key set to "1".
     */
    @Override
    public void updateLoginStatus() {
        if(isLoginWithCommentAndLikeScreenRedirect)
        {
            updateFragmentAfterLogin();
        } else {
            updateLoginToBottomView();

            if (PreferenceConnector.readString(this, "PROVEAM_PROFILE_TYPE", "").equals(BaseActivity.UserType.ADMIN.name())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString(AdminMasterPinVerificationFragment.Companion.getArgumentKey(), "1");
                        Intent intent = new Intent(SlidingContent.this, AdminMasterPinVerificationFragment.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Stores the screen to return to and turns on the redirect flag before opening the login tab,
     * so the listener adds the login over the current screen.
     */
    public void updateLoginToBottomViewWithCommentAndLikeScreenRedirect(int fragmentId)
    {
        this.updateFragmentForLoginRegister = fragmentId;
        this.isLoginWithCommentAndLikeScreenRedirect = true;
        openBottomMenu(bottomNavigationView.getMenu().findItem(R.id.bottom_nav_login));
    }

    /**
     * Selects the login-slot item. In the home2 layout that item shows the dashboard.
     */
    public void updateLoginToBottomView() {

        openBottomMenu(bottomNavigationView.getMenu().findItem(R.id.bottom_nav_login));
    }

    /**
     * Passes the city to the first CTM product list found only.
     */
    public void updateCTMProductListByCity(CityItem cityItem) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof CtmProductListFragment) {
                    ((CtmProductListFragment) fragment).selectCity(cityItem);
                    break;
                }
            }
        }
    }

    /**
     * Binds the chosen pickup contact to the first DeliveryPickupFragment found only.
     */
    public void updateUpdateDeliveryPickup(PickupDeliveryContactItem pickupDeliveryContactItem) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof DeliveryPickupFragment) {
                    ((DeliveryPickupFragment) fragment).bindPickupContact(pickupDeliveryContactItem);
                    break;
                }
            }
        }
    }

    /**
     * Makes the first CTM product list found reset and reload, for example after prices change.
     */
    public void updateCTMProductListByUpdatedPrice() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof CtmProductListFragment) {
                    ((CtmProductListFragment) fragment).resetAndReload();
                    break;
                }
            }
        }
    }

    /**
     * Pushes the updated order to every OrderDetailFragment present, once UpdateFragment has built
     * a screen. Errors are printed.
     */
    public void updateOrderStatusForOrderDetail(OrderItem orderItem) {
        try {
            if (mlocalfrag != null) {
                if (fragmentManager.getFragments() != null) {
                    for (Fragment fragment : fragmentManager.getFragments()) {
                        if (fragment != null) {
                            if (fragment instanceof OrderDetailFragment) {
                                ((OrderDetailFragment) fragment).setOrder(orderItem);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns to the home tab, then one second later opens the order detail on top of it, with the
     * order as a parcelable argument keyed by its class name.
     */
    public void open_bottom_menu_home_afterPayment(OrderItem o) {
        open_bottom_menu_home();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putParcelable(OrderItem.class.getSimpleName(), o);
                OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ORDER_DETAIL);
            }
        }, 1000);
    }

    /**
     * Same sequence for a pending-payment order, opening its detail screen instead.
     */
    public void open_bottom_menu_home_afterPayment_pending(PendingPaymentOrderItem o) {
        open_bottom_menu_home();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putParcelable(PendingPaymentOrderItem.class.getSimpleName(), o);
                OpenCompanyListing(bundle, SlidingContent.FRAGMENT_PENDING_PAYMENT_ORDER_DETAIL);
            }
        }, 1000);
    }

    /**
     * Opens the home tab, then asks the first SampleListFragment found to refresh its menus. The
     * local variable shadows any inherited smplFrag.
     */
    public void open_bottom_menu_home_refresh() {
        openBottomMenu(bottomNavigationView.getMenu().findItem(R.id.bottom_nav_home));

        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        SampleListFragment smplFrag = null;

        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);

            if (f instanceof SampleListFragment) {
                smplFrag = (SampleListFragment) f;
                break;
            }
        }
        if (smplFrag != null)
            smplFrag.refreshMenus();
    }

    /**
     * Pops every back-stack entry, leaving only the tab content. Errors are logged.
     */
    public void popAllFragment() {
        try {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Pops the whole stack, then selects the login-slot tab.
     */
    public void popAllFragmentAndSetHome() {
        try {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            updateLoginToBottomView();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Fetches a conversation by profile and conversation ID, with an empty blocked-profile ID, and
     * opens the specific message screen when the parsed status is true. Missing bundle keys become
     * empty strings. The method returns at once when the connectivity check fails, and server
     * failures are ignored.
     */
    public void getConversationMessageAndOpenSpecificMessage(Bundle bundle) {
        if (!Logger.isConnected(this, this)) {
            return;
        }

        CustomerInfo customerInfo = getCustomerInfo();

        final String token = customerInfo.getToken();
        final String devicetoken = Utils.getDeviceToken(SlidingContent.this);

        final String profileId;

        if (bundle != null && bundle.containsKey("ProfileId")) {
            profileId = bundle.getString("ProfileId");
        } else {
            profileId = "";
        }
        final String blockedProfileId = "";
        final String conversationId;

        if (bundle != null && bundle.containsKey("ConversationId")) {
            conversationId = bundle.getString("ConversationId");
        } else {
            conversationId = "";
        }


        okhttp3.RequestBody params = CustomRequestBodyBuilder.getRequestBody_GetConversationList(profileId, blockedProfileId, conversationId, token, devicetoken, strUserType);

        ApiManager manager = new ApiManager(this);
        Logger.d("CSES", "getConversationMessageAndOpenSpecificMessage");
        manager.getNocc_GetConversationMessageList_Specific_Body(params, new CommunicationManagerNew.CommunicationListnerNew() {
            @Override
            public void onStartLoading() {

            }

            @Override
            public void onSuccess(IModel model, int responseCode) {
                Logger.d("CSES", "Successfully get message conversation response" + model.toString());
                if (model != null && model instanceof MessageConversationSpecificParser) {
                    final MessageConversationSpecificParser parser = ((MessageConversationSpecificParser) model);
                    if (parser.getStatus())
                    {
                        final MessageConversation messageConversation = parser.getMessageConversation();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object", messageConversation);
                        // The fetched conversation is passed on as a Serializable "object"
                        // argument.
                        OpenCompanyListing(bundle, FRAGMENT_MESSAGE_LIST_SPECIFIC);
                        Logger.d("CSES", "Successfully get message conversation");
                    }
                }
            }

            @Override
            public void onFail(WebServiceError error) {

            }

            @Override
            public void OnNotConnected_TryAgainClicked() {

            }

            @Override
            public void OnServerError_TryAgainClicked() {

            }
        });
    }

    /**
     * Sends the current GPS position with the customer token and Android ID only while GPS is
     * enabled. The request runs on the io scheduler and its result comes back on the main thread.
     * Errors are printed and a success needs no action.
     */
    public void sendLocationUpdate() {
        if (gps.isGPSEnabled) {
            CustomerInfo customerInfo = getCustomerInfo();
            ApiClient.Companion.getClient(this).create(DestmaApiService.class)
                    .updateLocationUpdate("customer-update-location", String.valueOf(gps.getLatitude()),
                            String.valueOf(gps.getLongitude()), customerInfo.getToken(), Utils.getAndroidID(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.observers.DisposableSingleObserver<ReportitBase>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onSuccess(ReportitBase base) {
                        }
                    });
        }
    }

    /**
     * Reads a NotificationItem from the "object_notification" extra and copies its payload IDs
     * into the fields. While in the foreground it asks first with a VIEW/CANCEL dialog; otherwise
     * it routes at once. The dialog text is the generic push message, or the notification title
     * for a conversation.
     */
    public void manageNotificationObjectFromIntent(Intent intent, boolean isShowAlertOnTop) {
        // Clears every ID first, so values from an earlier notification cannot steer routing for
        // an intent that lacks them.
        categoryID = "";
        articleID = "";
        menuID = "";
        pAlbumID = "";
        vAlbumId = "";
        conversationId = "";
        profileId = "";
        EventId = "";
        AAlbumId = "";
        FAlbumId = "";
        CommentId = "";
        CMessageId= "";
        ReportId =  "";

        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("object_notification")) {
            NotificationItem item = (NotificationItem) intent.getExtras().getSerializable("object_notification");
            if (item != null) {
                NotificationData data = item.getData();
                NotificationPayload payload = data.getPayload();

                categoryID = payload.getCategoryId();
                articleID = payload.getArticleId();
                menuID = payload.getMenuId();
                pAlbumID = payload.getPAlbumId();
                vAlbumId = payload.getVAlbumId();
                conversationId = payload.getConversationId();
                profileId = payload.getProfileId();
                EventId = payload.getEventId();
                AAlbumId = payload.getAAlbumId();
                FAlbumId = payload.getFAlbumId();
                CommentId = payload.getCommentId();
                CMessageId = payload.getCMessageId();
                ReportId = payload.getReportId();


                title = getResources().getString(R.string.push_message);

                // A conversation notification uses its own title, which also becomes the message
                // screen's title.
                if(!TextUtils.isEmpty(conversationId))
                {
                    title = data.getTitle();
                }

                if (isShowAlertOnTop) {
                    pushDialog = new MyDialog(SlidingContent.this, new MyDialogListener() {

                        @Override
                        public void onOkSelected(String message) {
                            try {
                                pushDialog.dismiss();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Routes using the field values at the moment OK is tapped, which a
                            // newer notification may have replaced.
                            manageCommonBannerAndNotificationItemClick(categoryID,
                                    articleID,
                                    menuID,
                                    pAlbumID,
                                    vAlbumId,
                                    conversationId,
                                    profileId,
                                    title,
                                    EventId,
                                    AAlbumId,
                                    FAlbumId,
                                    CommentId,
                                    CMessageId,
                                    ReportId);
                        }

                        @Override
                        public void onCancelSelected(String message) {
                            try {
                                pushDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onQRCodeScanSelected() {

                        }

                    });
                    pushDialog.setMessage(title);
                    pushDialog.setMessageOfOKButton("VIEW");
                    pushDialog.setMessageOfCancelButton("CANCEL");
                    pushDialog.setNeedToShowEdittext(false);
                    pushDialog.setNeedToShowNoButton(true);
                    pushDialog.show();
                } else {
                    manageCommonBannerAndNotificationItemClick(categoryID,
                            articleID,
                            menuID,
                            pAlbumID,
                            vAlbumId,
                            conversationId,
                            profileId,
                            title,
                            EventId,
                            AAlbumId,
                            FAlbumId,
                            CommentId,
                            CMessageId,
                            ReportId);
                }
            }
        }
    }

    /**
     * The push dialog's listeners dismiss through this field, so each new notification replaces
     * the reference to the previous dialog.
     */
    private MyDialog pushDialog;

}
