package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.actions

import app.launcher.ads.SwitchLambda
import com.bradelin.scanner.presentation.views.fragments.BaseFragment

/** Base of the analysis screen's action parts; the host activity is taken when first needed. */
abstract class AbstractActionsFragment : BaseFragment() {
    val hostActivity = lazy(SwitchLambda(this, 7))
}
