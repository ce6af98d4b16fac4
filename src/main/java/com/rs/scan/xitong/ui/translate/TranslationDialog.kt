/*
 * Two spinners pick the source and target languages, and sure hands both codes and display names
 * to the listener. The names and codes arrays are parallel: position i in a spinner means codes[i]
 * and names[i].
 */
package com.rs.scan.xitong.ui.translate

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.rs.scan.xitong.R

/** Picks the languages to translate from and to. */
class TranslationDialog(private val owner: Context? = null) : DialogFragment() {

    interface OnSelectContentListener {
        fun sure(mfrom: String, mto: String, mfromTxt: String, mtoTxt: String)
    }

    private var listener: OnSelectContentListener? = null

    fun setOnSelectButtonListener(listener: OnSelectContentListener) {
        this.listener = listener
    }

    fun showDialog(fragmentManager: FragmentManager) = show(fragmentManager, "translation")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflates with owner when one was given, otherwise with this fragment's context.
        val view = LayoutInflater.from(owner ?: requireContext()).inflate(R.layout.dialog_translation, null)
        // Both arrays must be the same length and in the same order, or the pairs below mismatch
        // or go out of range.
        val names = resources.getStringArray(R.array.translation_language_names)
        val codes = resources.getStringArray(R.array.translation_language_codes)
        val from = view.findViewById<Spinner>(R.id.sp_from)
        val to = view.findViewById<Spinner>(R.id.sp_to)
        // The target starts at the position of "en" in the codes array.
        to.setSelection(codes.indexOf("en"))
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // For example, positions 0 and 3 send codes[0] and codes[3] with names[0] and
            // names[3].
            val f = from.selectedItemPosition
            val t = to.selectedItemPosition
            // With no listener set, the choice is dropped and the dialog just closes.
            listener?.sure(codes[f], codes[t], names[f], names[t])
            dismiss()
        }
        // The dialog itself is built with the fragment's context, not owner.
        return Dialog(requireContext()).apply { setContentView(view) }
    }
}
