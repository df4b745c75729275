package com.google.android.material.snackbar

import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider

/**
 * Kind 5 (the only one used): a click on a menu item's action view (the camera tab's ad icon) is
 * handled as a selection of the item itself.
 */
class a_2(private val kind: Int, private val menuProvider: MenuProvider, private val item: MenuItem) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        menuProvider.onMenuItemSelected(item)
    }
}
