package com.jaltatia.vmscloudsdk.bean;

import java.util.ArrayList;

/**
 * The disks of one device, as found by a storage query over several device ids.
 */
public class VMSSDKStorageList {
    private long mDeviceId;
    private ArrayList<DeviceStorageInfo> mStorageList;

    public VMSSDKStorageList(long deviceId, ArrayList<DeviceStorageInfo> storageList) {
        mDeviceId = deviceId;
        mStorageList = storageList;
    }

    /**
     * Tells which of the queried devices these disks belong to.
     */
    public long getDeviceId() {
        return mDeviceId;
    }

    public ArrayList<DeviceStorageInfo> getStorageList() {
        return mStorageList;
    }
}
