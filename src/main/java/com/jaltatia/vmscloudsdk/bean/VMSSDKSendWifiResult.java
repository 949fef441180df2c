package com.jaltatia.vmscloudsdk.bean;

/**
 * Answer of a device to the Wi-Fi network sent to it: the network it joins and the address it
 * gets there.
 */
public class VMSSDKSendWifiResult {
    private String mSsid;
    private String mIp;

    public VMSSDKSendWifiResult(String ssid, String ip) {
        mSsid = ssid;
        mIp = ip;
    }

    public String getSsid() {
        return mSsid;
    }

    /**
     * The address the device has on the network it joins.
     */
    public String getIp() {
        return mIp;
    }
}
