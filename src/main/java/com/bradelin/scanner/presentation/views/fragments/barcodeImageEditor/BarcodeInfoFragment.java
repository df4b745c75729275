/*
 * Fills one TextView with the barcode of the hosting BarcodeDetailsActivity, one labelled line per
 * field, once when the view is created. The host must be that activity, or the cast fails.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeImageEditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradelin.scanner.R;
import com.bradelin.scanner.domain.entity.barcode.Barcode;
import com.bradelin.scanner.presentation.views.activities.BarcodeDetailsActivity;

import java.text.DateFormat;
import java.util.Date;

import app.ads.loader.SwitchSupplier;

/** Lists what the details screen's barcode holds: contents, format, type, level and date. */
public final class BarcodeInfoFragment extends Hilt_BarcodeInfoFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_barcode_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Barcode barcode = ((BarcodeDetailsActivity) requireActivity()).barcode;
        TextView text = view.findViewById(R.id.barcode_info_text);
        // Each line is "label: value", joined by newlines. A null field prints as null through
        // string concatenation. The scan date is read as epoch milliseconds and formatted by the
        // DateFormat that SwitchSupplier returns.
        text.setText(getString(R.string.barcode_info_contents) + ": " + barcode.getContents()
                + "\n" + getString(R.string.barcode_info_format) + ": " + barcode.getFormatName()
                + "\n" + getString(R.string.barcode_info_type) + ": " + barcode.getType()
                + "\n" + getString(R.string.barcode_info_error_correction) + ": " + barcode.getErrorCorrectionLevel()
                + "\n" + getString(R.string.barcode_info_date) + ": "
                + ((DateFormat) new SwitchSupplier(11).invoke()).format(new Date(barcode.getScanDate())));
    }
}
