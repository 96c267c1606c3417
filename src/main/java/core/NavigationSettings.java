/*
 * Shared mutable singleton; traceEnabled starts false, and WelcomeController reads it to decide
 * whether to log the next intent.
 */
package core;

/**
 * Navigation settings; traceEnabled logs each move between screens.
 */
public class NavigationSettings {

    private static final NavigationSettings INSTANCE = new NavigationSettings();

    public boolean traceEnabled;

    public static NavigationSettings getInstance() {
        return INSTANCE;
    }
}
