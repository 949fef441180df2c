/*
 * Holds one Wi-Fi network entry, as found in a scan, together with the settings added for it
 * later: password, IP, netmask, gateway and the hidden flag. Instances are Serializable and every
 * field has a plain getter and setter.
 */
package com.jaltatia.vmscloudsdk.bean;

import java.io.Serializable;

public class CPEWifiScanResult implements Serializable {
    /**
     * Fixed version ID for Java serialization; keeping it unchanged lets data saved with this
     * class still be read back.
     */
    private static final long serialVersionUID = 953859933913282794L;

    private String mSsid;
    private String mBssid;
    private String mNetmask;
    private String mGateway;
    private int mRssi;
    private int mAuth;
    private int mEncryption;
    private String mPassword;
    /**
     * Public, unlike the other fields, so it can also be written directly without setDeviceName.
     */
    public String mDeviceName;
    private boolean mIsHidden;

    private String mIp;

    /**
     * Sets the six scanned values and marks the network as not hidden; netmask, gateway, password
     * and IP stay null until their setters are called.
     */
    public CPEWifiScanResult(String ssid, String bssid, int rssi, int auth, int encryption, String deviceName) {
        mSsid = ssid;
        mBssid = bssid;
        mRssi = rssi;
        mAuth = auth;
        mEncryption = encryption;
        mDeviceName = deviceName;
        mIsHidden = false;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public String getSsid() {
        return mSsid;
    }

    public void setSsid(String ssid) {
        mSsid = ssid;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getBssid() {
        return mBssid;
    }

    public void setBssid(String bssid) {
        mBssid = bssid;
    }

    public String getNetmask() {
        return mNetmask;
    }

    public void setNetmask(String netmask) {
        mNetmask = netmask;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setGateway(String gateway) {
        mGateway = gateway;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    public int getAuth() {
        return mAuth;
    }

    public void setAuth(int auth) {
        mAuth = auth;
    }

    public int getEncryption() {
        return mEncryption;
    }

    public void setEncryption(int encryption) {
        mEncryption = encryption;
    }

    /**
     * Returns the flag that the constructor sets to false unless setIsHidden changes it.
     */
    public boolean isIsHidden() {
        return mIsHidden;
    }

    public void setIsHidden(boolean isHidden) {
        mIsHidden = isHidden;
    }

    public String getIp() {
        return mIp;
    }

    public void setIp(String ip) {
        mIp = ip;
    }
}
