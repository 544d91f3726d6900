/*
 * Shows the payment step for an order passed in through the fragment arguments. It lets the user
 * pick pay now, buy now pay later, pay some amount or a third-party payer, and choose a payment
 * gateway. init runs once the view exists. It sets the currency and total price first, then builds
 * the gateway list and starts two requests: the customer profile, which decides whether the
 * buy-now-pay-later options are shown, and the gateway list, whose fees are worked out from price.
 * Continue submits the order. If the chosen gateway has an id other than "3", the Flutterwave
 * checkout opens, and its result comes back through onActivityResult to verifyPayment.
 * paymentMethod, selectedGateway and price are the shared state that these steps read.
 */
package com.rennonex.android.fragments.orders

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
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
import com.rennonex.android.AppHelper
import com.rennonex.android.MyApplication
import com.rennonex.android.ViewIds
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.model.CustomerInfo
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.DestmaApiService
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.model.AndroidPaymentGatewayItem
import com.rennonex.android.reportit.model.CollectionCenterItem
import com.rennonex.android.reportit.model.Currency
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * onActivityCreated, onActivityResult and members such as adapterPosition are deprecated APIs, and
 * this annotation silences those warnings for the whole class.
 */
@Suppress("DEPRECATION")
class OrderPaymentFragment : BaseFragment() {

    /**
     * Backing store for gatewayList. It starts empty and is replaced by the server records in
     * loadPaymentGateways, and submitOrder searches it for the transfer gateway.
     */
    private var gateways: List<AndroidPaymentGatewayItem>? = ArrayList()
    private var adapter: PaymentOptionsAdapter? = null
    /**
     * Read from the arguments in init. If it stays null, the ids sent to the server become the
     * text "null", because Any?.toString() turns a null into that text.
     */
    private var orderItem: OrderItem? = null
    /**
     * Holds the code of the checked option, set by the four checkbox listeners: "1" pay now, "2"
     * buy now pay later, "3" pay some amount, "4" third-party payer. It is sent as is to the
     * submit step.
     */
    private var paymentMethod: String = "1"
    /**
     * Order total as a number, set by updateTotalPrice. loadPaymentGateways reads it to compute
     * each gateway's fee, so it must be set before that request answers.
     */
    private var price: Double = 0.0

