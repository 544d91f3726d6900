/*
 * Lists the audio or PDF albums of a menu, and provides the list helpers used by the other album
 * and PDF screens. onCreateView picks the audio or PDF listing class from SectionType and requests
 * it through load. It turns each record into a Row whose data is the album id and shows the rows
 * with showRows. A tap opens the album's file screen with that id under banner_object, which those
 * screens use to keep only that album. load wraps ApiManager.ModelWebService: it toggles the
 * fragment's progress bar and passes on the parsed model, or null on failure, only while the
 * fragment is still added.
 */
package com.rennonex.android.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.rennonex.android.AppHelper;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.SubmenuAudiioDetailListing;
import com.rennonex.android.model.SubmenuAudioDetail;
import com.rennonex.android.model.SubmenuPdfDetail;
import com.rennonex.android.model.SubmenuPdfDetailListing;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * #51: the albums of an audio (SectionType 13) or PDF (SectionType 15) menu, from m-albuma-list /
 * m-albumf-list. A tap opens the album's files in #150 / #151 with the album id in banner_object,
 * as a notification does. Also holds the small list helpers the other content screens share.
 */
public class Activity_PhotoVideoAlbum_Menu extends Fragment {

    /**
     * Set in onCreateView before the request starts; the result callback uses it to find the
     * no-data text.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_photovideoalbum_menu, container, false);
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        setupHeader(this, rootView, args.getString("title"));
        // Without SectionType, the screen treats the menu as audio.
        final String sectionType = args.getString("SectionType", "13");
        final String menuId = args.getString("MenuId", args.getString("act", ""));
        RequestBody body = CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(menuId, sectionType,
                args.getString("CategoryId", ""), "", "");
        // Only 12 and 13 count as audio; every other value, 15 included, takes the PDF path.
        final boolean audio = sectionType.equals("13") || sectionType.equals("12");
        final ListView list = rootView.findViewById(R.id.list_content);
        final List<Row> rows = new ArrayList<>();
        // The instanceof checks stop a reply of the other listing type from being cast. In that
        // case, or on failure, no rows are added and the no-data text appears.
        Result<IModel> result = model -> {
            if (audio && model instanceof SubmenuAudiioDetailListing && ((SubmenuAudiioDetailListing) model).getRecords() != null) {
                for (SubmenuAudioDetail d : ((SubmenuAudiioDetailListing) model).getRecords()) {
                    rows.add(new Row(d.getTitle(), d.getEntryDateTime(), null, d.getAAlbumId()));
                }
            } else if (!audio && model instanceof SubmenuPdfDetailListing && ((SubmenuPdfDetailListing) model).getRecords() != null) {
                for (SubmenuPdfDetail d : ((SubmenuPdfDetailListing) model).getRecords()) {
                    rows.add(new Row(d.getTitle(), d.getEntryDateTime(), null, d.getFAlbumId()));
                }
            }
            showRows(rootView, list, rows);
        };
        Class<? extends IModel> modelClass = audio ? SubmenuAudiioDetailListing.class : SubmenuPdfDetailListing.class;
        load(this, body, modelClass, result);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Row row = rows.get(position);
            Bundle b = new Bundle();
            b.putString("direct", "yes");
            b.putString("title", row.title);
            // forWhatSubMenu is passed on when given; otherwise the tapped album's title is used.
            b.putString("forWhatSubMenu", args.getString("forWhatSubMenu", row.title));
            b.putString("act", menuId);
            b.putString("MenuId", menuId);
            // The type is passed on as 13 or 15 only, so 12 goes on as 13.
            b.putString("SectionType", audio ? "13" : "15");
            // row.data is the AAlbumId or FAlbumId string stored above, so this cast holds for
            // every row.
            b.putString("banner_object", (String) row.data);
            ((SlidingContent) getActivity()).OpenCompanyListing(b, audio ? SlidingContent.FRAGMENT_AUDIO_SUBMENU : SlidingContent.FRAGMENT_PDF_SUBMENU);
        });
        return rootView;
    }

    // ---------------------------------------------------------------------------------------
    // Helpers shared by the content screens of this package and fragments.event.

    /** One list row: title, subtitle, optional image URL and the object it stands for. */
    public static class Row {
        public final String title;
        public final String subTitle;
        public final String image;
        /**
         * Whatever the screen needs on a tap: an album id, a file model or a whole album. Callers
         * cast it back to the type they stored.
         */
        public final Object data;

