package com.io.agora.openvcall.model;

/**
 * What a video call screen is told of the channel it is in.
 */
public interface AGEventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int reason);

    void onUserOffline(int uid, int reason);

    /**
     * Any other event of the engine: type is one of the EVENT_TYPE_ values of
     * MyEngineEventHandler, data its values.
     */
    void onExtraCallback(int type, Object... data);
}
