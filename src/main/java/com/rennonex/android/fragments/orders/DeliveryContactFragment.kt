/*
 * Runs one screen for adding or editing a delivery or pickup contact: it fills and checks the text
 * fields, lets the user pick country, state and city from server lists, attaches one photo, and
 * posts everything as a multipart form. Location lookups run in a loop: getState or getCity sets
 * searchType and sends the request, onSuccess passes the raw response to parse_State_response,
 * that opens showLocationDialog, and a tap there reaches action_dialog, which stores the choice.
 * Photos run in a second loop: showPhotoPickerDialog asks PermissionHelper for permission,
 * takePhoto or pickFromGallery returns through onActivityResult, and copyMediaFiles writes the
 * image to the file named by photoPath, which submitForm uploads. The loops work only while
 * searchType, useAvailableOnly and the parallel list and name arrays stay in step between parsing,
 * the dialog and action_dialog.
 */
package com.rennonex.android.fragments.orders

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider

import com.google.gson.GsonBuilder
import com.rennonex.android.ViewIds
import com.rennonex.android.communication.CommunicationManagerNew
import com.rennonex.android.communication.WebServiceError
import com.rennonex.android.controller.ApiManager
import com.rennonex.android.controller.CustomRequestBodyBuilder
import com.rennonex.android.model.IModel
import com.rennonex.android.model.NoParsing
import com.rennonex.android.model.ParseSearchCity
import com.rennonex.android.model.ParseSearchCountry
import com.rennonex.android.model.ParseSearchState
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.domain.MarketApiService
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.reportit.model.AddDeliveryContactRS
import com.rennonex.android.reportit.model.MediaFile
import com.rennonex.android.reportit.model.PickupDeliveryContactItem
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.visible
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import permissions.dispatcher.PermissionRequest

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

import org.json.JSONObject

/**
 * ApiManager calls back into this class through CommunicationListnerNew: onStartLoading when a
 * request starts, then onSuccess or onFail.
 */
class DeliveryContactFragment : BaseFragment(), CommunicationManagerNew.CommunicationListnerNew<IModel> {
    /**
     * Assigned only in takePhoto, just before the camera starts with request code 1. The
     * request-code-1 branch of onActivityResult reads it, and reading it before any assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var photoUri: Uri

    /**
     * Raised by one for each file copyMediaFiles records, so every MediaFile created while the
     * fragment lives gets its own id.
     */
    private var mediaId = 0
    /**
     * takePhoto sets it to true and pickFromGallery sets it to false. On KitKat, copyMediaFiles
     * uses it to keep the camera's own output file instead of copying it.
     */
    private var isCameraLaunched = false
    private var selectedIndex = 0// index picked in the location dialog
    private var selectedItem: String? = null
    /**
     * Non-null only when the fragment was opened with a contact in its arguments, which means edit
     * mode. setupData fills the form from it, and submitForm then adds DPPeopleId.
     */
    private var selectedContact: PickupDeliveryContactItem? = null
    /**
     * init starts this with the default name and id pair. setupData replaces it in edit mode, and
     * action_dialog replaces it after a country pick.
     */
    private var selectedCountry: ParseSearchCountry? = null
    private var selectedState: ParseSearchState? = null
    private var selectedCity: ParseSearchCity? = null
    private var photoPath = ""
    /**
     * Cleared when either photo source is chosen in the picker dialog, so it only ever holds the
     * files from the most recent pick.
     */
    private val mediaFiles = ArrayList<MediaFile>()
    /**
     * Each names array below is parallel to its list, so names[i] is the name of list[i];
     * action_dialog depends on this when it turns a dialog index back into an object.
     */
    private var countries: List<ParseSearchCountry> = ArrayList()
    private var states: List<ParseSearchState> = ArrayList()
    /**
     * Keeps, in their original order, only the states whose isServiceAvailable is true.
     * availableCities is filtered the same way from cities.
     */
    private var availableStates: List<ParseSearchState> = ArrayList()
    private var cities: List<ParseSearchCity> = ArrayList()
    private var availableCities: List<ParseSearchCity> = ArrayList()
    private var countryNames: Array<String> = arrayOf()
    private var availableStateNames = arrayOf<String>()
    private var stateNames: Array<String> = arrayOf()
    private var availableCityNames = arrayOf<String>()
    private var cityNames: Array<String> = arrayOf()
    /**
     * getState and getCity set this before they send a request; onSuccess hands it to the parser,
     * and action_dialog and showLocationDialog branch on it. Only "country", "state" and "city"
     * have an effect.
     */
    private var searchType = ""
    /**
     * When true, action_dialog indexes availableStates or availableCities; when false, it indexes
     * the full lists. showLocationDialog and its tab clicks set it together with the adapter they
     * show.
     */
    private var useAvailableOnly = true
    private val defaultCountryName = "Cambodia"
    /**
     * Sent as CountryId unless setupData or a country pick replaces selectedCountry.
     */
    private val defaultCountryId = "36"

