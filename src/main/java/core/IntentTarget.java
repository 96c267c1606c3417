/*
 * Names the launch intent's extra keys. resolveClass never reads its intent, so neither extras nor
 * data change the target, which is always MainActivity.
 */
package core;

import android.content.Intent;

import com.torlanix.MainActivity;

/**
 * The launch intent's extras, and the screen a launch opens.
 */
public final class IntentTarget {

    public static final String GCM_EXTRA = "com.torlanix.welcomepageactivity.gcm";
    public static final String FROM_WHERE_EXTRA = "com.torlanix.welcomepageactivity.fromwhere";

    /** Every launch opens the main screen. */
    public static Class resolveClass(Intent intent) {
        return MainActivity.class;
    }
}
