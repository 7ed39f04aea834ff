package io.fabric.sdk.android;

/**
 * Stand-in for a Fabric kit (Fabric's cloud cannot be reached here).
 */
public abstract class Kit {
}
