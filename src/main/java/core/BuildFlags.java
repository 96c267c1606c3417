/*
 * Compile-time constants: SHOP_ID sets the default client's base path, and PUSH_SENDER_ID is
 * passed to the push token request.
 */
package core;

/**
 * Build-time settings of the app.
 */
public final class BuildFlags {

    public static final boolean ENABLE_SCREEN_CAPTURE_TOOL = false;
    public static final int SHOP_ID = 1;
    public static final String PUSH_SENDER_ID = "100000000001";
}
