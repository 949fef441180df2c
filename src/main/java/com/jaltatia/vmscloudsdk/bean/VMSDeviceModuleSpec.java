package com.jaltatia.vmscloudsdk.bean;

/**
 * What a device's hardware has. Each flag is a count or switch where a value above 0 means the
 * device has it.
 */
public class VMSDeviceModuleSpec {
    public int bMotor;
    public int bPTZ;
    public int bDeviceAlarm;
    public int bAudio;
    public int bSpeaker;
    public int bMicrophone;

    /**
     * Arguments follow field order: motor, PTZ, alarm, audio, speaker, microphone. Swapped ints
     * still compile.
     */
    public VMSDeviceModuleSpec(int motor, int PTZ, int deviceAlarm, int audio, int speaker, int microphone) {
        this.bMotor = motor;
        this.bPTZ = PTZ;
        this.bDeviceAlarm = deviceAlarm;
        this.bAudio = audio;
        this.bSpeaker = speaker;
        this.bMicrophone = microphone;
    }

    /**
     * Negative values count as unsupported, the same as 0.
     */
    public boolean isSupportAudio() {
        return bAudio > 0;
    }

    public boolean isSupportSpeaker() {
        return bSpeaker > 0;
    }

    public boolean isSupportMicrophone() {
        return bMicrophone > 0;
    }
}
