/*
 * Keeps a running record of Activity lifecycle events through ActivityTracker. For each event it
 * stores the latest activity class name and time. It also keeps created and destroyed histories
 * and a resume count that sets inForeground. Recording happens only when the context is an
 * Application.
 */
package ads.adapter;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.component.utils.k;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityMonitor {
    public final Context context;
    public String startedActivity;
    public long startedTime;
    public String stoppedActivity;
    public long stoppedTime;
    public String pausedActivity;
    public long pausedTime;
    public String resumedActivity;
    public long resumedTime;
    public String createdActivity;
    public long createdTime;

    /**
     * createdNames and createdTimes are parallel lists, so index i in both describes one creation;
     * the destroyed pair works the same way.
     */
    public final ArrayList createdNames;
    public final ArrayList createdTimes;
    public final ArrayList destroyedNames;
    public final ArrayList destroyedTimes;
    public int resumedCount;
    public boolean inForeground;
    public Application application;


    public static JSONObject createEntry(String name, long time) {
        JSONObject entry = new JSONObject();
        try {
            entry.put("name", name);
            entry.put("time", time);
        } catch (JSONException e) {
            // On a JSONException the object is still returned, possibly missing its fields.
            k.zw(e);
        }
        return entry;
    }

    public ActivityMonitor(Context context) {
        this.createdNames = new ArrayList();
        this.createdTimes = new ArrayList();
        this.destroyedNames = new ArrayList();
        this.destroyedTimes = new ArrayList();
        this.resumedCount = 0;
        this.context = context;
        ActivityTracker tracker = new ActivityTracker(this);
        if (this.context instanceof Application) {
            this.application = (Application) this.context;
        }
        // With any other context, such as an Activity, no callbacks are registered and every field
        // keeps its initial value.
        if (this.application != null) {
            this.application.registerActivityLifecycleCallbacks(tracker);
        }
    }
}
