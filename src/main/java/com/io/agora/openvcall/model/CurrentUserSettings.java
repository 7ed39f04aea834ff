package com.io.agora.openvcall.model;

/**
 * The user's choices for video calls: which of R.array.encryption_mode_values encrypts the call.
 */
public class CurrentUserSettings {
    public int mEncryptionModeIndex;
}
