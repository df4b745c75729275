/*
 * Shows the input form for one barcode type and turns its text into a barcode. onCreate reads the
 * type from the intent and picks a form fragment, or takes back the one the fragment manager
 * restored. The Create menu item reads the form's text and passes it to createBarcode.
 * createBarcode test-encodes the text with ZXing and, if the format can hold it, opens
 * BarcodeDetailsActivity with a new Barcode. Back presses, including the toolbar's up arrow, all
 * go through the one handler registered on the back dispatcher.
 */
package com.bradelin.scanner.presentation.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.bradelin.scanner.R;
import com.bradelin.scanner.databinding.ActivityBarcodeFormCreatorBinding;
import com.bradelin.scanner.domain.entity.barcode.Barcode;
import com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator.AbstractBarcodeFormCreatorFragment;
import com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator.BarcodeFormCreatorQrApplicationFragment;
import com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator.BarcodeFormCreatorQrContactFragment;
import com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator.BarcodeFormCreatorQrEpcFragment;
import com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator.BarcodeFormCreatorTextFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import app.launcher.ads.SwitchCallback;
import app.barcode.BarcodeType;
import app.scanner.BarcodeImageProperties;

/**
 * The form of one barcode type (extra "barcodeTypeEnumKey"); "Create" turns the form into a
 * barcode and opens its details.
 */
public final class BarcodeFormCreatorActivity extends BaseActivity {
    /**
     * Set in onCreate and holds the layout whose container receives the form fragment.
     */
    public ActivityBarcodeFormCreatorBinding binding;
    /**
     * The form on screen, which the Create item reads. It is null only if no fragment sits in the
     * container after recreation.
     */
    public AbstractBarcodeFormCreatorFragment currentFragment;
    /**
     * Chooses the fragment, the title, the ZXing format and whether the Create item exists.
     */
    public BarcodeType barcodeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBarcodeFormCreatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The extra must be present. A missing one leaves barcodeType null, and getLabelRes below
        // then throws.
        barcodeType = (BarcodeType) getIntent().getSerializableExtra("barcodeTypeEnumKey");
        setSupportActionBar(binding.toolbar);
        setTitle(barcodeType.getLabelRes());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // On a first start a new form is made. After recreation the fragment manager has already
        // restored one, and adding another would stack a second form in the container.
        if (savedInstanceState == null) {
            // CONTACT, APPLICATION and EPC each have their own form. Every other type falls to the
            // plain text form.
            switch (barcodeType) {
                case CONTACT:
                    currentFragment = new BarcodeFormCreatorQrContactFragment();
                    break;
                case APPLICATION:
                    currentFragment = new BarcodeFormCreatorQrApplicationFragment();
                    break;
                case EPC:
                    currentFragment = new BarcodeFormCreatorQrEpcFragment();
                    break;
                default:
                    currentFragment = new BarcodeFormCreatorTextFragment();
                    break;
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.form_creator_container, currentFragment)
                    .commit();
        } else {
            // The fragment restored into the container, so the Create item keeps reading the form
            // the user has filled in.
            currentFragment = (AbstractBarcodeFormCreatorFragment) getSupportFragmentManager().findFragmentById(R.id.form_creator_container);
        }
        // Built once here and reused for every back press.
        SwitchCallback backHandler = new SwitchCallback(this, 8);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backHandler.invoke(this);
            }
        });
    }

    /** Opens the details of the barcode made of contents, unless the format cannot hold them. */
    public void createBarcode(String contents) {
        BarcodeFormat format = barcodeType.getFormat();
        // Only QR codes take an error correction level from the settings. For other formats level
        // stays null, and the hints are built without one.
        ErrorCorrectionLevel level = format == BarcodeFormat.QR_CODE ? getSettings().getErrorCorrectionLevel() : null;
        try {
            // Width and height 0, and the result is dropped. The call only checks that contents
            // fit the format under these hints, for example that they are not too long for a QR
            // code at the chosen level.
            new MultiFormatWriter().encode(contents, format, 0, 0, new BarcodeImageProperties(contents, format, level).getHints());
        } catch (Exception e) {
            // Any encoding failure shows this toast and stops, so no details screen opens.
            Toast.makeText(this, R.string.form_creator_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stores the format and type as enum names, the creation time in milliseconds, and the
        // level's name or "NONE" when there is no level.
        Barcode barcode = new Barcode(contents, format.name(), System.currentTimeMillis(), barcodeType.name(),
                level != null ? level.name() : "NONE", "");
        Intent intent = new Intent(this, BarcodeDetailsActivity.class);
        intent.putExtra("barcodeKey", barcode);
        // The form is not finished, so back from the details screen returns to it with its text
        // intact.
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The application form creates its barcode when an application is tapped.
        if (barcodeType != BarcodeType.APPLICATION) {
            // Without this menu the application form has no Create item.
            getMenuInflater().inflate(R.menu.form_creator_menu, menu);
        }
        // Returns true even with no items, so the menu is still shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sends up through the back dispatcher, so it runs the same handler as the system
            // back.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        // With no form on screen the tap does nothing.
        if (item.getItemId() == R.id.form_creator_create && currentFragment != null) {
            String contents = currentFragment.getBarcodeTextFromForm();
            // An empty or null form text is ignored silently, with no toast.
            if (contents != null && !contents.isEmpty()) {
                createBarcode(contents);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
