/*
 * Loads the audio albums for the menu in one request and flattens them into one row per track.
 * When banner_object is set, only that album is kept. The fragment owns a single MediaPlayer, and
 * playing records the row it was started for; stop resets both. This lets play tell a repeat tap,
 * which toggles pause, from a new track, which releases the old player and builds a new one. The
 * player is released when the view is destroyed.
 */
package com.rennonex.android.fragments;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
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
import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.SubmenuAudiioDetailListing;
import com.rennonex.android.model.SubmenuAudioDetail;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * #150: the tracks of the audio albums of a menu (m-albuma-list, SectionType 13), or of the one
 * album named by banner_object (AAlbumId, from #51 or a notification). A tap plays the track, from
 * the device when BaseActivity.checkAudioFileExist finds it, otherwise streamed (and downloaded by
 * DownloadManager when "pref_video_download" is on); a second tap pauses / resumes.
 */
public class Activity_AudioAlbum_Submenu extends Fragment {

    private MediaPlayer player;
    /**
     * Row position of the track loaded in player, or -1 when none is loaded; play compares it with
     * the tapped position to choose between toggling and switching.
     */
    private int playing = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_audioalbum_submenu, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Activity_PhotoVideoAlbum_Menu.setupHeader(this, rootView, args.getString("title"));
        final String albumId = args.getString("banner_object", "");
        // MenuId is used first, then the act argument, then an empty string.
        String menuId = args.getString("MenuId", args.getString("act", ""));
        final ListView list = rootView.findViewById(R.id.list_content);
        final List<Row> rows = new ArrayList<>();
        Activity_PhotoVideoAlbum_Menu.load(this,
                CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(menuId, "13", args.getString("CategoryId", ""), "", ""),
                SubmenuAudiioDetailListing.class, model -> {
                    if (model != null && model.getRecords() != null) {
                        for (SubmenuAudioDetail album : model.getRecords()) {
                            // An empty albumId keeps every album; otherwise only the matching
                            // AAlbumId passes, e.g. albumId "7" skips albums "5" and "9".
                            if (!TextUtils.isEmpty(albumId) && !albumId.equals(album.getAAlbumId())) continue;
                            if (album.getFiles() == null) continue;
                            for (NewParserGlobal_Audio audio : album.getFiles()) {
                                rows.add(new Row(audio.getTitle(), album.getTitle(), null, audio));
                            }
                        }
                    }
                    // Called even for a null reply or no records, with rows then left empty.
                    Activity_PhotoVideoAlbum_Menu.showRows(rootView, list, rows);
                });
        list.setOnItemClickListener((parent, view, position, id) -> play(position, (NewParserGlobal_Audio) rows.get(position).data));
        return rootView;
    }

    private void play(int position, NewParserGlobal_Audio audio) {
        // A repeat tap on the loaded row only pauses or resumes, without reloading the source.
        if (player != null && playing == position) {
            if (player.isPlaying()) player.pause();
            else player.start();
            return;
        }
        // The previous player is released first, so only one MediaPlayer exists at a time.
        stop();
        PairC local = ((BaseActivity) getActivity()).checkAudioFileExist(audio.getTitle());
        String source = audio.getFileName();
        // A local copy is played instead of streaming. The download starts only when no local copy
        // is found and the preference is on (default true); playback still streams from the file
        // name meanwhile.
        if (local != null && local.first) {
            source = local.second;
        } else if (PreferenceConnector.readBoolean(getActivity(), "pref_video_download", true)) {
            Intent intent = new Intent(getActivity(), DownloadManager.class);
            intent.putExtra("download_urls", new NewParserGlobal_Audio[]{audio});
            getActivity().startService(intent);
        }
        try {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            player.setDataSource(source);
            // prepareAsync returns before the source is ready, so start waits for the prepared
            // callback.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
            // playing is set only after setup succeeds; on an exception, stop releases the
            // half-built player and resets playing to -1.
            playing = position;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            stop();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = -1;
    }

    @Override
    public void onDestroyView() {
        // Without this release, audio would keep playing and the player would hold its resources
        // after the list is gone.
        stop();
        super.onDestroyView();
    }
}
