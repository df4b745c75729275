/*
 * Each time it is invoked, returns the launcher activity's current default ViewModel provider
 * factory.
 */
package app.launcher.ads

import com.bradelin.scanner.presentation.views.activities.LauncherActivity
import kotlin.jvm.internal.Lambda

class DefaultFactoryProvider(val activity: LauncherActivity) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = activity.defaultViewModelProviderFactory
}
