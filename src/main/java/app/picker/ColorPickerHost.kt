package app.picker

import android.app.Activity

/** The screen a colour picker dialog is shown over. */
class ColorPickerHost(val activity: Activity)
