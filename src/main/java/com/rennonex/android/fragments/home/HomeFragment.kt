/*
 * Loads the home page content for the stored language and store profile, trims each section to a
 * few items and chooses the image each item shows, then hands the sections to a
 * HomeContentAdapter. The records list is shared state: processRecords refills it on every load
 * and refreshAdapter copies it into the adapter. Clicks come back from the adapter through
 * listener, which packs the item's data into a Bundle and asks the host activity to open a detail,
 * submenu or settings screen. The host must be both a SlidingContent and a BaseActivity, because
 * both casts are made without checks.
 */
package com.rennonex.android.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.drawer.BaseActivity
import com.rennonex.android.fragments.api.ApiService
import com.rennonex.android.fragments.business.model.ArticleRecord
import com.rennonex.android.fragments.business.model.Home2ContentRS
import com.rennonex.android.fragments.adapters.HomeContentAdapter
import com.rennonex.android.model.BannerItem
import com.rennonex.android.model.CreditDetail
import com.rennonex.android.model.NewParserGlobal
import com.rennonex.android.model.Records
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.MalformedURLException

/**
 * Home screen showing the first items of each content section.
 */
class HomeFragment : BaseFragment() {

    /**
     * Stays null until setupAdapter runs. refreshAdapter uses safe calls, so results that arrive
     * before then are never shown.
     */
    private var adapter: HomeContentAdapter? = null
    /**
     * Holds the sections from the latest response after trimming. It is cleared before each
     * refill, so a refresh replaces the sections rather than adding to them.
     */
    private val records = mutableListOf<Records>()

