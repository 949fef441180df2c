package com.jaltatia.vmscloudsdk.bean;

/**
 * A device found on the local network by discovery, before it is bound.
 */
public class VMSSDKDeviceBeanFromOnvif {
    private String mIp;
    private int mPort;
    private String mMac;
    private String mModel;
    private int mDeviceType;

    /**
     * Values are stored as given; nothing is checked or normalised here.
     */
    public VMSSDKDeviceBeanFromOnvif(String ip, int port, String mac, String model, int deviceType) {
        mIp = ip;
        mPort = port;
        mMac = mac;
        mModel = model;
        mDeviceType = deviceType;
    }

    public String getIp() {
        return mIp;
    }

    /**
     * Port to use together with getIp(); it is kept apart from the address string.
     */
    public int getPort() {
        return mPort;
    }

    public String getMac() {
        return mMac;
    }

    public String getModel() {
        return mModel;
    }

    /**
     * VMSSDKCommon.DevType: IPC or NVR.
     */
    public int getDeviceType() {
        return mDeviceType;
    }
}
