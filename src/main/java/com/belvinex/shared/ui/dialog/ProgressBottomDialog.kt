/*
 * Bottom sheet whose content is the progress binding's root; callers set the text through
 * binding.messageView.
 */
package com.belvinex.shared.ui.dialog

import android.app.Activity
import com.belvinex.shared.databinding.DialogProgressBottomBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A bottom sheet with a spinner and a message, shown while something loads. */
class ProgressBottomDialog(activity: Activity) : BottomSheetDialog(activity) {
    val binding: DialogProgressBottomBinding = DialogProgressBottomBinding.inflate(activity.layoutInflater)

    init {
        setContentView(binding.root)
        // Not cancelable, so the back key and outside taps leave it shown until code dismisses it.
        setCancelable(false)
    }
}
