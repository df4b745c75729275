package com.bradelin.scanner.presentation.views.fragments

import androidx.fragment.app.Fragment

/** Base of the app's fragments. */
abstract class BaseFragment : Fragment()
