/*
 * Lets a customer pay for a pending order: it shows the order's number and total, loads the
 * payment gateways and attaches a card fee to each before they are listed. The order total must be
 * parsed before the gateways load, because each gateway's fee and final amount are computed from
 * it. Tapping a row sets selectedGateway through the adapter callback. Continue sends the chosen
 * gateway to the server in submitOrder. For card gateways this opens RavePayManager, whose result
 * comes back in onActivityResult and is confirmed with verifyPayment before the app returns to the
 * home menu.
 */
package com.rennonex.android.fragments.orders

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.flutterwave.raveandroid.RaveConstants
import com.flutterwave.raveandroid.RavePayActivity
import com.flutterwave.raveandroid.RavePayManager
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.AndroidPaymentGatewayItem
import com.rennonex.android.reportit.model.PendingPaymentOrderItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Payment screen for a pending order: lists the payment gateways and pays through the selected one.
 */
class PendingPaymentGatewayFragment : BaseFragment() {

    /**
     * Built in setupRecyclerView, which init runs before loadPaymentGateways, so the ?. calls that
     * update the list find an adapter in place.
     */
    private var adapter: PaymentOptionsAdapter? = null

    /**
     * Replaced by the server records in loadPaymentGateways; submitOrder searches it for the
     * bank-transfer gateway.
     */
    var paymentGateways: List<AndroidPaymentGatewayItem>? = ArrayList()

    /**
     * Read from the arguments in init; supplies the reference code, the total and the order id
     * sent with every request. When it is null, an empty id is sent.
     */
    private var pendingOrder: PendingPaymentOrderItem? = null
    /**
     * Set by the adapter's onSelect callback, and by submitOrder for buy-now-pay-later. It stays
     * null until a row is tapped, which Continue checks before submitting.
     */
    private var selectedGateway: AndroidPaymentGatewayItem? = null
    /**
     * Principal for every gateway fee; it stays 0.0 when the order has no totalAmount.
     */
    private var totalPrice: Double = 0.0
    /**
     * Read only by updatePaymentOptionSelection to decide which option box is checked.
     */
    private var selectedOption: String = "1" // 1: Pay Now, 2: Buy now & pay later, 3: Pay some amount

