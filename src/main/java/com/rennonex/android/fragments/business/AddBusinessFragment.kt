/*
 * Collects a business's details, a logo and photos, and posts them as one multipart form to add a
 * new business or edit an existing one. When the arguments carry a BusinessItem, init fills the
 * fields from it, the logo and photo checks are skipped and its id is sent with the form. Logo and
 * photo picks go out through camera or gallery intents, and onActivityResult routes each result by
 * request code to handleLogoResult or handlePhotoResult. Those copy the image into app storage on
 * an IO thread and record it in logoFiles or photoFiles. Location comes from a tracker that starts
 * when GPS is on and stops after the first fix. submitBusiness validates the form, builds the
 * parts and posts them, and a successful reply refreshes MyBusinessFragment and closes the screen.
 */
package com.rennonex.android.fragments.business

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.rennonex.android.fragments.api.ApiService
import com.rennonex.android.fragments.business.model.AddBusinessResponse
import com.rennonex.android.fragments.business.model.BusinessItem
import com.rennonex.android.fragments.business.model.BusinessServiceCategory
import com.rennonex.android.model.ParseSearchCountry
import com.rennonex.android.reportit.domain.ApiClient
import com.rennonex.android.reportit.model.CityItem
import com.rennonex.android.reportit.model.MediaFile
import com.rennonex.android.reportit.presentation.base.BaseFragment
import com.rennonex.android.reportit.presentation.photos.PhotoAdapter
import com.rennonex.android.reportit.showDialog
import com.rennonex.android.reportit.showToast
import com.rennonex.android.reportit.visible
import com.rennonex.android.reportit.gone
import com.rennonex.android.reportit.loadImage
import com.rennonex.android.utils.FileUtils
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector
import com.rennonex.android.utils.Utils
import com.telvenor.cambodianess.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_add_business.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Date
import kotlin.io.copyTo
import org.json.JSONArray
import org.json.JSONObject

class AddBusinessFragment : BaseFragment() {

    /**
     * Set true when a camera capture starts and false when a gallery opens; the result handlers
     * read it only on API 19, to take the camera's file in place instead of copying it.
     */
    private var capturePending = false
    /**
     * Created by startLocationUpdates; updates are removed on the first fix and again in
     * onDestroyView.
     */
    private var locationHelper: location.tracking.LocationTracker? = null
    private var lastLocation: Location? = null
    /**
     * Request codes let onActivityResult tell results apart; the location code only re-runs the
     * GPS check.
     */
    private val requestCodeLocation = 100
    private val requestCodeLogoCamera = 1
    private val requestCodeLogoGallery = 2
    private val requestCodePhotoCamera = 3
    private val requestCodePhotoGallery = 4
    /**
     * Must be set by captureLogo before a logo camera result arrives, because onActivityResult
     * reads it for that request code.
     */
    private lateinit var logoUri: Uri
    private lateinit var singlePhotoUri: Uri
    private var photoAdapter: PhotoAdapter? = null
    private var category: BusinessServiceCategory? = null
    private var city: CityItem? = null

    /**
     * Empty until the first fix; when still empty, submit sends the edited business's coordinates
     * instead.
     */
    private var latitude: String = ""
    private var longitude: String = ""
    /**
     * Moved to a new empty file by every createLogoFile call, then set to the first picked logo
     * once a pick finishes; it is uploaded only when the file has content.
     */
    private var logoPath: String = ""
    /**
     * Cleared whenever a logo picker option is chosen, so it holds only the latest pick.
     */
    private val logoFiles = ArrayList<MediaFile>()
    private var photoPath: String = ""
    /**
     * Grows with each pick, and submit uploads the entries in this order; the add button refuses
     * new picks once it holds five.
     */
    private val photoFiles = ArrayList<MediaFile>()
    /**
     * Fixed country: shown in edtCountry and sent as CountryId.
     */
    private var country = ParseSearchCountry("Cambodia", "36")
    /**
     * Given as the id of every MediaFile created here; nothing in this class changes it from 0.
     */
    private var mediaId = 0
    /** The business being edited (from MyBusinessFragment), null when adding. */
    private var business: BusinessItem? = null

