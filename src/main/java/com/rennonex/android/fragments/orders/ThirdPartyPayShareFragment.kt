/*
 * Reads the order from the arguments once in onActivityCreated, then fills the header buttons, the
 * note, the reference and the amount from it. The header share icon and the share text both call
 * share(), and Done also reads the same orderItem field. A missing argument leaves the reference
 * and amount views as the layout has them and turns Done into a plain back press.
 */
package com.rennonex.android.fragments.orders

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonex.android.AppHelper
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.telvenor.cambodianess.R
import kotlinx.android.synthetic.main.fragment_third_party_pay_share.*

/**
 * Shown after step 3 with payment option 4 (a friend pays): the order reference (with its QR
 * code), the amount and the "friend will pay" note from the common settings, and a share intent
 * carrying them, as OrderBankDetailsFragment shares bank details. Done goes home and opens the
 * order.
 */
class ThirdPartyPayShareFragment : BaseFragment() {

    // Null until onActivityCreated reads it, and stays null when the arguments carry no parcelable
    // under the expected key.
    private var orderItem: OrderItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_third_party_pay_share, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The key is OrderItem's simple class name, so the caller must put the order under that
        // same key.
        orderItem = arguments?.getParcelable(OrderItem::class.java.simpleName)

        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }
        img_btn_icsetting.visible()
        img_btn_icsetting.setImageResource(R.drawable.ic_action_share_white)
        img_btn_icsetting.setOnClickListener { share() }
        tvShare.setOnClickListener { share() }

        // A missing link anywhere in the settings chain gives an empty note rather than null text.
        val message = AppHelper.getCommonMessage()?.productSettingsRecord?.friendWillPayInfoMessage ?: ""
        tvPaymentDescription.text = message
        orderItem?.let {
            // The reference is shown with a leading #, so a code ABC12 appears as #ABC12, while
            // share() sends the code without the #.
            tvOrderNumber.text = "#${it.referenceCode}"
            tvPaymentTotalAmount.text = it.totalPriceFormatted
        }
        ivQrCode.setOnClickListener {
            orderItem?.let { Logger.generateQRAsDialog(activity, it.referenceCode) }
        }
        tvDone.setOnClickListener {
            val order = orderItem
            // The host activity must be a SlidingContent here or the cast throws; with no order
            // the screen just goes back.
            if (order != null) (activity as SlidingContent).open_bottom_menu_home_afterPayment(order)
            else activity?.onBackPressed()
        }
    }

    private fun share() {
        // Takes the note as it stands on screen, then puts the reference and the total each after
        // its label, separated by blank lines.
        val text = "${tvPaymentDescription.text}" +
                "\n\n${getString(R.string.bank_lodgement)} ${orderItem?.referenceCode}" +
                "\n\n${getString(R.string.total_amount)} ${orderItem?.totalPriceFormatted}"
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"
        // A null chooser title leaves the system chooser with its default heading.
        startActivity(Intent.createChooser(intent, null))
    }
}
