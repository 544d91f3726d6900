/*
 * Shows one category of media items taken from a NewParserGlobal passed in the fragment arguments:
 * photos, YouTube links, audio tracks or PDFs, chosen by the integer "id" argument. init reads the
 * arguments and derives the title, then setupToolbar and setupData build a ListAdapter that holds
 * only that category's list and sends row clicks to the matching open method. Audio plays through
 * one MediaPlayer field that the adapter also reads, so the row at currentMusicPlayingPosition
 * shows a play or pause icon. PDF and audio downloads go to the DownloadManager service. Its
 * broadcasts, received between onResume and onPause, update or dismiss the shared ProgressDialog
 * and open finished PDFs.
 */
package com.rennonex.android.fragments

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rennonex.android.ViewIds
import com.rennonex.android.downloads.DownloadManager
import com.rennonex.android.downloads.PairC
import com.rennonex.android.drawer.BaseActivity
import com.rennonex.android.model.NewParserGlobal
import com.rennonex.android.model.NewParserGlobal_Audio
import com.rennonex.android.model.NewParserGlobal_Pdf
import com.rennonex.android.model.NewParserGlobal_Photos
import com.rennonex.android.model.NewParserGlobal_VideoURLs
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Common
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector
import com.telvenor.android.presentation.home.common.images.ListOfImagesFragment
import com.telvenor.cambodianess.R

import java.io.File

class DetailWithArchiveStyleDetailFragment: BaseFragment() {
        /**
         * Single progress dialog, created lazily by ShowProgress and then reused;
         * DownloadStatusReceiver rewrites its progress for photo downloads and DismissProgress
         * hides it; it stays null until ShowProgress first runs.
         */
        private var pd: ProgressDialog? = null
//==============================================================================================================================================
//region Variables Declaration
//==============================================================================================================================================
        private var mp: MediaPlayer? = null

        /**
         * Source of every list the adapter shows; it stays null when the arguments carry neither a
         * non-empty "list" nor the single-item key, and then setupData builds no adapter.
         */
        private var newParserGlobal: NewParserGlobal? = null
        /**
         * Index in the adapter's audios of the track loaded into mp; it is only compared while mp
         * is non-null.
         */
        private var currentMusicPlayingPosition: Int = 0

        /**
         * Category code read from the "id" argument; the default 0 matches no branch, so the title
         * stays blank and no adapter is created.
         */
        private var screenType = 0
        /**
         * Filled from the "list" argument; only its first element is used, as newParserGlobal.
         */
        private var list_NewParserGlobal: MutableList<NewParserGlobal> = ArrayList()
        private var screenTitle = ""
        private var menuId = ""
        /**
         * Created by setupData; player callbacks and openDetailAudio call notifyDataSetChanged on
         * it so the row icons follow the player state.
         */
        private var adapter: ListAdapter? = null
//endregion

//==============================================================================================================================================
//region Lifecycle Methods
//==============================================================================================================================================


        override fun onPause() {
                super.onPause()
                // Undoes the registration made in onResume, so download broadcasts are not handled
                // while the fragment is paused.
                if (dataUpdateReceiver != null)
                        requireContext().unregisterReceiver(dataUpdateReceiver)
                // pause keeps mp prepared, so a later tap on the same row can resume it with
                // play() from where it stopped.
                pause()
                Logger.d("CSES", "Download broadcast unregister")
        }

