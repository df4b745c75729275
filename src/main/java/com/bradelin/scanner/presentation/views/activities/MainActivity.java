/*
 * Shows the main screen with five tabs behind whichever navigation view the layout has: a bottom
 * bar, a rail, or both. The selected item id lives in MainViewModel's selectedItem. Navigation
 * taps reach handleNavItem, which swaps in the tab's fragment and writes the id back to
 * selectedItem, and observers mirror it onto the navigation views. On a fresh start, onCreate also
 * runs the app check, and it keeps observing the sorted ad lists from AdViewModel.
 */
package com.bradelin.scanner.presentation.views.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import app.launcher.ads.SwitchCallback;

import com.belvinex.shared.viewmodel.AdViewModel;
import com.belvinex.shared.viewmodel.AppVerifierViewModel;
import com.bradelin.scanner.R;
import com.bradelin.scanner.databinding.ActivityMainBinding;
import com.bradelin.scanner.presentation.viewmodel.MainViewModel;

import app.launcher.ads.BottomNavListener;
import app.launcher.ads.ChangeObserverAdapter;
import app.launcher.ads.MainAdCheckCallback;
import app.launcher.ads.MainBindingFactory;
import app.launcher.ads.MainDefaultFactoryProvider;
import app.launcher.ads.MainFragmentProvider;
import app.launcher.ads.MainViewModelFactoryProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;

/**
 * The main screen: toolbar, the five tabs from Koin behind the bottom navigation (or the rail on
 * wide screens), the app check and the interstitial / reward-video ads.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class MainActivity extends Hilt_MainActivity {
    /** Built on first use by MainBindingFactory kind 0. */
    public final Lazy<Object> binding = LazyKt.lazy(new MainBindingFactory(this, 0));

    // ViewModelLazy takes the store, factory and creation extras from these providers on the first
    // adViewModel() call.
    public final Lazy<AdViewModel> adViewModelLazy = new ViewModelLazy(
            JvmClassMappingKt.getKotlinClass(AdViewModel.class),
            new MainFragmentProvider(this, 5),
            new MainDefaultFactoryProvider(this),
            new MainFragmentProvider(this, 6));

    // Made like adViewModelLazy, but with the factory from MainViewModelFactoryProvider.
    public final Lazy<MainViewModel> viewModelLazy = new ViewModelLazy(
            JvmClassMappingKt.getKotlinClass(MainViewModel.class),
            new MainFragmentProvider(this, 7),
            new MainViewModelFactoryProvider(this),
            new MainFragmentProvider(this, 8));

    /** The tab on screen; 0 before the first one is shown. */
    private int shownItem;

    public final AdViewModel adViewModel() {
        return adViewModelLazy.getValue();
    }

    public final MainViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = (ActivityMainBinding) this.binding.getValue();
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar.toolbar);

        // The selected tab is kept in the view model; SwitchCallback 10 / 9 show it on the bottom
        // navigation or the rail, whose listener then shows the tab.
        MainViewModel viewModel = getViewModel();
        // Each navigation view may be missing from the layout in use, so each is wired only if
        // present. When both are, both follow the same selectedItem.
        if (binding.bottomNavigation != null) {
            binding.bottomNavigation.setOnItemSelectedListener(new BottomNavListener(this, 0));
            viewModel.selectedItem.observe(this, new ChangeObserverAdapter(new SwitchCallback(binding.bottomNavigation, 10)));
        }
        if (binding.navigationRail != null) {
            binding.navigationRail.setOnItemSelectedListener(new BottomNavListener(this, 1));
            viewModel.selectedItem.observe(this, new ChangeObserverAdapter(new SwitchCallback(binding.navigationRail, 9)));
        }
        // Only when no selection is kept. A selection kept in the view model survives recreation
        // and is shown again, instead of the camera tab.
        if (viewModel.selectedItem.getValue() == null) {
            viewModel.selectedItem.setValue(R.id.main_nav_camera_scanner);
        }

        AdViewModel adViewModel = adViewModel();
        // Both ad lists are checked by the same callback type, with kind 0 for interstitials and
        // kind 1 for reward videos.
        adViewModel.sortedAds.observe(this, new ChangeObserverAdapter((Function1) new MainAdCheckCallback(this, 0)));
        adViewModel.sortedRewardAds.observe(this, new ChangeObserverAdapter((Function1) new MainAdCheckCallback(this, 1)));
        // Only on a fresh start, so recreation does not run the check again.
        if (savedInstanceState == null) {
            // The app check goes on to the ad config (AppVerifierCollector).
            new ViewModelProvider(this).get(AppVerifierViewModel.class).verify(this);
        }
    }

    /** Shows the tab of a navigation item; true marks the item as selected. */
    public final boolean handleNavItem(int itemId) {
        // Maps item ids to tab indexes 0 to 4 for MainFragmentProvider. For example,
        // main_nav_history gives 2. An unknown id returns false, so the item is not selected.
        int index;
        if (itemId == R.id.main_nav_camera_scanner) {
            index = 0;
        } else if (itemId == R.id.main_nav_scanner) {
            index = 1;
        } else if (itemId == R.id.main_nav_history) {
            index = 2;
        } else if (itemId == R.id.main_nav_creator) {
            index = 3;
        } else if (itemId == R.id.main_nav_settings) {
            index = 4;
        } else {
            return false;
        }
        // A repeat tap on the tab on screen keeps it selected without replacing the fragment.
        if (itemId == shownItem) {
            return true;
        }
        // Recorded before the transaction, so a call back here for the same id returns at the
        // check above.
        shownItem = itemId;
        Fragment fragment = (Fragment) new MainFragmentProvider(this, index).invoke();
        // Replaces the whole container with the new tab, playing the enter and exit animations.
        getSupportFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
                .replace(R.id.activity_main_frame_layout, fragment)
                .commit();
        // Writing the id lets the observers mirror the selection on the navigation views. If their
        // listener calls back for the same id, shownItem already matches it.
        getViewModel().selectedItem.setValue(itemId);
        return true;
    }
}
