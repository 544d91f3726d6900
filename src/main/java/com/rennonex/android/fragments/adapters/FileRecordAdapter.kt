/*
 * Lists FileRecords as thumbnail cells whose icon depends on the file type worked out from the
 * file name, using BaseListAdapter. Each holder sets its listeners once when created: an image tap
 * goes to onItemClick when deletion is off, and a delete tap removes the record. bind picks a
 * loaded thumbnail or a fixed drawable for each type.
 */
package com.rennonex.android.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.rennonex.android.ViewIds
import com.rennonex.android.fragments.business.model.FileRecord
import com.rennonex.android.reportit.invisible
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.FileUtils
import com.telvenor.cambodianess.R

class FileRecordAdapter (
    val deleteEnabled: Boolean?,
    val onItemClick: (FileRecord) -> Unit
) : BaseListAdapter<FileRecord>() {

    /**
     * Takes the first record with the same cMFileId and removes it at its index, which also
     * notifies the RecyclerView. With no match, nothing changes.
     */
    private fun removeMatching(item:FileRecord){
        getItems().firstOrNull { it.cMFileId == item.cMFileId }?.let {
            removeItem(getItems().indexOf(it))
        }
    }
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_file_record_item, parent, false)
        return FileViewHolder(itemView)
    }

    override fun bindViewHolder(holder: ViewHolder?, item: FileRecord?, position: Int) {
        if (holder != null && item != null) {
            (holder as FileViewHolder).bind(item)
        }
    }

    inner class FileViewHolder(private val itemLayout: View) : ViewHolder(itemLayout) {

        init {
            // Unless deleteEnabled is true, ivDelete is made invisible and an image click is passed
            // on. For true the layout's visibility stays and the image gets no listener.
            if (deleteEnabled != true) {
                itemView.findViewById<AppCompatImageView>(ViewIds.ivDelete).invisible()
                itemView.findViewById<AppCompatImageView>(ViewIds.ivImage)
                    .setOnClickListener {
                        // adapterPosition is read when the click happens, so the reported record
                        // is the one bound at that moment.
                        onItemClick(
                            getItem(adapterPosition)
                        )
                    }
            }
            // itemLayout is the same view as itemView. This listener is set whatever deleteEnabled
            // is. The NO_POSITION check ignores clicks on a holder that is no longer tied to a
            // row, and removal goes by cMFileId rather than by position.
            itemLayout.findViewById<AppCompatImageView>(ViewIds.ivDelete)
                .setOnClickListener {
                    if (adapterPosition != RecyclerView.NO_POSITION) removeMatching(getItem(adapterPosition))
                }
        }

        fun bind(item: FileRecord) {
            // Holders are reused, so the play icon is hidden first and only the VIDEO branch shows
            // it again.
            itemView.findViewById<AppCompatImageView>(ViewIds.ivPlay).invisible()
            // The type comes from item.fileName through FileUtils. Images and videos load from the
            // file name, and the other listed types get fixed drawables. Any other type leaves
            // ivImage as the previous bind set it.
            when(FileUtils.getFileTypeFromPath(item.fileName)){
                FileUtils.FileType.PDF -> {
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivImage)
                        .setImageResource(R.drawable.pdf)
                }
                FileUtils.FileType.IMAGE -> {
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivImage)
                        .loadImage(item.fileName ?: "")
                }
                FileUtils.FileType.VIDEO -> {
                    // visible() comes after loadImage, so if loading throws, the play icon stays
                    // hidden and the fixed video drawable is shown instead.
                    try {
                        itemView.findViewById<AppCompatImageView>(ViewIds.ivImage)
                            .loadImage(item.fileName ?: "")
                        itemView.findViewById<AppCompatImageView>(ViewIds.ivPlay).visible()
                    } catch (e: Exception){
                        itemView.findViewById<AppCompatImageView>(ViewIds.ivImage)
                            .setImageResource(R.drawable.mp4)
                        e.printStackTrace()
                    }
                }
                FileUtils.FileType.AUDIO -> {
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivImage)
                        .setImageResource(R.drawable.mp3)
                }
                FileUtils.FileType.DOC -> {
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivImage)
                        .setImageResource(R.drawable.doc)
                }
                FileUtils.FileType.EXCEL -> {
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivImage)
                        .setImageResource(R.drawable.excel)
                }
                else -> {}
            }
        }
    }
}
