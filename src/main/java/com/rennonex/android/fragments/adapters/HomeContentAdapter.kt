/*
 * Builds the rows of a list of Records sections. Each row shows a section icon and title, then
 * either a banner or one content group. A content group puts its first item in a large "first"
 * slot and the remaining items in a nested RecyclerView with its own adapter. bind chooses what a
 * row shows: a banner wins, and otherwise the first non-empty list among articles, photo albums
 * and video albums. Before choosing a group, bind clears the first slot and the nested list, so a
 * recycled row does not keep another section's content. Every tap goes out through
 * HomeActionListener with the tapped item and its whole Records.
 */
package com.rennonex.android.fragments.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.Activity_Splash
import com.rennonex.android.fragments.business.model.ArticleRecord
import com.rennonex.android.model.BannerItem
import com.rennonex.android.model.NewParserGlobal
import com.rennonex.android.model.Records
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.DateTimeHelper
import com.rennonex.android.utils.ImageUtils
import com.telvenor.cambodianess.R

class HomeContentAdapter(
    val context: Context,
    val listener: HomeActionListener
) : BaseListAdapter<Records>() {

    /**
     * Each content callback also receives the owning Records, so the receiver knows which section
     * the tapped item came from.
     */
    interface HomeActionListener {
        fun onRecordClick(records: Records)
        fun onBannerClick(bannerRecord: BannerItem, records: Records)
        fun onArticleClick(article: ArticleRecord, records: Records)
        fun onPhotoAlbumClick(album: NewParserGlobal, records: Records)
        fun onVideoAlbumClick(album: NewParserGlobal, records: Records)
    }

    private val layoutManager = GridLayoutManager(context, 2).apply {
        spanSizeLookup = FirstItemSpanLookup()
    }

    private val screenWidth = Activity_Splash.width(context)
    /**
     * Integer division, so a screenWidth of 1080 gives a cellWidth of 360. Both values are passed
     * to ImageUtils.setImage for the banner.
     */
    private val cellWidth = (screenWidth / 3)

    class FirstItemSpanLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // In a two-span grid, position 0 takes one column (half the width) and every later
            // position takes both columns (a full row).
            return if (position == 0) 1 else 2
        }
    }

    /**
     * viewType is ignored, so every row uses this layout and holder. The cast in bindViewHolder depends
     * on that.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_home_2_content_item, parent, false)
        return RecordViewHolder(view)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder?,
        records: Records?,
        position: Int
    ) {
        // A null holder or record leaves the row unbound.
        if (holder != null && records != null) {
            (holder as RecordViewHolder).bind(records)
        }
    }

    inner class RecordViewHolder(
        private val cellView: View
    ) : RecyclerView.ViewHolder(cellView) {

        /**
         * A tap on the icon is forwarded to the title through performClick, so both reach
         * onRecordClick. Both listeners are set once per holder and read getItem(adapterPosition)
         * at tap time, so a recycled holder reports its current section.
         */
        init {
            itemView.findViewById<AppCompatImageView>(ViewIds.ivMenuIcon).setOnClickListener {
                cellView.findViewById<AppCompatTextView>(ViewIds.tvTitle).performClick()
            }
            itemView.findViewById<AppCompatTextView>(ViewIds.tvTitle).setOnClickListener {
                listener.onRecordClick(getItem(adapterPosition))
            }
        }


        /**
         * Call only when articleRecords is non-empty, because get(0) on an empty list throws. With
         * four articles, index 0 fills the big slot and indices 1 to 3 go to a new ArticleAdapter
         * in the nested list.
         */
        private fun bindArticles(records: Records) {
            val firstArticle = records.articleRecords?.get(0)
            firstArticle?.let { article ->
                // bind first big article
                itemView.findViewById<AppCompatImageView>(ViewIds.ivImageBigFirst).loadImage(
                    article.photoUrlForShow ?: "",
                    R.drawable.icn_placeholder_banner
                )
                itemView.findViewById<TextView>(ViewIds.tvTitleFirst).text = article.title ?: ""
                itemView.findViewById<TextView>(ViewIds.tvByInfoFirst).text =
                    article.creditTitle ?: ""
                itemView.findViewById<TextView>(ViewIds.tvDateFirst).text =
                    article.lastUpdateDateTime?.let {
                        DateTimeHelper.getFormattedDatetime(
                            it,
                            "yyyy-MM-dd HH:mm:ss",
                            "dd/MM/yyyy HH:mm"
                        )
                    }

                // The listener captures this bind's article and records. The next bind of this
                // holder replaces it or clears it with null.
                itemView.findViewById<ConstraintLayout>(ViewIds.clFirst).setOnClickListener {
                    listener.onArticleClick(article, records)
                }
            }
            // bind rest articles
            if ((records.articleRecords?.size ?: 0) > 1) {
                val adapter = ArticleAdapter {
                    listener.onArticleClick(it, records)
                }
                val articlesToShow = ArrayList<ArticleRecord>()
                records.articleRecords?.forEachIndexed { index, articleRecord ->
                    if (index > 0) {
                        articlesToShow.add(articleRecord)
                    }
                }
                adapter.addItems(articlesToShow)
                itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
            }
        }

        /**
         * Call only when bannerRecord is non-null; the !! in the click listener depends on that. A
         * null banner file name is passed as an empty string.
         */
        private fun bindBanner(records: Records) {
            ImageUtils.setImage(
                context,
                records.bannerRecord?.bannerFileName ?: "",
                itemView.findViewById<AppCompatImageView>(ViewIds.ivBannerImage),
                R.drawable.icn_placeholder_banner,
                screenWidth,
                cellWidth
            )
            itemView.findViewById<ConstraintLayout>(ViewIds.clBannerImage).setOnClickListener {
                listener.onBannerClick(records.bannerRecord!!, records)
            }
        }

        /**
         * Same layout as bindArticles, using pAlbumRecords. get(0) requires a non-empty list.
         * Items from index 1 on go to a FullWidthArticleAdapter, and its taps are reported as
         * photo album clicks for this section.
         */
        private fun bindPhotoAlbums(records: Records) {
            val firstAlbum = records.pAlbumRecords?.get(0)
            firstAlbum?.let { album ->
                // bind first big photo album
                itemView.findViewById<AppCompatImageView>(ViewIds.ivImageBigFirst).loadImage(
                    album.photoUrlForShow ?: "",
                    R.drawable.icn_placeholder_banner
                )
                itemView.findViewById<TextView>(ViewIds.tvTitleFirst).text = album.title ?: ""
                itemView.findViewById<TextView>(ViewIds.tvByInfoFirst).text =
                    album.creditTitle ?: ""
                itemView.findViewById<TextView>(ViewIds.tvDateFirst).text =
                    album.lastUpdateDateTime?.let {
                        DateTimeHelper.getFormattedDatetime(
                            it,
                            "yyyy-MM-dd HH:mm:ss",
                            "dd/MM/yyyy HH:mm"
                        )
                    }

                itemView.findViewById<ConstraintLayout>(ViewIds.clFirst).setOnClickListener {
                    listener.onPhotoAlbumClick(album, records)
                }
            }
            // bind rest photo album
            if ((records.pAlbumRecords?.size ?: 0) > 1) {
                // A new adapter is built on every bind, so no item list carries over from the
                // section this row showed before.
                val adapter = FullWidthArticleAdapter {
                    listener.onPhotoAlbumClick(it, records)
                }
                val albumsToShow = ArrayList<NewParserGlobal>()
                records.pAlbumRecords?.forEachIndexed { index, albumItem ->
                    if (index > 0) {
                        albumsToShow.add(albumItem)
                    }
                }
                adapter.addItems(albumsToShow)
                itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
            }
        }

        /**
         * Same layout as bindArticles, using vAlbumRecords. get(0) requires a non-empty list.
         * Items from index 1 on go to an ArticleFullWidthAdapter, and its taps are reported as
         * video album clicks for this section.
         */
        private fun bindVideoAlbums(records: Records) {
            val firstAlbum = records.vAlbumRecords?.get(0)
            firstAlbum?.let { album ->
                itemView.findViewById<AppCompatImageView>(ViewIds.ivImageBigFirst).loadImage(
                    album.photoUrlForShow ?: "",
                    R.drawable.icn_placeholder_banner
                )
                itemView.findViewById<TextView>(ViewIds.tvTitleFirst).text = album.title ?: ""
                itemView.findViewById<TextView>(ViewIds.tvByInfoFirst).text =
                    album.creditTitle ?: ""
                itemView.findViewById<TextView>(ViewIds.tvDateFirst).text =
                    album.lastUpdateDateTime?.let {
                        DateTimeHelper.getFormattedDatetime(
                            it,
                            "yyyy-MM-dd HH:mm:ss",
                            "dd/MM/yyyy HH:mm"
                        )
                    }

                itemView.findViewById<ConstraintLayout>(ViewIds.clFirst).setOnClickListener {
                    listener.onVideoAlbumClick(album, records)
                }
            }
            // bind rest vAlbumRecords
            if ((records.vAlbumRecords?.size ?: 0) > 1) {
                val adapter = ArticleFullWidthAdapter {
                    listener.onVideoAlbumClick(it, records)
                }
                val vAlbumsToShow = ArrayList<NewParserGlobal>()
                records.vAlbumRecords?.forEachIndexed { index, vAlbumRecord ->
                    if (index > 0) {
                        vAlbumsToShow.add(vAlbumRecord)
                    }
                }
                adapter.addItems(vAlbumsToShow)
                itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
            }
        }

        fun bind(records: Records) {
            with(itemView) {
                // The section icon comes from records.fileName; a null file name is passed as an
                // empty string, with the square placeholder.
                findViewById<AppCompatImageView>(ViewIds.ivMenuIcon).loadImage(
                    records.fileName ?: "",
                    R.drawable.icn_placeholder_square
                )
                findViewById<TextView>(ViewIds.tvTitle).text = records.title

                // In the banner case the article container is hidden, so its first slot and nested
                // list are not reset.
                if (records.bannerRecord != null) {
                    findViewById<ConstraintLayout>(ViewIds.clArticle).gone()
                    findViewById<ConstraintLayout>(ViewIds.clBannerImage).visible()
                    bindBanner(records)
                } else {
                    // Priority: articles, then photo albums, then video albums; only the first
                    // non-empty list is bound. If all three are null or empty, the row shows only
                    // the cleared first slot.
                    findViewById<ConstraintLayout>(ViewIds.clArticle).visible()
                    findViewById<ConstraintLayout>(ViewIds.clBannerImage).gone()
                    // These resets must run before a group is bound. Without them, a row recycled
                    // from a section with several items could show old nested items, text or a
                    // click target when the new section has one item or none.
                    findViewById<RecyclerView>(ViewIds.recyclerView).adapter = null
                    findViewById<AppCompatImageView>(ViewIds.ivImageBigFirst).loadImage(
                        "",
                        R.drawable.icn_placeholder_banner
                    )
                    findViewById<TextView>(ViewIds.tvTitleFirst).text = ""
                    findViewById<TextView>(ViewIds.tvByInfoFirst).text = ""
                    findViewById<TextView>(ViewIds.tvDateFirst).text = ""
                    // Clearing the listener stops a tap on the empty slot from reporting an item
                    // from an earlier bind.
                    findViewById<ConstraintLayout>(ViewIds.clFirst).setOnClickListener(null)

                    // articles
                    if (records.articleRecords.isNullOrEmpty().not()) {
                        // bind articles
                        bindArticles(records)
                    } else if (records.pAlbumRecords.isNullOrEmpty().not()) {
                        // bind photo albums
                        bindPhotoAlbums(records)
                    } else if (records.vAlbumRecords.isNullOrEmpty().not()) {
                        // bind video albums
                        bindVideoAlbums(records)
                    }
                }
            }
        }
    }

}
