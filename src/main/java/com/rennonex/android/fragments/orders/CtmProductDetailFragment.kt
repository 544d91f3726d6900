/*
 * Edits one product's prices for one city. onActivityCreated reads the Product and CityItem
 * arguments, fills the header views, and calls loadPrices. loadPrices fetches the price detail for
 * that product and city, and showPrices copies it into the edit fields and remembers competitorId.
 * savePrices sends the trimmed field texts back together with that competitorId. competitorId is
 * only set by showPrices, so a save before a successful load sends an empty competitor id and an
 * empty competitor price.
 */
package com.rennonex.android.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonex.android.activity.SlidingContent
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.kotlinutils.Constants
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.CityItem
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductPrice
import com.rennonex.android.reportit.model.ProductPriceRS
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_ctm_product_detail.*

/**
 * The price maintainer's view of one product (Product) in one city (CityItem): loads its default,
 * city and competitor prices and saves them. After a successful save the product list reloads
 * (SlidingContent.updateCTMProductListByUpdatedPrice) and this screen closes.
 */
class CtmProductDetailFragment : BaseFragment() {

    private var product: Product? = null
    private var city: CityItem? = null
    // Stays empty until showPrices runs; it also decides whether a competitor price is sent.
    private var competitorId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ctm_product_detail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // Missing arguments leave these null, and both requests then send empty strings for
            // the product and city ids.
            product = it.getParcelable(Product::class.java.simpleName)
            city = it.getParcelable(CityItem::class.java.simpleName)
        }
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener { activity?.onBackPressed() }

        tvTitle.text = product?.title ?: ""
        tvProductNumber.text = "#${product?.referenceCode ?: ""}"
        tvCity.text = city?.city ?: ""
        // Uses the first media record's thumbnail, falling back to the full file; with no media
        // records no image is loaded.
        product?.mediaRecords?.firstOrNull()?.let { ivImage.loadImage(it.mediaFileThumb ?: it.mediaFile ?: "") }
        tvSave.setOnClickListener { savePrices() }
        loadPrices()
    }

    private fun loadPrices() {
        progress.visible()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .getProductPriceDetail(
                    Constants.API_24Market_CTM_PriceDetails,
                    product?.productId?.toString() ?: "", city?.cityId ?: "",
                    customerInfo?.token ?: "", Utils.getDeviceToken(activity)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs: ProductPriceRS? ->
                    if (view == null) return@subscribe
                    // On a false status the fields stay empty and the server message is shown, but
                    // Save stays enabled.
                    progress.gone()
                    if (rs?.status == true) showPrices(rs.record)
                    else activity?.showDialog(rs?.message ?: "")
                }, {
                    it.printStackTrace()
                    if (view != null) {
                        progress.gone()
                        // Only a transport error disables Save for the rest of this screen.
                        tvSave.isEnabled = false
                        activity?.showDialog(it.localizedMessage ?: "")
                    }
                })
        )
    }

    private fun showPrices(price: ProductPrice?) {
        // Any missing price record leaves its fields empty.
        edtDefaultCostPrice.setText(price?.defaultPriceRecord?.defaultCostPrice ?: "")
        edtDefaultSellingPrice.setText(price?.defaultPriceRecord?.defaultSellingPrice ?: "")
        edtCityCostPrice.setText(price?.cityPriceRecord?.cityCostPrice ?: "")
        edtCitySellingPrice.setText(price?.cityPriceRecord?.citySellingPrice ?: "")
        val competitor = price?.competitorPriceRecord
        competitorId = competitor?.competitorId ?: ""
        tvCompetitorTitle.text = competitor?.title ?: ""
        edtCompetitorSellingPrice.setText(competitor?.sellingPrice ?: "")
        tvCompetitorUpdated.text = competitor?.lastUpdateDateTime ?: ""
        // Without a competitor there is no competitor price to edit.
        edtCompetitorSellingPrice.isEnabled = competitorId.isNotEmpty()
    }

    // Each field is trimmed and an empty field is sent as an empty string.
    private fun savePrices() {
        progress.visible()
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .updateProductPrice(
                    Constants.API_24Market_CTM_PriceUpdate,
                    product?.productId?.toString() ?: "",
                    edtDefaultCostPrice.text?.toString()?.trim() ?: "",
                    edtDefaultSellingPrice.text?.toString()?.trim() ?: "",
                    city?.cityId ?: "",
                    edtCityCostPrice.text?.toString()?.trim() ?: "",
                    edtCitySellingPrice.text?.toString()?.trim() ?: "",
                    competitorId,
                    if (competitorId.isEmpty()) "" else edtCompetitorSellingPrice.text?.toString()?.trim() ?: "",
                    authToken = customerInfo?.token ?: "",
                    deviceToken = Utils.getDeviceToken(activity)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs: ProductPriceRS? ->
                    if (view == null) return@subscribe
                    progress.gone()
                    // The server message is shown for success and failure alike; what happens next
                    // is decided when OK is pressed.
                    activity?.showDialog(rs?.message ?: "", getString(R.string.ok)) { dialog, _ ->
                        dialog.dismiss()
                        // With a false status the screen stays open with the edits kept, so they
                        // can be sent again.
                        if (rs?.status == true) {
                            (activity as SlidingContent).updateCTMProductListByUpdatedPrice()
                            activity?.onBackPressed()
                        }
                    }
                }, {
                    it.printStackTrace()
                    // A transport error only hides the spinner; no message is shown.
                    if (view != null) progress.gone()
                })
        )
    }
}