        public Row(String title, String subTitle, String image, Object data) {
            this.title = title;
            this.subTitle = subTitle;
            this.image = image;
            this.data = data;
        }
    }

    /** Rows on cell_article_item (ivImage, tvTitle, tvSubTitle). */
    public static class RowAdapter extends BaseAdapter {
        private final List<Row> rows;

        /**
         * Holds the caller's list itself rather than a copy. The screens here fill it before
         * calling showRows, which builds a new adapter each time.
         */
        public RowAdapter(List<Row> rows) {
            this.rows = rows;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, so the text, image and visibility are all set again
            // below. Otherwise a cell would keep the previous row's content.
            View v = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_article_item, parent, false);
            Row row = rows.get(position);
            ((TextView) v.findViewById(R.id.tvTitle)).setText(row.title);
            TextView sub = v.findViewById(R.id.tvSubTitle);
            sub.setText(row.subTitle);
            // An empty or null subtitle hides the line instead of leaving a blank gap.
            sub.setVisibility(TextUtils.isEmpty(row.subTitle) ? View.GONE : View.VISIBLE);
            ImageView iv = v.findViewById(R.id.ivImage);
            if (TextUtils.isEmpty(row.image)) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
                Glide.with(parent.getContext()).load(row.image).into(iv);
            }
            return v;
        }
    }

    /**
     * Callback of load: T is the parsed model, or null when the request failed.
     */
    public interface Result<T> {
        void onResult(T model);
    }

    /** Back button and title of the shared header (img_btn_ictoggle, txt_title). */
    public static void setupHeader(final Fragment fragment, View root, String title) {
        ImageView back = root.findViewById(R.id.img_btn_ictoggle);
        back.setImageResource(R.drawable.back_dark);
        // Back goes through the activity's onBackPressed, so it acts like the system back key.
        back.setOnClickListener(v -> fragment.getActivity().onBackPressed());
        ((TextView) root.findViewById(R.id.txt_title)).setText(TextUtils.isEmpty(title)
                ? fragment.getString(R.string.app_name) : title);
    }

    /** Shows the rows in the list, or the "no data" text (txt_clist_nodata) when there are none. */
    public static void showRows(View root, ListView list, List<Row> rows) {
        // A fresh adapter on every call; the list passed in becomes its backing list.
        list.setAdapter(new RowAdapter(rows));
        TextView noData = root.findViewById(R.id.txt_clist_nodata);
        noData.setText(AppHelper.getString("15"));
        // Visible exactly when rows is empty, which includes a failed load that added nothing.
        noData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts a CustomRequestBodyBuilder body and parses the reply into modelClass with ApiManager.ModelWebService.
     * The result is null when the call failed; the progress bar (id progress)
     * of the fragment's view runs meanwhile.
     */
    public static <T extends IModel> void load(final Fragment fragment, RequestBody body, Class<? extends T> modelClass,
                                               final Result<? super T> result) {
        final Activity activity = fragment.getActivity();
        // Without an attached activity, nothing is requested and result is never called, so the
        // caller gets no callback at all.
        if (activity == null) {
            return;
        }
        new ApiManager.ModelWebService(activity, body, modelClass, new IWebServiceCallback() {
            @Override
            public void onStartLoading() {
                // Called from execute(), often inside onCreateView before getView() is set.
                new Handler(Looper.getMainLooper()).post(() -> progress(true));
            }

            // The unchecked cast relies on ModelWebService returning an instance of modelClass,
            // which the caller chose as a subtype of T.
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(IModel model) {
                // The progress bar is hidden even when the fragment is gone, because progress
                // copes with a missing view.
                progress(false);
                // A detached fragment gets no result, so the callbacks can use its views and
                // getActivity without further checks.
                if (fragment.isAdded()) {
                    result.onResult((T) model);
                }
            }

            @Override
            public void onFail(WebServiceError error) {
                progress(false);
                if (fragment.isAdded()) {
                    // Failure reaches the caller as null; the callers in this package check for
                    // null or use instanceof before reading records.
                    result.onResult(null);
                }
            }

            private void progress(boolean show) {
                // getView is null before onCreateView returns and after the view is destroyed;
                // then nothing is shown or hidden.
                View v = fragment.getView();
                ProgressBar p = v != null ? v.findViewById(R.id.progress) : null;
                if (p != null) {
                    p.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        }).execute();
    }
}