    /**
     * Listeners and the photo adapter are set up before the fields are filled. When editing, the
     * city text is filled but city stays null, so CityId falls back to the business's own cityId.
     * The category is restored so that validation passes without picking it again.
     */
    private fun init() {
        setupToolbar()
        setupListeners()
        setupPhotoList()
        business = arguments?.getParcelable(BusinessItem::class.java.simpleName)
        business?.let {
            edtBusinessName.setText(it.businessName)
            edtBusinessDescription.setText(it.details)
            edtAddress.setText(it.address)
            edtPhone.setText(it.phone)
            edtEmail.setText(it.email)
            edtWebsite.setText(it.website)
            edtCity.setText(it.city)
            // Every non-empty value in every link record overwrites its field, so a later record
            // wins over an earlier one.
            it.socialLinks?.forEach { l ->
                if (!l.whatsApp.isNullOrEmpty()) edtWhatsapp.setText(l.whatsApp)
                if (!l.facebook.isNullOrEmpty()) edtFacebook.setText(l.facebook)
                if (!l.twitter.isNullOrEmpty()) edtTwitter.setText(l.twitter)
                if (!l.instagram.isNullOrEmpty()) edtInstagram.setText(l.instagram)
                if (!l.youtube.isNullOrEmpty()) edtYoutube.setText(l.youtube)
                if (!l.telegram.isNullOrEmpty()) edtTelegram.setText(l.telegram)
            }
            category = it.categoryRecord
            tvCategoryValue.text = category?.title ?: ""
            ivImageBusinessLogo.loadImage(it.fileName ?: "", R.drawable.icn_placeholder_square)
        }

        edtCountry.setText(country!!.country)
        checkGpsProvider()
    }

    private fun setupToolbar() {
        img_btn_ictoggle.visible()
        img_btn_ictoggle.setImageResource(R.drawable.back_dark)
        img_btn_ictoggle.setOnClickListener {
            activity?.run { onBackPressed() }
        }
    }

    /**
     * Removes updates on the first fix, so only one reading is taken. The field is filled even
     * when the switch is off; for example 11.55 and 104.92 become "11.55,104.92".
     */
    private val locationCallback = object : location.tracking.LocationListener {
        override fun onLocationChanged(location: Location) {
            val string = String.format("%f,%f", location.latitude, location.longitude)
            Logger.d("Location received : $string")
            locationHelper?.removeUpdates()
            lastLocation = location
            latitude = location.latitude.toString()
            longitude = location.longitude.toString()

            edtGeoLocation.setText(latitude + "," + longitude)
        }
    }

    /**
     * Non-OK results are ignored. A camera with EXTRA_OUTPUT writes to the Uri it was given, so
     * that stored Uri is wrapped in a new intent. Gallery results show progress first, and the
     * handlers hide it when they complete.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeLogoCamera) {
                val intent = Intent().setData(logoUri)
                handleLogoResult(intent)

            } else if (requestCode == requestCodeLogoGallery) {
                data?.let {
                    showProgress()
                    handleLogoResult(data)
                }

            } else if (requestCode == requestCodePhotoCamera) {
                val intent = Intent().setData(singlePhotoUri)
                handlePhotoResult(intent)

            } else if (requestCode == requestCodePhotoGallery) {
                data?.let {
                    showProgress()
                    handlePhotoResult(data)
                }

            } else if (requestCode == requestCodeLocation) {
                checkGpsProvider()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_add_business,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun showProgress() {
        progress?.visible()
    }

    fun hideProgress() {
        progress?.gone()
    }

    /**
     * Item 0 opens the camera and item 1 the gallery, matching the order of the items array.
     */
    private fun showLogoPicker() {
        val items = arrayOf(
            resources.getString(R.string.photo_take),
            resources.getString(R.string.photo_gallery)
        )
        val builder = AlertDialog.Builder(activity!!)
        builder.setItems(items) { dialog, item ->
            logoFiles.clear()

            when (item) {
                0 -> {
                    captureLogo()
                }
                1 -> {
                    openLogoGallery()
                }
            }
            dialog!!.dismiss()
        }
        val dialog = builder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }

