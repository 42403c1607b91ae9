// Stand-in for AndroidX AppCompat's ActionBar: a wrapper around the activity's platform action bar
// (getActionBar()).
package androidx.appcompat.app;

import android.app.Activity;

public class ActionBar {
    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    // sets the title: the activity's, and the platform action bar's when the theme has one
    public void setTitle(CharSequence title) {
        activity.setTitle(title);
        android.app.ActionBar platformBar = activity.getActionBar();
        if (platformBar != null) {
            platformBar.setTitle(title);
        }
    }
}