        override fun onResume() {
                super.onResume()

                // Created once and reused, so each onPause unregisters the same instance that
                // onResume registered.
                if (dataUpdateReceiver == null)
                        dataUpdateReceiver = DownloadStatusReceiver()
                val intentFilter = IntentFilter("com.rennonex.android.downloads.downloadmanager.download")
                // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app;
                // ContextCompat applies the flag on every API level.
                ContextCompat.registerReceiver(requireContext(), dataUpdateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
                Logger.d("CSES", "Download broadcast register")
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
                // The layout must contain the recyclerView, img_btn_ictoggle and tvScreenTitle
                // views, because setupToolbar and setupData look them up through requireView().
                return inflater.inflate(R.layout.fragment_detail_archive_style_detail, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                // init runs here and not in onCreateView because setupToolbar and setupData call
                // requireView(), which throws until onCreateView has returned the view.
                init()
        }

        override fun onDestroyView() {
                // Frees the native player; nulling the field makes pause(), play() and
                // onBindViewHolder treat audio as stopped.
                mp?.release()
                mp = null
                super.onDestroyView()
        }

//endregion

//==============================================================================================================================================
//region Helper Methods
//==============================================================================================================================================

        private fun init() {
                val bundle = arguments
                // The "list" key wins over the single-item key. For example, a list of three items
                // shows the first one, and a single item stored beside it is ignored.
                if (null != bundle && bundle.containsKey("list")) {
                        list_NewParserGlobal = ArrayList()
                        // The Bundle value is cast without a check, so it must be a List of
                        // NewParserGlobal; it is copied into a fresh list.
                        list_NewParserGlobal.addAll(bundle.getSerializable("list") as List<NewParserGlobal>)
                        // An empty list leaves newParserGlobal null, so the screen shows no rows.
                        if (list_NewParserGlobal.isNotEmpty())
                                newParserGlobal = list_NewParserGlobal[0]

                } else if (null != bundle && bundle.containsKey(NewParserGlobal::class.java.simpleName)) {
                        newParserGlobal = bundle.getSerializable(NewParserGlobal::class.java.simpleName) as NewParserGlobal?
                }
                if (null != bundle && bundle.containsKey("id")) {
                        // Without "id", screenType stays 0 and neither the title nor the adapter
                        // is set.
                        screenType = bundle.getInt("id")
                }
                if (null != bundle && bundle.containsKey("MenuId")) {
                        // getString returns null when the value is null, so the fallback keeps
                        // menuId non-null.
                        menuId = bundle.getString("MenuId") ?: ""
                }

                // 3 = photos, 4 = videos, 5 = podcasts, 6 = eBooks
                screenTitle = when (screenType) {
                        3 -> {
                                requireContext().getString(R.string.photos)
                        }
                        4 -> {
                                requireContext().getString(R.string.videos)
                        }
                        5 -> {
                                requireContext().getString(R.string.podcasts)
                        }
                        6 -> {
                                requireContext().getString(R.string.eBooks)
                        }
                        else -> {
                                ""
                        }
                }
                // The toolbar is set first, with the title computed above; both steps need the
                // inflated view.
                setupToolbar()
                setupData()
        }

        /**
         * Lazily created in onResume and kept across pause and resume cycles.
         */
        private var dataUpdateReceiver: DownloadStatusReceiver? = null

        // gets called when download status will be updated...
        inner class DownloadStatusReceiver : BroadcastReceiver() {
                /**
                 * Reads four extras from each download broadcast. Positions are zero-based, and
                 * the bundle!! throws if a broadcast arrives without extras.
                 */
                override fun onReceive(context: Context, intent: Intent) {
                        Logger.d("CSES", "Download broadcast receive")

                        val bundle = intent.extras

                        val strDownloadType = bundle!!.getString("info_downloadtype")
                        val currentDownloadPosition = bundle.getInt("info_current_download_pos")
                        val totalDownloads = bundle.getInt("info_total_download")
                        val fileDownloaded = bundle.getString("info_download_filepath")

                        // The type is compared with the DownloadType enum names as strings. A
                        // finished PDF opens only if the reported file exists on disk.
                        if (strDownloadType == DownloadManager.DownloadType.PDF.toString()) {
                                val fileToView = File(fileDownloaded)
                                if (fileToView.exists())
                                        Common.viewPdf(fileToView, fileToView.name, context)
                        } else if (strDownloadType == DownloadManager.DownloadType.PHOTO.toString()) {
                                // Photo progress is shown only when a dialog already exists, so a
                                // photo broadcast never creates one.
                                if (null != pd) {
                                        pd?.progress = currentDownloadPosition
                                        pd?.max = totalDownloads
                                        // The zero-based position is shifted for display. For
                                        // example, position 0 with a total of 5 reads "Downloading
                                        // 1 out of 5".
                                        pd?.setMessage("Downloading " + (currentDownloadPosition + 1) + " out of " + totalDownloads)
                                        pd?.show()
                                }
                        }
                        // Runs for every download type: the dialog closes when the reported
                        // position is the last one. For example, position 4 with a total of 5
                        // gives 4 + 1 == 5.
                        if (currentDownloadPosition + 1 == totalDownloads) {
                                DismissProgress()
                        }
                        Logger.d("DownloadStatus :", "strDownloadType : $strDownloadType  , currentDownloadPosition : $currentDownloadPosition  , totalDownloads : $totalDownloads  , fileDownloaded : $fileDownloaded")
                }
        }


        /**
         * Holds the service intent from the latest initDownloadManager call.
         */
        private var downloadIntent: Intent? = null


        /**
         * Takes all four category lists, but setupData fills only one. type chooses which part of
         * the row layout is shown, and onClick receives the clicked item as Any, which the caller
         * casts back to the category type.
         */
        inner class ListAdapter(val type: Int, val photos: List<NewParserGlobal_Photos>,
                                val videoUrlsYoutube: List<NewParserGlobal_VideoURLs>,
                                val audios: List<NewParserGlobal_Audio>,
                                val files: List<NewParserGlobal_Pdf>, val onClick: (Any) -> Unit) : RecyclerView.Adapter<ListAdapter.ViewHolder>() {

                /**
                 * Counts the first non-empty list in the order photos, videos, audios, files. If
                 * all four are empty, files.size returns 0.
                 */
                override fun getItemCount(): Int {
                        if (photos.isNotEmpty()) {
                                return photos.size
                        } else if (videoUrlsYoutube.isNotEmpty()) {
                                return videoUrlsYoutube.size
                        } else if (audios.isNotEmpty()) {
                                return audios.size
                        } else {
                                return files.size
                        }
                }

                /**
                 * Branches on the fragment's screenType, not on the adapter's type. setupData
                 * passes screenType as type, so the two always match for adapters it builds.
                 */
                override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                        val ls: NewParserGlobal_VideoURLs
                        val fileName: NewParserGlobal_Pdf
                        val audio: NewParserGlobal_Audio
                        val photo: NewParserGlobal_Photos
                        when (screenType) {
                                3 -> {
                                        photo = photos[position]
                                        // A photo with a null fileName is loaded with an empty
                                        // string.
                                        holder.ivImage.loadImage(photo.fileName ?: "")
                                }
                                4 -> {
                                        holder.run {
                                                ls = videoUrlsYoutube[position]
                                                img_list_file.setImageResource(R.drawable.play)
                                                img_list_file_type.setImageResource(R.drawable.ic_youtube_new)
                                                txt_list_file.text = ls.title ?: ""
                                        }

                                }
                                5 -> {
                                        holder.run {
                                                audio = audios[position]
                                                img_list_file.setImageResource(R.drawable.play)
                                                img_list_file_type.setImageResource(R.drawable.mp3)
                                                txt_list_file.text = audio.title ?: ""
                                                // Only the row at currentMusicPlayingPosition, and
                                                // only while a player exists, gets a play or pause
                                                // icon from the player's state. Every row first gets
                                                // the default play drawable, so a recycled holder
                                                // never keeps an old pause icon.
                                                if (mp != null && currentMusicPlayingPosition == position)
                                                        if (mp != null && mp!!.isPlaying) {
                                                                img_list_file.setImageDrawable(requireActivity().resources.getDrawable(android.R.drawable.ic_media_pause))
                                                        } else {
                                                                img_list_file.setImageDrawable(requireActivity().resources.getDrawable(android.R.drawable.ic_media_play))
                                                        }
                                        }

                                }
                                6 -> {
                                        holder.run {
                                                fileName = files[position]
                                                // PDF rows set only the type icon and the title.
                                                img_list_file_type.setImageResource(R.drawable.pdf)
                                                txt_list_file.text = fileName.title ?: ""
                                        }
                                }
                        }
                }

                override fun onCreateViewHolder(viewGrounp: ViewGroup, viewType: Int): ViewHolder {
                        // All categories share the cell_files_item layout; the holder shows either
                        // its photo part or its file part.
                        val view = LayoutInflater.from(viewGrounp.context).inflate(R.layout.cell_files_item, viewGrounp, false)
                        return ViewHolder(view)
                }

                inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
                        val rlOtherFiles: RelativeLayout = itemView.findViewById(ViewIds.rlOtherFiles)
                        val img_list_file: ImageView = itemView.findViewById(ViewIds.img_list_file)
                        val progress_list: ProgressBar = itemView.findViewById(ViewIds.progress_list)
                        val img_list_file_type: ImageView = itemView.findViewById(ViewIds.img_list_file_type)
                        val txt_list_file: TextView = itemView.findViewById(ViewIds.txt_list_file)
                        val rlPhoto: RelativeLayout = itemView.findViewById(ViewIds.rlPhoto)
                        val ivImage: AppCompatImageView = itemView.findViewById(ViewIds.ivImage)

                        /**
                         * Visibility depends on the adapter's fixed type, so it is set once per
                         * holder. The listeners read adapterPosition at click time, so they follow
                         * whatever item the holder is bound to later.
                         */
                        init {
                                if (type != 3) {
                                        rlPhoto.gone()
                                        rlOtherFiles.visible()
                                } else {
                                        rlPhoto.visible()
                                        rlOtherFiles.gone()
                                        rlPhoto.setOnClickListener {
                                                onClick(photos[adapterPosition])
                                        }
                                }
                                // Attached for every type but reachable only when type is not 3; a
                                // type outside 4 to 6 ignores the click.
                                rlOtherFiles.setOnClickListener {
                                        when (type) {
                                                4 -> {
                                                        onClick(videoUrlsYoutube[adapterPosition])
                                                }
                                                5 -> {
                                                        onClick(audios[adapterPosition])
                                                }
                                                6 -> {
                                                        onClick(files[adapterPosition])
                                                }
                                        }
                                }
                        }

                }
        }

