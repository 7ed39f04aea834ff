package com.garneno.stubserver;

/**
 * Endpoints the app's infrastructure itself calls (start-up, statistics).
 */
public class InfraHandlers {

    public static void install(final StubServer s) {
    }
}
