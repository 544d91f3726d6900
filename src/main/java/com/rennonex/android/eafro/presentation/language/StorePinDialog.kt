/*
 * Asks the user to type a store PIN. OK hands any non-empty text from the edtStoreCode field to
 * the callback, and the dialog closes either way. Cancel closes it without a call. init runs from
 * onActivityCreated, after onCreateView has inflated the layout, because it looks up views through
 * requireView.
 */
package com.rennonex.android.eafro.presentation.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment

import com.rennonex.android.ViewIds
import com.telvenor.cambodianess.R

class StorePinDialog(val callback : ((String) -> Unit)? = null) :  DialogFragment(){
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation, a restored process), it has no callback to answer,
        // so it closes.
        if (callback == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_enter_store_pin, container, false)
    }

    private fun init(){
        requireView().findViewById<AppCompatButton>(ViewIds.btnCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(ViewIds.btnOk).setOnClickListener {
            val code = requireView().findViewById<AppCompatEditText>(ViewIds.edtStoreCode).text.toString()
            // Nothing is trimmed, so input made only of spaces still reaches the callback.
            if (code.isNotEmpty()) {
                callback?.invoke(code)
            }
            dismiss()
        }
    }

}
