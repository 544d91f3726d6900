/*
 * Shows a screen where the user picks a currency, either from a list the server returns or a
 * default Naira entry that the header checkbox stands for, and then sends that choice to the
 * server. onCreateView inflates the layout; onActivityCreated then calls init, which wires the
 * toolbar, list and submit button, starts the list request and restores any earlier choice from
 * the "pref_currency" JSON preference. The field selectedCurrency is the shared state: list taps
 * and the header checkbox write it, loadCurrencies reads it to pre-check the matching row, and
 * submitCurrency sends its id. Submitting may first clear the cart, then shows the server's reply
 * in a dialog.
 */
package com.rennonex.android.fragments.orders

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.rennonex.android.AppHelper
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.Currency
import com.rennonex.android.reportit.model.UpdateCurrencyRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.PreferenceConnector
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R

class CurrencyFragment : BaseFragment() {
    private var adapter: CurrencyAdapter? = null
    private var selectedCurrency: Currency? = null
    /**
     * Placeholder Naira entry with 1.0 in both numeric fields; init rebuilds it with the gateway
     * value before anything reads it.
     */
    private var defaultCurrency: Currency = Currency(
        "0",
        "Naira",
        "NGN",
        "₦",
        1.toDouble(),
        1.toDouble(),
        true,
    )

    /**
     * Must run once the view exists, since every lookup goes through requireView. loadCurrencies
     * is started before selectedCurrency is restored below, but its result is delivered on the
     * main thread, so it cannot run until init returns and will see the restored selection.
     */
    private fun init() {
        setupToolbar()
        setupRecyclerView()
        loadCurrencies()
        requireView().findViewById<AppCompatButton>(ViewIds.btnSubmit).setOnClickListener {
            updateCurrency()
        }

        val appHelper = AppHelper.getCommonMessage()
        // When androidPaymentGateway or its percentageOfPrincipal is null, the rate falls back to
        // 1.0.
        defaultCurrency = Currency(
            "0",
            "Naira",
            "NGN",
            "₦",
            1.toDouble(),
            appHelper.androidPaymentGateway?.percentageOfPrincipal ?: 1.toDouble(),
            true,
        )
        val strCurrency = PreferenceConnector.readString(activity!!, "pref_currency", "")
        val tvTitle = requireView().findViewById<AppCompatTextView>(ViewIds.tvTitle)
        // The header checkbox stands for the default currency
        val checkbox = requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox)

        // A stored code of "NGN" checks the header and shows the stored title. Any other code,
        // e.g. "USD", leaves the header unchecked and labelled with the default title, while
        // selectedCurrency keeps the stored entry.
        if (strCurrency.isNotEmpty()) {
            selectedCurrency = Gson().fromJson(strCurrency, Currency::class.java)
            selectedCurrency?.let {
                if (defaultCurrency.code.contentEquals(it.code ?: "")) {
                    tvTitle.text = it.fullTitle
                    checkbox.isChecked = true
                } else {
                    tvTitle.text = defaultCurrency.fullTitle
                    checkbox.isChecked = false
                }
            }

        } else {
            // With nothing stored, the selection starts as a Naira entry built the same way as
            // defaultCurrency, and the header is checked.
            selectedCurrency = if (appHelper.androidPaymentGateway != null) {
                Currency(
                    "0",
                    "Naira",
                    "NGN",
                    "₦",
                    1.toDouble(),
                    appHelper.androidPaymentGateway?.percentageOfPrincipal!!,
                    true,
                )
            } else {
                Currency(
                    "0",
                    "Naira",
                    "NGN",
                    "₦",
                    1.toDouble(),
                    1.toDouble(),
                    true,
                )
            }

            tvTitle.text = selectedCurrency?.fullTitle
            checkbox.isChecked = true
        }

