/*
 * Reads each user preference from the default SharedPreferences into public mutable fields when
 * the object is built. Computed getters then map the stored strings to theme styles, dialog styles
 * and a ZXing error correction level, using Blue or L for unknown or null values. The fields are
 * snapshots: later preference writes are seen only after reload(), and assigning a field never
 * writes it back. Because the getters read the fields on each call, they follow reload() with no
 * extra step.
 */
package app.scanner

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import androidx.preference.PreferenceManager
import com.bradelin.scanner.R
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Cung cấp cài đặt ứng dụng.
 */
class AppSettings(val context: Context) {

    /**
     * It is a var so reload() can replace it. It must stay above every field that reads from it,
     * because Kotlin runs property initializers top to bottom.
     */
    var prefs: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    // The camera tab keeps its zoom slider (whole percent) under this key.
    val zoomRatioKey = "zoom_ratio"
    val fullScreenKey = "full_screen"
    /**
     * This reads false when the key is absent. It has to come after fullScreenKey, which it reads
     * during construction.
     */
    var isFullScreen = prefs.getBoolean(fullScreenKey, false)

    // Key các tùy chọn
    val themeKey = context.getString(R.string.preferences_theme_key)
    /**
     * Most keys come from string resources, so whatever writes these preferences must use the same
     * resource strings.
     */
    val languageKey = context.getString(R.string.preferences_language_key)

