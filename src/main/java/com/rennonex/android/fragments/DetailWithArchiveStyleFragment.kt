/*
 * Shows the latest article of a menu as a header (image, title, credit, date, tags) above a row of
 * option tiles, and sends each tile tap to another screen. init reads the arguments, sets up the
 * toolbar, attaches an empty option adapter and then requests the latest article. The response is
 * stored in articleRecord, and manageResponse fills the header and rebuilds the option list. A
 * tile tap goes through the adapter's callback to manageClickOfSetting, which builds a Bundle from
 * articleRecord and hands it to the host SlidingContent activity. Before a successful response the
 * adapter holds no items, so no tile can be tapped.
 */
package com.rennonex.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.fragments.api.ApiService
import com.rennonex.android.fragments.business.model.ArticleRecord
import com.rennonex.android.fragments.business.model.SettingMenuItem
import com.rennonex.android.model.NewParserGlobal
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.DateTimeHelper
import com.rennonex.android.utils.Logger
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DetailWithArchiveStyleFragment : BaseFragment() {

    /**
     * Read from the "MenuId" argument and sent with the latest-article request; stays empty when
     * the argument is absent or null.
     */
    private var menuID: String = ""
    private var title: String = ""
    /**
     * Null until setupOptionAdapter runs; manageResponse pushes the rebuilt options into it.
     */
    private var adapter: ArticleOptionListAdapter? = null
    /**
     * Null until a successful response. While it is null, Read and Archives do nothing, and album
     * screens get only the "id" extra.
     */
    private var articleRecord: ArticleRecord? = null
    /**
     * Rebuilt on each manageResponse call; its size also sets the grid column count.
     */
    private val articleOptionList: ArrayList<SettingMenuItem> = ArrayList()
    /**
     * Sent as "SectionType" to both the detail page and the archive listing.
     */
    private val tempSectionType: String = "1"

    /**
     * Ids matched against SettingMenuItem.id in manageClickOfSetting. Photos to EBooks are
     * also passed on as the "id" extra of the album screen.
     */
    companion object {
        const val Read = 1
        const val Archives = 2
        const val Photos = 3
        const val Videos = 4
        const val Podcasts = 5
        const val EBooks = 6
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_detail_with_archive_style, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because init's steps call requireView(), which
        // needs the view that onCreateView returned.
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun getArgs() {
        // Each key is checked on its own. A missing key keeps the field's empty default, and a
        // null value becomes "", so the toolbar title can be blank and the request can carry an
        // empty menu id.
        this.arguments?.let { bundle ->
            if (bundle.containsKey("title")) {
                title = bundle.getString("title") ?: ""
            }
            if (bundle.containsKey("MenuId")) {
                menuID = bundle.getString("MenuId") ?: ""
            }
        }


    }

    /**
     * Skips the request, and the progress indicator, when the fragment has no activity or the
     * activity is finishing. The call runs on the io scheduler, its result is handled on the main
     * thread, and the subscription is held in compositeDisposable.
     */
    private fun getArticleGetLatest() {
        activity?.let { activityF ->
            if (!activityF.isFinishing) {
                showProgressBase()
                compositeDisposable.add(
                    ApiClient.getClient(activityF).create(ApiService::class.java)
                        .getMenu("m-articles-get-latest", menuID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            if (view != null && response != null) {
                                // Reached only while the fragment still has a view, because
                                // manageResponse calls requireView(). A response whose success
                                // flag is false only hides the progress, leaving articleRecord and
                                // the options as they were.
                                if (response.isSuccess) {
                                    hideProgressBase()
                                    articleRecord = response.record
                                    manageResponse()
                                } else {
                                    hideProgressBase()
                                }
                            }

                        }, { throwable ->
                            throwable.printStackTrace()
                            // A network or parse error is printed and the progress is hidden;
                            // there is no retry.
                            hideProgressBase()
                        })
                )
            }
        }
    }

    /**
     * The order matters. getArgs must come before setupToolbar so the title is set.
     * setupOptionAdapter must come before the request so the adapter exists when manageResponse
     * calls replaceItems.
     */
    private fun init() {
        getArgs()
        setupToolbar()
        setupOptionAdapter()
        getArticleGetLatest()
    }


    private fun manageClickOfSetting(menuItem: SettingMenuItem) {
        // Photos through EBooks share one path, and the id itself tells the album screen which
        // media to show. An id outside the companion constants does nothing.
        when (menuItem.id) {
            Read -> {
                articleRecord?.let { openArticleDetail(it) }
            }
            Archives -> {
                articleRecord?.let { optionReadArchive(it) }
            }
            Photos -> {
                openArticleDetailAlbum(menuItem.id)
            }
            Videos -> {
                openArticleDetailAlbum(menuItem.id)
            }
            Podcasts -> {
                openArticleDetailAlbum(menuItem.id)
            }
            EBooks -> {
                openArticleDetailAlbum(menuItem.id)
            }
        }
    }

    private fun manageResponse() {
        if (articleRecord != null) {
            // Only the first photo is shown, and a null fileName is passed to loadImage as "".
            articleRecord?.photos?.let { photos ->
                if (photos.isNullOrEmpty().not()) {
                    val imgUrl = photos.get(0)?.fileName
                    requireView().findViewById<AppCompatImageView>(ViewIds.ivImageView).loadImage(imgUrl ?: "")
                }
            }
            requireView().findViewById<AppCompatTextView>(ViewIds.tvTitle).text = articleRecord?.title ?: ""
            requireView().findViewById<AppCompatTextView>(ViewIds.tvByInfoFirst).text =
                "By " + (articleRecord?.creditTitle ?: "")
            // Reformats lastUpdateDateTime from "yyyy-MM-dd HH:mm:ss" to "dd/MM/yyyy HH:mm". When
            // that field is null, the view's text is set to null.
            requireView().findViewById<AppCompatTextView>(ViewIds.tvDateFirst).text =
                articleRecord?.lastUpdateDateTime?.let {
                    DateTimeHelper.getFormattedDatetime(
                        it, "yyyy-MM-dd HH:mm:ss",
                        "dd/MM/yyyy HH:mm"
                    )
                }
            requireView().findViewById<AppCompatTextView>(ViewIds.tvTags).text =
                articleRecord?.tags ?: ""

            // Read and Archives are always added; the other four appear only when their list is
            // non-empty, in this fixed order. For example, a record with photos and audio but no
            // video or PDFs yields Read, Archives, Photos, Podcasts.
            this.articleOptionList.clear()
            this.articleOptionList.add(SettingMenuItem(Read, getString(R.string.read), R.drawable.ic_m_read))
            this.articleOptionList.add(SettingMenuItem(Archives, getString(R.string.archives), R.drawable.ic_m_archive))
            if (articleRecord?.photos.isNullOrEmpty().not()) {
                this.articleOptionList.add(SettingMenuItem(Photos, getString(R.string.photos), R.drawable.ic_m_photos))
            }
            if (articleRecord?.video.isNullOrEmpty().not()) {
                this.articleOptionList.add(SettingMenuItem(Videos, getString(R.string.videos), R.drawable.ic_m_videos))
            }
            if (articleRecord?.audio.isNullOrEmpty().not()) {
                this.articleOptionList.add(SettingMenuItem(Podcasts, getString(R.string.podcasts), R.drawable.ic_m_audio))
            }
            if (articleRecord?.pDFs.isNullOrEmpty().not()) {
                this.articleOptionList.add(SettingMenuItem(EBooks, getString(R.string.eBooks), R.drawable.ic_m_files))
            }
            // Hands over articleOptionList; the adapter copies its contents into its own list.
            adapter?.replaceItems(articleOptionList)

            // One grid column per available option
            val gridLayoutManager = GridLayoutManager(requireContext(), articleOptionList.size)

            val dividerItemDecoration = DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
            dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.divider_line
                )!!
            )

            requireView().findViewById<RecyclerView>(ViewIds.recyclerViewOptions).layoutManager =
                gridLayoutManager
            requireView().findViewById<RecyclerView>(ViewIds.recyclerViewOptions)
                .addItemDecoration(dividerItemDecoration)
        }

    }

    /**
     * Wraps the record in a single NewParserGlobal inside a one-item list under "list". Media
     * arrays are set only when non-empty, the content is copied into both content fields, and the
     * icon file name is blank. The host activity must be a SlidingContent, because the cast throws
     * otherwise.
     */
    private fun openArticleDetail(record: ArticleRecord) {
        val articleList = ArrayList<NewParserGlobal>()
        val global = NewParserGlobal()
        if (record.pDFs.isNullOrEmpty().not()) {
            global.setPDFs(record.pDFs?.toTypedArray())
        }
        if (record.photos.isNullOrEmpty().not()) {
            global.setPhotos(record.photos?.toTypedArray())
        }
        if (record.video.isNullOrEmpty().not()) {
            global.setURLs(record.video?.toTypedArray())
        }
        if (record.audio.isNullOrEmpty().not()) {
            global.setAudio(record.audio?.toTypedArray())
        }
        global.setMenuId(record.menuId)
        global.setEntryDateTime(record.entryDateTime)
        global.setArticleId(record.articleId ?: "")
        global.setContent(record.content ?: "")
        global.setContent2(record.content ?: "")
        global.setIconFileName("")
        global.setTitle(record.title)
        global.setCategoryId(record.categoryId ?: "")
        global.setCreditId(record.creditId)
        global.setCreditCompany(record.creditCompany)
        global.setCreditTitle(record.creditTitle)
        global.setCreditURL(record.creditUrl)
        articleList.add(global)
        val bundle = Bundle()
        bundle.putSerializable("list", articleList)
        bundle.putString("MenuId", record.menuId)
        bundle.putString("SectionType", tempSectionType)
        bundle.putBoolean("DoAllowLikesAndComments", true)
        // The list built above has one item, and "gridclick" is sent as "0".
        bundle.putString("gridclick", 0.toString())

        bundle.putString("forWhatSubMenu", articleRecord?.title ?: "")
        bundle.putString("from", "newsfeed") // makes the detail page read gridclick


        (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMPANY_DETAILPAGE)
    }

    /**
     * Puts the tapped option id under "id". When a record is loaded, it also puts a
     * NewParserGlobal under that class's simple name; unlike openArticleDetail, this sets no menu
     * id and uses no list wrapper. The host activity must be a SlidingContent.
     */
    private fun openArticleDetailAlbum(type: Int) {
        val bundle = Bundle()
        bundle.putInt("id", type)
        articleRecord?.let { bundle.putSerializable(NewParserGlobal::class.java.simpleName, NewParserGlobal().apply {
            if (articleRecord?.pDFs.isNullOrEmpty().not()) {
                setPDFs(articleRecord?.pDFs?.toTypedArray())
            }
            if (articleRecord?.photos.isNullOrEmpty().not()) {
                setPhotos(articleRecord?.photos?.toTypedArray())
            }
            if (articleRecord?.video.isNullOrEmpty().not()) {
                setURLs(articleRecord?.video?.toTypedArray())
            }
            if (articleRecord?.audio.isNullOrEmpty().not()) {
                setAudio(articleRecord?.audio?.toTypedArray())
            }
            setEntryDateTime(articleRecord?.entryDateTime)
            setArticleId(articleRecord?.articleId ?: "")
            setContent(articleRecord?.content ?: "")
            setContent2(articleRecord?.content ?: "")
            setIconFileName("")
            setTitle(articleRecord?.title)
            setCategoryId(articleRecord?.categoryId ?: "")
            setCreditId(articleRecord?.creditId)
            setCreditCompany(articleRecord?.creditCompany)
            setCreditTitle(articleRecord?.creditTitle)
            setCreditURL(articleRecord?.creditUrl)
        }) }
        (activity as SlidingContent).OpenCompanyListing(bundle, 170)
    }

    /**
     * Opens the submenu listing for the record's menu. A null menuId becomes "" and is sent under
     * both "act" and "MenuId", and the record title is used for both "title" and "forWhatSubMenu".
     */
    private fun optionReadArchive(record: ArticleRecord) {
        val bundle = Bundle()
        val menuId = record.menuId ?: ""
        val sectionType = tempSectionType
        Logger.d("CSES", "menuid ::: $menuId")
        Logger.d("CSES", "sectionType ::: $sectionType")
        bundle.putString("act", menuId)
        bundle.putString("MenuId", menuId)
        bundle.putString("title", record.title ?: "")
        bundle.putString("SectionType", sectionType)
        bundle.putBoolean("DoShowSearchOption", true)
        bundle.putBoolean("DoShowOneListing", true)
        bundle.putBoolean("DoAllowLikesAndComments", true)
        bundle.putBoolean("DoShowCategoryIcons", false)
        bundle.putString("direct", "yes")
        bundle.putString("forWhatSubMenu", record.title ?: "")
        (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMPANY_SUBMENU)
    }


    /**
     * The adapter takes ownership of this empty list and replaceItems later fills it in place.
     * Each tile tap is routed to manageClickOfSetting.
     */
    private fun setupOptionAdapter() {
        val list = ArrayList<SettingMenuItem>()
        adapter = ArticleOptionListAdapter(list) {
            manageClickOfSetting(it)
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewOptions)
            .adapter = adapter
    }

    /**
     * Turns the toggle image into a back button: it is made visible, given the back_dark icon, and
     * forwards clicks to the activity's onBackPressed. The screen title comes from getArgs, so
     * getArgs must run first.
     */
    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle)
            .setImageResource(R.drawable.back_dark)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<TextView>(ViewIds.tvScreenTitle).text = title
    }

    private class ArticleOptionListAdapter(
        private val items: MutableList<SettingMenuItem>,
        private val onItemClick: (item: SettingMenuItem) -> Unit
    ) : RecyclerView.Adapter<ArticleOptionListAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Clears this adapter's own list, not the list passed in, so the argument survives the
         * clear. The old size is captured first so the removal notice covers every old row. For
         * example, replacing 3 rows with 4 sends a removal of 3 rows at 0 and then an insertion of
         * 4 rows at 0.
         */
        fun replaceItems(list: List<SettingMenuItem>) {
            val oldListSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldListSize)
            items.addAll(list)
            notifyItemRangeInserted(0, items.size)
        }

        override fun onCreateViewHolder(viewGrounp: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(viewGrounp.context)
                .inflate(R.layout.cell_article_option_item, viewGrounp, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val countryItem = items[position]
            holder.ivImage.loadImage(countryItem.icon)
            // A null title is shown as blank text.
            holder.tvTitle.text = countryItem.title ?: ""
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivImage: AppCompatImageView = itemView.findViewById(ViewIds.ivImage)
            val tvTitle: AppCompatTextView = itemView.findViewById(ViewIds.tvTitle)
            val llItem: LinearLayout = itemView.findViewById(ViewIds.llItem)

            init {
                // The listener is set once per holder, and the item is looked up by
                // adapterPosition at click time, so the tap follows whatever item is bound there
                // after replaceItems.
                llItem.setOnClickListener {
                    onItemClick(items[this@ViewHolder.adapterPosition])
                }
            }
        }
    }
}
