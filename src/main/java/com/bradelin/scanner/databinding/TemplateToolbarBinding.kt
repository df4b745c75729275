/*
 * Holds MaterialToolbar views that the caller passes in, with no inflate of its own; getRoot
 * returns rootView.
 */
package com.bradelin.scanner.databinding

import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar

/** The toolbar include; its root is the toolbar itself. */
class TemplateToolbarBinding(
    private val rootView: MaterialToolbar,
    @JvmField val toolbar: MaterialToolbar,
) : ViewBinding {
    override fun getRoot(): MaterialToolbar = rootView
}