    /**
     * Called from onActivityCreated, so requireView() already has the inflated layout. The default
     * country is set before setupData runs, so in edit mode the contact's country overwrites it.
     */
    private fun init() {
        setupToolbar()
        requireView().findViewById<RelativeLayout>(ViewIds.rlPhotos)
            .setOnClickListener { showPhotoPickerDialog() }

        selectedCountry = ParseSearchCountry(defaultCountryName, defaultCountryId)

        // The contact is stored in the arguments under its class's simple name, and only that key
        // turns on edit mode.
        if (arguments != null && arguments!!.containsKey(PickupDeliveryContactItem::class.java.simpleName)) {
            selectedContact = arguments?.getParcelable(PickupDeliveryContactItem::class.java.simpleName)
            setupData()
        }

        requireView().findViewById<AppCompatButton>(ViewIds.btnSubmit).setOnClickListener { submitForm() }

        // Choosing a state again clears the city field and selectedCity, because the city list
        // depends on the state.
        requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_state).setOnClickListener(View.OnClickListener {
            requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_city).setText("")
            selectedCity = null
            try {
                if (selectedCountry != null) {
                    // Sends the country's id, except that an id equal to the default country name
                    // is replaced by the default id; a null id is sent as an empty string.
                    getState((if (selectedCountry!!.countryId == defaultCountryName) defaultCountryId else selectedCountry!!.countryId) ?: "")
                } else {
                    if (activity != null) {
                        Logger.makeText(activity!!, "Enter Country")
                    } else {
                        // This exception is caught just below and only logged, so a tap while
                        // detached from the activity does nothing visible.
                        throw NullPointerException()
                    }
                }
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
        })