    /**
     * Single-choice list: the selection lives in each item's isSelected flag and is reported
     * through onSelect.
     */
    class PaymentOptionsAdapter(
        val items: MutableList<AndroidPaymentGatewayItem>,
        private val currencySymbol: String,
        val onSelect: (AndroidPaymentGatewayItem) -> Unit
    ) : RecyclerView.Adapter<PaymentOptionsAdapter.PaymentOptionViewHolder>() {
        public override fun getItemCount(): Int = items.size

        /**
         * Resets every flag so that only the row tapped next ends up selected.
         */
        private fun clearSelection() {
            for (item in items) {
                item.isSelected = false
            }
        }

        /**
         * ViewHolder creation.
         */
        public override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PaymentOptionViewHolder = PaymentOptionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.cell_payment_options_item,
                parent,
                false
            )
        )

        /**
         * The old size is captured before clear(), because items.size would be 0 afterwards. The
         * removal is announced before the insertion so the RecyclerView's positions stay
         * consistent.
         */
        fun updateItems(_items: List<AndroidPaymentGatewayItem>) {
            val size = items.size
            items.clear()
            notifyItemRangeRemoved(0, size)

            // Copies the entries into the adapter's own list, so the caller's list is not kept.
            items.addAll(_items)
            notifyItemRangeInserted(0, items.size)
        }

        /**
         * ViewHolder Binding with values.
         */
        public override fun onBindViewHolder(holder: PaymentOptionViewHolder, position: Int) {
            val model = items[position]
            holder.titleView.text = model.displayTitle ?: ""
            // A null flag counts as not selected.
            holder.checkbox.isChecked = model.isSelected ?: false

            // A null fee counts as 0, so the fee text appears only for a positive fee. For
            // example, a fee of 4.0, a final total of 204.0 and the symbol "$" show "Card Fees:
            // $4.00" and "Final deduction: $204.00".
            if ((model.cardFee ?: 0.0) > 0.0) {
                var symbol = currencySymbol
                // An empty currency symbol falls back to the string resource currency.
                if (symbol.isEmpty()) {
                    symbol = holder.itemView.context.getString(R.string.currency)
                }

                // Uses the device's default locale, so the decimal separator follows the user's
                // settings.
                val formatter = DecimalFormat("0.00")
                holder.subTitleView.text = "Card Fees: " + symbol + formatter.format(model.cardFee) +
                        "\nFinal deduction: " + symbol + formatter.format(model.finalTotalWithPayment)
            } else {
                holder.subTitleView.text = holder.itemView.context.getString(R.string.no_extra_charge)
            }
        }

        /**
         * ViewHolder used to get instance on view.
         */
        inner class PaymentOptionViewHolder(row: View) : RecyclerView.ViewHolder(row) {
            val titleView: AppCompatTextView = row.findViewById(ViewIds.tvDisplayTitle)
            val subTitleView: AppCompatTextView = row.findViewById(ViewIds.tvSubTitle)
            val checkbox: AppCompatCheckBox = row.findViewById(ViewIds.checkbox)

            init {
                row.setOnClickListener {
                    // A holder being removed or laid out can report NO_POSITION, and indexing
                    // items with it would throw.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Clearing before setting keeps at most one item selected.
                    clearSelection()

                    val model = items[adapterPosition]
                    model.isSelected = true
                    // The callback runs before the redraw, so the fragment already holds the new
                    // gateway.
                    onSelect.invoke(model)

                    // Rebinds every row so the previously checked box is unchecked.
                    notifyDataSetChanged()
                }

                // Sends checkbox taps through the row's handler; the box's own toggle is
                // overwritten when the rows rebind.
                checkbox.setOnClickListener { row.performClick() }
            }
        }
    }

    /**
     * Unchecks all three boxes, then checks the one matching selectedOption. "1" shows the gateway
     * section, while "2" and "3" hide it. Any other code leaves every box unchecked and the
     * section unchanged.
     */
    private fun updatePaymentOptionSelection() {
        val cbPayNow = requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayNow)
        val cbBuyNowPayLater = requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater)
        val cbPaySomeAmount = requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount)
        val rlPayment: RelativeLayout = requireView().findViewById(ViewIds.rlPayment)

        cbPayNow.isChecked = false
        cbBuyNowPayLater.isChecked = false
        cbPaySomeAmount.isChecked = false

        when (selectedOption) {
            "1" -> {
                cbPayNow.isChecked = true
                rlPayment.visible()
            }
            "2" -> {
                cbBuyNowPayLater.isChecked = true
                rlPayment.gone()
            }
            "3" -> {
                cbPaySomeAmount.isChecked = true
                rlPayment.gone()
            }
        }
    }

    private fun updateTotalPrice() {
        totalPrice = 0.0

        // A null or empty amount leaves the total at 0.0.
        if (!pendingOrder?.totalAmount.isNullOrEmpty()) {
            totalPrice = pendingOrder?.totalAmount!!.toDouble()
        }

        val formattedTotal = DecimalFormat("0.00").format(totalPrice)
        val tvTotalPrice = requireView().findViewById<AppCompatTextView>(ViewIds.tvTotalPrice)
        tvTotalPrice.text = (if (currency != null) currency?.symbol ?: "" else getString(R.string.currency)) + formattedTotal
    }

    /**
     * Needs the inflated view, so it runs from onActivityCreated, after onCreateView.
     */
    private fun init() {
        // The argument key is the class's simple name.
        if (arguments?.containsKey(PendingPaymentOrderItem::class.java.simpleName) == true) {
            pendingOrder = arguments?.getParcelable(PendingPaymentOrderItem::class.java.simpleName)
            val tvOrderNumber = requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderNumber)
            tvOrderNumber.text = "#" + pendingOrder?.referenceCode

            // Must run before loadPaymentGateways, which computes the fees from totalPrice.
            updateTotalPrice()
        }

        if (arguments?.containsKey(com.prolificinteractive.materialcalendarview.CalendarDay::class.java.simpleName) == true) {
            val calendarDay: com.prolificinteractive.materialcalendarview.CalendarDay? =
                arguments?.getParcelable(com.prolificinteractive.materialcalendarview.CalendarDay::class.java.simpleName)
        }

        // With both boxes hidden, Pay Now is the only option the user can reach.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).gone()
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).gone()

        // Creates the adapter before the request starts, so the results have somewhere to go.
        setupRecyclerView()
        loadPaymentGateways()

        requireView().findViewById<AppCompatTextView>(ViewIds.tvContinue)
            ?.setOnClickListener {
                // Buy-now-pay-later skips the gateway check, because submitOrder picks the
                // bank-transfer gateway itself.
                if (requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).isChecked) {
                    submitOrder()
                } else {
                    // Shows the gateway's transferToPGNote as a confirmation. Continue submits the
                    // order, and cancel only closes the dialog.
                    if (selectedGateway != null) {
                        activity?.let {
                            showDialog(it, selectedGateway?.transferToPGNote ?: "",
                                getString(R.string.strContinue), DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                    submitOrder()
                            }, getString(R.string.cancel), DismissDialogListener)
                        }
                    } else {
                        // With no gateway chosen, the user is asked to select one and nothing is
                        // submitted.
                        activity?.let { showDialog(it, getString(R.string.select_payment),
                            getString(R.string.ok), DismissSelectPaymentListener) }
                    }
                }
            }

        // Builds a QR dialog from the order's reference code; nothing happens when there is no
        // order.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivQrCode).setOnClickListener {
            pendingOrder?.let { order ->
                Logger.generateQRAsDialog(activity, order.referenceCode)
            }
        }

        // Each of the three boxes stores its code and redraws all three, so they behave as one
        // radio group.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayNow).setOnClickListener {
            selectedOption = "1"
            updatePaymentOptionSelection()
        }

        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).setOnClickListener {
            selectedOption = "2"
            updatePaymentOptionSelection()
        }

        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).setOnClickListener {
            selectedOption = "3"
            updatePaymentOptionSelection()
        }
    }

    /**
     * Asks the server to verify payment for the order after the payment screen reports success. A
     * true status sends the user to the home menu with the returned record when they press OK.
     */
    private fun verifyPayment() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()

        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // views are touched.
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java).pendingPaymentOrderVerifyPayment(
                "sp_pending_payment_order-verify",
                pendingOrder?.sPPndPayOrderId ?: "",
                customerInfo?.token ?: "",
                Utils.getDeviceToken(activity!!)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    requireView().findViewById<ProgressBar>(ViewIds.progress).gone()

                    // A null result leaves only the progress bar hidden.
                    result?.let { rs ->
                        val builder = AlertDialog.Builder(activity!!, R.style.ThemeDialogCustom)
                            .setTitle(getString(R.string.app_name))
                            .setMessage(rs.message)
                            .setPositiveButton(getString(R.string.lbl_ok)) { dialog, _ ->
                                dialog.dismiss()

                                // On a false status, OK only closes the dialog and the user stays
                                // on this screen.
                                if (rs.status == true) {
                                    (activity as SlidingContent).open_bottom_menu_home_afterPayment_pending(rs.record)
                                }
                            }

                        builder.create().show()
                    }
                }, { error ->
                    error.printStackTrace()
                    requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
                    activity?.let {
                        // Retry sends the same verification request again; cancel only closes the
                        // dialog.
                        showDialog(it, error.localizedMessage ?: "", "Retry",
                            DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                verifyPayment()
                            }, getString(R.string.cancel), DismissDialogListener)
                    }
                })
        )
    }

    /**
     * The view exists by this point, so the requireView calls in init succeed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code matches because RavePayManager is started with this fragment. A result
        // with null data, or any other request code, goes to super.
        if (requestCode == RaveConstants.RAVE_REQUEST_CODE && data != null) {
            val message = data.getStringExtra("response")

            Logger.d("Payment", "Payment response : $message")

            // Only success leads to server verification; error and cancel just show the "response"
            // extra in a toast.
            if (resultCode == RavePayActivity.RESULT_SUCCESS) {
                verifyPayment()
            } else if (resultCode == RavePayActivity.RESULT_ERROR) {
                Toast.makeText(activity, "Error $message", Toast.LENGTH_SHORT).show()
            } else if (resultCode == RavePayActivity.RESULT_CANCELLED) {
                Toast.makeText(activity, "CANCELLED $message", Toast.LENGTH_SHORT).show()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_payment, container, false)
    }

    private fun submitOrder() {
        showProgress()

        Logger.d("Price", "Price: $totalPrice")
        Logger.d("Price", "Final Price: ${selectedGateway?.finalTotalWithPayment}")

        // For buy-now-pay-later, the selection becomes the first gateway with id "3" or a title
        // containing "Bank Transfer". If none matches, the previous selection is kept.
        if (requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).isChecked) {
            paymentGateways?.firstOrNull {
                it.paymentGatewayId == "3" || it.displayTitle?.contains("Bank Transfer") == true
            }?.let { selectedGateway = it }
        }

        val price: String = selectedGateway?.finalTotalWithPayment.toString()
        val paymentGatewayId: String = selectedGateway?.paymentGatewayId.toString()

        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java).pendingPaymentOrderStep3(
                "sp_pending_payment_order-pg",
                pendingOrder?.sPPndPayOrderId ?: "",
                paymentGatewayId,
                customerInfo?.token ?: "",
                Utils.getDeviceToken(activity!!)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs ->
                    hideProgress()

                    // A null response is ignored apart from hiding the progress bar.
                    rs?.let {
                        if (it.status == true) {
                            // Gateways other than "3" continue to card payment, with the server's
                            // reply acting as the go-ahead. Gateway "3", or no gateway, shows the
                            // server message and returns home when OK is pressed.
                            if (selectedGateway != null && selectedGateway?.paymentGatewayId != null &&
                                selectedGateway?.paymentGatewayId != "3"
                            ) {
                                launchFlutterwave()
                            } else {
                                activity?.let { showDialog(it, rs.message ?: "", getString(R.string.ok),
                                    DialogInterface.OnClickListener { dialog, _ ->
                                        dialog.dismiss()
                                        (activity as SlidingContent).open_bottom_menu_home_afterPayment_pending(rs.record)
                                    })}
                            }
                        } else {
                            // A false status shows the server message, and the user can try again.
                            activity?.let { showDialog(it, rs.message ?: "",
                                getString(R.string.ok), DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                            })}
                        }
                    }
                }, { error ->
                    error.printStackTrace()
                    hideProgress()
                    activity?.let {
                        // A failed request only shows a toast, and the order stays pending on this
                        // screen.
                        Toast.makeText(it, "Error ${error.message ?: ""}", Toast.LENGTH_SHORT).show()
                    }
                })
        )
    }

    /**
     * Fetches the Android gateways for the current currency id and stores a fee and a final amount
     * on each item before listing them.
     */
    private fun loadPaymentGateways() {
        showProgress()

        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java).getPaymentGatewayList(
                "sp_payment_gateway-list",
                "Android",
                customerInfo?.token ?: "",
                Utils.getDeviceToken(activity!!),
                currency?.currencyId ?: ""
            ).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({ result ->
                hideProgress()

                result?.let {
                    // Null or empty records clear the list.
                    if (!it.records.isNullOrEmpty()) {
                        paymentGateways = it.records

                        try {
                            for (item in paymentGateways.orEmpty()) {
                                // Missing rates default to 1.0.
                                var percentageOfPrincipal = item.percentageOfPrincipal ?: 1.0
                                val fixedAmount = item.fixedAmount ?: 1.0

                                // For gateways other than "3", and when the currency has an id,
                                // the currency's percentage replaces the gateway's. The fixed
                                // amount always comes from the gateway.
                                if (item.paymentGatewayId != null && item.paymentGatewayId != "3" &&
                                    currency?.currencyId.isNullOrEmpty().not()
                                ) {
                                    percentageOfPrincipal = currency?.percentageOfPrincipal ?: 1.0
                                }

                                // For example, a total of 200, a rate of 1.5 and a fixed amount of
                                // 1.0 give 200 × 1.5 / 100 + 1.0 = 4.0, so the final amount is
                                // 204.00.
                                val cardFee = (totalPrice * percentageOfPrincipal / 100) + fixedAmount
                                val finalPrice = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(totalPrice + cardFee)

                                item.cardFee = cardFee
                                item.finalTotalWithPayment = finalPrice.toDouble()
                            }

                            // Passes the same item objects, now carrying their fees.
                            adapter?.updateItems(paymentGateways.orEmpty())
                        } catch (exp: Exception) {
                            // paymentGateways is the same list as it.records, so items handled
                            // before the exception keep their computed fees.
                            exp.printStackTrace()

                            adapter?.updateItems(it.records.orEmpty())
                        }
                    } else {
                        adapter?.updateItems(ArrayList())
                    }
                }
            }, { error ->
                error.printStackTrace()
                // A failed load only hides the progress bar; the list keeps its earlier contents.
                hideProgress()
            })
        )
    }

    /**
     * Opens the card payment screen for the selected gateway, charging the fee-inclusive amount in
     * the current currency.
     */
    private fun launchFlutterwave() {
        var email = customerInfo?.email ?: ""
        // The phone number stands in when the customer has no email.
        if (email.isEmpty()) {
            email = customerInfo?.phone ?: ""
        }
        // Charges the fee-inclusive amount when a gateway is chosen. price!! throws
        // NullPointerException if that gateway has no final amount.
        val price: Double? = if (selectedGateway != null) selectedGateway?.finalTotalWithPayment else totalPrice
        // With no currency the code is "NGN"; a currency with a null code gives an empty string.
        val code: String = if (currency != null) currency?.code ?: "" else "NGN"

        Logger.d("FlutterWave", "setPublicKey : ${selectedGateway?.publicKey ?: ""}")
        // Only report whether an encryption key is present, never its value
        Logger.d("FlutterWave", "setEncryptionKey : ${if (selectedGateway?.encryptionKey.isNullOrEmpty()) "" else "****"}")

        // Constructed with this fragment so the result returns to onActivityResult. The order's
        // reference code is passed as the transaction reference. The production environment is
        // used, with card, UK and franc mobile money payments enabled.
        RavePayManager(this)
            .setAmount(price!!)
            .setCurrency(code)
            .setEmail(email)
            .setPublicKey(selectedGateway?.publicKey ?: "")
            .setEncryptionKey(selectedGateway?.encryptionKey ?: "")
            .setTxRef(pendingOrder?.referenceCode)
            .showStagingLabel(false)
            .onStagingEnv(false)
            .acceptAccountPayments(false)
            .acceptCardPayments(true)
            .acceptUkPayments(true)
            .acceptBankTransferPayments(false)
            .acceptUssdPayments(false)
            .acceptBarterPayments(false)
            .acceptFrancMobileMoneyPayments(true)
            .initialize()
    }

    private fun setupRecyclerView() {
        // The currency symbol is read once here, so later currency changes do not reach rows that
        // are already bound.
        adapter = PaymentOptionsAdapter(mutableListOf(), currency?.symbol ?: "") { item: AndroidPaymentGatewayItem ->
            selectedGateway = item
        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        // The divider is added each time this runs, so it should run once per view.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
            .addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
    }

    /**
     * Uses the same progress bar as verifyPayment, so overlapping requests can hide it early.
     */
    fun hideProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }

    fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
