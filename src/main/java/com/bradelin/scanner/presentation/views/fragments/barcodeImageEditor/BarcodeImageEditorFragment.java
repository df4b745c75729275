/*
 * Lets the user restyle the barcode image of BarcodeDetailsActivity. The colour and corner
 * controls write straight into the activity's shared properties object, and after each change
 * refreshImage asks the activity for a new bitmap and shows it. The fragment keeps no style state
 * of its own, so the image always reflects the activity's properties at the moment of redraw.
 * onViewCreated must assign imageView before the first refreshImage call.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeImageEditor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.atharok.colorpicker.ColorPickerDialog;
import com.bradelin.scanner.R;
import com.bradelin.scanner.presentation.views.activities.BarcodeDetailsActivity;

import app.launcher.ads.SwitchLambda;
import app.picker.ColorPickerHost;
import app.scanner.BarcodeImageProperties;
import kotlin.Unit;

/**
 * Shows the barcode image of the details screen and lets the user pick its colours and how round
 * its cells are; a tap on the image opens it full screen.
 */
public final class BarcodeImageEditorFragment extends Hilt_BarcodeImageEditorFragment {
    private ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_barcode_image_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BarcodeDetailsActivity activity = (BarcodeDetailsActivity) requireActivity();
        BarcodeImageProperties properties = activity.properties;
        imageView = view.findViewById(R.id.barcode_editor_image);
        imageView.setOnClickListener(v -> activity.openFullScreen());
        view.findViewById(R.id.barcode_editor_front_color).setOnClickListener(v ->
                colorPicker().show(color -> {
                    properties.setFrontColor(color);
                    refreshImage();
                    return Unit.INSTANCE;
                }));
        view.findViewById(R.id.barcode_editor_background_color).setOnClickListener(v ->
                colorPicker().show(color -> {
                    properties.setBackgroundColor(color);
                    refreshImage();
                    return Unit.INSTANCE;
                }));
        SeekBar corners = view.findViewById(R.id.barcode_editor_corners);
        // The progress is set before the listener is attached, so this first position does not
        // feed back into setScale. The cast truncates: a scale of 0.375 gives progress 37.
        corners.setProgress((int) (properties.getScale() * 100));
        corners.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for every change, whether or not the user made it; progress 50 becomes
                // scale 0.5.
                properties.setScale(progress / 100.0f);
                refreshImage();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        refreshImage();
    }

    private ColorPickerDialog colorPicker() {
        // The invoke result is cast to ColorPickerDialog, and each call yields a new dialog.
        return (ColorPickerDialog) new SwitchLambda(new ColorPickerHost(requireActivity()), 14).invoke();
    }

    private void refreshImage() {
        Bitmap bitmap = ((BarcodeDetailsActivity) requireActivity()).drawImage();
        imageView.setImageBitmap(bitmap);
    }
}