    /**
     * Unlike the logo picker, nothing is cleared here, so each picked photo adds to the list.
     */
    private fun showPhotoPicker() {
        val items = arrayOf(
            resources.getString(R.string.photo_take),
            resources.getString(R.string.photo_gallery)
        )
        val builder = AlertDialog.Builder(activity!!)
        builder.setItems(items) { dialog, item ->

            when (item) {
                0 -> {
                    capturePhoto()
                }
                1 -> {
                    openPhotoGallery()
                }
            }
            dialog!!.dismiss()
        }
        val dialog = builder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }

    /**
     * When GPS is off, the switch is unchecked, and its listener then empties edtGeoLocation; a
     * result for requestCodeLocation runs this check again.
     */
    private fun checkGpsProvider() {
        val locationManager =
            activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (gpsEnabled) {
            startLocationUpdates()
        } else {
            switchGeoLocation.isChecked = false

        }
    }

    /**
     * Creates an empty file named businesslogo_<millis>.jpg in filesDir/external_files. The call
     * also moves logoPath to this file, so a cancelled camera leaves logoPath on a zero-length
     * file, and the submit check on the logo then fails for a new business.
     */
    private fun createLogoFile(): File {
        val timeStamp: String = Date().time.toString()
        val fileName = "businesslogo_$timeStamp.jpg"

        val storageDir = File(activity!!.filesDir, "external_files")
        storageDir.mkdir()
        val file = File(storageDir, fileName)
        file.createNewFile()
        logoPath = file.absolutePath
        return file
    }

    /**
     * Same as createLogoFile, but with a photo_ prefix and the path stored in photoPath.
     */
    private fun createPhotoFile(): File {
        val timeStamp: String = Date().time.toString()
        val fileName = "photo_$timeStamp.jpg"

        val storageDir = File(activity!!.filesDir, "external_files")
        storageDir.mkdir()
        val file = File(storageDir, fileName)
        file.createNewFile()
        photoPath = file.absolutePath
        return file
    }

    private fun startLocationUpdates() {
        locationHelper = location.tracking.LocationTracker(activity!!)
        locationHelper?.listener = locationCallback
        locationHelper?.startSharing()
    }

