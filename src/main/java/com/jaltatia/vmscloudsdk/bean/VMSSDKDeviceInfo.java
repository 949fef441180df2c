/*
 * Holds one device's descriptive and status values as a value object that Android can pass between
 * components as a Parcelable. The public constructor fills every field once, the getters only read
 * them, and the class has no setters. writeToParcel and the Parcel constructor form a pair: they
 * write and read the same fourteen values in the same order, and CREATOR calls that constructor
 * when Android rebuilds an instance or needs a typed array.
 */
package com.jaltatia.vmscloudsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VMSSDKDeviceInfo implements Parcelable {

    /**
     * The fields are package-private, so any class in this package can read or change them
     * directly, bypassing the getters.
     */
    String mDeviceCatagory;     // device or group
    String mDeviceType;        // NVR/DVR/NVS91内置IPC/NVS外接IPC/IPC
    String mDeviceModel;        // model
    String mProjectID;          // 所处项目id
    String mRegionID;           // 所处区域id
    String mParentID;           // 父设备id
    String mFirmVersion;        // software version
    String mHardVersion;        // hardware version
    String mEthernet;           // protVer
    String mIp;                 // current ip
    /**
     * Kept as a raw int; this class gives no meaning to its values and passes them through
     * unchanged, like mChannelId below.
     */
    int mDeviceStatus;      // 是否在线
    int mChannelId;         // from 1 to max ch
    String mProtocol;
    boolean mIsRemoved;

    public VMSSDKDeviceInfo(String deviceCatagory, String deviceType, String deviceModel, String projectID,
                            String regionID, String parentID, String firmVersion, String hardVersion, String ethernet,
                            String ip, int deviceStatus, int channelId, String protocol, boolean isRemoved) {
        mDeviceCatagory = deviceCatagory;
        mDeviceType = deviceType;
        mDeviceModel = deviceModel;
        mProjectID = projectID;
        mRegionID = regionID;
        mParentID = parentID;
        mFirmVersion = firmVersion;
        mHardVersion = hardVersion;
        mEthernet = ethernet;
        mIp = ip;
        mDeviceStatus = deviceStatus;
        mChannelId = channelId;
        mProtocol = protocol;
        mIsRemoved = isRemoved;
    }

    public String getDeviceCatagory() {
        return mDeviceCatagory;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getProjectID() {
        return mProjectID;
    }

    public String getRegionID() {
        return mRegionID;
    }

    public String getParentID() {
        return mParentID;
    }

    public String getFirmVersion() {
        return mFirmVersion;
    }

    public String getHardVersion() {
        return mHardVersion;
    }

    public String getEthernet() {
        return mEthernet;
    }

    public String getIp() {
        return mIp;
    }

    public int getDeviceStatus() {
        return mDeviceStatus;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public boolean isRemoved() {
        return mIsRemoved;
    }

    /**
     * Must read in exactly the order writeToParcel writes: ten strings, two ints, one string, then
     * one byte. Adding or moving a field in only one of the two methods shifts every later read
     * onto the wrong value.
     */
    protected VMSSDKDeviceInfo(Parcel in) {
        mDeviceCatagory = in.readString();
        mDeviceType = in.readString();
        mDeviceModel = in.readString();
        mProjectID = in.readString();
        mRegionID = in.readString();
        mParentID = in.readString();
        mFirmVersion = in.readString();
        mHardVersion = in.readString();
        mEthernet = in.readString();
        mIp = in.readString();
        mDeviceStatus = in.readInt();
        mChannelId = in.readInt();
        mProtocol = in.readString();
        // The flag travels as one byte because it is written as 1 or 0; any nonzero byte reads
        // back as true.
        mIsRemoved = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDeviceCatagory);
        dest.writeString(mDeviceType);
        dest.writeString(mDeviceModel);
        dest.writeString(mProjectID);
        dest.writeString(mRegionID);
        dest.writeString(mParentID);
        dest.writeString(mFirmVersion);
        dest.writeString(mHardVersion);
        dest.writeString(mEthernet);
        dest.writeString(mIp);
        dest.writeInt(mDeviceStatus);
        dest.writeInt(mChannelId);
        dest.writeString(mProtocol);
        dest.writeByte((byte) (mIsRemoved ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel the class, so it must
     * stay public static final under that name.
     */
    public static final Creator<VMSSDKDeviceInfo> CREATOR = new Creator<VMSSDKDeviceInfo>() {
        @Override
        public VMSSDKDeviceInfo createFromParcel(Parcel in) {
            return new VMSSDKDeviceInfo(in);
        }

        @Override
        public VMSSDKDeviceInfo[] newArray(int size) {
            return new VMSSDKDeviceInfo[size];
        }
    };
}
