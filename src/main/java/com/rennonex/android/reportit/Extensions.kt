package com.rennonex.android.reportit

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telvenor.cambodianess.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Plain forms of visible() and gone(), for callers that pass the view as an argument. Each plain
 * form here and below has its own JVM name, since an extension compiles to the same signature.
 */
@JvmName("visibleView")
fun visible(view: View) = view.visible()

@JvmName("goneView")
fun gone(view: View) = view.gone()

/**
 * Loads a server URL or a local file path with center crop. The placeholder shows while loading and
 * also when the load fails, so an empty url leaves just the placeholder.
 */
fun ImageView.loadImage(url: String, @DrawableRes placeholder: Int = R.drawable.icn_placeholder_square) {
    Glide.with(this)
        .load(url)
        .apply(RequestOptions().centerCrop().placeholder(placeholder))
        .into(this)
}

fun ImageView.loadImage(@DrawableRes resId: Int) {
    Glide.with(this)
        .load(resId)
        .apply(RequestOptions().centerCrop())
        .into(this)
}

fun ImageView.loadRoundImage(url: String) {
    Glide.with(this)
        .load(url)
        .apply(RequestOptions().circleCrop().placeholder(R.drawable.icn_placeholder_square))
        .into(this)
}

/**
 * Like loadImage, but the image keeps the view's own scale type (a zoomable photo is shown whole).
 */
fun ImageView.loadImageWithOutCenterCrop(url: String, @DrawableRes placeholder: Int) {
    Glide.with(this)
        .load(url)
        .apply(RequestOptions().placeholder(placeholder))
        .into(this)
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastIn")
fun showToast(context: Context, message: String) = context.showToast(message)

/**
 * Shows an alert. A button is added only when its text is given; a null listener lets the button
 * just close the dialog.
 */
private fun Context.buildDialog(
    title: String?,
    message: String?,
    positiveText: String?,
    positiveListener: DialogInterface.OnClickListener?,
    negativeText: String?,
    negativeListener: DialogInterface.OnClickListener?
) {
    val builder = AlertDialog.Builder(this).setMessage(message)
    if (title != null) builder.setTitle(title)
    if (positiveText != null) builder.setPositiveButton(positiveText, positiveListener)
    if (negativeText != null) builder.setNegativeButton(negativeText, negativeListener)
    builder.show()
}

/** A message with an OK button that only closes it. */
fun Context.showDialog(message: String?) =
    buildDialog(null, message, getString(R.string.ok), null, null, null)

fun Context.showDialog(
    message: String?,
    positiveText: String?,
    positiveListener: DialogInterface.OnClickListener?
) = buildDialog(null, message, positiveText, positiveListener, null, null)

fun Context.showDialog(
    title: String?,
    message: String?,
    positiveText: String?,
    positiveListener: DialogInterface.OnClickListener?
) = buildDialog(title, message, positiveText, positiveListener, null, null)

fun Context.showDialog(
    message: String?,
    positiveButton: String?,
    onPositiveButtonClick: DialogInterface.OnClickListener?,
    negativeButton: String?,
    onNegativeButtonClick: DialogInterface.OnClickListener?
) = buildDialog(null, message, positiveButton, onPositiveButtonClick, negativeButton, onNegativeButtonClick)

fun Context.showDialog(
    title: String?,
    message: String?,
    positiveText: String?,
    positiveListener: DialogInterface.OnClickListener?,
    negativeText: String?,
    negativeListener: DialogInterface.OnClickListener?
) = buildDialog(title, message, positiveText, positiveListener, negativeText, negativeListener)

@JvmName("showDialogIn")
fun showDialog(
    context: Context,
    message: String?,
    positiveText: String?,
    positiveListener: DialogInterface.OnClickListener?
) = context.buildDialog(null, message, positiveText, positiveListener, null, null)

@JvmName("showDialogIn")
fun showDialog(
    context: Context,
    message: String?,
    positiveText: String?,
    positiveListener: DialogInterface.OnClickListener?,
    negativeText: String?,
    negativeListener: DialogInterface.OnClickListener?
) = context.buildDialog(null, message, positiveText, positiveListener, negativeText, negativeListener)

@JvmName("showDialogIn")
fun showDialog(
    context: Context,
    title: String?,
    message: String?,
    positiveText: String?,
    positiveListener: DialogInterface.OnClickListener?,
    negativeText: String?,
    negativeListener: DialogInterface.OnClickListener?
) = context.buildDialog(title, message, positiveText, positiveListener, negativeText, negativeListener)

/**
 * Reformats a server date; a string that does not match the pattern is returned unchanged.
 */
private fun String.reformatDate(fromPattern: String, toPattern: String): String =
    try {
        val date = SimpleDateFormat(fromPattern, Locale.US).parse(this)
        if (date == null) this else SimpleDateFormat(toPattern, Locale.US).format(date)
    } catch (e: ParseException) {
        this
    }

/** Server date-time "yyyy-MM-dd HH:mm:ss" shown as "dd/MM/yyyy HH:mm". */
fun String.getShowDate(): String = reformatDate("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm")

/** Server date "yyyy-MM-dd" shown as "dd/MM/yyyy". */
fun String.getShowDate2(): String = reformatDate("yyyy-MM-dd", "dd/MM/yyyy")
