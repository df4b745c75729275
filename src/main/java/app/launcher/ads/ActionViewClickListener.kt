/*
 * Forwards any click on the given view to the provider's onMenuItemSelected for one fixed item;
 * the clicked view is ignored and the boolean result is dropped.
 */
package app.launcher.ads

import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider

/**
 * A click on a menu item's action view (the camera tab's ad icon) is handled as a selection of the
 * item itself.
 */
class ActionViewClickListener(private val menuProvider: MenuProvider, private val item: MenuItem) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        menuProvider.onMenuItemSelected(item)
    }
}
