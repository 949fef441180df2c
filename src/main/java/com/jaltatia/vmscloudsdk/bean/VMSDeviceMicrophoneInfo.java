/*
 * Holds a device's microphone settings in public, writable fields: lists of sampling rates, encode
 * types and bitrates, and int values for volume, mute, VAD, input device type, noise cancelling
 * and AEC. The constructor stores the caller's array references rather than copies, so later
 * changes to those arrays show up here.
 */
package com.jaltatia.vmscloudsdk.bean;

public class VMSDeviceMicrophoneInfo {
    public int[] piSamplingRate;
    public int iChannels;
    public int[] piEecodeType;
    public int[] piBitrate;
    public int bVolume;
    public int bMute;
    public int bVad;
    public int bInputDeviceType;
    public int bNoiseCancelling;
    public int bAEC;

    public VMSDeviceMicrophoneInfo(int[] samplingRate, int channels, int[] eecodeType, int[] bitrate,
                                   int volume, int mute, int vad, int inputDeviceType, int noiseCancelling, int AEC) {
        this.piSamplingRate = samplingRate;
        this.iChannels = channels;
        this.piEecodeType = eecodeType;
        this.piBitrate = bitrate;
        this.bVolume = volume;
        this.bMute = mute;
        this.bVad = vad;
        this.bInputDeviceType = inputDeviceType;
        this.bNoiseCancelling = noiseCancelling;
        this.bAEC = AEC;
    }
}