    /**
     * Below API 19 it uses GET_CONTENT; from API 19 on it uses OPEN_DOCUMENT with a single
     * selection. Clearing capturePending makes the result go down the copy path.
     */
    private fun openLogoGallery() {
        if (Build.VERSION.SDK_INT < 19) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            val chooser = Intent.createChooser(intent, resources.getString(R.string.photo_gallery))
            startActivityForResult(chooser, requestCodeLogoGallery)
        } else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            val chooser = Intent.createChooser(intent, getString(R.string.photo_gallery))
            startActivityForResult(chooser, requestCodeLogoGallery)
        }
        capturePending = false
    }

    private fun openPhotoGallery() {
        if (Build.VERSION.SDK_INT < 19) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            val chooser = Intent.createChooser(intent, resources.getString(R.string.photo_gallery))
            startActivityForResult(chooser, requestCodePhotoGallery)
        } else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            val chooser = Intent.createChooser(intent, getString(R.string.photo_gallery))
            startActivityForResult(chooser, requestCodePhotoGallery)
        }
        capturePending = false
    }

    // setup the photo list recycler view
    private fun setupPhotoList() {

        val list = ArrayList<MediaFile>()
        photoAdapter = PhotoAdapter(list)

        recyclerViewPhotos.adapter = photoAdapter
    }

    // attach listeners
    private fun setupListeners() {
        rlPhotosLogo.setOnClickListener {
            showLogoPicker()
        }

        ivPhotosAdd.setOnClickListener {
            // With five photos held, a tap only shows the limit toast; with four, the picker
            // opens.
            if (photoFiles.size >= 5) {
                context?.showToast(getString(R.string.photo_limit_warning))
            } else {
                showPhotoPicker()
            }
        }

        edtCity.setOnClickListener {

            val dialog = CityDialogFragment { item ->
                city = item
                edtCity.setText(city?.city ?: "")
            }
            dialog.show(childFragmentManager, dialog.tag)
        }

        rlCategory.setOnClickListener {

            val dialog = CategoryDialogFragment { item ->
                category = item
                tvCategoryValue.text = category?.title ?: ""
            }
            dialog.show(childFragmentManager, dialog.tag)
        }

        btnSubmit.setOnClickListener {
            submitBusiness()
        }

        // Checking the switch restores the last fix into the text field. Unchecking clears only
        // the text, so latitude and longitude are kept and submit still sends them.
        switchGeoLocation.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (latitude.isNotEmpty() && longitude.isNotEmpty()) {
                    edtGeoLocation.setText(latitude + "," + longitude)
                }
            } else {
                edtGeoLocation.setText("")
            }
        }
    }

    /**
     * The target file is created before the launch, and the FileProvider authority is the package
     * name plus ".provider". Read and write grants let the camera app write into that Uri.
     */
    private fun captureLogo() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile = createLogoFile()
        logoUri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".provider", photoFile
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, logoUri)
        startActivityForResult(intent, requestCodeLogoCamera)
        capturePending = true
    }

    private fun capturePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile = createPhotoFile()
        singlePhotoUri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".provider", photoFile
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, singlePhotoUri)
        startActivityForResult(intent, requestCodePhotoCamera)
        capturePending = true
    }

    /**
     * Sizes under 1 MiB are always shown in Kb: 1536 bytes gives "1.50 Kb" and 500 bytes gives
     * "0.49 Kb". 3145728 bytes gives "3.00 Mb", and 1 TiB or more returns an empty string.
     */
    private fun formatSize(size: Long): String {
        var hrSize = ""

        val dec = DecimalFormat("0.00")
        val fileSize = size.toFloat()

        if (fileSize < 1024F * 1024F) {
            hrSize = dec.format(fileSize / 1024F) + " Kb"
        } else if (fileSize < 1024F * 1024F * 1024F) {
            hrSize = dec.format(fileSize / (1024F * 1024F)) + " Mb"
        } else if (fileSize < 1024F * 1024F * 1024F * 1024F) {
            hrSize = dec.format(fileSize / (1024F * 1024F * 1024F)) + " Gb"
        }

        return hrSize
    }

    /**
     * The map step runs on an IO thread and fills logoFiles. The completion action then runs on
     * the main thread, hides progress, points logoPath at the first entry and loads it into the
     * logo view. On failure only the logging handler runs, so the completion action does not.
     */
    private fun handleLogoResult(intent: Intent) {
        compositeDisposable.add(Observable.just(intent)
            .map { intent ->
                val uris = ArrayList<Uri>()

                if (intent.data != null) {
                    uris.add(intent.data!!)
                } else if (intent.clipData != null) {
                    // For example, itemCount 3 gives count 2 and indices 0..2, while itemCount 0
                    // gives -1 and the loop is skipped.
                    val count = (intent.clipData?.itemCount ?: 1) - 1
                    if (count >= 0) {
                        for (i in 0..count) {
                            val item = intent.clipData?.getItemAt(i)
                            if (item != null && item.uri != null) {
                                uris.add(item.uri!!)
                            }
                        }
                    }
                }

                for (uri in uris) {

                    // On API 19 after a capture, the camera has already written to logoPath, so
                    // the file is recorded in place with its length and is never marked large.
                    if ((Build.VERSION.SDK_INT == 19 && capturePending)) {

                        //Copy files added over camera
                        val fileMain = File(logoPath)

                        val size = if (fileMain.exists()) fileMain.length() else 0L
                        val sizeHr = if (fileMain.exists()) formatSize(fileMain.length()) else "-"

                        val mainMediaFile = MediaFile(logoPath, size, sizeHr, uri)
                        mainMediaFile.isLarge = false
                        mainMediaFile.id = mediaId
                        logoFiles.add(mainMediaFile)

                    } else {

                        // copy files added over gallery or standard camera app
                        val photoFile = createLogoFile()
                        // Content Uris seldom map to a real path, so this file usually does not
                        // exist and the size starts empty.
                        val sourceFile = File(uri.path)
                        val input = requireContext().contentResolver.openInputStream(uri)

                        if (input != null) {
                            // use closes both the output and the input stream, even when the copy
                            // throws.
                            FileOutputStream(photoFile).use { o -> input.use { it.copyTo(o) } }

                            // The file-path length is only a fallback. A size reported by the
                            // content resolver through OpenableColumns.SIZE overwrites it when the
                            // provider returns a row with a size.
                            var fileSize = if (sourceFile.exists()) sourceFile.length().toString() else ""

                            requireContext().contentResolver.query(uri, null, null, null, null, null)
                                ?.use { cursor ->
                                    if (cursor.moveToFirst()) {
                                        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                                        fileSize = if (!cursor.isNull(sizeIndex)) cursor.getString(sizeIndex) else fileSize
                                    }
                                }

                            val path = photoFile.absolutePath

                            val size = if (fileSize.isNotEmpty()) fileSize.toLong() else 0L
                            val sizeHr = if (fileSize.isNotEmpty()) formatSize(fileSize.toLong()) else ""
                            val fileMedia = MediaFile(path, size, sizeHr, uri)
                            // Marks files over 2 MiB: 3145728 bytes is 3.0 and gives true, while
                            // exactly 2097152 is 2.0 and gives false.
                            fileMedia.isLarge = (fileSize != "" && fileSize.toLong() / 1048576F > 2)
                            fileMedia.id = mediaId
                            logoFiles.add(fileMedia)
                        }
                    }
                }

                // The emitted count is unused by the consumer, which only logs the file names.
                logoFiles.size
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { id ->
                for (compressedMedia in logoFiles) {
                    Logger.d("copyfile single : ${compressedMedia.fileName}")
                }
            }, CopyErrorHandlerMulti.instance, Action {
                hideProgress()
                logoFiles.firstOrNull()?.let { logoPath = it.fileName ?: "" }
                ivImageBusinessLogo.loadImage(logoPath, R.drawable.icn_placeholder_square)

            })
        )
    }

    /**
     * Works like handleLogoResult, but appends to photoFiles, and its completion pushes the whole
     * list to the adapter.
     */
    private fun handlePhotoResult(intent: Intent) {
        compositeDisposable.add(Observable.just(intent)
            .map { intent ->
                val uris = ArrayList<Uri>()

                if (intent.data != null) {
                    uris.add(intent.data!!)
                } else if (intent.clipData != null) {
                    val count = (intent.clipData?.itemCount ?: 1) - 1
                    if (count >= 0) {
                        for (i in 0..count) {
                            val item = intent.clipData?.getItemAt(i)
                            if (item != null && item.uri != null) {
                                uris.add(item.uri!!)
                            }
                        }
                    }
                }

                for (uri in uris) {

                    if ((Build.VERSION.SDK_INT == 19 && capturePending)) {

                        //Copy files added over camera
                        val fileMain = File(photoPath)

                        val size = if (fileMain.exists()) fileMain.length() else 0L
                        val sizeHr = if (fileMain.exists()) formatSize(fileMain.length()) else "-"

                        val mainMediaFile = MediaFile(photoPath, size, sizeHr, uri)
                        mainMediaFile.isLarge = false
                        mainMediaFile.id = mediaId
                        photoFiles.add(mainMediaFile)

                    } else {

                        // copy files added over gallery or standard camera app
                        val photoFile = createPhotoFile()
                        val sourceFile = File(uri.path)
                        val input = requireContext().contentResolver.openInputStream(uri)

                        if (input != null) {
                            FileOutputStream(photoFile).use { o -> input.use { it.copyTo(o) } }

                            var fileSize = if (sourceFile.exists()) sourceFile.length().toString() else ""

                            requireContext().contentResolver.query(uri, null, null, null, null, null)
                                ?.use { cursor ->
                                    if (cursor.moveToFirst()) {
                                        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                                        fileSize = if (!cursor.isNull(sizeIndex)) cursor.getString(sizeIndex) else fileSize
                                    }
                                }

                            val path = photoFile.absolutePath

                            val size = if (fileSize.isNotEmpty()) fileSize.toLong() else 0L
                            val sizeHr = if (fileSize.isNotEmpty()) formatSize(fileSize.toLong()) else ""
                            val fileMedia = MediaFile(path, size, sizeHr, uri)
                            fileMedia.isLarge = (fileSize != "" && fileSize.toLong() / 1048576F > 2)
                            fileMedia.id = mediaId
                            photoFiles.add(fileMedia)
                        }
                    }
                }

                photoFiles.size
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { id ->
                for (compressedMedia in photoFiles) {
                    Logger.d("copyfile single : ${compressedMedia.fileName}")
                }
            }, CopyErrorHandlerSingle.instance, Action {
                hideProgress()
                photoAdapter?.replaceItems(photoFiles)

            })
        )
    }

    /**
     * Reads the form, checks it, then builds one multipart body and posts it. The reply goes to
     * handleSubmitResponse, and a failure is shown as a toast.
     */
    private fun submitBusiness() {
        val name = edtBusinessName.text.toString()
        val description = edtBusinessDescription.text.toString()
        val address = edtAddress.text.toString()
        val geoLocation = edtGeoLocation.text.toString()
        val phone = edtPhone.text.toString()
        val email = edtEmail.text.toString()
        val website = edtWebsite.text.toString()
        val whatsapp = edtWhatsapp.text.toString() ?: ""
        val facebook = edtFacebook.text.toString() ?: ""
        val twitter = edtTwitter.text.toString() ?: ""
        val instagram = edtInstagram.text.toString() ?: ""
        val youtube = edtYoutube.text.toString() ?: ""
        val telegram = edtTelegram.text.toString() ?: ""

        // Checks run in this order and stop at the first failure, so only one message shows per
        // tap, with the logo checked first.
        // An edited business keeps its logo and photos unless new ones are picked.
        if ((logoPath.isEmpty() || File(logoPath).length() == 0L) && business == null) {
            context?.showToast(getString(R.string.validation_business_logo))
            return
        }
        if (name.isEmpty()) {
            context?.showToast(getString(R.string.validation_business_name))
            return
        }
        if (description.isEmpty()) {
            context?.showToast(getString(R.string.validation_business_detail))
            return
        }
        if (category == null) {
            context?.showToast(getString(R.string.validation_category))
            return
        }
        if (address.isEmpty()) {
            context?.showToast(getString(R.string.validation_business_address))
            return
        }
        // Only a new business must have at least one photo; an edit may send none.
        if (photoFiles.isEmpty() && business == null) {
            val message = getString(R.string.photo) + " " + getString(R.string.validation_cannot_empty)
            context?.showToast(message)
            return
        }

        val mediaType = MediaType.parse("image/jpeg")
        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.setType(MultipartBody.FORM)

        // The token part is added only when a customer token exists and is non-empty.
        if (getCustomerInfo()?.token.isNullOrEmpty().not()) {
            multipartBuilder.addFormDataPart("Token", getCustomerInfo()?.token ?: "")
        }
        multipartBuilder.addFormDataPart("DeviceToken", Utils.getAndroidID(requireContext()))
        multipartBuilder.addFormDataPart(
            "LanguageId",
            PreferenceConnector.readString(requireContext(), "user_language", "1")
        )
        // Sent only when editing, taken from the business passed in.
        business?.let { multipartBuilder.addFormDataPart("MBusinessId", it.mBusinessId ?: "") }
        multipartBuilder.addFormDataPart("MBCategoryId", category?.mBCategoryId ?: "")
        multipartBuilder.addFormDataPart("BusinessName", name)
        multipartBuilder.addFormDataPart("Details", description)
        multipartBuilder.addFormDataPart("Address", address)
        multipartBuilder.addFormDataPart("Latitude", latitude.ifEmpty { business?.latitude ?: "" })
        multipartBuilder.addFormDataPart("Longitude", longitude.ifEmpty { business?.longitude ?: "" })
        multipartBuilder.addFormDataPart("CountryId", country!!.countryId ?: "")
        // Tries the city picked in the dialog first, then the edited business's cityId, then an
        // empty string.
        multipartBuilder.addFormDataPart("CityId", city?.cityId ?: business?.cityId ?: "")
        multipartBuilder.addFormDataPart("Phone", phone)
        multipartBuilder.addFormDataPart("Email", email)
        multipartBuilder.addFormDataPart("Website", website)

        //add social links in json format
        val jsonObjectSocial = JSONObject()
        val jsonArraySocial = JSONArray()
        jsonArraySocial.put(JSONObject().put("WhatsApp", whatsapp))
        jsonArraySocial.put(JSONObject().put("Facebook", facebook))
        jsonArraySocial.put(JSONObject().put("Twitter", twitter))
        jsonArraySocial.put(JSONObject().put("Instagram", instagram))
        jsonArraySocial.put(JSONObject().put("Youtube", youtube))
        jsonArraySocial.put(JSONObject().put("Telegram", telegram))
        jsonObjectSocial.put("Records", jsonArraySocial)

        multipartBuilder.addFormDataPart("SocialLinksJson", jsonObjectSocial.toString())
        //end

        //add logo
        // The logo goes under the part name "Photo", with its local file name.
        if (logoPath.isNotEmpty() && File(logoPath).length() > 0L) {
            val fileLogo = File(logoPath)
            multipartBuilder.addFormDataPart(
                "Photo", fileLogo.name,
                RequestBody.create(MediaType.parse("image/jpg"), fileLogo)
            )
        }
        //end

        //add files in json format
        var fileIndex = 0
        val jsonObjectFiles = JSONObject()
        val jsonArrayFiles = JSONArray()
        for (file in photoFiles) {
            val filePhoto = File(file.fileName)
            var fileType = ""
            if (filePhoto.exists()) {
                when (FileUtils.getFileTypeFromPath(file.fileName)) {
                    FileUtils.FileType.IMAGE -> {
                        multipartBuilder.addFormDataPart(
                            "file$fileIndex", "file$fileIndex.jpg",
                            RequestBody.create(MediaType.parse("image/jpg"), filePhoto)
                        )
                        fileType = FileUtils.FileType.IMAGE.toString()
                    }
                    FileUtils.FileType.VIDEO -> {
                        multipartBuilder.addFormDataPart(
                            "file$fileIndex", "file$fileIndex.mp4",
                            RequestBody.create(MediaType.parse("video/mp4"), filePhoto)
                        )
                        fileType = FileUtils.FileType.VIDEO.toString()
                    }
                    FileUtils.FileType.AUDIO -> {
                        multipartBuilder.addFormDataPart(
                            "file$fileIndex", "file$fileIndex.mp3",
                            RequestBody.create(MediaType.parse("audio/mp3"), filePhoto)
                        )
                        fileType = FileUtils.FileType.AUDIO.toString()
                    }
                    FileUtils.FileType.PDF -> {
                        multipartBuilder.addFormDataPart(
                            "file$fileIndex", "file$fileIndex.pdf",
                            RequestBody.create(MediaType.parse("application/pdf"), filePhoto)
                        )
                        fileType = FileUtils.FileType.PDF.toString()
                    }
                    else -> {}
                }
                val jsonFile = JSONObject()
                jsonFile.put("FileName", "file$fileIndex")
                jsonFile.put("FileType", fileType)
                jsonArrayFiles.put(jsonFile)
                jsonObjectFiles.put("Records", jsonArrayFiles)
            }
            fileIndex++
        }
        multipartBuilder.addFormDataPart("FilesJson", jsonObjectFiles.toString())
        //end

        val body = multipartBuilder.build()

        showProgress()
        compositeDisposable.add(
            ApiClient.getClient(requireContext())
                .create(ApiService::class.java)
                .searchBusinesses("m-business-add-edit", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // When the view is already gone, the reply is dropped and progress is not
                    // hidden.
                    if (it == null || view == null) return@subscribe
                    hideProgress()
                    handleSubmitResponse(it)

                }, {
                    it.printStackTrace()
                    hideProgress()
                    context?.showToast(it.localizedMessage ?: it.toString())
                })
        )
    }

    // handle add business response data
    private fun handleSubmitResponse(it: AddBusinessResponse) {

        context?.showDialog(
            it.message ?: "",
            getString(R.string.ok),
            DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.dismiss()
                if (it.isSuccess) {
                    // The list underneath (my businesses) shows the saved business when it comes back.
                    parentFragmentManager.fragments.filterIsInstance<MyBusinessFragment>().forEach { f -> f.loadBusinesses() }
                    activity?.onBackPressed()
                }
            }
        )
    }

    /**
     * Stopping the tracker here keeps the location callback from writing to views that are being
     * destroyed.
     */
    override fun onDestroyView() {
        locationHelper?.removeUpdates()
        super.onDestroyView()
    }
}