        // A city lookup needs both a country and a state. A missing one shows the matching "Enter
        // ..." message and sends no request.
        requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_city).setOnClickListener {
            try {
                if (selectedCountry != null) {
                    if (selectedState != null) {
                        getCity((if (selectedCountry!!.countryId == defaultCountryName) defaultCountryId else selectedCountry!!.countryId) ?: "", selectedState?.stateId ?: "")
                    } else {
                        if (activity != null) {
                            Logger.makeText(activity!!, "Enter State")
                        } else {
                            throw NullPointerException()
                        }
                    }
                }
                else {
                    if (activity != null) {
                        Logger.makeText(activity!!, "Enter Country")
                    } else {
                        throw NullPointerException()
                    }
                }
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
        }

    }

    /**
     * Reads the "Records" array from the response, turns it back into a string and streams it into
     * Gson as an array of the type named by forWhat. It rebuilds that type's list and name arrays,
     * then opens the picker dialog. Any exception, including bad JSON, is printed and no dialog
     * appears.
     */
    @SuppressLint("NewApi")
    private fun parse_State_response(strResponse: String, forWhat: String) {
        try {
            val jobj = JSONObject(strResponse)
            val dataAry = jobj.getJSONArray("Records")
            val dataStrs = dataAry.toString()
            // Both non-null branches encode the same string as UTF-8 bytes; they differ only in
            // how the charset is looked up.
            val `is`: InputStream? = if (Logger.isAboveKitkat()) {
                if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
                    ByteArrayInputStream(dataStrs.toByteArray(StandardCharsets.UTF_8))
                } else {
                    null
                }
            } else {
                ByteArrayInputStream(dataStrs.toByteArray(charset("UTF-8")))
            }
            val reader = InputStreamReader(`is`)
            val gsonBuilder = GsonBuilder()
            gsonBuilder.setDateFormat("M/d/yy hh:mm a")
            val gson = gsonBuilder.create()
            if (forWhat == "country") {
                countries = ArrayList()
                val parseCountries = gson.fromJson(reader, Array<ParseSearchCountry>::class.java)
                countries = parseCountries.toList()
                countryNames = Array(if (countries.isNotEmpty()) countries.size else 1) { "" }
                for (i in countries.indices) {
                    // Keeps countryNames[i] in line with countries[i]; the country dialog indexes
                    // this full list directly.
                    countryNames[i] = countries[i].country
                }
                if (countryNames.isEmpty()) {
                    countryNames = arrayOf("No item found")
                }
                if (activity != null) {
                    // An empty "available" array makes showLocationDialog open on the full list
                    // with useAvailableOnly set to false, so action_dialog indexes countries.
                    showLocationDialog(activity!!, countryNames, arrayOf())
                } else {
                    throw NullPointerException()
                }
            }
            else if (forWhat == "state") {
                states = ArrayList()
                val parseCountries = gson.fromJson(reader, Array<ParseSearchState>::class.java)
                states = parseCountries.toList()
                //for Service Available
                availableStates = ArrayList()
                // Example: states A (available), B (not available) and C (available) give
                // stateNames [A, B, C], availableStates [A, C] and availableStateNames [A, C].
                stateNames = Array<String>(states.size) { "" }
                for (i in states.indices) {
                    val state = states[i]
                    stateNames[i] = states[i].state
                    if (state.isServiceAvailable) {
                        (availableStates as ArrayList<ParseSearchState>).add(states[i])
                    }
                }
                if (stateNames.isEmpty()) {
                    // A placeholder entry so the dialog never opens with an empty list.
                    stateNames = arrayOf("No item found")
                }
                availableStateNames = Array<String>(availableStates.size) { "" }
                for (i in availableStates.indices) {
                    availableStateNames[i] = availableStates[i].state
                }
                // After this check the available array is never empty, so state dialogs always
                // open on the service-available list, even when no state has service.
                if (availableStateNames.isEmpty()) {
                    availableStateNames = arrayOf("No item found")
                }
                if (activity != null) {
                    showLocationDialog(activity!!, stateNames, availableStateNames)
                } else {
                    throw NullPointerException()
                }

            }
            else if (forWhat == "city") {
                cities = ArrayList()
                val parseCountries = gson.fromJson(reader, Array<ParseSearchCity>::class.java)
                cities = parseCountries.toList()

                //for Service Available
                availableCities = ArrayList()
                // Same parallel construction as for states: cityNames follows cities, and
                // availableCities keeps only the cities whose isServiceAvailable is true.
                cityNames = Array(cities.size) { "" }
                for (i in cities.indices) {
                    cityNames[i] = cities[i].city
                    if (cities[i].isServiceAvailable) {
                        (availableCities as ArrayList<ParseSearchCity>).add(cities[i])
                    }
                }
                if (cityNames.isEmpty()) {
                    cityNames = arrayOf("No item found")
                }
                availableCityNames = Array<String>(availableCities.size) { "" }
                for (i in availableCities.indices) {
                    availableCityNames[i] = availableCities.get(i).city
                }
                // As with states, this keeps the available list non-empty, so city dialogs always
                // open on the service-available tab.
                if (availableCityNames.isEmpty()) {
                    availableCityNames = arrayOf("No item found")
                }
                if (activity != null) {
                    showLocationDialog(activity!!, cityNames, availableCityNames)
                } else {
                    throw NullPointerException()
                }
            }
            `is`?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the selected location objects from the contact, so submitForm sends the contact's
     * existing ids without the user picking them again. The text fields then show the same values.
     */
    private fun setupData() {
        selectedCountry = ParseSearchCountry(selectedContact?.country, selectedContact?.countryId)
        selectedState = ParseSearchState(selectedContact?.state, selectedContact?.stateId)
        selectedCity = ParseSearchCity(selectedContact?.cityId, selectedContact?.city)

        requireView().findViewById<AppCompatEditText>(ViewIds.edtFirstName).setText(selectedContact?.firstName ?: "")
        requireView().findViewById<AppCompatEditText>(ViewIds.edtLastName).setText(selectedContact?.lastName ?: "")
        requireView().findViewById<AppCompatEditText>(ViewIds.edtPhone).setText(selectedContact?.phone ?: "")
        requireView().findViewById<AppCompatEditText>(ViewIds.edtAddress).setText(selectedContact?.address ?: "")
        requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_country).setText(selectedCountry?.country ?: "")
        requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_state).setText(selectedState?.state ?: "")
        requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_city).setText(selectedCity?.city ?: "")
    }

    /**
     * Turns the toolbar toggle into a back button that calls the activity's back handling.
     */
    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).visible()
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setImageResource(R.drawable.back_dark)
        requireView().findViewById<ImageView>(ViewIds.img_btn_ictoggle).setOnClickListener { activity?.onBackPressed() }
    }

    /**
     * Turns an index into the list that matches searchType and useAvailableOnly, stores the object
     * and shows its name. A negative index, which comes from the dialog's back or "all" controls,
     * changes nothing. Example: available states [A, C] with C chosen gives index 1, so
     * selectedState becomes availableStates[1], which is C.
     */
    fun action_dialog(ad_selectionfrom_dialog: Int) {
        if (ad_selectionfrom_dialog >= 0) {
            if (searchType == "country") {
                selectedCountry = countries[ad_selectionfrom_dialog]
                requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_country).setText(selectedCountry?.country ?: "")
            } else if (searchType == "state") {
                if (useAvailableOnly) {
                    selectedState = availableStates[ad_selectionfrom_dialog]
                    requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_state).setText(availableStates[ad_selectionfrom_dialog].state)
                } else {
                    selectedState = states[ad_selectionfrom_dialog]
                    requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_state).setText(states[ad_selectionfrom_dialog].state)
                }
            } else if (searchType == "city") {
                if (useAvailableOnly) {
                    selectedCity = availableCities.get(ad_selectionfrom_dialog)
                    requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_city).setText(availableCities.get(ad_selectionfrom_dialog).city)

                } else {
                    selectedCity = cities.get(ad_selectionfrom_dialog)
                    requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_city).setText(cities.get(ad_selectionfrom_dialog).city)
                }
            }
        }
    }


    /**
     * searchType is set before the connectivity check, so it changes even when no request goes out
     * because the device is offline. The response comes back to this fragment's onSuccess.
     */
    fun getCity(countryID: String, stateID: String) {
        searchType = "city"
        if (!Logger.isConnected(activity!!)) return
        val requestBody = CustomRequestBodyBuilder.getRequestBody_GetCity(countryID, stateID)
        ApiManager(activity).getCountryStateCityAreaList(requestBody, this)
    }

    /**
     * Same flow as getCity, but with the state request body and only the country id.
     */
    fun getState(countryid: String) {
        searchType = "state"
        if (!Logger.isConnected(activity!!)) return
        val requestBody = CustomRequestBodyBuilder.getRequestBody_GetState(countryid)
        ApiManager(activity).getCountryStateCityAreaList(requestBody, this)
    }

    /**
     * init needs the view hierarchy, so it runs here, after onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    /**
     * Request code 1 is the camera and 2 is the gallery. A cancelled result or any other code does
     * nothing and shows no progress.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // photo taken with the camera
            requestCode == 1 && resultCode == Activity.RESULT_OK -> {
                // The camera wrote its image to photoUri. Putting that URI into an Intent as data
                // lets copyMediaFiles handle it like a single picked image.
                photoUri.let {
                    showProgress()
                    val intent = Intent()
                    intent.data = it
                    copyMediaFiles(intent)
                }
            }
            // images picked from the gallery
            requestCode == 2 && resultCode == Activity.RESULT_OK -> {
                showProgress()
                // A successful gallery result is expected to carry an Intent; a null one throws
                // here.
                copyMediaFiles(data!!)
            }

        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_delivery_pickup_contact_add_edit, container, false)
    }

    override fun OnNotConnected_TryAgainClicked() {}
    override fun OnServerError_TryAgainClicked() {}
    /**
     * Only hides the progress bar; no message is shown on failure.
     */
    override fun onFail(errorMsg: WebServiceError?) {
        hideProgress()
    }

    /**
     * Passes the grant results to PermissionHelper, the same helper that showPhotoPickerDialog
     * uses to ask for the permissions.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onStartLoading() {
        showProgress()
    }

    /**
     * The response is expected to be NoParsing, and any other type throws ClassCastException. The
     * searchType current at arrival decides how the text is parsed.
     */
    override fun onSuccess(response: IModel, OperationCode: Int) {
        hideProgress()
        val Data = response as NoParsing
        val strResponse = Data.response
        parse_State_response(strResponse, searchType)
    }


    /**
     * Has no state, so one shared instance is reused for every dialog that only needs closing.
     */
    private class DismissClickListener private constructor() : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
        companion object {
            val INSTANCE = DismissClickListener()
        }
    }

    /**
     * Shows the server's message with an OK button whose handler decides whether to leave the
     * screen. A null response only hides the progress bar.
     */
    private inner class SaveResponseListener(val fragment: DeliveryContactFragment) : Consumer<AddDeliveryContactRS> {
        override fun accept(rs: AddDeliveryContactRS?) {
            fragment.hideProgress()
            if (rs != null) {
                fragment.activity?.showDialog(rs.message ?: "", fragment.getString(R.string.ok), SaveSuccessDialogListener(rs, this@SaveResponseListener))
            }
            fragment.hideProgress()
        }

    }

    /**
     * Only a status of exactly true closes the screen through back handling; false or null leaves
     * the form open for changes.
     */
    private inner class SaveSuccessDialogListener(private val rs: AddDeliveryContactRS, private val outer: SaveResponseListener) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            if (rs.status == true) {
                outer.fragment.activity?.onBackPressed()
            }
        }
    }

    /**
     * Checks the fields in screen order and stops at the first empty one, marking it with an error
     * and giving it focus. The photo check comes next, and only then is the multipart request
     * built and sent.
     */
    private fun submitForm() {
        val firstName = requireView().findViewById<AppCompatEditText>(ViewIds.edtFirstName).text.toString()
        val lastName = requireView().findViewById<AppCompatEditText>(ViewIds.edtLastName).text.toString()
        val phone = requireView().findViewById<AppCompatEditText>(ViewIds.edtPhone).text.toString()
        val address = requireView().findViewById<AppCompatEditText>(ViewIds.edtAddress).text.toString()
        val state = requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_state).text.toString()
        val city = requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_city).text.toString()

        if (firstName.isEmpty()) {
            requireView().findViewById<AppCompatEditText>(ViewIds.edtFirstName).error = getString(R.string.empty_error)
            requireView().findViewById<AppCompatEditText>(ViewIds.edtFirstName).requestFocus()
            return
        }
        if (lastName.isEmpty()) {
            requireView().findViewById<AppCompatEditText>(ViewIds.edtLastName).error = getString(R.string.empty_error)
            requireView().findViewById<AppCompatEditText>(ViewIds.edtLastName).requestFocus()
            return
        }
        if (phone.isEmpty()) {
            requireView().findViewById<AppCompatEditText>(ViewIds.edtPhone).error = getString(R.string.empty_error)
            requireView().findViewById<AppCompatEditText>(ViewIds.edtPhone).requestFocus()
            return
        }
        if (address.isEmpty()) {
            requireView().findViewById<AppCompatEditText>(ViewIds.edtAddress).error = getString(R.string.empty_error)
            requireView().findViewById<AppCompatEditText>(ViewIds.edtAddress).requestFocus()
            return
        }
        if (state.isEmpty()) {
            requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_state).error = getString(R.string.empty_error)
            requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_state).requestFocus()
            return
        }
        if (city.isEmpty()) {
            requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_city).error = getString(R.string.empty_error)
            requireView().findViewById<AppCompatEditText>(ViewIds.edt_register_city).requestFocus()
            return
        }
        // A photo is required. photoPath is set as soon as a target file is created, so an empty
        // file counts as no photo.
        if (photoPath.isEmpty() || File(photoPath).length() == 0L) {
            activity?.showDialog("Photo cannot be empty", getString(R.string.ok), DismissClickListener.INSTANCE)
            return
        }

        val MEDIA_TYPE_JPG = MediaType.parse("image/jpeg")

        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)


        // Token is added only when the customer info has a non-empty token; DeviceToken and the
        // four text fields are always sent.
        if (getCustomerInfo()?.token?.isNotEmpty() == true) {
            multipartBodyBuilder.addFormDataPart("Token", getCustomerInfo()?.token)
        }
        multipartBodyBuilder.addFormDataPart("DeviceToken", Utils.getAndroidID(activity!!))
        multipartBodyBuilder.addFormDataPart("FirstName", firstName)
        multipartBodyBuilder.addFormDataPart("LastName", lastName)
        multipartBodyBuilder.addFormDataPart("Phone", phone)
        multipartBodyBuilder.addFormDataPart("Address", address)

        // Each location id is sent only when it is non-empty, so a location with no id is left out
        // rather than sent blank.
        if (selectedCountry != null && selectedCountry?.countryId?.isNotEmpty() == true) {
            multipartBodyBuilder.addFormDataPart("CountryId", selectedCountry?.countryId ?: "")
        }

        if (selectedState != null && selectedState?.stateId?.isNotEmpty() == true) {
            multipartBodyBuilder.addFormDataPart("StateId", selectedState?.stateId ?: "")
        }

        if (selectedCity != null && selectedCity?.cityId?.isNotEmpty() == true) {
            multipartBodyBuilder.addFormDataPart("CityId", selectedCity?.cityId ?: "")
        }

        // photoPath names the last file written by copyMediaFiles, or the camera's own file on the
        // KitKat path. That file is uploaded with the image/jpeg type.
        val photo = File(photoPath)
        val fileBody: RequestBody = RequestBody.create(MEDIA_TYPE_JPG, photo)
        multipartBodyBuilder.addFormDataPart("Photo", photo.name, fileBody)

        // DPPeopleId is sent only in edit mode; a new contact has no such part.
        if (selectedContact != null) {
            multipartBodyBuilder.addFormDataPart("DPPeopleId", selectedContact?.dPPeopleId ?: "")
        }

        showProgress()
        val requestBody = multipartBodyBuilder.build()
        // The upload runs on the io scheduler and its result arrives on the main thread. The
        // subscription is added to compositeDisposable. The error handler only logs and hides the
        // progress bar, so the user sees no message.
        compositeDisposable.add(
            ApiClient.getClient(activity!!).create(MarketApiService::class.java)
                .addDeliveryContact("sp_delivery_pickup_people-add-edit", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveResponseListener(this@DeliveryContactFragment), Consumer<Throwable> { t ->
                    t.printStackTrace()
                    hideProgress()
                })
        )
    }


    /**
     * Item 0 asks for camera permission and item 1 for storage permission. mediaFiles is cleared
     * first, so a new pick never adds to the files from an earlier one.
     */
    private fun showPhotoPickerDialog() {
        val mediaFileTypes = arrayOf(
            resources.getString(R.string.photo_take),
            resources.getString(R.string.photo_gallery)
        )

        val dialog = AlertDialog.Builder(activity!!)
            .setItems(mediaFileTypes) { di: DialogInterface, i: Int ->
                mediaFiles.clear()

                when (i) {
                    0 -> {
                        PermissionHelper.requestCameraPermission(this)
                    }
                    1 -> {
                        PermissionHelper.requestStoragePermission(this)
                    }
                }
                di.dismiss()
            }.create()
        //hide dialog title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The title feature is requested before show(), because window features must be set before
        // the dialog's content is created.
        dialog.show()
    }

    /**
     * Each read creates a new empty file named product_<millis>.jpg in the app's
     * filesDir/external_files folder and points photoPath at it. Two reads therefore give two
     * files, and photoPath follows the later one.
     */
    private val photoFile: File
        get() {
                // Create an image file name
                val timeStamp = System.currentTimeMillis()
                val storageDir = activity!!.filesDir
                val path = File(storageDir, "external_files")
                // mkdir returns false without error when the folder already exists, so repeated
                // reads are fine.
                path.mkdir()
                val imageFileName = "product_" + timeStamp + ".jpg"
                var image = File(path, imageFileName)
                image.createNewFile()
                // Save a file: path
                photoPath = image.absolutePath

            return image
        }

    /**
     * Shows the camera-denied message, but only while the fragment is attached to an activity.
     */
    fun showCameraDenied() {
        activity?.let {
            var string = resources.getString(R.string.permission_camera_denied)
            it.showDialog(string)
        }
    }



    /**
     * Shows the message for a camera permission that will not be asked for again, only while
     * attached.
     */
    fun showCameraNeverAskAgain() {
        activity?.let {
            var  string = resources.getString(R.string.permission_camera_never_ask_again)
            it.showDialog(string)
        }
    }

    /**
     * view is read null-safely, so calling this or hideProgress after the view is gone does
     * nothing.
     */
    fun showProgress() {
        val pBar = view?.findViewById<ProgressBar>(ViewIds.progress)
        pBar?.visible()
    }

    fun hideProgress() {
        val pBar = view?.findViewById<ProgressBar>(ViewIds.progress)
        pBar?.gone()
    }


    fun takePhoto() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity!!.packageManager) != null) {
            if (VERSION.SDK_INT >= VERSION_CODES.N) {
                val photo = photoFile
                photoUri = FileProvider.getUriForFile(activity!!, activity!!.packageName + ".provider", photo)
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } else {
                val storageDir = activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                storageDir?.mkdir()
                val timeStamp = System.currentTimeMillis()
                val imageFileName = "product_" + timeStamp + ".jpg"
                val image = File(storageDir, imageFileName)
                // Save a file: path
                image.createNewFile()
                photoPath = image.absolutePath
                photoUri = Uri.fromFile(image)
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            startActivityForResult(takePictureIntent, 1)
            isCameraLaunched = true
        }
    }

    /**
     * Below KitKat this uses ACTION_GET_CONTENT; later versions use ACTION_OPEN_DOCUMENT with
     * multiple selection allowed. Both return under request code 2.
     */
    fun pickFromGallery() {
        if (VERSION.SDK_INT < VERSION_CODES.KITKAT) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            startActivityForResult(Intent.createChooser(intent, resources.getString(R.string.photo_gallery)), 2)
        } else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2)
        }
        isCameraLaunched = false
    }

    /**
     * Runs on the io scheduler. It collects the URIs from the Intent's data or, for multi-select,
     * its clipData, then records each one as a MediaFile. On completion, on the main thread, it
     * hides progress and shows photoPath in ivImage. Because each copy moves photoPath to a new
     * file, a multi-image pick ends with photoPath on the last image, and that image is both shown
     * and uploaded.
     */
    private fun copyMediaFiles(data: Intent) {

        compositeDisposable.add(Observable.just(data)
            .map { s ->

                val fileUris = ArrayList<Uri>()
                if (s.data != null) {
                    fileUris.add(s.data!!)
                } else if (s.clipData != null) {
                    // Visits clip items 0 through itemCount - 1 and skips any item without a URI.
                    for (i in 0..(s.clipData?.itemCount ?: 1) - 1) {
                        val item = s.clipData?.getItemAt(i)
                        if (item != null && item.uri != null) {
                            fileUris.add(item.uri!!)
                        }
                    }
                }
                var i = 0
                while (i <= fileUris.size - 1) {
                        // On KitKat, after the camera, the image is already in photoPath, so it is
                        // recorded in place and not copied.
                        if (VERSION.SDK_INT == VERSION_CODES.KITKAT && isCameraLaunched) {
                            val file = File(photoPath)
                            val absFilePath = photoPath
                            var fileSize: Long = 0
                            var fileSizeInText = "-"
                            if (file.exists()) {
                                fileSize = file.length()
                                fileSizeInText = formatFileSize(file.length())
                            }
                            val mediaFile = MediaFile(absFilePath, fileSize, fileSizeInText, fileUris[i])
                            mediaFile.isLarge = false
                            mediaFile.id = mediaId++
                            mediaFiles.add(mediaFile)
                        } else {
                            // Reading photoFile creates a new target and moves photoPath to it
                            // before the bytes are copied in.
                            val imageFile = photoFile
                            val sourceFile = File(fileUris[i].path)
                            val `in`: InputStream? = activity!!.contentResolver.openInputStream(fileUris[i])
                            val out = FileOutputStream(imageFile)
                            // use closes both streams. If openInputStream returns null, the target
                            // stays empty, and submitForm treats an empty file as no photo.
                            out.use { `in`?.use { input -> input.copyTo(out) } }
                            // mimeType holds a byte count as decimal text, or stays empty when no
                            // size is known.
                            var mimeType = ""
                            val bLarge: Boolean
                            if (sourceFile.exists()) {
                                val capturedFileSize : Long = sourceFile.length()
                                mimeType = capturedFileSize.toString()
                            }
                            // The provider's OpenableColumns.SIZE wins when the cursor has a row
                            // and the value is not null. Otherwise the source file's length is
                            // used if that file exists. With no cursor, the earlier source-file
                            // length stays.
                            val returnCursor = activity!!.contentResolver.query(fileUris[i], null, null, null, null, null)
                            if (returnCursor != null) {
                                try {
                                    if (returnCursor.moveToFirst()) {
                                        val sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE)
                                        if (!returnCursor.isNull(sizeIndex)) {
                                            mimeType = returnCursor.getString(sizeIndex)
                                        } else {
                                            mimeType = if (sourceFile.exists()) sourceFile.length().toString() else ""
                                        }
                                    }
                                } finally {
                                    returnCursor.close()
                                }
                            }
                            if (mimeType.isEmpty()) {
                                bLarge = false
                            } else {
                                val fileSize = mimeType.toLong()
                                // when file size > 2mb
                                bLarge = (fileSize.toFloat() / (1024 * 1024)) > 2
                            }
                            val mediaFile = MediaFile(imageFile.absolutePath, if (mimeType.isEmpty()) 0L else mimeType.toLong(), if (mimeType.isEmpty()) "" else formatFileSize(mimeType.toLong()), fileUris[i])
                            mediaFile.isLarge = bLarge
                            mediaFile.id = mediaId++
                            mediaFiles.add(mediaFile)
                        }
                    i++
                }
                // Sends the count of recorded files to the success handler, which only logs it.
                mediaFiles.size
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { integer ->
                    timber.log.Timber.d("Copyfile size " + integer)
                    for (mediaFile in mediaFiles) {
                        timber.log.Timber.d("copyfile single : " + mediaFile.fileName)
                    }
                },
                CopyErrorLogger.INSTANCE,
                {
                    // The image is loaded from photoPath, not from mediaFiles, so the preview
                    // always shows the file that submitForm will upload.
                    this.hideProgress()
                    val ivImage = requireView().findViewById<AppCompatImageView>(ViewIds.ivImage)
                    ivImage.loadImage(photoPath)
                })
        )
    }

    /**
     * Divides by the largest unit the size is below. Examples: 512 gives "0.50 Kb", 1536 gives
     * "1.50 Kb" and 5,242,880 gives "5.00 Mb". Sizes of 1024 GB or more return an empty string.
     */
    private fun formatFileSize(size: Long): String {
        val df = DecimalFormat("0.00")
        val sizeKb = 1024.0f
        val sizeMb = sizeKb * sizeKb
        val sizeGb = sizeMb * sizeKb
        val sizeTerra = sizeGb * sizeKb
        if (size < sizeMb) return df.format(size / sizeKb) + " Kb" else if (size < sizeGb) return df.format(size / sizeMb) + " Mb" else if (size < sizeTerra) return df.format(size / sizeGb) + " Gb"

        return ""
    }

    /**
     * Only prints and logs the error. It does not hide the progress bar that onActivityResult
     * showed.
     */
    private class CopyErrorLogger private constructor() : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
            timber.log.Timber.d("Copyfile error " + t.localizedMessage)
        }

        companion object {
            val INSTANCE = CopyErrorLogger()
        }
    }

    /**
     * Explains why the camera is needed. Allow calls proceed() on the PermissionsDispatcher
     * request, which continues the permission request, and Deny calls cancel().
     */
    fun showCameraRationale(request: PermissionRequest) {
        AlertDialog.Builder(activity!!)
            .setMessage(R.string.permission_camera_rationale)
            .setPositiveButton(R.string.button_allow, AllowPermissionListener(request))
            .setNegativeButton(R.string.button_deny, DenyPermissionListener(request))
            .show()
    }

    private class AllowPermissionListener internal constructor(private val request: PermissionRequest) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            request.proceed()
        }
    }

    private class DenyPermissionListener internal constructor(private val request: PermissionRequest) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            request.cancel()
        }
    }

    /**
     * Keeps an unfiltered copy of the names in originalItems and the current filtered view in
     * items. The count, items and rows all come from the filtered view, while indexOfItem looks
     * names up in the original. That lets a tap on a filtered row be turned back into an index
     * into the full parallel list.
     */
    inner class OptionAdapter(context: Context?, resource: Int, items: Array<String>?) :
        ArrayAdapter<String>(context!!, resource, items ?: arrayOf()) {
        lateinit var inflater: LayoutInflater
        fun getItems(): Array<String>? {
            return items
        }

        /**
         * This field, not the list passed to ArrayAdapter, backs getCount, getItem and the rows,
         * so filter only has to replace it and call notifyDataSetChanged.
         */
        private var items: Array<String>? = items
        private val originalItems: Array<String>

        override fun getCount(): Int {
            return items!!.size
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return createItemView(position, convertView, parent)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return createItemView(position, convertView, parent)
        }

        fun createItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A new row is inflated each time and convertView is ignored; a position outside items
            // is logged and leaves the row's text unset.
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.spinner_font_single, parent, false)
            val txt_spinnerfont = view.findViewById<TextView>(R.id.txt_spinnerfont)
            try {
                txt_spinnerfont.text = items!![position]
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
            return view
        }

        override fun getItem(position: Int): String {
            return items!![position]
        }

        /**
         * Matches case-insensitively as a substring, using the default locale. Example: original
         * [Alpha, Beta, Gamma] with the text "ta" gives [Beta]. Empty text restores a full copy of
         * the original.
         */
        fun filter(charText: String) {
            var charText = charText
            charText = charText.lowercase(Locale.getDefault())
            val filteredItems = ArrayList<String>()
            if (charText.isEmpty()) {
                items = originalItems.copyOf()
            } else {
                for (i in originalItems.indices) {
                    val item = originalItems[i]
                    if (item.lowercase(Locale.getDefault()).contains(charText)) {
                        filteredItems.add(item)
                    }
                }
                items = filteredItems.toTypedArray()
            }
            notifyDataSetChanged()
        }

        /**
         * Returns the first match in the unfiltered names, or -1 if there is none. Example: with
         * [A, B, C] filtered to [C], row 0 maps to 2. If two names are the same, both map to the
         * first one.
         */
        fun indexOfItem(item: String): Int {
            return originalItems.toList<String>().indexOf(item)
        }
        init {
            // A snapshot taken at construction, so filtering never loses entries.
            originalItems = items!!.copyOf()
        }
    }

    /**
     * Builds a searchable list dialog from the full names and the available names. It opens on the
     * available list when that array is not empty and on the full list otherwise. The state or
     * city tabs let the user switch between the two. Each switch changes the adapter and
     * useAvailableOnly together, so action_dialog indexes the list the user sees.
     */
    fun showLocationDialog(context: Context, ad_choice_option: Array<String>, ad_choice_option_available: Array<String>) {
        val d = Dialog(context, R.style.DialogTheme1)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setContentView(R.layout.advance_search_dialog_state)
        val txt_dialog_all = d.findViewById<TextView>(R.id.txt_dialog_all)
        txt_dialog_all.gone()
        // This hidden "all" control and the back icon both pass index -1, which action_dialog
        // ignores, so they close the dialog without changing the selection.
        txt_dialog_all.setOnClickListener {
            selectedIndex = -1
            selectedItem = context.resources.getString(R.string.ad_all)
            action_dialog(selectedIndex)
            d.dismiss()
        }
        val backTV = d.findViewById<ImageView>(R.id.img_btn_ictoggle)
        val title_tv = d.findViewById<TextView>(R.id.txt_title)
        title_tv.text = context.resources.getString(R.string.app_name)
        backTV.setImageResource(R.drawable.back_dark)
        backTV.visibility = View.VISIBLE
        backTV.setOnClickListener {
            selectedIndex = -1
            selectedItem = context.resources.getString(R.string.ad_all)
            action_dialog(selectedIndex)
            d.dismiss()
        }
        val list = d.findViewById<ListView>(R.id.list_advancesearch)
        val optionAdapter = OptionAdapter(context, R.layout.spinner_font_single, ad_choice_option)
        val avaiableStateAdap = OptionAdapter(context, R.layout.spinner_font_single, ad_choice_option_available)
        // A country dialog passes an empty available array and therefore gets the full list with
        // useAvailableOnly set to false.
        if (ad_choice_option_available.isNotEmpty()) {
            list.adapter = avaiableStateAdap
            useAvailableOnly = true
        } else {
            useAvailableOnly = false
            list.adapter = optionAdapter
        }
        list.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                if (useAvailableOnly) {
                    // position counts rows in the possibly filtered view, so the name is looked up
                    // in the unfiltered array to get the index into the parallel list that
                    // action_dialog reads.
                    selectedIndex = avaiableStateAdap.indexOfItem(avaiableStateAdap.getItems()?.get(position) ?: "")
                    selectedItem = avaiableStateAdap.getItems()?.get(position)
                    action_dialog(selectedIndex)
                    d.dismiss()
                } else {
                    selectedIndex = optionAdapter.indexOfItem(optionAdapter.getItems()?.get(position) ?: "")
                    // An exception from the lookup or from action_dialog is caught below and
                    // logged; since dismiss comes after it, the dialog stays open.
                    selectedItem = optionAdapter.getItems()!![position]
                    action_dialog(selectedIndex)
                    d.dismiss()
                }
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
        }

        //for service available
        val llTab = d.findViewById<LinearLayout>(R.id.llTab)
        val tvServiceAvailable = d.findViewById<TextView>(R.id.tvServiceAvailable)
        val tvAll = d.findViewById<TextView>(R.id.tvAll)
        // The tab highlight always starts on service-available. This method makes the tab bar
        // visible only for state and city searches.
        tvServiceAvailable.isSelected = true
        tvAll.isSelected = false
        if (searchType == "state" || searchType == "city") {
            llTab.visibility = View.VISIBLE
        }
        // Switching tabs changes only the adapter; each adapter keeps whatever filter was last
        // applied to it.
        tvServiceAvailable.setOnClickListener {
            useAvailableOnly = true
            tvServiceAvailable.isSelected = true
            tvAll.isSelected = false
            list.adapter = avaiableStateAdap
        }
        tvAll.setOnClickListener {
            useAvailableOnly = false
            tvServiceAvailable.isSelected = false
            tvAll.isSelected = true
            list.adapter = optionAdapter
        }
        val edt_clist_search = d.findViewById<EditText>(R.id.edt_clist_search)
        val rl_cl_search_dialog = d.findViewById<View>(R.id.rl_dialog_search)

        // The search row is always shown, so every location dialog, country included, can be
        // filtered.
        rl_cl_search_dialog.visibility = View.VISIBLE
        edt_clist_search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The text is applied to whichever adapter is currently active. Empty text
                // restores the full list.
                if (useAvailableOnly) {
                    avaiableStateAdap.filter(s.toString())
                } else {
                    optionAdapter.filter(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
        })
        // The dialog is not stored anywhere; it closes only by itself being dismissed through
        // back, the "all" control or a successful row tap.
        d.show()
    }

}