        private fun initPdfDownload(pdFs: Array<NewParserGlobal_Pdf>) {
                // The array goes under "download_urls" in the extras of the service intent built
                // by initDownloadManager.
                val bundle = Bundle()
                bundle.putSerializable("download_urls", pdFs)
                initDownloadManager(bundle)
        }

        private fun initAudioDownload(audios: Array<NewParserGlobal_Audio>) {
                val bundle = Bundle()
                bundle.putSerializable("download_urls", audios)
                initDownloadManager(bundle)
        }

        fun initDownloadManager(bundle: Bundle) {
                // Connectivity and airplane mode are checked through the Logger helpers. When
                // offline, only a toast is shown and no service starts.
                if (Logger.isConnected(activity) && !Logger.isAirplaneModeOn(activity)) {
                        // The spinner shown here is closed later by DownloadStatusReceiver on the
                        // last item, or by the player's prepared listener when audio is streamed.
                        ShowProgress()

                        downloadIntent = Intent(activity, DownloadManager::class.java)

                        downloadIntent!!.putExtras(bundle)

                        requireContext().startService(downloadIntent)
                } else
                        Logger.makeText(activity, resources.getString(R.string.no_internet))
        }

        private fun openDetailPdf(pdf: NewParserGlobal_Pdf) {
                // Existence is checked by title through BaseActivity.checkPdfFileExist. Its first
                // value says the file is present and its second holds the local path that is
                // opened.
                val fileName = pdf.title
                val activity = activity as BaseActivity?
                val isExist = activity?.checkPdfFileExist(fileName)
                // A null activity gives a null result, so this falls through to the download
                // branch.
                if (null != isExist && isExist.first)
                        Common.viewPdf(File(isExist.second), fileName, requireContext())
                else {
                        val list = ArrayList<NewParserGlobal_Pdf>()
                        list.add(pdf)
                        // The preference defaults to true when unset, so downloads are allowed
                        // until the user turns them off.
                        if (PreferenceConnector.readBoolean(requireContext(), "pref_video_download", true)) {
                                initPdfDownload(list.toTypedArray<NewParserGlobal_Pdf>())
                        } else {
                                Logger.makeText(requireContext(), "Please enable download and play option from settings.")
                        }
                }
        }

