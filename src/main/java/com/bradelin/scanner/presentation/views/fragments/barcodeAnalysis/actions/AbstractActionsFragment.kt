package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.actions

import com.bradelin.scanner.presentation.views.fragments.BaseFragment

/** Base of the analysis screen's action parts. */
abstract class AbstractActionsFragment : BaseFragment()
