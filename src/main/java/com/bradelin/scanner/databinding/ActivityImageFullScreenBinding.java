/*
 * Binds the full-screen image layout. Unlike the other bindings, the root is kept as a plain View
 * with no cast, so any root type works.
 */
package com.bradelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelin.scanner.R;

/** Views of activity_image_full_screen: the root, the image and the toolbar. */
public final class ActivityImageFullScreenBinding implements ViewBinding {
    /**
     * Public as well as returned by getRoot.
     */
    public final View rootView;
    public final ImageView image;
    public final Toolbar toolbar;

    public ActivityImageFullScreenBinding(View rootView, ImageView image, Toolbar toolbar) {
        this.rootView = rootView;
        this.image = image;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityImageFullScreenBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and left detached, so the caller attaches the root.
        View root = inflater.inflate(R.layout.activity_image_full_screen, null, false);
        ImageView image = ViewBindings.findChildViewById(root, R.id.image_full_screen_image);
        Toolbar toolbar = ViewBindings.findChildViewById(root, R.id.image_full_screen_toolbar);
        // Both views are required, so inflation fails if the layout lacks either id.
        if (image == null || toolbar == null) {
            throw new NullPointerException("Missing required view in activity_image_full_screen");
        }
        // No cast here, so changing the root's type cannot break inflation.
        return new ActivityImageFullScreenBinding(root, image, toolbar);
    }
}