    /**
     * Receives the adapter's click callbacks. Every branch ends by asking the SlidingContent host
     * to open a screen.
     */
    private val listener = object : HomeContentAdapter.HomeActionListener {
        override fun onRecordClick(record: Records) {
            openMenuListing(record)
        }

        override fun onBannerClick(item: BannerItem, record: Records) {
            // Only the banner's own ids are read. The empty strings fill the remaining positional
            // parameters of manageCommonBannerAndNotificationItemClick in their declared order,
            // and null AAlbum and FAlbum ids are turned into empty strings.
            val categoryId = item.getCategoryId()
            val articleId = item.getArticleId()
            val menuId = item.getMenuId()
            val pAlbumId = item.getPAlbumId()
            val vAlbumId = item.getVAlbumId()

            (activity as SlidingContent).manageCommonBannerAndNotificationItemClick(
                categoryId,
                articleId,
                menuId,
                pAlbumId,
                vAlbumId,
                "",
                "",
                "",
                "",
                item.getAAlbumId() ?: "",
                item.getFAlbumId() ?: "",
                "",
                "",
                ""
            )
        }

        override fun onArticleClick(item: ArticleRecord, record: Records) {
            openArticleListing(item, record)
        }

        override fun onPhotoAlbumClick(item: NewParserGlobal, record: Records) {
            try {
                val bundle = Bundle()
                val nptList = ArrayList<NewParserGlobal>()
                val grid = 0

                // Searches the section's trimmed album list for the album whose PAlbumId matches
                // the clicked one. An album with a null id never matches. If nothing matches, the
                // detail page still opens with an empty list.
                record.getPAlbumRecords()?.find { it.getPAlbumId()?.contentEquals(item.getPAlbumId()) == true }?.let {
                    nptList.add(it)
                }

                // gridclick is 0 because nptList holds at most the one matching album.
                bundle.putString("SectionType", "2")
                bundle.putSerializable("list", nptList)
                bundle.putString("gridclick", grid.toString())
                bundle.putString("from", "newsfeed")
                bundle.putString("act", item.getTitle())

                (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMPANY_DETAILPAGE)
            } catch (e: Exception) {
                // Any exception while building the bundle or opening the page is printed and the
                // click does nothing.
                e.printStackTrace()
            }
        }

        override fun onVideoAlbumClick(item: NewParserGlobal, record: Records) {
            // Clicks on video albums with no URLs are ignored.
            if (item.getURLs() != null) {
                try {
                    val newParserURLs = item.getURLs()
                    // The credit fields are copied into a CreditDetail so the submenu screen
                    // receives them as one serializable "object2" entry.
                    val creditDetailObject = CreditDetail()
                    creditDetailObject.setCreditId(item.getCreditId())
                    creditDetailObject.setCreditCompany(item.getCreditCompany())
                    creditDetailObject.setCreditTitle(item.getCreditTitle())
                    creditDetailObject.setCreditURL(item.getCreditURL())
                    val bundle = Bundle()
                    bundle.putString("direct", "yes")
                    bundle.putString("videoalbum", "yes")
                    bundle.putSerializable("videoalbumdata", newParserURLs)
                    bundle.putString("forWhatSubMenu", item.getTitle())
                    bundle.putString("act", item.getTitle())
                    bundle.putSerializable("object2", creditDetailObject)
                    (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMPANY_SUBMENU)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun setupAdapter() {
        adapter = HomeContentAdapter(requireContext(), listener)
        // view!! requires the fragment's view to exist. init is only called from onViewCreated, so
        // the view is there.
        val recyclerView = view!!.findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.adapter = adapter
    }

    /**
     * Replaces the adapter's contents with the whole current records list.
     */
    private fun refreshAdapter() {
        adapter?.clear()
        adapter?.addItems(records)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup UI
        init()
    }

    private fun init() {
        // Order matters: getStoreItemForParent runs before loadHomeContent reads
        // getStoreItem()?.profileId, and the adapter is created before the request is sent.
        setupToolbar()
        getStoreItemForParent()
        setupAdapter()
        loadHomeContent()
    }

    private fun setupToolbar() {
        // Both toolbar buttons are made visible. Despite their ids, img_btn_ictoggle gets the
        // settings icon and opens settings, and img_btn_icsetting gets a refresh icon and reloads
        // the content.
        view!!.findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        view!!.findViewById<ImageView>(ViewIds.img_btn_icsetting).visible()

        // The icon tint follows BaseActivity.isNightMode: white icons in night mode, dark icons
        // otherwise.
        if ((activity as BaseActivity).isNightMode) {
            view!!.findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.ic_setting_white)
            view!!.findViewById<ImageView>(ViewIds.img_btn_icsetting).setImageResource(R.drawable.ic_action_refresh)
        } else {
            view!!.findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.ic_setting_black)
            view!!.findViewById<ImageView>(ViewIds.img_btn_icsetting).setImageResource(R.drawable.ic_action_refresh_dark)
        }
        view!!.findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            (activity as SlidingContent).OpenCompanyListing(null, SlidingContent.FRAGMENT_SETTINGS)
        }
        view!!.findViewById<ImageView>(ViewIds.img_btn_icsetting).setOnClickListener {
            // Reloading is safe to repeat, because processRecords clears records before adding the
            // new response.
            loadHomeContent()
        }
    }

    private fun loadHomeContent() {
        // Stops early when there is no host or it is finishing, since activity!! and
        // requireContext() below would fail without one.
        if (activity == null || activity?.isFinishing == true) return

        // Uses the "user_language" preference, or "1" when none has been stored.
        val currentLanguage = PreferenceConnector.readString(requireContext(), "user_language", "1")

        // The progress indicator is hidden on a failed response, in the error consumer, and at the
        // end of processRecords.
        showProgressBase()

        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because processRecords touches the adapter. The profile id is empty when there is no
        // store item.
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(ApiService::class.java)
                .getProfileDetails("m-home2-content", currentLanguage, getStoreItem()?.profileId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Home2ContentRS?> {
                    override fun accept(response: Home2ContentRS?) {
                        // The view may already be gone by the time the response arrives. In that
                        // case, or when the body is null, nothing is updated.
                        if (view != null && response != null) {
                            if (!response.isSuccess) {
                                hideProgressBase()
                                return
                            }

                            // A successful response with null records is treated as empty, which
                            // clears every section from the screen.
                            val inputData = response.records ?: emptyList()
                            processRecords(inputData)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        t.printStackTrace()
                        // On error, the sections already shown stay on screen, and only the
                        // progress indicator is hidden.
                        hideProgressBase()
                    }
                })
        )
    }

    /**
     * Each record is handled by exactly one branch: the first of articles, photo albums or video
     * albums that is non-empty. Records with none of these pass through unchanged.
     */
    private fun processRecords(inputData: List<Records>) {
        records.clear()
        records.addAll(inputData)

        // Keep at most the first 5 items of each section and pick the image to show
        for (myData in records) {
            // Logic for Articles
            if (!myData.getArticleRecords().isNullOrEmpty()) {
                val list = ArrayList<ArticleRecord>()
                val inputList = myData.getArticleRecords()!!
                // Trimming keeps 5 items when there are 5 or more, 3 when there are 3 or 4, and
                // all of them when there are 1 or 2. For example, 7 gives 5, 4 gives 3, and 2
                // gives 2.
                if (inputList.size >= 5) {
                    for (i in 0..4) list.add(inputList[i])
                } else if (inputList.size >= 3) {
                    for (i in 0..2) list.add(inputList[i])
                } else if (inputList.size >= 1) {
                    list.addAll(inputList)
                }

                // Show front photo
                for (myDataArticleRecord in list) {
                    val potentialList = myDataArticleRecord.photos
                    if (!potentialList.isNullOrEmpty()) {
                        // Prefers the first photo marked isDefault "1", falling back to the first
                        // photo. For example, [a(0), b(1), c(1)] shows b. Items without photos
                        // keep whatever photoUrlForShow they already had.
                        val filterList = potentialList.filter { it.getIsDefault() == "1" }
                        val item = if (filterList.isEmpty()) potentialList[0] else filterList[0]
                        myDataArticleRecord.photoUrlForShow = item.getFileName() ?: ""
                    }
                }
                // The trimmed list replaces the section's list in the record. The adapter and
                // later click lookups therefore see only the kept items.
                myData.setArticleRecords(list)
            }
            // Logic for Photo Albums
            else if (!myData.getPAlbumRecords().isNullOrEmpty()) {
                // Photo albums follow the same trimming and default-photo rules as articles.
                val list = ArrayList<NewParserGlobal>()
                val inputList = myData.getPAlbumRecords()!!
                if (inputList.size >= 5) {
                    for (i in 0..4) list.add(inputList[i])
                } else if (inputList.size >= 3) {
                    for (i in 0..2) list.add(inputList[i])
                } else if (inputList.size >= 1) {
                    list.addAll(inputList)
                }

                for (myDataArticleRecord in list) {
                    val potentialList = myDataArticleRecord.getPhotos()
                    if (!potentialList.isNullOrEmpty()) {
                        val filterList = potentialList.filter { it.getIsDefault() == "1" }
                        val item = if (filterList.isEmpty()) potentialList[0] else filterList[0]
                        myDataArticleRecord.setPhotoUrlForShow(item.getFileName() ?: "")
                    }
                }
                myData.setPAlbumRecords(list)
            }
            // Logic for Video Albums
            else if (!myData.getVAlbumRecords().isNullOrEmpty()) {
                val list = ArrayList<NewParserGlobal>()
                val inputList = myData.getVAlbumRecords()!!
                if (inputList.size >= 5) {
                    for (i in 0..4) list.add(inputList[i])
                } else if (inputList.size >= 3) {
                    for (i in 0..2) list.add(inputList[i])
                } else if (inputList.size >= 1) {
                    list.addAll(inputList)
                }

                for (myDataArticleRecord in list) {
                    val potentialList = myDataArticleRecord.getURLs()
                    if (!potentialList.isNullOrEmpty()) {
                        // Only the first URL of each video album is used for its thumbnail.
                        val item = potentialList.first()
                        if (item != null) {
                            var thumbNailPhotoVideo = ""
                            try {
                                // Builds a YouTube thumbnail address from the id returned by
                                // Logger.extractYoutubeId. A MalformedURLException leaves the
                                // thumbnail as an empty string, and that empty string is still
                                // stored.
                                thumbNailPhotoVideo = "http://img.youtube.com/vi/" + Logger.extractYoutubeId(item.getYouTubeUrl()) + "/0.jpg"
                            } catch (e: MalformedURLException) {
                                e.printStackTrace()
                            }
                            myDataArticleRecord.setPhotoUrlForShow(thumbNailPhotoVideo)
                        }
                    }
                }
                myData.setVAlbumRecords(list)
            }
        }

        // The adapter is refreshed once, after every section has been trimmed, and only then is
        // progress hidden.
        refreshAdapter()
        hideProgressBase()
    }

    private fun openArticleListing(clickedArticleRecord: ArticleRecord, myData: Records) {
        // The list handed on holds only the clicked article, so the detail page reads position 0
        // ("from" newsfeed makes it read gridclick rather than the section list's static position).
        val grid = 0

        // Converts the clicked ArticleRecord into the single NewParserGlobal the detail page
        // expects. Each media array is set only when the article has items of that kind.
        val articleRecordListNewParser = ArrayList<NewParserGlobal>()
        val newParserGlobal = NewParserGlobal()

        val arPdfList = clickedArticleRecord.pDFs
        if (!arPdfList.isNullOrEmpty()) {
            newParserGlobal.setPDFs(arPdfList.toTypedArray())
        }
        val arPhotoList = clickedArticleRecord.photos
        if (!arPhotoList.isNullOrEmpty()) {
            newParserGlobal.setPhotos(arPhotoList.toTypedArray())
        }
        val arUrlsList = clickedArticleRecord.video
        if (!arUrlsList.isNullOrEmpty()) {
            newParserGlobal.setURLs(arUrlsList.toTypedArray())
        }
        val arAudioList = clickedArticleRecord.audio
        if (!arAudioList.isNullOrEmpty()) {
            newParserGlobal.setAudio(arAudioList.toTypedArray())
        }

        newParserGlobal.setEntryDateTime(clickedArticleRecord.entryDateTime)
        newParserGlobal.setArticleId(clickedArticleRecord.articleId ?: "")
        newParserGlobal.setContent(clickedArticleRecord.content ?: "")
        // The article content is stored in both content and content2.
        newParserGlobal.setContent2(clickedArticleRecord.content ?: "")
        newParserGlobal.setIconFileName("")
        newParserGlobal.setTitle(clickedArticleRecord.title)
        newParserGlobal.setCategoryId(clickedArticleRecord.categoryId ?: "")
        newParserGlobal.setCreditId(clickedArticleRecord.creditId)
        newParserGlobal.setCreditCompany(clickedArticleRecord.creditCompany)
        newParserGlobal.setCreditTitle(clickedArticleRecord.creditTitle)
        newParserGlobal.setCreditURL(clickedArticleRecord.creditUrl)
        articleRecordListNewParser.add(newParserGlobal)

        val bundle = Bundle()
        bundle.putSerializable("list", articleRecordListNewParser)
        // The section type and likes permission come from the section record that holds the
        // article, not from the article itself.
        bundle.putString("SectionType", myData.getSectionType() ?: "")
        bundle.putBoolean("DoAllowLikesAndComments", myData.isDoAllowLikesAndComments())
        bundle.putString("gridclick", grid.toString())
        bundle.putString("forWhatSubMenu", myData.getTitle() ?: "")
        bundle.putString("from", "newsfeed")

        (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMPANY_DETAILPAGE)
    }

    /**
     * A section click opens the submenu for the whole section. The menu id is passed both as "act"
     * and as "MenuId", and the display flags are copied from the record.
     */
    private fun openMenuListing(itemData: Records) {
        val bundle = Bundle()
        val menuId = itemData.getMenuId()
        val SectionType = itemData.getSectionType()

        // Logs the menu id and section type under the "CSES" tag before navigating.
        Logger.d("CSES", "menuid ::: $menuId")
        Logger.d("CSES", "sectionType ::: $SectionType")

        bundle.putString("act", menuId)
        bundle.putString("MenuId", menuId)
        bundle.putString("title", itemData.getTitle() ?: "")
        bundle.putString("SectionType", itemData.getSectionType())
        bundle.putBoolean("DoShowSearchOption", itemData.isDoShowSearchOption())
        bundle.putBoolean("DoShowOneListing", itemData.isDoShowOneListing())
        bundle.putBoolean("DoAllowLikesAndComments", itemData.isDoAllowLikesAndComments())
        bundle.putBoolean("DoShowCategoryIcons", itemData.isDoShowCategoryIcons())
        bundle.putString("direct", "yes")
        bundle.putString("forWhatSubMenu", itemData.getTitle() ?: "")

        (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMPANY_SUBMENU)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
