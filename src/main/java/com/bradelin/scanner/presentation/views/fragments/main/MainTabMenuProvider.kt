/*
 * The shared menu for tabs that hold an AdViewModel. onPrepareMenu sets item visibility from the
 * global ad config and MemberManager each time the menu is prepared. A tap either runs the ad job
 * or opens StoreActivity. The view model comes through a function, so it is built only when the ad
 * item is tapped.
 */
package com.bradelin.scanner.presentation.views.fragments.main

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.ads.AdAutoLoadJob
import app.model.AdPlacement
import com.belvinex.shared.subscribe.StoreActivity
import com.belvinex.shared.viewmodel.AdViewModel
import com.bradelin.scanner.R
import config.ConfigHolder
import kotlinx.coroutines.launch
import member.MemberManager

/**
 * The menu of the creator and settings tabs: the icon ad (hidden for members and when the ad
 * config turns it off) and the membership store (shown when paying is enabled).
 */
class MainTabMenuProvider(
    private val fragment: Fragment,
    private val adViewModel: () -> AdViewModel,
) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.main_membership_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        val config = ConfigHolder.adConfig
        // Any one of these hides the item: a null config, a disabled config, a missing or disabled
        // icon ad, or membership.
        menu.findItem(R.id.main_ad_icon)?.isVisible =
            config != null && config.enabled && config.iconAd?.enabled == true && !MemberManager.isMember()
        // No member info hides the store item.
        menu.findItem(R.id.main_membership)?.isVisible = MemberManager.memberInfo?.isEnablePay ?: false
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.main_ad_icon -> {
            val viewModel = adViewModel()
            // The job runs in the view model's scope with 0L and AdPlacement.CLICK, so it is not
            // cancelled along with the menu.
            viewModel.viewModelScope.launch { AdAutoLoadJob(0L, viewModel, AdPlacement.CLICK).run() }
            true
        }
        R.id.main_membership -> {
            fragment.startActivity(Intent(fragment.requireActivity(), StoreActivity::class.java))
            true
        }
        else -> false
    }
}
