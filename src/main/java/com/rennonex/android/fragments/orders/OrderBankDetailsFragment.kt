/*
 * Shows the bank-transfer payment details for one order passed in the fragment arguments. The user
 * can share those details as plain text, or hand the order's reference code to the QR helper. init
 * reads the OrderItem and then fills the order and bank fields. The toolbar's share button reads
 * the same orderItem field when it is tapped.
 */
package com.rennonex.android.fragments.orders

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.rennonex.android.ViewIds
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.telvenor.cambodianess.R

class OrderBankDetailsFragment : BaseFragment() {
    private var orderItem: OrderItem? = null

    /**
     * Runs from onActivityCreated, after the layout is inflated. setupToolbar runs before
     * orderItem is set, which works because the share click reads orderItem only when tapped.
     */
    private fun init() {
        setupToolbar()

        // The order is stored under the OrderItem class's simple name. Without that key orderItem
        // stays null, and every field filled below keeps its layout value.
        arguments?.run {
            if (containsKey(OrderItem::class.java.simpleName))
                orderItem = getParcelable(OrderItem::class.java.simpleName)
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.ivQrCode).apply {
            setOnClickListener {
                orderItem?.let {
                    // Taps do nothing while there is no order; otherwise the reference code is
                    // passed to Logger.generateQRAsDialog.
                    Logger.generateQRAsDialog(activity, it.referenceCode)
                }
            }
        }

        orderItem?.let {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvOrderNumber).apply {
                // The reference code appears here with a leading "#", and without it as the bank
                // lodgement reference below.
                text = "#${it.referenceCode}"
            }

            requireView().findViewById<AppCompatTextView>(ViewIds.tvPaymentTotalAmount).apply {
                text = orderItem?.totalPriceFormatted
            }
        }

        orderItem?.let { orderItem ->
            orderItem.paymentGatewayRecord?.let {
                requireView().findViewById<AppCompatTextView>(ViewIds.tvBankLodgementRef).apply {
                    text = orderItem.referenceCode
                }

                requireView().findViewById<AppCompatTextView>(ViewIds.tvBankName).apply {
                    text = it.title
                }

                requireView().findViewById<AppCompatTextView>(ViewIds.tvAccountName).apply {
                    text = it.accountName
                }

                requireView().findViewById<AppCompatTextView>(ViewIds.tvAccountNumber).apply {
                    text = it.accountNumber
                }

                requireView().findViewById<AppCompatTextView>(ViewIds.tvPaymentDescription).apply {
                    text = it.transferToPGNote
                }

            }
        }
        // Done behaves the same as the toolbar back arrow.
        requireView().findViewById<AppCompatTextView>(ViewIds.tvDone).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply {
            visible()
        }
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply { setImageResource(R.drawable.back_dark) }
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).apply {
            setOnClickListener {
                activity?.onBackPressed()
            }
        }


        requireView().findViewById<ImageView>(ViewIds.img_btn_icsetting).apply {
            visible()
        }
        requireView().findViewById<ImageView>(ViewIds.img_btn_icsetting).apply { setImageResource(R.drawable.ic_action_share_white) }
        requireView().findViewById<ImageView>(ViewIds.img_btn_icsetting).apply {
            setOnClickListener {
                // Builds the shared message from localised labels and the same order and gateway
                // values shown on screen. Blank lines separate the order parts, and single line
                // breaks separate the account lines.
                val text: String = "${getString(R.string.bank_lodgement)} ${orderItem?.referenceCode}" +
                        "\n\n${getString(R.string.total_amount)} ${orderItem?.totalPriceFormatted}" +
                        "\n\n${getString(R.string.bank)} ${orderItem?.paymentGatewayRecord?.title}" +
                        "\n${getString(R.string.account_name)} ${orderItem?.paymentGatewayRecord?.accountName}" +
                        "\n${getString(R.string.account_number)} ${orderItem?.paymentGatewayRecord?.accountNumber}"
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, text)
                intent.type = "text/plain"
                // The chooser lets the user pick the receiving app for the text/plain ACTION_SEND
                // intent; its title is passed as null.
                val shareIntent = Intent.createChooser(intent, null)
                startActivity(shareIntent)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_payment_bankdetails, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