        fun openDetailPhotos(photo: NewParserGlobal_Photos, photos: List<NewParserGlobal_Photos>) {
                val bundle = Bundle()
                // The whole item goes to the viewer, so it receives every photo, not just the
                // clicked one.
                bundle.putSerializable(NewParserGlobal::class.java.simpleName, newParserGlobal)
                // "page" is the index of the first photo whose fileName matches the clicked one.
                // For example, photos [a, b, c] with b clicked gives 1. No match gives 0, and
                // duplicate names resolve to the first copy.
                bundle.putInt("page", photos.firstOrNull() { it.fileName != null && it.fileName.contentEquals(photo.fileName ?: "") }?.let {
                        photos.indexOf(it)
                } ?: 0)
                val intent = Intent(requireContext(), ListOfImagesFragment::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
        }

        /**
         * Chooses among three player cases: nothing loaded, the same row tapped again, or a
         * different row. The source is a local path when the file exists and the remote fileName
         * otherwise.
         */
        internal fun openDetailAudio(audio: NewParserGlobal_Audio, position: Int) {
                var c: PairC? = null

                val activity = activity as BaseActivity

                // checkAudioFileExist looks the track up by title; first tells whether a local
                // copy exists, and second holds its path.
                c = activity.checkAudioFileExist(audio.title)

                if (null != c && c.first) {
                        // Nothing loaded yet: the position is recorded before play, so the refresh
                        // below marks the right row.
                        if (mp == null) {
                                currentMusicPlayingPosition = position
                                play(activity, c.second)
                        } else if (currentMusicPlayingPosition == position) {
                                // Tapping the same row toggles between pause and resume on the
                                // existing player.
                                if (mp  !=null && mp!!.isPlaying) {
                                        pause()
                                } else {
                                        play()
                                }
                        } else {
                                // A different row stops and resets the current player before play
                                // releases it and creates a new one.
                                mp!!.stop()
                                mp!!.reset()
                                currentMusicPlayingPosition = position
                                play(activity, c.second)
                        }
                        // Refreshes every row right away. With prepareAsync the new player is not
                        // playing yet, so the prepared listener refreshes again once it starts.
                        adapter?.notifyDataSetChanged()
                } else {
                        val list = ArrayList<NewParserGlobal_Audio>()
                        list.add(audio)


                        // Without a local copy, the first tap queues a download when the
                        // preference allows it and also streams audio.fileName at the same time.
                        if (mp == null) {

                                if (PreferenceConnector.readBoolean(requireContext(), "pref_video_download", true))
                                        initAudioDownload(list.toTypedArray<NewParserGlobal_Audio>())
                                currentMusicPlayingPosition = position
                                // Streaming also closes the spinner opened by initDownloadManager,
                                // because the prepared listener calls DismissProgress.
                                play(activity, audio.fileName)
                        } else if (currentMusicPlayingPosition == position) {
                                if (mp!!.isPlaying) {
                                        pause()
                                } else {
                                        play()
                                }
                        } else {
                                mp!!.stop()
                                mp!!.reset()
                                currentMusicPlayingPosition = position
                                play(activity, audio.fileName)
                        }
                        // Refreshes the icons in the same way as the local-file branch.
                        adapter?.notifyDataSetChanged()
                }

        }

        private fun openDetailYoutubeVideo(video: NewParserGlobal_VideoURLs) {
                try {
                        var url = video.youTubeUrl
                        // the video id is the last path segment
                        url = url.split("/").toTypedArray()[url.split("/").toTypedArray().size - 1]

                        val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$url"))
                        val webIntent = Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://www.youtube.com/watch?v=$url"))

                        // The app scheme is tried first; if no activity handles it,
                        // ActivityNotFoundException opens the web intent.
                        try {
                                requireContext().startActivity(appIntent)
                        } catch (ex: ActivityNotFoundException) {
                                requireContext().startActivity(webIntent)
                        }

                } catch (e: Exception) {
                        e.printStackTrace()
                }

        }

        private fun setupData() {
                // Copying the property to a local val allows a smart cast to non-null that the
                // click lambdas can capture.
                val newParserGlobal = this.newParserGlobal
                if (newParserGlobal != null) {
                        when (screenType) {
                                3 -> {
                                        // Photos use a two-column grid; every other category uses
                                        // a single column.
                                        adapter = ListAdapter(screenType, newParserGlobal.photos.toList(), ArrayList<NewParserGlobal_VideoURLs>(), ArrayList<NewParserGlobal_Audio>(), ArrayList<NewParserGlobal_Pdf>()) {
                                                openDetailPhotos(it as NewParserGlobal_Photos, newParserGlobal.photos.toList())
                                        }
                                        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = GridLayoutManager(requireContext(), 2)
                                }
                                4 -> {
                                        adapter = ListAdapter(screenType, ArrayList<NewParserGlobal_Photos>(), newParserGlobal.urLs.toList(), ArrayList<NewParserGlobal_Audio>(), ArrayList<NewParserGlobal_Pdf>()) {
                                                openDetailYoutubeVideo(it as NewParserGlobal_VideoURLs)
                                        }
                                        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = GridLayoutManager(requireContext(), 1)
                                }
                                5 -> {
                                        adapter = ListAdapter(screenType, ArrayList<NewParserGlobal_Photos>(), ArrayList<NewParserGlobal_VideoURLs>(), newParserGlobal.audio.toList(), ArrayList<NewParserGlobal_Pdf>()) {
                                                // The track position is the index of the clicked
                                                // item in the adapter's audios. Equal items resolve
                                                // to the first match, and a null adapter gives 0.
                                                openDetailAudio(it as NewParserGlobal_Audio, adapter?.audios?.indexOf(it) ?: 0)
                                        }
                                        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = GridLayoutManager(requireContext(), 1)
                                }
                                6 -> {
                                        adapter = ListAdapter(screenType, ArrayList<NewParserGlobal_Photos>(), ArrayList<NewParserGlobal_VideoURLs>(), ArrayList<NewParserGlobal_Audio>(), newParserGlobal.pdFs.toList()) {
                                                openDetailPdf(it as NewParserGlobal_Pdf)
                                        }
                                        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = GridLayoutManager(requireContext(), 1)
                                }
                        }
                }
                // Assigned even when no branch matched, so an unknown screenType or a null item
                // leaves the list empty.
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter

        }

        private fun setupToolbar() {
                requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
                requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back_dark)
                // The back icon asks the host activity to handle a back press.
                requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener{ activity?.onBackPressed() }
                requireView().findViewById<TextView>(ViewIds.tvScreenTitle).text = screenTitle

        }


