/*
 * Holds three linkage capability values, for sound alarm, light alarm and message push, as longs
 * in a Parcelable with no setters. Both constructors set all three values once, the getters return
 * them unchanged, and writeToParcel writes them in the same order the Parcel constructor reads
 * them.
 */
package com.jaltatia.vmscloudsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * only the capability supported by the device means that "1 is true, 0 is false"
 */
public class VMSSDKLinkageCapability implements Parcelable {
    /**
     * Stored as a long and returned as given; the class itself does not check that a value is 0 or
     * 1.
     */
    private long mSoundAlarmCapability;
    private long mLightAlarmCapability;
    private long mMsgPushCapability;

    public VMSSDKLinkageCapability(long soundAlarmCapability, long lightAlarmCapability, long msgPushCapability) {
        mSoundAlarmCapability = soundAlarmCapability;
        mLightAlarmCapability = lightAlarmCapability;
        mMsgPushCapability = msgPushCapability;
    }

    public long getLightAlarmCapability() {
        return mLightAlarmCapability;
    }

    public long getMsgPushCapability() {
        return mMsgPushCapability;
    }

    public long getSoundAlarmCapability() {
        return mSoundAlarmCapability;
    }

    /**
     * The order must stay sound, light, push, as writeToParcel writes it; swapping two reads would
     * quietly swap two capabilities.
     */
    public VMSSDKLinkageCapability(Parcel in) {
        mSoundAlarmCapability = in.readLong();
        mLightAlarmCapability = in.readLong();
        mMsgPushCapability = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mSoundAlarmCapability);
        dest.writeLong(mLightAlarmCapability);
        dest.writeLong(mMsgPushCapability);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a parcel.
     */
    public static final Creator<VMSSDKLinkageCapability> CREATOR = new Creator<VMSSDKLinkageCapability>(){
        @Override
        public VMSSDKLinkageCapability createFromParcel(Parcel in) {
            return new VMSSDKLinkageCapability(in);
        }

        @Override
        public VMSSDKLinkageCapability[] newArray(int size) {
            return new VMSSDKLinkageCapability[size];
        }
    };
}