    /**
     * Set by the adapter callback when a gateway row is tapped, or in submitOrder for buy now pay
     * later. Its finalTotalWithPayment and paymentGatewayId are what submitOrder sends.
     */
    private var selectedGateway: AndroidPaymentGatewayItem? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_order_payment, container, false)

    /**
     * init runs here and not in onCreateView, because every step in it calls requireView(), which
     * only works once the inflated view has been returned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        init()
    }

    /**
     * The order of steps matters. The currency must be set before setupRecyclerView, which
     * captures its symbol, and before loadPaymentGateways, which sends its id. updateTotalPrice
     * must run before the gateway fees are computed from price.
     */
    private fun init() {
        arguments?.let {
            if (it.containsKey(CollectionCenterItem::class.java.simpleName)) {
                it.getParcelable<CollectionCenterItem>(CollectionCenterItem::class.java.simpleName)
            }
        }
        // Shows the order reference prefixed with "#", for example "#AB12". The QR dialog below
        // also uses this reference.
        if (arguments?.containsKey(OrderItem::class.java.simpleName) == true) {
            orderItem = arguments?.getParcelable(OrderItem::class.java.simpleName)

            requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderNumber).text =
                "#${orderItem?.referenceCode}"
        }
        // Prefers the order's own currency, filling missing id, title, code and symbol with empty
        // strings and converting rate and percentage to Double. Without one it falls back to
        // getCurrency().
        currency = if (orderItem?.orderCurrency != null) {
            Currency(
                orderItem?.orderCurrency?.currencyId ?: "",
                orderItem?.orderCurrency?.title ?: "",
                orderItem?.orderCurrency?.code ?: "",
                orderItem?.orderCurrency?.symbol ?: "",
                orderItem?.orderCurrency?.rate?.toDouble(),
                orderItem?.orderCurrency?.percentageOfPrincipal?.toDouble(),
                true
            )
        } else {
            getCurrency()
        }
        // An order currency id that is present and not "0" hides both buy-now-pay-later rows.
        // updateBnplVisibility repeats this test, so a later profile reply does not show them
        // again.
        if(orderItem?.orderCurrency?.currencyId != null && orderItem?.orderCurrency?.currencyId != "0"){
            requireView().findViewById<View>(ViewIds.viewBNPL).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).gone()
            requireView().findViewById<View>(ViewIds.viewBNPLSomeAmount).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).gone()
        }
        // Must come before loadPaymentGateways, because each gateway's fee and final total are
        // built from price.
        updateTotalPrice()

        // Setup RecyclerView
        setupRecyclerView()

        // Load profile and gateway list
        loadCustomerProfile()
        // The profile and gateway requests run in parallel and share the single progress bar, so
        // whichever finishes first hides it.
        loadPaymentGateways()

        // Buy now pay later skips every confirmation. The other choices need a dialog first, and
        // pay now or pay some amount need a selected gateway, otherwise only the select-payment
        // prompt appears.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvContinue)?.setOnClickListener {
            val cbBNPL = requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater)
            // Buy now pay later submits the order directly
            if (cbBNPL.isChecked) {
                submitOrder()
                return@setOnClickListener
            }

            // Otherwise confirm before submitting
            if (paymentMethod == "4") {
                // For a third-party payer the confirmation text comes from the common product
                // settings. An empty string is shown when that setting is missing.
                val msg = AppHelper.getCommonMessage()?.productSettingsRecord?.friendWillPayInfoMessage ?: ""
                activity?.showDialog(msg, getString(R.string.strContinue), { dialog, _ ->
                    dialog.dismiss()
                    submitOrder()
                }, getString(R.string.cancel), { d, _ -> d.dismiss() })
            } else if (selectedGateway != null) {
                // The confirmation shows the gateway's transferToPGNote. submitOrder runs only
                // after the user taps continue.
                activity?.showDialog(
                    selectedGateway?.transferToPGNote ?: "",
                    getString(R.string.strContinue),
                    { dialog, _ ->
                        dialog.dismiss()
                        submitOrder()
                    }, getString(R.string.cancel), { d, _ ->
                        d.dismiss()
                    }
                )
            } else {
                // Reached when the option is not third-party and no gateway row has been tapped.
                // It only dismisses, so nothing is submitted.
                activity?.showDialog(
                    getString(R.string.select_payment),
                    getString(R.string.ok),
                    { dialog, which ->
                        dialog.dismiss()
                    })
            }

        }
        // Tapping the QR image shows a QR dialog for the order's reference code. With no order
        // nothing happens.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivQrCode).setOnClickListener {
            orderItem?.let {
                Logger.generateQRAsDialog(
                    activity, it.referenceCode
                )
            }
        }
        // Each listener records its method code and then calls refreshPaymentOptions, which
        // rechecks the boxes so exactly one stays checked.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayNow).setOnClickListener {
            paymentMethod = "1"
            refreshPaymentOptions()
        }

        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).setOnClickListener {
            paymentMethod = "2"
            refreshPaymentOptions()
        }

        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).setOnClickListener {
            paymentMethod = "3"
            refreshPaymentOptions()
        }

        requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayThirdParty).setOnClickListener {
            paymentMethod = "4"
            refreshPaymentOptions()
        }
        // Uses the customer info already held, so buy now pay later is hidden at once when it is
        // not allowed. The profile request can then change this through updateBnplVisibility.
        getCustomerInfo()?.let {
            if(it.doAllowBNPL != true) {
                requireView().findViewById<View>(ViewIds.viewBNPL).gone()
                requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).gone()
                requireView().findViewById<View>(ViewIds.viewBNPLSomeAmount).gone()
                requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).gone()
            }
        }
    }

    /**
     * Parses the order's totalPrice string, keeping 0.0 when it is null or empty. It shows the
     * total with two decimals, for example 1234.5 becomes "1234.50" after the symbol.
     */
    private fun updateTotalPrice() {
        price = 0.0
        if (!orderItem?.totalPrice.isNullOrEmpty()) {
            price = orderItem?.totalPrice!!.toDouble()
        }
        val actualPrice = DecimalFormat("0.00").format(price)

        // Orders with a customer record use the order currency's symbol. Others use the fragment's
        // currency symbol, or the default currency string when there is none.
        val currencyLabel = if (orderItem?.customerRecord != null) {
            orderItem?.orderCurrency?.symbol ?: ""
        } else {
            currency?.symbol ?: getString(R.string.currency)
        }
        // An empty symbol, for example an order currency with no symbol, also falls back to the
        // default currency string.
        val currencySymbol = currencyLabel.ifEmpty { getString(R.string.currency) }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvTotalPrice).text =
            currencySymbol + actualPrice
    }

    /**
     * Handles only the Flutterwave request code with a data intent. Success verifies the payment
     * with the server, while error or cancel just shows a toast with the response text. Anything
     * else goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RaveConstants.RAVE_REQUEST_CODE && data != null) {
            val message = data.getStringExtra("response")
            Logger.d("Payment", "Payment response : $message")
            when (resultCode) {
                RavePayActivity.RESULT_SUCCESS -> {
                    verifyPayment()
                }

                RavePayActivity.RESULT_ERROR -> {
                    Toast.makeText(activity, "Error $message", Toast.LENGTH_SHORT).show()
                }

                RavePayActivity.RESULT_CANCELLED -> {
                    Toast.makeText(activity, "CANCELLED $message", Toast.LENGTH_SHORT).show()
                }

                else -> {}
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Asks the server to verify the payment for this order id, customer token and device token.
     * The server's message is shown in a dialog. Only when its status is true does OK clear the
     * cart and go home with the returned record.
     */
    private fun verifyPayment() {
        val progress = requireView().findViewById<ProgressBar>(ViewIds.progress)
        progress.visible()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java).verifyPayment(
                "bf-order-verify",
                orderItem?.sPOrderId.toString(),
                getCustomerInfo()?.token ?: "",
                Utils.getDeviceToken(activity!!)
            ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ rs ->
                requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
                // The casts to SlidingContent require that host activity, or they throw
                // ClassCastException. The cart is cleared here for card payments, because
                // submitOrder leaves it for this step.
                rs?.let {
                    val alertDialog =
                        AlertDialog.Builder(activity!!, R.style.ThemeDialogCustom)
                    alertDialog.setTitle(getString(R.string.app_name))
                    alertDialog.setMessage(it.message)
                    alertDialog.setPositiveButton(getString(R.string.lbl_ok)) { dialog, id ->
                        dialog.dismiss()
                        if (it.status == true) {
                            MyApplication.clearCart()
                            (activity as SlidingContent).updateCartBadge()
                            (activity as SlidingContent).open_bottom_menu_home_afterPayment(
                                it.record
                            )
                        }
                    }
                    alertDialog.create().show()
                }
            }, { e ->
                e.printStackTrace()
                progress.gone()
                activity?.let {
                    Toast.makeText(it, "Error ${e.message ?: ""}", Toast.LENGTH_SHORT).show()
                }
            }
            ))
    }

    /**
     * Sends step 3 of the order with the method code, the gateway's final total and its id. The
     * server reply then picks one of three paths: share the order with a third party, open
     * Flutterwave, or confirm and go home.
     */
    private fun submitOrder(){
        showProgress()
        // Call order submit step-3
        Logger.d("Price", "Price: $price")
        Logger.d("Price", "Final Price: ${selectedGateway?.finalTotalWithPayment}")
        val cbBNPL = requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater)
        // Buy now pay later has no visible gateway list, so the first gateway with id "3" or a
        // title containing "Bank Transfer" is chosen. If none matches, the earlier selection is
        // kept.
        if(cbBNPL.isChecked) {
            gatewayList?.firstOrNull {
                (it.paymentGatewayId == "3" || (it.displayTitle?.contains(
                    "Bank Transfer"
                ) == true))
            }?.let { selectedGateway = it }
        }
        // Because of toString(), a missing gateway sends the text "null" for both the total and
        // the gateway id.
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .addOrderStep3(
                    "bf-order-submit-step-3",
                    orderItem?.sPOrderId.toString(),
                    paymentMethod,
                    selectedGateway?.finalTotalWithPayment.toString(),
                    selectedGateway?.paymentGatewayId.toString(),
                    getCustomerInfo()?.token ?: "",
                    Utils.getDeviceToken(activity!!)
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                    { rs ->
                        hideProgress()
                        rs?.let {
                            // If a third party pays, open the company listing
                            if (it.status == true) {
                                // A third-party payer clears the cart and opens the share screen
                                // with the returned order record. No payment is taken here.
                                if (requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayThirdParty).isChecked) {
                                    MyApplication.clearCart()
                                    (activity as SlidingContent).updateCartBadge()
                                    val bundle = Bundle()
                                    bundle.putParcelable(
                                        OrderItem::class.java.simpleName,
                                        it.record
                                    )
                                    (activity as SlidingContent).OpenCompanyListing(
                                        bundle,
                                        SlidingContent.FRAGMENT_THIRD_PARTY_PAY_ORDER_SHARE
                                    )
                                } else {
                                    // Any selected gateway with an id other than "3" starts the
                                    // Flutterwave checkout, and verifyPayment later clears the
                                    // cart. Id "3", or no gateway, only shows the server message
                                    // and then clears the cart and goes home.
                                    if (selectedGateway != null && selectedGateway?.paymentGatewayId != null
                                        && selectedGateway?.paymentGatewayId != "3"
                                    ) {
                                        startFlutterwavePayment()
                                    } else {
                                        getActivity()?.showDialog(
                                            it.message ?: "",
                                            getString(R.string.ok),
                                            { dialog, which ->
                                                dialog.dismiss()
                                                MyApplication.clearCart()
                                                (activity as SlidingContent).updateCartBadge()
                                                (activity as SlidingContent).open_bottom_menu_home_afterPayment(
                                                    it.record
                                                )
                                            })
                                    }
                                }
                            } else {
                                // When the server status is not true, only its message is shown,
                                // and the cart and screen stay as they are.
                                getActivity()?.showDialog(
                                    it.message ?: "",
                                    getString(R.string.ok),
                                    { dialog, which -> dialog.dismiss() })
                            }
                        }
                    },
                    { e ->
                        e.printStackTrace()
                        hideProgress()
                        activity?.let {
                            Toast.makeText(it, "Error ${e.message ?: ""}", Toast.LENGTH_SHORT).show()
                        }
                    }
                )
        )
    }
    /**
     * Fetches the customer profile so that updateBnplVisibility can show or hide buy now pay
     * later.
     */
    private fun loadCustomerProfile() {
        // Fetch profile
        showProgress()
        // Without a token, buy now pay later, pay some amount and the third-party rows are all
        // hidden, and no request is made.
        if (getCustomerInfo()?.token.isNullOrEmpty()) {
            requireView().findViewById<View>(ViewIds.viewBNPL).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).gone()
            requireView().findViewById<View>(ViewIds.viewBNPLSomeAmount).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).gone()
            requireView().findViewById<View>(ViewIds.viewThirdParty).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPayThirdParty).gone()
            return
        }

        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(DestmaApiService::class.java).getMyProfile(
                "customer-my-info",
                getCustomerInfo()?.token,
                Utils.getAndroidID(activity)
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                    { rs ->
                        hideProgress()
                        // Both records and userInfo are passed on. When both are present, userInfo
                        // is applied second and so decides the result.
                        rs?.let {
                            rs.records?.let {
                                updateBnplVisibility(it)
                            }
                            rs.userInfo?.let { updateBnplVisibility(it) }
                        }
                    },
                    { e ->
                        hideProgress()
                        e.printStackTrace()
                    }
                )
        )
    }

    /**
     * Requests the Android gateway list for the current currency id, then stores each gateway's
     * fee and final total on the item before handing the list to the adapter.
     */
    private fun loadPaymentGateways() {
        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getPaymentGatewayList(
                    "sp_payment_gateway-list",
                    "Android",
                    getCustomerInfo()?.token ?: "",
                    Utils.getDeviceToken(activity!!),
                    currency?.currencyId ?: ""
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { rs ->
                        hideProgress()
                        rs?.let { it ->
                            val records = rs.records
                            // A null or empty reply clears the adapter and leaves gatewayList as
                            // it was.
                            if (records != null && records.isNotEmpty()) {
                                gatewayList = rs.records
                                try {
                                    // Fee = price × percentage / 100 + fixedAmount, where a
                                    // missing percentage or fixed amount counts as 1.0. Gateways
                                    // with an id other than "3", when the currency has an id, take
                                    // the percentage from the currency; the rest use the gateway's
                                    // own. Example: price 100.0, percentage 2.5, fixed 0.5 gives
                                    // fee 3.0 and final total 103.0.
                                    gatewayList?.forEach { item ->
                                        val percentPrice: Double = if (item.paymentGatewayId != null && item.paymentGatewayId != "3" && currency != null && !currency?.currencyId.isNullOrEmpty()) {
                                            (((price * (currency?.percentageOfPrincipal
                                                ?: 1.0)) / 100) + (item.fixedAmount ?: 1.0))
                                        } else {
                                            (((price * (item.percentageOfPrincipal
                                                ?: 1.0)) / 100) + (item.fixedAmount ?: 1.0))
                                        }
                                        item.cardFee = percentPrice

                                        val number = (price + percentPrice)
                                        val newPrice = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(number)
                                        item.finalTotalWithPayment = newPrice.toDouble()
                                    }
                                    adapter?.updateItems(gatewayList ?: emptyList())

                                } catch (e: Exception) {
                                    // If any fee fails, the raw records are still shown. Items
                                    // already processed keep their fees, and later ones have none.
                                    e.printStackTrace()
                                    adapter?.updateItems(rs.records ?: emptyList())
                                }

                            } else {
                                // An empty reply clears any rows shown before.
                                adapter?.updateItems(ArrayList())
                            }
                        }
                    },
                    { e ->
                        e.printStackTrace()
                        hideProgress()
                    }
                )
        )
    }


    /**
     * Opens the Flutterwave checkout for the selected gateway's keys, with the order reference as
     * the transaction reference. The outcome comes back through onActivityResult.
     */
    private fun startFlutterwavePayment() {
        var email: String? = getCustomerInfo()?.email
        if (email.isNullOrEmpty()) {
            email = getCustomerInfo()?.phone
        }
        val amount =
            if (selectedGateway != null) selectedGateway?.finalTotalWithPayment else price
        // A currency with a null code sends an empty string. Only a missing currency falls back to
        // "NGN".
        val currencyCode = if (currency != null) currency?.code ?: "" else "NGN"

        Logger.d("FlutterWave", "setPublicKey : ${selectedGateway?.publicKey ?: ""}")
        // Runs in the live environment with no staging label. It accepts card, UK and franc mobile
        // money payments, and turns off account, bank transfer, USSD and Barter.
        RavePayManager(this)
            .setAmount(amount!!)
            .setCurrency(currencyCode)
            .setEmail(email ?: "")
            .setPublicKey(selectedGateway?.publicKey ?: "")
            .setEncryptionKey(selectedGateway?.encryptionKey ?: "")
            .setTxRef(orderItem?.referenceCode)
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

    /**
     * Public view of gateways. loadPaymentGateways sets it and submitOrder searches it.
     */
    var gatewayList: List<AndroidPaymentGatewayItem>?
        get() {
            return gateways
        }
        set(gateway) {
            gateways = gateway
        }

    /**
     * Builds the adapter once with an empty list. Its callback records the tapped gateway in
     * selectedGateway. It must run before loadPaymentGateways, or the result finds a null adapter
     * and is dropped.
     */
    private fun setupRecyclerView() {
        // The symbol is captured now, so a later change of currency does not reach the rows.
        adapter = PaymentOptionsAdapter(mutableListOf(), currency?.symbol ?: "") {
            selectedGateway = it
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
            .addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
    }

    /**
     * Unchecks all four boxes first, then checks the one for paymentMethod. Only pay now shows the
     * gateway list, and the other methods hide it.
     */
    private fun refreshPaymentOptions() {
        // Only one checkbox should be checked
        requireView().findViewById<CheckBox>(ViewIds.cbPayNow).isChecked = false
        requireView().findViewById<CheckBox>(ViewIds.cbBuyNowPayLater).isChecked = false
        requireView().findViewById<CheckBox>(ViewIds.cbPaySomeAmount).isChecked = false
        requireView().findViewById<CheckBox>(ViewIds.cbPayThirdParty).isChecked = false

        // An unknown code leaves every box unchecked and the list visibility as it was.
        when (paymentMethod) {
            "1" -> {
                requireView().findViewById<CheckBox>(ViewIds.cbPayNow).isChecked = true
                requireView().findViewById<RelativeLayout>(ViewIds.rlPayment).visible()
            }
            "2" -> {
                requireView().findViewById<CheckBox>(ViewIds.cbBuyNowPayLater).isChecked = true
                requireView().findViewById<RelativeLayout>(ViewIds.rlPayment).gone()
            }
            "3" -> {
                requireView().findViewById<CheckBox>(ViewIds.cbPaySomeAmount).isChecked = true
                requireView().findViewById<RelativeLayout>(ViewIds.rlPayment).gone()
            }
            "4" -> {
                requireView().findViewById<CheckBox>(ViewIds.cbPayThirdParty).isChecked = true
                requireView().findViewById<RelativeLayout>(ViewIds.rlPayment).gone()
            }
        }
    }

    /**
     * Lists payment gateways with their fees and keeps one row selected through each item's
     * isSelected flag. It reports the tapped item to onItemSelected.
     */
    class PaymentOptionsAdapter(
        val items: MutableList<AndroidPaymentGatewayItem>, private val currencySymbol: String,
        val onItemSelected: (AndroidPaymentGatewayItem) -> Unit
    ) : RecyclerView.Adapter<PaymentOptionsAdapter.PaymentOptionViewHolder>() {

        /**
         * Reports the old rows as removed before inserting the new ones, so the RecyclerView's
         * counts match the list at each step.
         */
        fun updateItems(newItems: List<AndroidPaymentGatewayItem>) {
            val size = items.size
            items.clear()
            notifyItemRangeRemoved(0, size)
            items.addAll(newItems)
            notifyItemRangeInserted(0, items.size)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = PaymentOptionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.cell_payment_options_item,
                    parent,
                    false
                )
        )

        /**
         * The checkbox follows isSelected, with null read as unchecked.
         */
        override fun onBindViewHolder(holder: PaymentOptionViewHolder, position: Int) {
            val item = items[position]
            holder.titleView.text = item.displayTitle ?: ""
            holder.checkbox.isChecked = item.isSelected ?: false

            // Rows with a positive fee show it and the final total with two decimals. For example,
            // fee 3.0 and total 103.0 with symbol "£" show "Card Fees: £3.00" and "Final
            // deduction: £103.00". A null or zero fee shows the no-extra-charge text.
            if ((item.cardFee ?: 0.0) > 0.0) {
                val symbol =
                    if (currencySymbol.isEmpty()) holder.itemView.context.getString(R.string.currency) else currencySymbol
                holder.subtitleView.text =
                    "Card Fees: $symbol${"%.2f".format(item.cardFee)}" + "\nFinal deduction: $symbol${
                        "%.2f".format(
                            item.finalTotalWithPayment
                        )
                    }"
            } else {
                holder.subtitleView.text =
                    (holder.itemView.context.getString(R.string.no_extra_charge))
            }
        }

        override fun getItemCount() = items.size

        /**
         * Inner, so that click handling can reach items, clearAllSelections and the notify methods
         * of the adapter.
         */
        inner class PaymentOptionViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
            val titleView: AppCompatTextView = view.findViewById(ViewIds.tvDisplayTitle)
            val subtitleView: AppCompatTextView = view.findViewById(ViewIds.tvSubTitle)
            val checkbox: AppCompatCheckBox = view.findViewById(ViewIds.checkbox)

            init {
                view.setOnClickListener {
                    // NO_POSITION happens while the row is being removed or rebound, and indexing
                    // items with it would fail.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    clearAllSelections()
                    items[adapterPosition].apply {
                        isSelected = true
                        onItemSelected(this)
                    }
                    // A full refresh rebinds every row, so the previously checked box is
                    // unchecked.
                    notifyDataSetChanged() // Refresh the list to reflect selection
                }

                // Forwarding to the row keeps the selection rule in one place. The rebind after
                // the click then overrides the checkbox's own toggle.
                checkbox.setOnClickListener {
                    view.performClick() // Delegate checkbox Click to Item View Click
                }
            }
        }

        /**
         * Clearing every flag before setting one keeps at most one item selected.
         */
        private fun clearAllSelections() {
            items.forEach { it.isSelected = false }
        }

    }

    /**
     * One progress bar is shared by every request in this fragment.
     */
    fun hideProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).gone()
    }

    fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progress).visible()
    }

    /**
     * Shows both buy-now-pay-later rows only when the customer allows it and the order has no
     * currency id other than "0". Every other case hides them.
     */
    private fun updateBnplVisibility(info: CustomerInfo?) {
        val showBnpl = info?.doAllowBNPL == true
        if (showBnpl) {
            // Repeats the currency test from init, so a profile reply that allows buy now pay
            // later does not bring the rows back for such orders.
            if(orderItem?.orderCurrency?.currencyId != null && orderItem?.orderCurrency?.currencyId != "0"){
                requireView().findViewById<View>(ViewIds.viewBNPL).gone()
                requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).gone()
                requireView().findViewById<View>(ViewIds.viewBNPLSomeAmount).gone()
                requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).gone()
                return
            }
            requireView().findViewById<View>(ViewIds.viewBNPL).visible()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).visible()
            requireView().findViewById<View>(ViewIds.viewBNPLSomeAmount).visible()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).visible()
        } else {
            requireView().findViewById<View>(ViewIds.viewBNPL).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbBuyNowPayLater).gone()
            requireView().findViewById<View>(ViewIds.viewBNPLSomeAmount).gone()
            requireView().findViewById<AppCompatCheckBox>(ViewIds.cbPaySomeAmount).gone()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
