/*
 * Shows one customer's profile (photo, name, mobile, account id, email and location) inside a
 * fragment that receives its data through arguments. After the activity is created, init sets up
 * the back button and reads the argument bundle. An OrderItem argument binds the customer embedded
 * in that order. A CustomerRecord argument, if also present, then replaces it and binds again. The
 * account id, email and phone rows are hidden whenever that value is null or empty.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.CustomerRecord
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.visible
import com.telvenor.cambodianess.R
import kotlinx.android.synthetic.main.fragment_member_info.*

class MemberInfoFragment : BaseFragment() {

    // Both fields are filled only from the fragment arguments in init, and bindCustomerRecord
    // reads only customerRecord.
    private var orderItem: OrderItem? = null
    private var customerRecord: CustomerRecord? = null

    private fun bindCustomerRecord() {

        // customer info
        customerRecord?.let {

            // A null thumbnail becomes an empty string, so loadImage is called in every case.
            iv_profile.loadImage(it.photoThumbFileName ?: "")

            // The string template prints a null part as the text "null", e.g. firstName "Ana" with
            // a null lastName shows "Ana null".
            txt_profilename.text = "${it.firstName} ${it.lastName}"
            txt_profilelanding_mobile.text = it.phone
            txt_profilelanding_accountid.text = it.accountId
            txt_profilelanding_email.text = it.email
            txt_profilelanding_location.text = it.userLocationFull

            // A null and an empty string both count as length 0 and hide the row, while a single
            // space has length 1 and keeps it visible.
            if ((it.accountId?.length ?: 0) > 0) {
                rlAccountId.visible()
            } else {
                rlAccountId.gone()
            }
            if ((it.email?.length ?: 0) > 0) {
                llEmail.visible()
            } else {
                llEmail.gone()
            }
            if ((it.phone?.length ?: 0) > 0) {
                llPhone.visible()
            } else {
                llPhone.gone()
            }

        }

    }

    private fun init() {

        setupToolbar()

        val args = arguments
        if (args != null) {

            // Arguments are keyed by the class simple name, so the caller must put them under that
            // same key.
            if (args.containsKey(OrderItem::class.java.simpleName)) {

                orderItem = args.getParcelable(OrderItem::class.java.simpleName)

                orderItem?.let {
                    customerRecord = it.customerRecord
                    bindCustomerRecord()
                }

            }

        }

        // This check runs after the order check, so when both keys are present the CustomerRecord
        // argument wins and the views are bound twice.
        if (args != null) {
            if (args.containsKey(CustomerRecord::class.java.simpleName)) {
                customerRecord = args.getParcelable(CustomerRecord::class.java.simpleName)
                bindCustomerRecord()
            }
        }

    }

    private fun setupToolbar() {

        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }

    }

    // init reads synthetic view ids, so it must run after onCreateView has inflated the layout.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_member_info, container, false)
    }

}
