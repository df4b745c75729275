/*
 * Holds the main screen's views. toolbar is a nested binding for an included layout. Callers must
 * null-check bottomNavigation and navigationRail before use, because only one of them is present.
 */
package com.bradelin.scanner.databinding

import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigationrail.NavigationRailView

/**
 * The views of activity_main (built by MainBindingFactory); a layout has either the bottom
 * navigation or the navigation rail.
 */
class ActivityMainBinding(
    private val rootView: CoordinatorLayout,
    @JvmField val frameLayout: FrameLayout,
    @JvmField val bottomNavigation: BottomNavigationView?,
    @JvmField val navigationRail: NavigationRailView?,
    @JvmField val toolbar: TemplateToolbarBinding,
) : ViewBinding {
    /**
     * The root is the CoordinatorLayout passed to the constructor.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
