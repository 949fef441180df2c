/*
 * Pairs a preset id with its name in a plain value object that has no setters; unlike the other
 * beans here, it is not Parcelable.
 */
package com.jaltatia.vmscloudsdk.bean;

public class VMSSDKPreset {

    /**
     * Both values are set only by the constructor.
     */
    private int mPresetId;
    private String mPresetName;

    public VMSSDKPreset(int presetId, String presetName) {
        mPresetId = presetId;
        mPresetName = presetName;
    }

    public int getPresetId() {
        return mPresetId;
    }

    public String getPresetName() {
        return mPresetName;
    }
}
