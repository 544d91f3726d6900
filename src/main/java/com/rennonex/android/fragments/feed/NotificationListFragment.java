/*
 * Shows the user's push notifications in a paged ListView, fetching pageSize entries per request
 * and appending further pages as the user scrolls to the bottom. onCreateView wires the header and
 * sends the first request; onSuccess stores the returned page and passes it to setDataToAdapter,
 * where page 1 builds the adapter plus its scroll and item listeners and later pages are appended.
 * The loading flag and pageNumber are shared by the scroll listener, onSuccess and onFail, so the
 * scroll listener starts no second page while one is pending and a failed page is asked for again.
 * Tapping a row hands that notification's ids to the host activity for navigation.
 */
package com.rennonex.android.fragments.feed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.AppHelper;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.ServerPushNotification;
import com.rennonex.android.model.ServerPushNotificationParser;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.Utils;
import com.telvenor.cambodianess.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

public class NotificationListFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    private View rootView;
    private Context context;
    public CustomerInfo customerInfo;
    private ListView listView;
    private TextView screenTitleText;

    private ProgressBar progressBar;
    private ImageView toggleIcon, iconImage, settingsIcon;
    public TextView titleText, noDataText;
    private NotificationAdapter adapter;

    /**
     * Holds only the most recently received page, replaced in onSuccess; for page 1 this same list
     * object becomes the adapter's backing list.
     */
    private List<ServerPushNotification> notifications;

    /**
     * pageNumber is 1-based and sent with pageSize on each request; totalCount is not a server
     * total but an estimate made in onSuccess.
     */
    int pageSize = 10;
    int pageNumber = 1;
    /**
     * True from the moment the scroll listener asks for a new page until onSuccess or onFail runs.
     */
    private boolean loading = false;
    int totalCount = 0;


    /**
     * Safe to call before onCreateView has found the bar, since a null bar is skipped.
     */
    private void changeProgress(boolean show) {
        if (progressBar == null) return;
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Page 1 with records builds the adapter and listeners, page 1 with none shows the empty
     * message, and every later page is appended to the adapter built for page 1.
     */
    private void setDataToAdapter() {
        if (pageNumber == 1) {
            if (notifications != null && notifications.size() > 0) {
                // The adapter keeps this list object itself, so later addItems calls grow this
                // same list.
                adapter = new NotificationAdapter(context, notifications);
                listView.setAdapter(adapter);

                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Check if the last view is visible
                        if (((firstVisibleItem + visibleItemCount) == totalItemCount) && (!loading) && (notifications != null)) {
                            // With pageSize 10: a page of 10 gives totalCount 11, which exceeds
                            // 10, so page 2 is requested; a page of 7 gives totalCount 7 and
                            // paging stops.
                            if (totalCount > notifications.size()) {
                                // Start loading
                                loading = true;
                                // The page number is advanced before the request; onFail steps it
                                // back if the request fails.
                                pageNumber++;
                                loadNotifications();
                                return;
                            }
                        }
                        Logger.d("CSES", "No More data");
                    }
                });

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The row's model comes from the adapter, which holds every loaded page,
                        // not from notifications, which holds only the last one.
                        ServerPushNotification pushNotification = (ServerPushNotification) adapter.getItem(position);
                        ((SlidingContent) getActivity()).manageCommonBannerAndNotificationItemClick(pushNotification.getCategoryId(), pushNotification.getArticleId(),
                                pushNotification.getMenuId(), pushNotification.getPAlbumId(), pushNotification.getVAlbumId(), pushNotification.getConversationId(),
                                pushNotification.getProfileId(), pushNotification.getNotificationTitle(), pushNotification.getEventId(), pushNotification.getAAlbumId(),
                                pushNotification.getFAlbumId(), pushNotification.getCommentId(), pushNotification.getCMessageId(), pushNotification.getReportId());

                    }
                });

            } else {
                setNoDataFound();
            }
        } else {
            // An empty later page appends nothing and, with totalCount 0, stops further paging.
            adapter.addItems(notifications);
        }
    }

    private void setNoDataFound() {
        changeProgress(false);
        // The empty-state text is looked up by key through AppHelper, and the list is hidden so
        // only that message shows.
        noDataText.setText(AppHelper.getText("15"));
        noDataText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_ictoggle:
                try {
                    ((BaseActivity) getActivity()).toggle();
                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        toggleIcon.setImageResource(R.drawable.nav_drawer);
                    } else {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;

            // Rebuilds the shared settings popup held in SampleListFragment's static field and
            // shows it under the tapped icon; any error is only logged.
            case R.id.img_btn_icsetting:
                try {
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(view, -5, 0);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }

                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup and the first request run inside one try block, so a failure is logged
        // and the partly set up root view is still returned.
        rootView = inflater.inflate(R.layout.activity_notification_list, null);
        context = getActivity();
        try {
            listView = rootView.findViewById(R.id.listView);
            toggleIcon = rootView.findViewById(R.id.img_btn_ictoggle);
            iconImage = rootView.findViewById(R.id.img_btn_icicon);
            settingsIcon = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);

            titleText = (TextView) rootView.findViewById(R.id.txt_title);
            titleText.setVisibility(View.VISIBLE);
            noDataText = (TextView) rootView.findViewById(R.id.txt_clist_nodata);
            toggleIcon.setOnClickListener(this);
            iconImage.setOnClickListener(this);
            settingsIcon.setOnClickListener(this);

            toggleIcon.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.GONE);
            settingsIcon.setVisibility(View.VISIBLE);
            toggleIcon.setImageResource(R.drawable.back_dark);

            // Replaces the listener set a few lines above, so tapping the toggle icon goes back
            // instead of reaching onClick.
            toggleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });


            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress),
                    PorterDuff.Mode.MULTIPLY);
            screenTitleText = (TextView) rootView.findViewById(R.id.txtScreenTitle);
            // The host is cast to SlidingContent here and to BaseActivity in loadNotifications, so
            // it must be both.
            customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();
            screenTitleText.setText(getString(R.string.str_bottom_menu_noti));

            // Requests page 1; the reply is shown through onSuccess and setDataToAdapter.
            loadNotifications();

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return rootView;
    }


    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    @Override
    public void onSuccess(IModel obj, int requestCode) {
        changeProgress(false);
        // Cleared on any reply so the scroll listener may ask for the next page.
        loading = false;
        if (obj != null) {
            ServerPushNotificationParser parser = (ServerPushNotificationParser) obj;
            if (parser.getStatus()) {
                // The records array is copied into a fresh ArrayList so the adapter can later
                // append to it.
                notifications = new ArrayList<ServerPushNotification>(Arrays.asList(parser.getRecords()));
                // The reply carries no total: a full page means more may follow.
                totalCount = notifications.size() + (notifications.size() == pageSize ? 1 : 0);
                setDataToAdapter();
            } else {
                // A false status shows the server's message, and OK logs the user out through the
                // host.
                Logger.makeText(context, parser.getMessage(), new MyDialogListener() {
                    @Override
                    public void onOkSelected(String oldPW) {
                        Logger.dialog.dismiss();
                        ((SlidingContent) getActivity()).performLogout();
                    }

                    @Override
                    public void onCancelSelected(String newPW) {

                    }

                    @Override
                    public void onQRCodeScanSelected() {

                    }


                });
            }
        }

    }

    @Override
    public void onFail(WebServiceError webFailError) {
        changeProgress(false);
        // Only a scroll-triggered request sets loading, so only it is undone: page 2 failing puts
        // pageNumber back to 1 and the next scroll asks for page 2 again.
        if (loading) {
            pageNumber--;
            loading = false;
        }
        // The alert needs the fragment attached, since getString would fail once it is detached.
        if (isAdded()) {
            Logger.makeText(context, getString(R.string.str_nodataconnection_alert));
        }
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    private void loadNotifications() {

        // Without a signed-in customer, empty strings are sent for both the token and the user
        // type, so the request is still made.
        RequestBody requestBody = CustomRequestBodyBuilder.getRequestBody_GetNotificationList(customerInfo != null ? customerInfo.getToken() : "",
                Utils.getDeviceToken(context),
                customerInfo != null ? ((BaseActivity) getActivity()).strUserType : "",
                String.valueOf(pageNumber),
                String.valueOf(pageSize)
        );

        ApiManager apiManager = new ApiManager(getActivity());
        apiManager.getNotificationList(requestBody, this);

    }


    public class NotificationAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<ServerPushNotification> items;
        /**
         * Side length from Activity_Splash.gridsize, used to make every row's picture the same
         * square size.
         */
        private int gridSize;
        private LinearLayout.LayoutParams layoutParams;

        public NotificationAdapter(Context context, List<ServerPushNotification> notificationsList) {
            items = notificationsList;
            inflater = LayoutInflater.from(context);
            gridSize = Activity_Splash.gridsize(NotificationListFragment.this.context);
            layoutParams = new LinearLayout.LayoutParams(gridSize, gridSize);
        }

        /**
         * Appends to the list the adapter was built with and refreshes the ListView so the new
         * rows show.
         */
        public void addItems(List<ServerPushNotification> list) {
            items.addAll(list);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, since the model supplies none here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are recycled: a new row is inflated with its views cached in a ViewHolder tag,
            // and a reused row gets its holder back from that tag.
            ViewHolder holder = null;

            if (view == null) {
                view = inflater.inflate(R.layout.cell_notification_list_item, null);
                holder = new ViewHolder();
                holder.image = (CircleImageView) view.findViewById(R.id.imgPic);
                holder.typeIcon = (ImageView) view.findViewById(R.id.imgNotificationType);
                holder.titleText = (TextView) view.findViewById(R.id.txtTitle);
                holder.subTitleText = (TextView) view.findViewById(R.id.txtSubTitle);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ServerPushNotification pushNotification = items.get(position);

            // "0" marks an absent id, and the first non-zero one wins: comment, then conversation,
            // then like; a notification with both a comment and a like shows the comment icon.
            if (!pushNotification.getCommentId().equals("0")) {
                holder.typeIcon.setImageResource(R.drawable.ic_comment_check);
            } else if (!pushNotification.getConversationId().equals("0")) {
                holder.typeIcon.setImageResource(R.drawable.ic_conversations);
            } else if (!pushNotification.getLikeId().equals("0")) {
                holder.typeIcon.setImageResource(R.drawable.ic_like_check);
            } else {
                // Clears the icon so a recycled row does not keep the previous notification's type
                // icon.
                holder.typeIcon.setImageDrawable(null);
            }

            holder.titleText.setText(pushNotification.getNotificationTitle());
            holder.subTitleText.setText(Common.convert_date_to_ddmmyyyy_hhmmssnew(pushNotification.getEntryDateTime()));

            holder.image.setLayoutParams(layoutParams);

            // The round thumbnail falls back to the launcher icon drawable.
            ImageUtils.setImage_Round(context, pushNotification.getNotificationThumb(), holder.image, R.mipmap.ic_launcher);

            return view;
        }

        public class ViewHolder {
            CircleImageView image;
            ImageView typeIcon;
            TextView titleText, subTitleText;
        }
    }


}
