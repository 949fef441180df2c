package com.jaltatia.vmscloudsdk.cloudctx;

/**
 * Receives the answer of a req… call. It is called once, from the SDK's own thread, not the main
 * thread.
 */
public interface VMSReqListener<T> {
    /**
     * Post to the main thread before touching views or players.
     */
    int callBack(VMSSDKResponse<T> response);
}
