/*
 * Holds the launcher screen's root, ad container and text. It has no inflate of its own, so it is
 * built from views found elsewhere.
 */
package com.bradelin.scanner.databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of activity_launcher (built by LauncherBindingFactory). */
class ActivityLauncherBinding(
    private val rootView: ConstraintLayout,
    @JvmField val adContainer: FrameLayout,
    @JvmField val launcherText: TextView,
) : ViewBinding {
    /**
     * Returns the root passed to the constructor.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
