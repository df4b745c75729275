/*
 * Handles a dialog button press by showing the dialog built by dialogBuilder. Then, driven by the
 * SettingsModel flags, it may open the store page named by title and schedule the app to close.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.bradelin.scanner.presentation.views.activities.MainActivity;

import app.model.SettingsModel;

public final class MarketRedirectListener implements DialogInterface.OnClickListener {

    public final MaterialAlertDialogBuilder dialogBuilder;
    public final SettingsModel config;
    public final MainActivity activity;

    public MarketRedirectListener(MaterialAlertDialogBuilder dialogBuilder, SettingsModel config, MainActivity activity) {
        this.dialogBuilder = dialogBuilder;
        this.config = config;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialogBuilder.show();

        boolean showBadge = config.showBadge;
        boolean showHeader = config.showHeader;
        String title = config.title;

        // The two flags act independently: with showBadge set and an empty title no store intent
        // is sent, but showHeader can still schedule the close.
        if (showBadge && title.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + title));
            activity.startActivity(intent);
        }

        if (showHeader) {
            // RunnableDispatcher kind 0 calls finishAffinity and then System.exit(0) on the main
            // thread 1500 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new RunnableDispatcher(activity, 0), 1500L);
        }
    }
}
