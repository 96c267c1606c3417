/*
 * Reads the value that UserRefreshTask writes under GUID; callers such as PermissionHelper check
 * the result with isEmpty.
 */
package core;

/**
 * The signed-in user, as stored on this device.
 */
public class UserProfile {

    static final String GUID = "com.torlanix.app.guid";

    /** The stored user GUID, "" when none. */
    public String getId() {
        return AppSession.preferences().getString(GUID, "");
    }
}
