package com.jaltatia.vmscloudsdk.bean;

/**
 * Speaker side of a device's audio capability. The array is stored as passed, not copied.
 */
public class VMSDeviceSpeakerInfo {
    public int[] piSamplingRate;

    /**
     * A null array is kept as null, so readers check it.
     */
    public VMSDeviceSpeakerInfo(int[] samplingRate) {
        this.piSamplingRate = samplingRate;
    }
}
