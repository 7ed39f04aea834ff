package com.io.agora.propeller.headset;

/**
 * Told when a headset is plugged in or out; extraData[0] is the kind of headset (Integer).
 */
public interface IHeadsetPlugListener {
    void notifyHeadsetPlugged(boolean plugged, Object... extraData);
}
