/*
 * Starts the crop as soon as the crop view reports that its image is set, so the picture is
 * cropped without further input. The listener holds the activity only to reach its binding.
 */
package app.launcher.ads;

import android.graphics.Bitmap;
import android.net.Uri;

import com.canhub.cropper.CropImageView;
import com.bradelin.scanner.presentation.views.activities.BarcodeScanFromImageAbstractActivity;

public final class CropOnImageSetListener implements CropImageView.OnSetImageUriCompleteListener {
    public final /* synthetic */ BarcodeScanFromImageAbstractActivity activity;

    public /* synthetic */ CropOnImageSetListener(BarcodeScanFromImageAbstractActivity barcodeScanFromImageAbstractActivity) {
        this.activity = barcodeScanFromImageAbstractActivity;
    }

    /**
     * Every set-image outcome is handled the same way, whatever the uri or exception:
     * croppedImageAsync (with the cropper's defaults) is called on the activity's crop view.
     */
    @Override
    public final void onSetImageUriComplete(CropImageView cropImageView, Uri uri, Exception exc) {
        // The crop runs asynchronously and is compressed as JPEG at quality 90. Its result arrives
        // through the crop view's crop-complete listener, not here.
        this.activity.getBinding().cropImageView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, 0, 0,
                CropImageView.RequestSizeOptions.RESIZE_INSIDE, null);
    }
}
