package com.jaltatia.vmscloudsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One camera of a region as the device lists give it. The parent id is the channel id that the
 * device calls take next to the device id. Parcelable so it can travel in a fragment's arguments.
 */
public class VMSSDKDevice implements Parcelable {
    private String mID;
    private String mParentID;
    private String mName;

    public VMSSDKDevice(String id, String parentID, String name) {
        mID = id;
        mParentID = parentID;
        mName = name;
    }

    public String getID() {
        return mID;
    }

    /**
     * Goes to device calls as the channel id next to getID(); the two must not be swapped.
     */
    public String getParentID() {
        return mParentID;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "VMSSDKDevice{" +
                "mID='" + mID + '\'' +
                ", mParentID='" + mParentID + '\'' +
                ", mName='" + mName + '\'' +
                '}';
    }

    /**
     * Reads in the order writeToParcel writes. A new field has to go in at the same position in
     * both, or every later field is read wrong.
     */
    protected VMSSDKDevice(Parcel in) {
        mID = in.readString();
        mParentID = in.readString();
        mName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(mID);
        dest.writeString(mParentID);
        dest.writeString(mName);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors among the contents.
        return 0;
    }

    /**
     * Parcelable requires a public static field with exactly this name. Renaming it breaks
     * unparcelling from fragment arguments.
     */
    public static final Creator<VMSSDKDevice> CREATOR = new Creator<VMSSDKDevice>() {
        @Override
        public VMSSDKDevice createFromParcel(Parcel in) {
            return new VMSSDKDevice(in);
        }

        @Override
        public VMSSDKDevice[] newArray(int size) {
            return new VMSSDKDevice[size];
        }
    };
}
