/*
 * Handles the results of two barcode detail actions, picked by the mode given at construction.
 * Mode 0 expects the Uri of a saved barcode image and opens a share chooser for it. Any other mode
 * expects a Boolean telling whether the barcode was copied and shows a matching message. Loading
 * results are ignored in both modes, and a Failure always shows that mode's error string.
 */
package app.launcher.ads

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.bradelin.scanner.R
import com.bradelin.scanner.presentation.views.activities.BarcodeDetailsActivity
import result.Failure
import result.Loading
import result.ResultState
import result.Success

class BarcodeDetailsResultHandler(private val activity: BarcodeDetailsActivity, private val mode: Int) : (ResultState<*>) -> Unit {
    override fun invoke(result: ResultState<*>) {
        when (mode) {
            0 -> {
                when (result) {
                    is Loading -> {
                    }
                    is Success -> {
                        // A null Uri counts as a failed save, while a non-Uri payload would throw
                        // ClassCastException.
                        val uri = result.data as Uri?
                        if (uri == null) {
                            activity.showMessage(R.string.error_during_saving_barcode)
                        } else {
                            val appContext = activity.applicationContext
                            val share = Intent(Intent.ACTION_SEND).apply {
                                this.type = "image/png"
                                // The share intent is marked NEW_TASK, and read permission travels
                                // with the streamed Uri through the chooser.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                putExtra(Intent.EXTRA_STREAM, uri)
                            }
                            val chooser = Intent.createChooser(
                                share,
                                appContext.getString(R.string.send_barcode_image_title)
                            )
                            // API 33 and above take the flags wrapped in ResolveInfoFlags; older
                            // releases only have the int overload, which is deprecated on newer
                            // SDKs and is covered by the suppression.
                            @Suppress("DEPRECATION")
                            val resInfoList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                appContext.packageManager.queryIntentActivities(
                                    chooser,
                                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                                )
                            } else {
                                appContext.packageManager.queryIntentActivities(
                                    chooser,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                )
                            }
                            // Let every app that can receive the share read and write the image
                            for (resolveInfo in resInfoList) {
                                // Each package whose activity resolves the chooser intent gets an
                                // explicit grant on the Uri for both reading and writing.
                                appContext.grantUriPermission(
                                    resolveInfo.activityInfo.packageName,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                            activity.startActivity(chooser)
                        }
                    }
                    is Failure -> {
                        activity.showMessage(R.string.error_during_saving_barcode)
                    }
                }
            }
            else -> {
                when (result) {
                    is Loading -> {
                    }
                    is Success -> {
                        // The non-null cast throws if the payload is null or not a Boolean, so the
                        // copy action must always report true or false.
                        val isWriteSuccessful = result.data as Boolean
                        if (isWriteSuccessful) {
                            activity.showMessage(R.string.barcode_copied)
                        } else {
                            activity.showMessage(R.string.error_during_copying_barcode)
                        }
                    }
                    is Failure -> {
                        activity.showMessage(R.string.error_during_copying_barcode)
                    }
                }
            }
        }
    }
}
