/*
 * Runs Hilt field injection for one of five activity types once a context becomes available. The
 * kind chosen at construction picks the activity class: 0 analysis, 1 details, 2 launcher, 3 main,
 * and any other value the store activity. Each branch sets the activity's injected flag before
 * fetching its generated component, so a repeated callback performs no second injection. The
 * activity passed in must match its kind, or the cast throws ClassCastException.
 */
package app.launcher.ads;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import com.bradelin.scanner.presentation.views.activities.Hilt_BarcodeAnalysisActivity;
import com.bradelin.scanner.presentation.views.activities.Hilt_BarcodeDetailsActivity;
import com.bradelin.scanner.presentation.views.activities.Hilt_LauncherActivity;
import com.bradelin.scanner.presentation.views.activities.Hilt_MainActivity;
import com.bradelin.scanner.presentation.views.activities.LauncherActivity;
import com.belvinex.shared.subscribe.Hilt_StoreActivity;

import di.ActivityComponentImpl;
import store.StoreActivityInjector;

public final class HiltContextInjector implements OnContextAvailableListener {
    /**
     * Picks which activity cast and injection path onContextAvailable follows.
     */
    public final /* synthetic */ int kind;

    public final /* synthetic */ AppCompatActivity activity;

    public /* synthetic */ HiltContextInjector(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
    }

    /**
     * The context argument is not read; every branch works only on the stored activity.
     */
    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 0: {
                Hilt_BarcodeAnalysisActivity hilt_BarcodeAnalysisActivity = (Hilt_BarcodeAnalysisActivity) this.activity;
                if (!hilt_BarcodeAnalysisActivity.injected) {
                    hilt_BarcodeAnalysisActivity.injected = true;
                    BarcodeAnalysisActivityInjector component = (BarcodeAnalysisActivityInjector) hilt_BarcodeAnalysisActivity.generatedComponent();
                }
                return;
            }
            case 1: {
                Hilt_BarcodeDetailsActivity hilt_BarcodeDetailsActivity = (Hilt_BarcodeDetailsActivity) this.activity;
                if (!hilt_BarcodeDetailsActivity.injected) {
                    hilt_BarcodeDetailsActivity.injected = true;
                    BarcodeDetailsActivityInjector component = (BarcodeDetailsActivityInjector) hilt_BarcodeDetailsActivity.generatedComponent();
                }
                return;
            }
            case 2: {
                Hilt_LauncherActivity hilt_LauncherActivity = (Hilt_LauncherActivity) this.activity;
                if (!hilt_LauncherActivity.injected) {
                    hilt_LauncherActivity.injected = true;
                    // The launcher branch copies the package name from the singleton component's
                    // provider into the activity, which requires the component to be an
                    // ActivityComponentImpl.
                    LauncherActivityInjector launcherComponent = (LauncherActivityInjector) hilt_LauncherActivity.generatedComponent();
                    ((LauncherActivity) hilt_LauncherActivity).injectedPackageName = ((ActivityComponentImpl) launcherComponent).singletonComponent.packageNameProvider.get();
                }
                return;
            }
            case 3: {
                Hilt_MainActivity hilt_MainActivity = (Hilt_MainActivity) this.activity;
                if (!hilt_MainActivity.injected) {
                    hilt_MainActivity.injected = true;
                    MainActivityInjector component = (MainActivityInjector) hilt_MainActivity.generatedComponent();
                }
                return;
            }
            // Every kind outside 0 to 3 lands here, so an out-of-range kind is treated as the
            // store activity.
            default: {
                Hilt_StoreActivity hilt_StoreActivity = (Hilt_StoreActivity) this.activity;
                if (!hilt_StoreActivity.injected) {
                    hilt_StoreActivity.injected = true;
                    StoreActivityInjector component = (StoreActivityInjector) hilt_StoreActivity.generatedComponent();
                }
                return;
            }
        }
    }

}
