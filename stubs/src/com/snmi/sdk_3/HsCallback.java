package com.snmi.sdk_3;

/**
 * Stand-in for the snmi ad SDK's callback (stubs/).
 */
public interface HsCallback {
    void adSuccess();
}