        // Only acts when the click leaves the box checked; unchecking it keeps whatever
        // selectedCurrency was. clearSelection only resets the flags, so the notify call is needed
        // to redraw the rows.
        checkbox.setOnClickListener {
            if (checkbox.isChecked) {
                adapter?.clearSelection()
                adapter?.notifyDataSetChanged()
                selectedCurrency = defaultCurrency
            }
        }

    }


    /**
     * With no selection a prompt is shown and nothing is sent. If the cart has items, OK clears
     * the cart, refreshes the badge and then submits; Cancel only dismisses, so nothing is sent.
     */
    private fun updateCurrency() {
        if (selectedCurrency == null) {
            activity?.showDialog(getString(R.string.select_currency))
            return
        }

        // Changing the currency empties the cart, so ask first when it has items
        if (MyApplication.cartItems?.isNotEmpty() == true) {
            activity?.showDialog(
                title = getString(R.string.app_name),
                message = getString(R.string.change_currency_warning),
                positiveText = getString(R.string.ok),
                positiveListener = { dialog, _ ->
                    dialog.dismiss()
                    MyApplication.clearCart()
                    (activity as SlidingContent).updateCartBadge()
                    submitCurrency()

                },
                negativeText = getString(R.string.cancel),
                negativeListener = DismissDialogListener
            )
        } else {
            submitCurrency()
        }
    }

    /**
     * The toggle icon is reused as a back button that hands the press to the activity.
     */
    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back_dark)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupRecyclerView() {
        // The selection changes only when the tapped id differs from the current one: with current
        // "0" and a tap on id "3", the header is unchecked and the row becomes selected. If
        // selectedCurrency is null the comparison gives null rather than false, so the tap is
        // ignored.
        adapter = CurrencyAdapter(ArrayList()) {
            if (selectedCurrency?.currencyId?.contentEquals(it.currencyId ?: "") == false) {
                requireView().findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked = false
                selectedCurrency = it
            }
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
            .addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
    }

    /**
     * Runs after onCreateView, so the inflated view is available to init.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_change_currency, container, false)
    }

    /**
     * The success path is skipped if the view is gone by the time the reply arrives. Rows whose id
     * matches the selection are flagged before being handed to the adapter, and null records
     * become an empty list. On error the progress is hidden and the stack trace printed, leaving
     * the list empty.
     */
    private fun loadCurrencies() {
        showProgress()

        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getCurrencyList("sp_currency-list")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    view?.let {
                        hideProgress()
                        res?.let {
                            if (selectedCurrency != null) {
                                for (e in it.records.orEmpty()) {
                                    if (e.currencyId?.contentEquals(selectedCurrency?.currencyId ?: "") == true) {
                                        e.isChecked = true
                                    }
                                }
                            }
                            adapter?.replaceItems(it.records ?: emptyList())
                        }
                    }
                }, { error ->
                    hideProgress()
                    error.printStackTrace()
                })
        )
    }

    /**
     * Sends the selected id, the customer token and the device token; a missing id or token is
     * sent as an empty string.
     */
    private fun submitCurrency() {
        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .updateCurrency(
                    "sp_currency-update",
                    selectedCurrency?.currencyId ?: "",
                    customerInfo?.token ?: "",
                    Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(UpdateCurrencyConsumer(), { e ->
                    hideProgress()
                    e.printStackTrace()
                })
        )
    }

    /**
     * Handles the update reply on the main thread; nothing happens if the view is gone or the
     * reply is null. The dialog shows the server message, or an empty one if the message is null.
     */
    private inner class UpdateCurrencyConsumer : io.reactivex.functions.Consumer<UpdateCurrencyRS> {
        override fun accept(res: UpdateCurrencyRS?) {
            view?.let {
                hideProgress()
                res?.let {
                    // The selection is written to preferences only when the response has
                    // isSuccess set and OK is tapped. Only a successful response calls
                    // closeUploadImageAndUpdateImages.
                    activity?.showDialog(
                        message = res.message ?: "",
                        positiveText = getString(R.string.ok),
                        positiveListener = { dialog, _ ->
                            dialog.dismiss()
                            if (res.isSuccess) {
                                PreferenceConnector.writeString(
                                    activity!!,
                                    "pref_currency",
                                    Gson().toJson(selectedCurrency)
                                )
                                (activity as SlidingContent).closeUploadImageAndUpdateImages()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Both progress helpers do nothing once the view is gone, so late network callbacks can call
     * them.
     */
    fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.visible()
    }

    fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progress)?.gone()
    }

    private class CurrencyAdapter(
        val items: MutableList<Currency>,
        val onItemClick: (currency: Currency) -> Unit
    ) : RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {

        /**
         * The old size is saved before clearing so the removal notice covers the old rows. For
         * example, 5 old and 3 new items give a removal of positions 0 to 4, then an insertion of
         * 0 to 2.
         */
        fun replaceItems(l: List<Currency>) {
            val size = items.size
            items.clear()
            notifyItemRangeRemoved(0, size)
            items.addAll(l)
            notifyItemRangeInserted(0, items.size)
        }

        /**
         * Changes only the flags; the caller must notify the adapter to redraw.
         */
        fun clearSelection() {
            for (item in items) {
                item.isChecked = false
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
            return CurrencyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_currency_item, parent, false)
            )
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
            val item = items[position]

            holder.tvTitle.text = item.fullTitle
            holder.tvSubTitle.text = item.subTitle
            holder.checkbox.isChecked = item.isChecked
        }

        inner class CurrencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTitle: AppCompatTextView = itemView.findViewById(R.id.tvTitle)
            val tvSubTitle: AppCompatTextView = itemView.findViewById(R.id.tvSubTitle)
            val checkbox: AppCompatCheckBox = itemView.findViewById(androidx.appcompat.R.id.checkbox)

            /**
             * A click on a row whose position is no longer valid is dropped. Otherwise every flag
             * is cleared, this row is flagged, the fragment callback runs and the whole list is
             * redrawn, so at most one row shows as checked. The checkbox forwards its clicks to
             * the row so both take the same path.
             */
            init {
                itemView.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val item = items[adapterPosition]
                    clearSelection()
                    item.isChecked = true
                    onItemClick(item)
                    notifyDataSetChanged()
                }

                checkbox.setOnClickListener { itemView.performClick() }
            }

        }
    }

    /**
     * Used for the Cancel button; it only closes the dialog, leaving the cart and selection
     * unchanged.
     */
    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
