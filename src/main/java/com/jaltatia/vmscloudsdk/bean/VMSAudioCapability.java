/*
 * Pairs the microphone info and the speaker info of one device. It keeps the references it is
 * given, with no null checks and no setters.
 */
package com.jaltatia.vmscloudsdk.bean;

public class VMSAudioCapability {
    private VMSDeviceMicrophoneInfo mMicrophoneInfo;
    private VMSDeviceSpeakerInfo mSpeakerInfo;

    public VMSAudioCapability(VMSDeviceMicrophoneInfo mMicrophoneInfo, VMSDeviceSpeakerInfo mSpeakerInfo) {
        this.mMicrophoneInfo = mMicrophoneInfo;
        this.mSpeakerInfo = mSpeakerInfo;
    }

    public VMSDeviceMicrophoneInfo getMicrophoneInfo() {
        return mMicrophoneInfo;
    }

    public VMSDeviceSpeakerInfo getSpeakerInfo() {
        return mSpeakerInfo;
    }
}