        fun DismissProgress() {
                // Does nothing when no dialog exists or none is showing, so repeated calls have no
                // effect.
                if (null != pd && pd!!.isShowing)
                        pd?.dismiss()
        }

        fun ShowProgress() {
                if (null != pd) {
                        // The message is reset because DownloadStatusReceiver may have replaced it
                        // with a photo count.
                        pd?.setMessage("Loading Content...")
                        pd?.show()
                } else {
                        // Created only on the first call, with a spinner style, and kept in pd for
                        // reuse.
                        pd = ProgressDialog(requireContext(), R.style.ProgressDialog)
                        pd?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                        pd?.setMessage("Loading Content...")
                        pd?.show()
                }
        }

        //region Audio Player
        fun pause() {
                // Only pauses; the player keeps its source, so play() can resume it.
                if (mp != null) {
                        if (mp!!.isPlaying)
                                mp!!.pause()
                }
        }

        /**
         * Each call creates a new MediaPlayer for the URL. prepareAsync() returns at once and
         * playback starts when the source is ready. On an error the player is released and
         * cleared, so a bad URL leaves nothing playing and the next tap starts afresh.
         */
        fun play(context: Context, url: String) {

                try {
                        Logger.d("CSES", "Player url  : $url")
                        // The previous player is released before the field is overwritten, so only
                        // one MediaPlayer exists at a time.
                        mp?.release()
                        mp = MediaPlayer()

                        mp!!.setDataSource(url)

                        mp!!.setOnCompletionListener { adapter?.notifyDataSetChanged() }
                        // The lambda parameter shadows the field, so start() acts on the player
                        // that finished preparing.
                        mp!!.setOnPreparedListener { mp ->
                                DismissProgress()
                                mp.start()
                                adapter?.notifyDataSetChanged()
                        }
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call the completion listener.
                        mp!!.setOnErrorListener { _, _, _ ->
                                mp?.release()
                                mp = null
                                adapter?.notifyDataSetChanged()
                                true
                        }
                        mp!!.prepareAsync()

                } catch (e: Exception) {
                        e.printStackTrace()
                        mp?.release()
                        mp = null
                }

        }

        /**
         * Resumes the existing player and does nothing when mp is null; openDetailAudio uses it to
         * toggle the same row back on.
         */
        fun play() {
                if (mp != null) {
                        mp!!.start()
                }
        }

        //endregion

//endregion


}
