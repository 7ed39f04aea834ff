/*
 * Fans out the RTC engine's callbacks to every registered AGEventHandler. mRtcEventHandler is the
 * single handler given to the engine, and each of its overrides loops over the list in
 * registration order. Errors have no method of their own, so they reach the screens through
 * onExtraCallback, with type 9 and the error code as the only data item.
 */
package com.io.agora.openvcall.model;

import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Hands the engine's events to the screens registered with addEventHandler.
 */
public class MyEngineEventHandler {

    /** onExtraCallback: the engine reported an error; data[0] is its code. */
    public static final int EVENT_TYPE_ON_AGORA_MEDIA_ERROR = 9;

    /**
     * Each loop iterates over a snapshot, so a screen that adds or removes itself inside a
     * callback doesn't disturb the loop, and no lock is needed.
     */
    private final CopyOnWriteArrayList<AGEventHandler> handlers = new CopyOnWriteArrayList<AGEventHandler>();

    /**
     * Read by WorkerThread when it creates the engine, which is what makes these overrides receive
     * the engine's events.
     */
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (AGEventHandler handler : handlers) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AGEventHandler handler : handlers) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AGEventHandler handler : handlers) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : handlers) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onError(int err) {
            for (AGEventHandler handler : handlers) {
                handler.onExtraCallback(EVENT_TYPE_ON_AGORA_MEDIA_ERROR, err);
            }
        }
    };

    public void addEventHandler(AGEventHandler handler) {
        // Duplicates are kept: a handler added twice gets every event twice until it is removed
        // twice.
        handlers.add(handler);
    }

    public void removeEventHandler(AGEventHandler handler) {
        handlers.remove(handler);
    }
}
