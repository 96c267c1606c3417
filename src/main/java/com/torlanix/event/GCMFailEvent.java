/*
 * Carries only the type that PermissionHelper chose: 1 when a user GUID is stored, else 0.
 */
package com.torlanix.event;

/**
 * Posted when the push service gave no token.
 */
public class GCMFailEvent {

    public final int mType;

    public GCMFailEvent(int type) {
        this.mType = type;
    }
}
