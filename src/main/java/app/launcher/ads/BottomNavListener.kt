/*
 * Forwards each bottom navigation selection to MainActivity.handleNavItem with the item's id and
 * passes its Boolean back; true lets the bar show the item as selected.
 */
package app.launcher.ads

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.bradelin.scanner.presentation.views.activities.MainActivity

class BottomNavListener(
    @JvmField val activity: MainActivity,
    @JvmField val mode: Int
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when (mode) {
            0 -> activity.handleNavItem(item.itemId)
            else -> activity.handleNavItem(item.itemId)
        }
    }
}
