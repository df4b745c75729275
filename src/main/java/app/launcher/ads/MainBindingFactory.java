/*
 * Supplies lazy actions for the main activity, chosen by kind. Kind 0 inflates the main layout and
 * builds an ActivityMainBinding, requiring the frame layout and toolbar. Kind 1 and any other
 * value both clear the view model's stateFlag, then call updateState(false) and return unit.
 */
package app.launcher.ads;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import com.bradelin.scanner.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigationrail.NavigationRailView;
import com.bradelin.scanner.databinding.ActivityMainBinding;
import com.bradelin.scanner.databinding.TemplateToolbarBinding;
import com.bradelin.scanner.presentation.views.activities.MainActivity;

public final class MainBindingFactory implements kotlin.jvm.functions.Function0<Object> {
    public final /* synthetic */ int kind;

    public final /* synthetic */ MainActivity activity;

    public /* synthetic */ MainBindingFactory(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Inflated detached, so root is the layout root and becomes the binding's
                // CoordinatorLayout.
                View root = this.activity.getLayoutInflater().inflate(R.layout.activity_main, null, false);
                // id always holds the ID being looked up, so the error below names whichever
                // required view was missing.
                int id = R.id.activity_main_frame_layout;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, id);
                if (frameLayout != null) {
                    // The navigation bar and rail are optional
                    BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(root, R.id.activity_main_bottom_navigation);
                    // A missing rail, like a missing bottom bar, is passed to the binding as null
                    // rather than raising an error.
                    NavigationRailView navigationRailView = (NavigationRailView) ViewBindings.findChildViewById(root, R.id.activity_main_navigation_rail);
                    id = R.id.activity_main_toolbar;
                    View toolbarView = ViewBindings.findChildViewById(root, id);
                    if (toolbarView != null) {
                        MaterialToolbar toolbar = (MaterialToolbar) toolbarView;
                        return new ActivityMainBinding((CoordinatorLayout) root, frameLayout, bottomNavigationView, navigationRailView, new TemplateToolbarBinding(toolbar, toolbar));
                    }
                }
                // Reached when the frame layout or toolbar is absent; getResourceName turns the
                // numeric ID into its resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            }
            case 1: {
                // stateFlag is cleared before updateState runs, so updateState already sees it
                // false.
                this.activity.getViewModel().stateFlag = false;
                this.activity.getViewModel().updateState(false);
                return kotlin.Unit.INSTANCE;
            }
            // Same effect as kind 1, so every kind other than 0 behaves like 1.
            default: {
                this.activity.getViewModel().stateFlag = false;
                this.activity.getViewModel().updateState(false);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
