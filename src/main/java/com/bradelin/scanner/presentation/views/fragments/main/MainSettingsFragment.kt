/*
 * Builds the settings screen from XML, fills in the theme default, and wires up the language and
 * about rows. SharedPreferences changes are watched for as long as the view exists. Every change
 * reloads AppSettings, and a change of the theme or full-screen key also recreates the activity.
 * The language row first works out which entry is in use, writes its index to an IntRef shared
 * with SingleChoicePreferenceListener, then lets that listener handle the click.
 */
package com.bradelin.scanner.presentation.views.fragments.main

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.settings.SingleChoicePreferenceListener
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import app.launcher.ads.SwitchCallback
import app.scanner.AppSettings
import app.ui.SettingsFactoryProvider
import com.belvinex.shared.viewmodel.AdViewModel
import com.bradelin.scanner.R
import com.bradelin.scanner.presentation.views.activities.AboutAppActivity
import member.MemberManager
import org.koin.android.ext.android.get
import kotlin.jvm.internal.Ref

/**
 * The settings tab: the preferences of AppSettings. The language is chosen in a single-choice
 * dialog (SingleChoicePreferenceListener); a new theme or full-screen choice is applied by
 * recreating the screen.
 */
class MainSettingsFragment : Hilt_MainSettingsFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Scoped to the activity, so this tab shares the activity's AdViewModel;
     * SettingsFactoryProvider makes the factory.
     */
    private val adViewModel: AdViewModel by activityViewModels(factoryProducer = SettingsFactoryProvider(this))

    /** Added in onViewCreated and removed in onDestroy. */
    private val memberListener = SwitchCallback(this, 23)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_preferences, rootKey)
        val settings = get<AppSettings>()
        // Until a theme is chosen, the row shows the one AppSettings applies by default.
        findPreference<ListPreference>(settings.themeKey)?.let { if (it.value == null) it.value = settings.theme }
        // Each language is its label and the locales it sets; the system language sets none.
        val languages = arrayListOf<Pair<*, *>>(
            Pair(R.string.language_system, LocaleListCompat.getEmptyLocaleList()),
            Pair(R.string.language_english, LocaleListCompat.forLanguageTags("en")),
            Pair(R.string.language_chinese, LocaleListCompat.forLanguageTags("zh")),
        )
        // The chooser holds this same IntRef object, so the index set in the click listener is the
        // one the chooser sees.
        val current = Ref.IntRef()
        val chooser = SingleChoicePreferenceListener(languages, current, this, 0)
        // The dialog opens on the language in use, so a row tapped before Cancel is not kept.
        findPreference<Preference>(settings.languageKey)?.setOnPreferenceClickListener { preference ->
            current.element = languages.indexOfFirst {
                (it.second as LocaleListCompat).toLanguageTags() == AppCompatDelegate.getApplicationLocales().toLanguageTags()
            }.coerceAtLeast(0)
            // By this point current holds the matched index, for example 1 for en. A locale not in
            // the list, such as fr, yields -1, which coerceAtLeast turns into 0. The chooser's
            // return value becomes the click result.
            chooser.onPreferenceClick(preference)
        }
        findPreference<Preference>("settings_about")?.setOnPreferenceClickListener {
            startActivity(Intent(requireContext(), AboutAppActivity::class.java))
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().addMenuProvider(MainTabMenuProvider(this) { adViewModel }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        MemberManager.addListener(memberListener)
        // Registered here and unregistered in onDestroyView, so changes are handled only while the
        // view exists.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MemberManager.removeListener(memberListener)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        val settings = get<AppSettings>()
        // Reloaded on every key, so AppSettings already holds the new values before a recreate
        // reads them.
        settings.reload()
        if (key == settings.themeKey || key == settings.fullScreenKey) {
            requireActivity().recreate()
        }
    }
}