    // Giá trị các tùy chọn, đọc từ SharedPreferences
    var theme = prefs.getString(
        themeKey,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) "material_you" else "blue"
    )
    /**
     * SharedPreferences.getString returns a nullable String, so language, theme, font,
     * errorCorrection and searchEngine can all be null.
     */
    var language = prefs.getString(
        languageKey,
        context.getString(R.string.default_language_value)
    )

    // Các key của cài đặt
    val dynamicColorKey = context.getString(R.string.preferences_dynamic_color_key)
    val fontKey = context.getString(R.string.preferences_font_key)

    // Giá trị cài đặt - Cài đặt chung
    var dynamicColor = prefs.getBoolean(dynamicColorKey, false)
    /**
     * A null or unknown font value is passed on as is; nothing in this class maps it.
     */
    var font = prefs.getString(
        fontKey,
        context.getString(R.string.default_font_value)
    )

    // Các key cài đặt - Cài đặt quét
    val soundKey = context.getString(R.string.preferences_sound_key)
    /**
     * These keys are read by the scan-setting fields below and again in reload().
     */
    val vibrateKey = context.getString(R.string.preferences_vibrate_key)
    val beepOnScanKey = context.getString(R.string.preferences_auto_focus_key)
    val continuousScanKey = context.getString(R.string.preferences_continuous_scan_key)
    val copyOnScanKey = context.getString(R.string.preferences_reverse_key)
    val saveToHistoryKey = context.getString(R.string.preferences_copy_key)
    val copyToClipboardKey = context.getString(R.string.preferences_copy_to_clipboard_key)

    // Cài đặt - Cài đặt quét
    var soundEnabled = prefs.getBoolean(soundKey, true)
    var vibrate = prefs.getBoolean(vibrateKey, false)
    var beepOnScan = prefs.getBoolean(beepOnScanKey, false)
    /**
     * Only soundEnabled, continuousScan and saveToHistory default to true; every other boolean
     * setting defaults to false.
     */
    var continuousScan = prefs.getBoolean(continuousScanKey, true)
    var copyOnScan = prefs.getBoolean(copyOnScanKey, false)
    var saveToHistory = prefs.getBoolean(saveToHistoryKey, true)

    // Cài đặt - Cài đặt tạo
    val errorCorrectionKey = context.getString(R.string.preferences_error_correction_level_key)
    /**
     * The generator settings below share this class's single prefs object with the scan settings.
     */
    val beepKey = context.getString(R.string.preferences_beep_key)

    // Giá trị cài đặt - Cài đặt tạo
    var errorCorrection = prefs.getString(
        errorCorrectionKey,
        "low"
    )
    /**
     * The default "low" for errorCorrection matches the getter's fallback, so a missing value and
     * an unknown value both give ErrorCorrectionLevel.L.
     */
    var beep = prefs.getBoolean(beepKey, false)

    // Cài đặt - Tìm kiếm trên web
    val searchEngineKey = context.getString(R.string.preferences_search_engine_key)

    /**
     * The engine is kept as a plain string, with no mapping in this class.
     */
    var searchEngine = prefs.getString(
        searchEngineKey,
        "baidu"
    )

    /**
     * Trả về ResouresId của theme ứng dụng.
     */
    val themeResId: Int
        get() = when (theme) {
            "blue" -> R.style.AppTheme_Blue
            "material_you" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) R.style.AppTheme_MaterialYou else R.style.AppTheme_Blue
            "green" -> R.style.AppTheme_Green
            "orange" -> R.style.AppTheme_Orange
            "purple" -> R.style.AppTheme_Purple
            "red" -> R.style.AppTheme_Red
            else -> R.style.AppTheme_Blue
        }

    /**
     * Trả về ResouresId của theme ứng dụng cho thoại hộp.
     */
    val dialogThemeResId: Int
        get() = when (theme) {
            "blue" -> R.style.AppTheme_Blue_Dialog
            "material_you" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) R.style.AppTheme_MaterialYou_Dialog else R.style.AppTheme_Blue_Dialog
            "green" -> R.style.AppTheme_Green_Dialog
            "orange" -> R.style.AppTheme_Orange_Dialog
            "purple" -> R.style.AppTheme_Purple_Dialog
            "red" -> R.style.AppTheme_Red_Dialog
            else -> R.style.AppTheme_Blue_Dialog
        }

    /**
     * Trả về mức độ sửa chữa lỗi dưới dạng [ErrorCorrectionLevel].
     */
    val errorCorrectionLevel: ErrorCorrectionLevel
        get() = when (errorCorrection) {
            "low" -> ErrorCorrectionLevel.L
            "medium" -> ErrorCorrectionLevel.M
            "quartile" -> ErrorCorrectionLevel.Q
            "high" -> ErrorCorrectionLevel.H
            else -> ErrorCorrectionLevel.L
        }

    /**
     * Chế độ tối
     */
    val isDarkMode: Boolean
        get() = context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * Reload cài đặt.
     */
    fun reload() {
        // The preferences object is fetched again, so the reads below use the current default
        // preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Each default here must match the one in its field initializer, or a setting would change
        // value after the first reload() even though no preference was written.
        theme = prefs.getString(
            themeKey,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) "material_you" else "blue"
        )
        language = prefs.getString(languageKey, context.getString(R.string.default_language_value))
        // Reload cài đặt
        dynamicColor = prefs.getBoolean(dynamicColorKey, false)
        // Each read is independent of the others, so their order does not matter.
        font = prefs.getString(fontKey, context.getString(R.string.default_font_value))
        soundEnabled = prefs.getBoolean(soundKey, true)
        vibrate = prefs.getBoolean(vibrateKey, false)
        beepOnScan = prefs.getBoolean(beepOnScanKey, false)
        continuousScan = prefs.getBoolean(continuousScanKey, true)
        copyOnScan = prefs.getBoolean(copyOnScanKey, false)
        saveToHistory = prefs.getBoolean(saveToHistoryKey, true)
        errorCorrection = prefs.getString(errorCorrectionKey, "low")
        beep = prefs.getBoolean(beepKey, false)
        searchEngine = prefs.getString(searchEngineKey, "baidu")
        // The zoom value has no cached field, so callers read it straight from prefs using
        // zoomRatioKey.
        isFullScreen = prefs.getBoolean(fullScreenKey, false)
    }

}
