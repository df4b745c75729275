package app.scanner

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import androidx.preference.PreferenceManager
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Cung cấp cài đặt ứng dụng.
 */
class AppSettings(val context: Context) {

    /**
     * Property initializers run top to bottom, so each key must be declared above the getString
     * that reads it.
     */
    var prefs: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    // The camera tab keeps its zoom slider (whole percent) under this key.
    val zoomRatioKey = "zoom_ratio"
    val fullScreenKey = "full_screen"
    var isFullScreen = prefs.getBoolean(fullScreenKey, false)

    // Key các tùy chọn
    val themeKey = context.getString(2131886774)
    val languageKey = context.getString(2131886848)

    // Giá trị các tùy chọn, đọc từ SharedPreferences
    var theme = prefs.getString(
        themeKey,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) "material_you" else "blue"
    )
    var language = prefs.getString(
        languageKey,
        context.getString(2131886379)
    )

    // Các key của cài đặt
    val dynamicColorKey = context.getString(2131886841)
    val fontKey = context.getString(2131886812)

    // Giá trị cài đặt - Cài đặt chung
    var dynamicColor = prefs.getBoolean(dynamicColorKey, false)
    var font = prefs.getString(
        fontKey,
        context.getString(2131886781)
    )

    // Các key cài đặt - Cài đặt quét
    val soundKey = context.getString(2131886843)
    val vibrateKey = context.getString(2131886845)
    val autoFocusKey = context.getString(2131886837)
    val continuousScanKey = context.getString(2131886839)
    val reverseKey = context.getString(2131886835)
    val copyKey = context.getString(2131886833)
    val copyToClipboardKey = context.getString(2131886825)

    // Cài đặt - Cài đặt quét
    var soundEnabled = prefs.getBoolean(soundKey, true)
    var vibrate = prefs.getBoolean(vibrateKey, false)
    var autoFocus = prefs.getBoolean(autoFocusKey, false)
    var continuousScan = prefs.getBoolean(continuousScanKey, true)
    var reverseImage = prefs.getBoolean(reverseKey, false)
    var copyToClipboard = prefs.getBoolean(copyKey, true)

    // Cài đặt - Cài đặt tạo
    val errorCorrectionKey = context.getString(2131886768)
    val beepKey = context.getString(2131886828)

    // Giá trị cài đặt - Cài đặt tạo
    var errorCorrection = prefs.getString(
        errorCorrectionKey,
        "low"
    )
    var beep = prefs.getBoolean(beepKey, false)

    // Cài đặt - Tìm kiếm trên web
    val searchEngineKey = context.getString(2131886823)

    /**
     * Values are snapshots taken at construction. Later preference changes are seen only after
     * reload().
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
            "blue" -> 2131951949
            "material_you" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 2131951998 else 2131951949
            "green" -> 2131951971
            "orange" -> 2131952002
            "purple" -> 2131952052
            "red" -> 2131952055
            else -> 2131951949
        }

    /**
     * Trả về ResouresId của theme ứng dụng cho thoại hộp.
     */
    val dialogThemeResId: Int
        get() = when (theme) {
            "blue" -> 2131951950
            "material_you" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 2131951999 else 2131951950
            "green" -> 2131951972
            "orange" -> 2131952003
            "purple" -> 2131952053
            "red" -> 2131952056
            else -> 2131951950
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
        // Only the values are re-read. The keys keep the strings resolved at construction.
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        theme = prefs.getString(
            themeKey,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) "material_you" else "blue"
        )
        language = prefs.getString(languageKey, context.getString(2131886379))
        // Reload cài đặt
        dynamicColor = prefs.getBoolean(dynamicColorKey, false)
        font = prefs.getString(fontKey, context.getString(2131886781))
        soundEnabled = prefs.getBoolean(soundKey, true)
        vibrate = prefs.getBoolean(vibrateKey, false)
        autoFocus = prefs.getBoolean(autoFocusKey, false)
        continuousScan = prefs.getBoolean(continuousScanKey, true)
        reverseImage = prefs.getBoolean(reverseKey, false)
        copyToClipboard = prefs.getBoolean(copyKey, true)
        errorCorrection = prefs.getString(errorCorrectionKey, "low")
        beep = prefs.getBoolean(beepKey, false)
        searchEngine = prefs.getString(searchEngineKey, "baidu")
        isFullScreen = prefs.getBoolean(fullScreenKey, false)
    }

}
