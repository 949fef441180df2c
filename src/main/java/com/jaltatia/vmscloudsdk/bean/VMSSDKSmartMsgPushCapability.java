package com.jaltatia.vmscloudsdk.bean;

/**
 * Which detection events a device can push as messages: bit n set means the event type n of
 * VMSSDKCommon.DetectType is supported.
 */
public class VMSSDKSmartMsgPushCapability {
    private long mMsgPushCapability;

    public VMSSDKSmartMsgPushCapability(long msgPushCapability) {
        mMsgPushCapability = msgPushCapability;
    }

    /**
     * Event n is supported when ((value >> n) & 1) != 0. A long holds up to 64 types.
     */
    public long getMsgPushCapability() {
        return mMsgPushCapability;
    }
}
