package app.launcher.ads;

import android.net.Uri;

import com.canhub.cropper.CropImageView;
import com.bradelin.scanner.presentation.views.activities.BarcodeScanFromImageAbstractActivity;

public final class CropFailureListener implements h2.c0_2, h2.z_2 {
    public final /* synthetic */ BarcodeScanFromImageAbstractActivity activity;

    public /* synthetic */ CropFailureListener(BarcodeScanFromImageAbstractActivity barcodeScanFromImageAbstractActivity) {
        this.activity = barcodeScanFromImageAbstractActivity;
    }

    /**
     * Every crop failure is handled the same way, whatever the uri or exception: CropImageView.d
     * is called on the activity's crop view.
     */
    @Override
    public final void g(CropImageView cropImageView, Uri uri, Exception exc) {
        CropImageView.d(this.activity.getBinding().cropImageView);
    }
}
