/*
 * Lets the user choose one currency for an existing order and sends that choice to the server. The
 * header row with its checkbox stands for defaultCurrency, and the RecyclerView lists the server's
 * currencies without it. selectedCurrency keeps the header and the list as one single choice. The
 * header's click clears the list, and a list row's callback unticks the header. The order comes
 * from the arguments, and its currency decides the first tick. submitCurrency posts the order id
 * and the chosen currency id with the customer and device tokens, then opens the payment screen
 * with the returned order.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.kotlinutils.Constants
import com.rennonex.android.reportit.model.AddOrderItemRS
import com.rennonex.android.reportit.model.Currency
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_change_currency.*

/**
 * Picks the currency in which one existing order (status 13, from OrderDetailFragment) is paid:
 * sends it with step 3.0 and opens the payment screen (#110) with the updated order.
 * The header row is the default currency (Naira, id "0"), as on CurrencyFragment.
 */
class SelectCurrencyFragment : BaseFragment() {

    private var orderItem: OrderItem? = null
    private var adapter: CurrencyAdapter? = null
    // Built locally with id "0", the same id that is filtered out of the server list.
    private val defaultCurrency = Currency("0", "Naira", "NGN", "₦", 1.0, 1.0, true)
    // Stays null until the header or a row is chosen, and submitCurrency refuses to send while it
    // is null.
    private var selectedCurrency: Currency? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_currency, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        orderItem = arguments?.getParcelable(OrderItem::class.java.simpleName)

        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }

        tvTitle.text = defaultCurrency.fullTitle
        val orderCurrencyId = orderItem?.orderCurrency?.currencyId
        // An order with no currency or with id "0" starts on the header; any other currency leaves
        // selectedCurrency null until the list arrives.
        if (orderCurrencyId.isNullOrEmpty() || orderCurrencyId == defaultCurrency.currencyId) {
            selectedCurrency = defaultCurrency
            checkbox.isChecked = true
        } else {
            checkbox.isChecked = false
        }
        // The header behaves like a radio button. Ticking it clears the list, and a tap that would
        // untick it while it is the choice ticks it again.
        checkbox.setOnClickListener {
            if (checkbox.isChecked) {
                adapter?.clearSelection()
                selectedCurrency = defaultCurrency
            } else if (selectedCurrency == defaultCurrency) {
                checkbox.isChecked = true
            }
        }

        // A row choice unticks the header, so only one of the two shows a tick.
        adapter = CurrencyAdapter(mutableListOf()) {
            checkbox.isChecked = false
            selectedCurrency = it
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))

        btnSubmit.setOnClickListener { submitCurrency() }
        // The order's currency id is passed on, so the loaded list can pre-tick that row.
        loadCurrencies(orderCurrencyId)
    }

    private fun loadCurrencies(orderCurrencyId: String?) {
        progress.visible()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getCurrencyList(Constants.API_24Market_CurrencyList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    if (view == null) return@subscribe
                    progress.gone()
                    // The default currency is the header row, so it is not listed twice.
                    val list = res?.records.orEmpty().filter { it.currencyId != defaultCurrency.currencyId }
                    // Any isChecked state on the received objects is reset, so only this screen's
                    // choice is shown.
                    list.forEach { it.isChecked = false }
                    // A row is pre-ticked only when nothing is chosen yet. With order currency
                    // "2", the row with id "2" becomes the choice, but not if the header was
                    // already chosen.
                    list.firstOrNull { it.currencyId == orderCurrencyId && selectedCurrency == null }?.let {
                        it.isChecked = true
                        selectedCurrency = it
                    }
                    adapter?.replaceItems(list)
                }, {
                    it.printStackTrace()
                    if (view != null) progress.gone()
                })
        )
    }

    private fun submitCurrency() {
        val currency = selectedCurrency
        if (currency == null) {
            activity?.showDialog(getString(R.string.select_currency))
            return
        }
        progress.visible()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .addOrderStep30(
                    Constants.API_24Market_AddOrderStep30,
                    orderItem?.sPOrderId?.toString() ?: "",
                    currency.currencyId ?: "",
                    customerInfo?.token ?: "",
                    Utils.getDeviceToken(activity)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs: AddOrderItemRS? ->
                    if (view == null) return@subscribe
                    progress.gone()
                    if (rs?.status == true) {
                        val bundle = Bundle()
                        // When the reply carries no record, the order this screen received is
                        // passed on instead.
                        bundle.putParcelable(OrderItem::class.java.simpleName, rs.record ?: orderItem)
                        (activity as SlidingContent).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ORDER_PAYMENT)
                    } else {
                        activity?.showDialog(rs?.message ?: "")
                    }
                }, {
                    it.printStackTrace()
                    if (view != null) progress.gone()
                })
        )
    }

    /** Single-choice currency rows (cell_currency_item); isChecked holds the choice. */
    private class CurrencyAdapter(
        val items: MutableList<Currency>,
        val onItemClick: (Currency) -> Unit
    ) : RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {

        /**
         * Replaces the rows without touching their isChecked flags, which the caller has already
         * set.
         */
        fun replaceItems(list: List<Currency>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * Called when the header is chosen, so no list row stays ticked next to it.
         */
        fun clearSelection() {
            items.forEach { it.isChecked = false }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder =
            CurrencyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_currency_item, parent, false))

        override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
            val item = items[position]
            holder.tvTitle.text = item.fullTitle
            holder.tvSubTitle.text = item.subTitle
            // The tick comes from the model, so a recycled holder shows the state of the row it
            // now displays.
            holder.checkbox.isChecked = item.isChecked
        }

        inner class CurrencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTitle: AppCompatTextView = itemView.findViewById(R.id.tvTitle)
            val tvSubTitle: AppCompatTextView = itemView.findViewById(R.id.tvSubTitle)
            val checkbox: AppCompatCheckBox = itemView.findViewById(R.id.checkbox)

            init {
                itemView.setOnClickListener {
                    // A holder that is not bound to a position ignores the tap.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val item = items[adapterPosition]
                    // Unticking every row before ticking the tapped one keeps at most one row
                    // chosen.
                    items.forEach { it.isChecked = false }
                    item.isChecked = true
                    onItemClick(item)
                    // Every row is rebound, so the previously ticked row loses its tick.
                    notifyDataSetChanged()
                }
                // A tap on the checkbox runs the row's handler, so both taps behave alike; the
                // rebind then overwrites the checkbox's own toggle.
                checkbox.setOnClickListener { itemView.performClick() }
            }
        }
    }
}
