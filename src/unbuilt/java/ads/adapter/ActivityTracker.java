/*
 * Receives the application's Activity lifecycle callbacks and writes each one into the shared
 * ActivityMonitor. It records the class name and wall-clock time of the latest event and the
 * creation and destruction histories. It also keeps a resume counter that drives inForeground. It
 * keeps no state of its own.
 */
package ads.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final ActivityMonitor monitor;

    public ActivityTracker(ActivityMonitor activityMonitor) {
        this.monitor = activityMonitor;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.monitor.createdActivity = activity.getClass().getName();
        this.monitor.createdTime = System.currentTimeMillis();

        this.monitor.createdNames.add(this.monitor.createdActivity);
        this.monitor.createdTimes.add(this.monitor.createdTime);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        final String name = activity.getClass().getName();
        final long time = System.currentTimeMillis();

        ArrayList<String> createdNames = this.monitor.createdNames;
        // Only the first entry with this class name is removed, together with the time at the same
        // index, which keeps the two lists aligned. With two live instances of one class, the
        // earliest-added entry is removed, whichever instance was destroyed.
        int idx = createdNames.indexOf(name);
        if (idx >= 0 && idx < createdNames.size()) {
            createdNames.remove(idx);
            this.monitor.createdTimes.remove(idx);
        }

        this.monitor.destroyedNames.add(name);
        this.monitor.destroyedTimes.add(time);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.monitor.pausedActivity = activity.getClass().getName();
        this.monitor.pausedTime = System.currentTimeMillis();

        // resumedCount can drop below zero when pauses arrive for resumes made before
        // registration, and <= 0 still clears the flag. For example, one resume makes the count 1,
        // and its pause brings it to 0 and sets inForeground false.
        final int resumeCnt = this.monitor.resumedCount - 1;
        this.monitor.resumedCount = resumeCnt;
        if (resumeCnt <= 0) {
            this.monitor.inForeground = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.monitor.resumedActivity = activity.getClass().getName();
        this.monitor.resumedTime = System.currentTimeMillis();

        // inForeground turns true on any resume, whatever the count was before.
        this.monitor.inForeground = true;
        ++this.monitor.resumedCount;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.monitor.startedActivity = activity.getClass().getName();
        this.monitor.startedTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.monitor.stoppedActivity = activity.getClass().getName();
        this.monitor.stoppedTime = System.currentTimeMillis();
    }
}
