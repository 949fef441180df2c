package com.jaltatia.vmscloudsdk.bean;

/**
 * Volumes of a device as read back: the microphone settings (null when the input side was not
 * asked for) and the speaker volume (-1 when the output side was not asked for).
 */
public class VMSSDKAudioConfig {
    private VMSSDKMicAudioConfig mMicAudioConfig;
    private int mSpeakerVolume;

    public VMSSDKAudioConfig(VMSSDKMicAudioConfig micAudioConfig, int speakerVolume) {
        mMicAudioConfig = micAudioConfig;
        mSpeakerVolume = speakerVolume;
    }

    /**
     * Callers must check for null here; it is null, not empty, when only the output side was read.
     */
    public VMSSDKMicAudioConfig getMicAudioConfig() {
        return mMicAudioConfig;
    }

    /**
     * Compare with -1 before treating this as a volume.
     */
    public int getSpeakerVolume() {
        return mSpeakerVolume;
    }
}
