package com.io.agora.propeller.headset;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes headset plug events from the receivers on to the registered listeners.
 */
public class HeadsetPlugManager {

    /** Kind of headset in extraData[0]: wired. */
    public static final int WIRED = 1;
    /** Kind of headset in extraData[0]: bluetooth. */
    public static final int BLUETOOTH = 2;

    private static final HeadsetPlugManager INSTANCE = new HeadsetPlugManager();

    private final CopyOnWriteArrayList<IHeadsetPlugListener> listeners = new CopyOnWriteArrayList<IHeadsetPlugListener>();

    public static HeadsetPlugManager getInstance() {
        return INSTANCE;
    }

    public void registerHeadsetPlugListener(IHeadsetPlugListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregisterHeadsetPlugListener(IHeadsetPlugListener listener) {
        listeners.remove(listener);
    }

    public void notifyHeadsetPlugged(boolean plugged, Object... extraData) {
        for (IHeadsetPlugListener listener : listeners) {
            listener.notifyHeadsetPlugged(plugged, extraData);
        }
    }
}
