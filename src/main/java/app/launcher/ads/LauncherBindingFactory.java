/*
 * Supplies one of two lazy actions for the launcher activity, chosen by kind. Kind 0 inflates the
 * launcher layout and binds its ad container and text view into an ActivityLauncherBinding; any
 * other kind calls continueLaunch and returns unit.
 */
package app.launcher.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.bradelin.scanner.R;

import com.bradelin.scanner.databinding.ActivityLauncherBinding;
import com.bradelin.scanner.presentation.views.activities.LauncherActivity;

public final class LauncherBindingFactory implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;

    public final LauncherActivity activity;

    public /* synthetic */ LauncherBindingFactory(LauncherActivity launcherActivity, int kind) {
        this.kind = kind;
        this.activity = launcherActivity;
    }

    @Override
    public final Object invoke() {
        int id;
        switch (this.kind) {
            case 0: {
                // Inflated with no parent and not attached, so root is the layout's own root view,
                // which the binding takes as a ConstraintLayout.
                View root = this.activity.getLayoutInflater().inflate(R.layout.activity_launcher, null, false);
                // id always holds the ID being looked up, so the error names whichever view is
                // missing.
                id = R.id.activity_launcher_ad_container;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, id);
                if (frameLayout != null) {
                    id = R.id.activity_launcher_text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
                    if (textView != null) {
                        return new ActivityLauncherBinding((ConstraintLayout) root, frameLayout, textView);
                    }
                }
                // Reached when either view is absent; getResourceName turns the numeric ID into
                // its resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            }
            default: {
                this.activity.continueLaunch();
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
