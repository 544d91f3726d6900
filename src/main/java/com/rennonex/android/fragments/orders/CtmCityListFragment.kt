/*
 * Lets the user pick one CityItem from the list passed in the arguments and reports the choice to
 * the host activity. onActivityCreated reads the current selection and the list, then builds
 * CityAdapter with the selected id and a click callback. The adapter bolds the row whose cityId
 * matches that id. A tap passes the city to SlidingContent and then goes back.
 */
package com.rennonex.android.fragments.orders

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.model.CityItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.telvenor.cambodianess.R
import kotlinx.android.synthetic.main.dialog_city_list.*

/**
 * The price maintainer's city picker. It lists the supported cities CtmProductListFragment passes
 * ("list"), marks the selected one (CityItem), and hands the picked city back to the product list
 * through SlidingContent.updateCTMProductListByCity before going back.
 */
class CtmCityListFragment : BaseFragment() {

    private var selectedCity: CityItem? = null
    private var cities: List<CityItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_city_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // A missing selection leaves the id null; a city whose cityId is also null would then
            // be shown bold.
            selectedCity = it.getParcelable(CityItem::class.java.simpleName)
            // A missing list gives an empty picker.
            cities = it.getParcelableArrayList<CityItem>("list") ?: emptyList()
        }
        ivCancel.setOnClickListener { activity?.onBackPressed() }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        // The host activity must be SlidingContent; the cast in the callback fails otherwise.
        recyclerView.adapter = CityAdapter(cities, selectedCity?.cityId) { city ->
            (activity as SlidingContent).updateCTMProductListByCity(city)
            activity?.onBackPressed()
        }
    }

    private class CityAdapter(
        val cities: List<CityItem>,
        val selectedCityId: String?,
        val onItemClick: (CityItem) -> Unit
    ) : RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

        override fun getItemCount(): Int = cities.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder =
            CityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_title_item, parent, false))

        override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
            val city = cities[position]
            holder.titleView.text = city.city ?: ""
            // Both branches set the typeface, so a recycled row that was bold is reset.
            holder.titleView.setTypeface(null,
                if (city.cityId == selectedCityId) Typeface.BOLD else Typeface.NORMAL)
        }

        inner class CityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView: TextView = view.findViewById(R.id.txtTitle)

            init {
                // adapterPosition is read at click time, so the tap maps to the city currently
                // bound to this row.
                itemView.setOnClickListener { onItemClick(cities[adapterPosition]) }
            }
        }
    }
}
