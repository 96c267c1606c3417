/*
 * startedAt is fixed when the tracker is built, and each stop logs the time since then; for
 * example, built at 1000 ms and stopped at 1350 ms logs 350 ms.
 */
package core;

import android.os.SystemClock;
import android.util.Log;

/**
 * Measures the time from the launch screen's creation to the launch.
 */
public class LaunchTracker {

    private final long startedAt = SystemClock.elapsedRealtime();

    public void stop() {
        Log.i("LaunchTracker", "launch took " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
    }
}
