/*
 * Declares an empty abstract fragment layer that adds nothing to BaseFragment.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeImageEditor;

import com.bradelin.scanner.presentation.views.fragments.BaseFragment;

public abstract class AbstractBarcodeImageEditorFragment extends BaseFragment {

}
