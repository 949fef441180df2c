package com.jaltatia.vmscloudsdk.bean;

/**
 * One region of a project's region tree. Region ids are decimal numbers in string form.
 */
public class VMSSDKRegion {
    private String mRegionId;
    private String mRegionName;

    public VMSSDKRegion(String regionId, String regionName) {
        mRegionId = regionId;
        mRegionName = regionName;
    }

    /**
     * Kept as a string; parse it ("12" to 12) where a numeric id is needed.
     */
    public String getRegionId() {
        return mRegionId;
    }

    public String getRegionName() {
        return mRegionName;
    }
}
