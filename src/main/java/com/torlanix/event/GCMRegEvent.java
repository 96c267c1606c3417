/*
 * Pairs the token from GoogleCloudMessaging.register with PermissionHelper's type (1 when a user
 * GUID is stored, else 0); both fields are final.
 */
package com.torlanix.event;

/**
 * Posted when the push service gave a token.
 */
public class GCMRegEvent {

    public final String mRegId;
    public final int mType;

    public GCMRegEvent(String regId, int type) {
        this.mRegId = regId;
        this.mType = type;
    }
}
