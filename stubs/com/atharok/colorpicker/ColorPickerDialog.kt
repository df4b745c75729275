// Stand-in for the colour picker library of the app's maker (com.atharok.colorpicker), which
// cannot be had: a plain dialog of fixed swatches with only the members the app calls.
package com.atharok.colorpicker

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.GridLayout
import androidx.appcompat.app.AlertDialog
import com.bradelin.scanner.R

/** A dialog of colour swatches; a tap on one hands its colour on and closes the dialog. */
class ColorPickerDialog(private val activity: Activity) {
    private val colors = intArrayOf(
        Color.BLACK, Color.WHITE, Color.GRAY, 0xFFD32F2F.toInt(),
        0xFFF57C00.toInt(), 0xFFFBC02D.toInt(), 0xFF388E3C.toInt(), 0xFF00796B.toInt(),
        0xFF1976D2.toInt(), 0xFF303F9F.toInt(), 0xFF7B1FA2.toInt(), 0xFF5D4037.toInt(),
    )

    fun show(onColorPicked: (Int) -> Unit) {
        val size = (48 * activity.resources.displayMetrics.density).toInt()
        val grid = GridLayout(activity).apply { columnCount = 4 }
        lateinit var dialog: AlertDialog
        for (color in colors) {
            grid.addView(View(activity).apply {
                // A grey outline keeps the white swatch visible.
                background = GradientDrawable().apply { setColor(color); setStroke(2, Color.GRAY) }
                layoutParams = GridLayout.LayoutParams().apply {
                    width = size
                    height = size
                    setMargins(size / 6, size / 6, size / 6, size / 6)
                }
                setOnClickListener {
                    onColorPicked(color)
                    dialog.dismiss()
                }
            })
        }
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.color_picker_title)
            .setView(grid)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
