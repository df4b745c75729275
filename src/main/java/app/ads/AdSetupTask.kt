/*
 * Runs as a coroutine block that branches on kind; the cast of data to AdConfig holds only when
 * kind 0 is paired with a config.
 */
package app.ads

import android.util.Log
import app.model.AdPlacement
import com.belvinex.shared.viewmodel.AdViewModel
import kotlinx.coroutines.CoroutineScope
import member.MemberManager
import model.AdConfig

/**
 * Runs when the ad config arrives. Kind 0 (the config): when interstitials are on and the user is
 * not ad-free, asks for their platform order, so the screen shows one. Other kinds (the member
 * info) only log it; MemberManager already holds it.
 */
class AdSetupTask(
    private val viewModel: AdViewModel,
    private val data: Any,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val config = data as AdConfig
                // All three must hold: the config on, its interstitial section present and on (a
                // missing section counts as off), and the user not ad-free.
                if (config.enabled && config.interstitial?.enabled == true && !MemberManager.isAdFree()) {
                    AdAutoLoadJob(0L, viewModel, AdPlacement.INTERSTITIAL).run()
                }
            }
            else -> Log.d("TAds", "member info: $data")
        }
    }
}
