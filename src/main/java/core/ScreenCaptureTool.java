/*
 * One shared instance comes from getInstance, and setEnabled stores the flag on it, overwriting
 * any earlier value.
 */
package core;

/**
 * Debug tool that captures the screen while enabled.
 */
public class ScreenCaptureTool {

    private static final ScreenCaptureTool INSTANCE = new ScreenCaptureTool();

    private boolean enabled;

    public static ScreenCaptureTool getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
