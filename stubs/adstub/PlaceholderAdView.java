// Stand-in helper shared by the three ad SDK stand-ins (GDT com.qq.e.*, CSJ
// com.bytedance.sdk.openadsdk.*, Baidu com.baidu.mobads.sdk.*): a plain placeholder ad view.
// No network, no real ad.
package adstub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Reports shown when first attached, clicked when tapped, and closed by its Close button (a splash
 * also after its countdown, as the SDKs' splashes do).
 */
public final class PlaceholderAdView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The platforms ("CSJ", "GDT", "BAIDU", as the backend names them) whose loads get no fill,
     * answered through the SDK's own error callback. Empty unless a test or run names some.
     */
    public static final Set<String> NO_FILL = Collections.synchronizedSet(new HashSet<>());

    private final Runnable onShow;
    private final Runnable onClose;
    private final long autoCloseMillis;
    private boolean shown;
    private boolean closed;

    public PlaceholderAdView(Context context, String slotId, long autoCloseMillis, Runnable onShow, Runnable onClick, Runnable onClose) {
        super(context);
        this.onShow = onShow;
        this.onClose = onClose;
        this.autoCloseMillis = autoCloseMillis;
        setBackgroundColor(0xFF37474F);
        setOnClickListener(v -> onClick.run());
        TextView label = new TextView(context);
        label.setText("Ad " + slotId);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> close());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Runs task on the main thread later, as the SDKs deliver their callbacks. */
    public static void later(Runnable task) {
        MAIN.post(task);
    }

    public void showIn(ViewGroup container) {
        container.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows it over the whole screen of activity (interstitial, reward video). */
    public void showOver(Activity activity) {
        showIn((ViewGroup) activity.findViewById(android.R.id.content));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            onShow.run();
            if (autoCloseMillis > 0) {
                MAIN.postDelayed(this::close, autoCloseMillis);
            }
        }
    }

    /** Takes the view away and reports the close, once. */
    public void close() {
        if (!closed) {
            closed = true;
            remove();
            onClose.run();
        }
    }

    /** Takes the view away without a report (the ad is destroyed). */
    public void remove() {
        closed = true;
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
