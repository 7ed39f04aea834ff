package com.io.agora.openvcall.model;

/**
 * The settings of the call under way: the video profile, the channel and the user's id in it.
 */
public class EngineConfig {
    public int mVideoProfile;
    public String mChannel;
    public int mUid;
    public String mEncryptionMode;
}
