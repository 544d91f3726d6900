/*
 * Shows the details of a single DateEvent passed in the fragment arguments under the key "object":
 * its title, formatted date, content, an optional credit link, a one-row photo grid, the distance
 * from the device's GPS position, and a button that opens Google Maps at the event's coordinates.
 * All of this is built once in onCreateView, and the click listeners it attaches read the event
 * kept in a field. The header buttons reuse the shared layout: toggle goes back, and settings
 * opens a popup from SampleListFragment. The distance comes from the haversine formula in
 * distance(). The communication callbacks are left empty.
 */
package com.rennonex.android.fragments.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.adapters.DefaultListAdapter;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.gps.GPSTracker;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.DateEvent;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.DemoUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class EventMenuDatesDetailFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    /**
     * Public so code holding the fragment can change the header title; it is made visible during
     * view creation.
     */
    public TextView titleText;
    private TextView creditByText, eventTitleText, eventDateText, eventContentText, distanceText;
    private ImageView toggleButton, iconButton, settingButton, favouriteButton;
    private Context context;
    private View rootView;
    private ProgressBar progressBar;
    /**
     * The event shown, set once from the arguments. The credit and map click listeners read it
     * when they are tapped.
     */
    private DateEvent event;
    private LinearLayout llCredit;
    private GridView gridViewPhotos;
    private DemoUtils demoUtils;
    private GPSTracker gpsTracker;

    /**
     * Creates the DemoUtils up front because the photo grid adapter needs its moarItems result
     * while the view is built.
     */
    public EventMenuDatesDetailFragment() {
        demoUtils = new DemoUtils();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's own layout parameters are not applied
        // until the fragment container attaches it.
        rootView = inflater.inflate(R.layout.activity_event_menu_detail, null);
        context = getActivity();
        // Any exception during setup is only logged, and the partly filled view is still returned,
        // so a bad argument leaves empty fields rather than a crash.
        try {
            favouriteButton = rootView.findViewById(R.id.btn_add_remove_favourite);
            eventTitleText = rootView.findViewById(R.id.txtEventTitle);
            eventDateText = rootView.findViewById(R.id.txtEventDate);
            eventContentText = rootView.findViewById(R.id.txtEventContent);
            creditByText = rootView.findViewById(R.id.txtCreditBy);
            distanceText = rootView.findViewById(R.id.txtEventDistance);
            gridViewPhotos = rootView.findViewById(R.id.grid_listdialog);
            llCredit = rootView.findViewById(R.id.llCredit);
            favouriteButton.setOnClickListener(this);

            toggleButton = rootView.findViewById(R.id.img_btn_ictoggle);
            iconButton = rootView.findViewById(R.id.img_btn_icicon);
            settingButton = rootView.findViewById(R.id.img_btn_icsetting);
            titleText = rootView.findViewById(R.id.txt_title);
            titleText.setVisibility(View.VISIBLE);
            favouriteButton.setVisibility(View.VISIBLE);
            TextView staticTitleText = rootView.findViewById(R.id.txt_clist_nodata);
            toggleButton.setOnClickListener(this);
            iconButton.setOnClickListener(this);
            settingButton.setOnClickListener(this);

            toggleButton.setVisibility(View.VISIBLE);
            iconButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);

            toggleButton.setImageResource(R.drawable.back_dark);
            // Replaces the listener set to this a few lines above, so pressing the toggle button
            // navigates back instead of running the drawer branch in onClick.
            toggleButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();

                }
            });

            progressBar = rootView.findViewById(R.id.progress);
            // Tints the indeterminate spinner with the progress colour, using MULTIPLY over the
            // drawable's own pixels.
            progressBar.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);
            // Reads a stored JSON profile and parses it into a CustomerInfo only when the string
            // is non-empty; otherwise customerInfo stays null.
            String profileString = PreferenceConnector.readString(context, "PROVEAM_PROFILE", "");
            CustomerInfo customerInfo = null;
            if (profileString != null && !TextUtils.isEmpty(profileString)) {
                Logger.d("Profile : ", "Profile : " + profileString);
                Gson gson = new Gson();
                customerInfo = gson.fromJson(profileString, CustomerInfo.class);
            }
            Bundle data = getArguments();
            if (data != null) {
                if (data.containsKey("object")) {
                    // The event arrives as a Serializable. If the key is missing or holds null,
                    // every event field keeps its layout default.
                    event = (DateEvent) data.getSerializable("object");
                    if (event != null) {
                        eventTitleText.setText(event.getTitle());
                        eventDateText.setText(Common.convert_date_to_ddmmyyyy_hhmmssnew(event.getEntryDateTime()));
                        eventContentText.setText(event.getContent());
                        // The credit row is shown only when a credit title exists. Tapping it
                        // opens the event's credit URL in a browser through ACTION_VIEW.
                        if (!TextUtils.isEmpty(event.getCreditTitle())) {
                            llCredit.setVisibility(View.VISIBLE);
                            creditByText.setText(event.getCreditTitle());
                            llCredit.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getCreditURL()));
                                    getActivity().startActivity(browserIntent);
                                }
                            });
                        } else {
                            llCredit.setVisibility(View.GONE);
                        }

                        // Each photo becomes a map with "thumb" and "original" file names, which
                        // is the row shape DefaultListAdapter receives.
                        if (event.getPhotos() != null && event.getPhotos().length > 0) {
                            ArrayList<HashMap<String, String>> localarraylist = new ArrayList<HashMap<String, String>>();
                            NewParserGlobal_Photos[] arrayOfphotos = event.getPhotos();
                            HashMap<String,String> localhashmap = null;
                            for (int i = 0; i < arrayOfphotos.length; i++) {
                                localhashmap = new HashMap<String, String>();
                                localhashmap.put("thumb", arrayOfphotos[i].getThumbFileName());
                                localhashmap.put("original", arrayOfphotos[i].getFileName());
                                localarraylist.add(localhashmap);
                            }

                            int intGCols = localarraylist.size();
                            DefaultListAdapter eventImagesNetworkAdapter = new DefaultListAdapter(context, demoUtils.moarItems(intGCols), localarraylist);
                            gridViewPhotos.setAdapter(eventImagesNetworkAdapter);
                            // Column width is one third of the width returned by
                            // Activity_Splash.width. The grid is made as wide as all columns
                            // together, so every photo sits in one row. For example, 5 photos on a
                            // width of 1080 give 360-pixel columns and a 1800-pixel grid.
                            int width = Activity_Splash.width(context) / 3;
                            DisplayMetrics displaymetrics = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                            int totalWidth = intGCols * width;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                            gridViewPhotos.setLayoutParams(params);
                            gridViewPhotos.setColumnWidth(width);
                            gridViewPhotos.setHorizontalSpacing(3);
                            gridViewPhotos.setNumColumns(intGCols);
                            Logger.d("CSES", "Rowan, list size ::: " + intGCols);
                        } else {
                            // With no photos, the whole grid container is hidden instead of
                            // showing an empty grid.
                            rootView.findViewById(R.id.viewgrid).setVisibility(View.GONE);
                        }


                        // A non-null latitude switches the map button to the location icon. The
                        // button stays visible either way.
                        if(event.getLatitude()!= null){
                            favouriteButton.setImageResource(R.drawable.ic_location_white);
                        }

                        // Any failure here is printed and leaves the distance text unset. This
                        // covers the activity not being a SlidingContent and a null or non-numeric
                        // coordinate.
                        try {
                            gpsTracker = ((SlidingContent) getActivity()).gps;
                            Logger.d("EventLoc", "Event lat : " + event.getLatitude() + " , long : " + event.getLongitude());
                            Logger.d("EventLoc", "My lat : " + gpsTracker.getLatitude() + " , long : " + gpsTracker.getLongitude());
                            // Distance is computed only when GPS is enabled and neither event
                            // coordinate is "0" or empty.
                            if (gpsTracker != null && gpsTracker.isGPSEnabled && !event.getLatitude().equals("0") && !event.getLongitude().equals("0") && !event.getLatitude().equals("") && !event.getLongitude().equals("")) {

                                LatLng myLocation, eventLocation;
                                myLocation = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                eventLocation = new LatLng(Double.parseDouble(event.getLatitude()), Double.parseDouble(event.getLongitude()));

                                double distance = distance(myLocation.latitude, myLocation.longitude, eventLocation.latitude, eventLocation.longitude, "");

                                // A distance of exactly zero is shown as a dash instead of a
                                // number.
                                if (String.valueOf(distance) == null || distance == 0 || String.valueOf(distance) == "0") {
                                    distanceText.setText("Distance: " + "-");
                                } else {
                                    // The text is cut from String.valueOf rather than rounded,
                                    // keeping one decimal digit. For example, 1234.567 keeps 4
                                    // integer digits plus 2 characters, giving "1234.5"; 12.3456
                                    // is cut to 4 characters, giving "12.3"; 0.4567 is cut to 3,
                                    // giving "0.4".
                                    int distance_in_int = (int) distance;
                                    if (distance_in_int >= 1000) {
                                        String distance_in_string = String.valueOf(distance).substring(0, String.valueOf(distance_in_int).length() + 2);
                                        distanceText.setText("Distance: " + distance_in_string + " km");
                                    } else if (distance_in_int >= 100) {
                                        String distance_in_string = String.valueOf(distance).substring(0, 5);
                                        distanceText.setText("Distance: " + distance_in_string + " km");
                                    } else if (distance_in_int >= 10) {
                                        String distance_in_string = String.valueOf(distance).substring(0, 4);
                                        distanceText.setText("Distance: " + distance_in_string + " km");
                                    } else if (distance_in_int >= 1) {
                                        String distance_in_string = String.valueOf(distance).substring(0, 3);
                                        distanceText.setText("Distance: " + distance_in_string + " km");
                                    } else
                                    {
                                        String distance_in_string = String.valueOf(distance).substring(0, 3);
                                        distanceText.setText("Distance: " + distance_in_string + " km");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
            }

            // Replaces the earlier onClick(this) listener on the same button, so onClick never
            // receives this button's taps.
            favouriteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Uri gmmIntentUri;
                    // When the device is online and not in airplane mode, a maps search URL with
                    // "lat,lon" is used; otherwise a "loc:" query URL is used. Locale.ENGLISH
                    // keeps the format stable.
                    if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
                        gmmIntentUri =
                                Uri.parse("https://www.google.com/maps/search/?api=1&query=" + event.getLatitude() + "," + event.getLongitude());

                    } else
                        gmmIntentUri =
                                Uri.parse(String.format(Locale.ENGLISH,"http://maps.google.com/maps?q=loc:%s,%s", event.getLatitude(),event.getLongitude()));

                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Limiting the intent to the Google Maps package means no browser or other map
                    // app is offered as a fallback.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
            });

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return rootView;
    }

    /**
     * Haversine great-circle distance in kilometres. The unit argument is not read, so the result
     * is kilometres whatever is passed. Worked example: two points one degree of latitude apart on
     * one meridian give latDistance 0.017453 rad, a ≈ 7.615e-5 and c ≈ 0.017453, so the distance
     * is 6371 × 0.017453 ≈ 111.2 km.
     */
    public double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        int R = 6371; // Radius of the earth in km

        double latDistance = deg2rad(lat2 - lat1);
        double lonDistance = deg2rad(lon2 - lon1);
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        // The atan2 form gives the central angle in radians and stays well-conditioned for very
        // near and near-antipodal points.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = R * c;

        return distance;
    }

    /*
     * Handles clicks on the header buttons
     */

    @Override
    public void onClick(View v) {
        // The toggle case opens or closes the activity's drawer and then flips the drawer-open
        // flag. Only the closing path resets the icon to the drawer image. Failures, such as an
        // activity that is not a BaseActivity, are logged.
        switch (v.getId()) {

            case R.id.img_btn_ictoggle:
                try {
                    ((BaseActivity) getActivity()).toggle();
                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        toggleButton.setImageResource(R.drawable.nav_drawer);
                    } else {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                    }

                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;

            case R.id.img_btn_icsetting:
                try {
                    // The popup is rebuilt from the current activity each time and shown below the
                    // tapped button, shifted 5 pixels left.
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Converts degrees to radians; for example, 180 becomes π.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * The communication callbacks below are left empty, so nothing in this fragment reacts to
     * connection, server or request events.
     */
    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void onSuccess(IModel reference, int from_where_i_am_called) {

    }

    @Override
    public void onFail(WebServiceError error) {

    }
}
