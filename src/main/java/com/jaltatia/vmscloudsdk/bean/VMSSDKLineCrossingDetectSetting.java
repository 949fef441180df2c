/*
 * Groups line-crossing detection settings: a list of line regions, the detection, push, sound and
 * light alarm switches, a sound alarm type and repeat count, and a list of record plans. It is a
 * mutable Parcelable: setters replace single values, and the list getters and setters hand over
 * the list objects themselves, so changes made through a returned list show up in this object.
 * writeToParcel and the Parcel constructor move the values in one fixed order, with both lists
 * written through Parcel.writeList and read back with the class loader of their element type.
 */
package com.jaltatia.vmscloudsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VMSSDKLineCrossingDetectSetting implements Parcelable {
    private ArrayList<VMSSDKLineCrossingRegionInfo> lineCrossingRegionInfoList;
    private boolean mEnable;
    private boolean mPushEnable;
    private boolean mSoundAlarmEnable;
    private boolean mLightAlarmEnable;
    private int mSoundAlarmType;
    private int mSoundAlarmTimes;
    private ArrayList<VMSSDKRecordPlan> recordPlanList;

    /**
     * Takes the push flag before the enable flag, the same order the parcel uses; swapping these
     * two booleans at a call site still compiles but sets the wrong switches.
     */
    public VMSSDKLineCrossingDetectSetting(
            ArrayList<VMSSDKLineCrossingRegionInfo> lineCrossingRegionInfoList,
            boolean pushEnable, boolean enable,
            boolean soundAlarmEnable, boolean lightAlarmEnable,
            int soundAlarmType, int soundAlarmTimes,
            ArrayList<VMSSDKRecordPlan> recordPlanList) {
        this.lineCrossingRegionInfoList = lineCrossingRegionInfoList;
        mPushEnable = pushEnable;
        mEnable = enable;
        mSoundAlarmEnable = soundAlarmEnable;
        mLightAlarmEnable = lightAlarmEnable;
        mSoundAlarmType = soundAlarmType;
        mSoundAlarmTimes = soundAlarmTimes;
        this.recordPlanList = recordPlanList;
    }

    /**
     * Both ints are stored and parceled unchanged; this class sets no range for the type or the
     * repeat count.
     */
    public int getmSoundAlarmType() {
        return mSoundAlarmType;
    }

    public int getmSoundAlarmTimes() {
        return mSoundAlarmTimes;
    }

    public ArrayList<VMSSDKLineCrossingRegionInfo> getLineCrossingRegionInfoList() {
        return lineCrossingRegionInfoList;
    }

    public ArrayList<VMSSDKRecordPlan> getRecordPlanList() {
        return recordPlanList;
    }

    public void setLineCrossingRegionInfoList(ArrayList<VMSSDKLineCrossingRegionInfo> lineCrossingRegionInfoList) {
        this.lineCrossingRegionInfoList = lineCrossingRegionInfoList;
    }

    public boolean ismEnable() {
        return mEnable;
    }

    public boolean ismPushEnable() {
        return mPushEnable;
    }

    public boolean ismLightAlarmEnable() {
        return mLightAlarmEnable;
    }

    public boolean ismSoundAlarmEnable() {
        return mSoundAlarmEnable;
    }

    public void setmEnable(boolean mEnable) {
        this.mEnable = mEnable;
    }

    public void setmLightAlarmEnable(boolean mLightAlarmEnable) {
        this.mLightAlarmEnable = mLightAlarmEnable;
    }

    public void setmPushEnable(boolean mPushEnable) {
        this.mPushEnable = mPushEnable;
    }

    public void setmSoundAlarmEnable(boolean mSoundAlarmEnable) {
        this.mSoundAlarmEnable = mSoundAlarmEnable;
    }

    public void setmSoundAlarmTimes(int mSoundAlarmTimes) {
        this.mSoundAlarmTimes = mSoundAlarmTimes;
    }

    public void setmSoundAlarmType(int mSoundAlarmType) {
        this.mSoundAlarmType = mSoundAlarmType;
    }

    public void setRecordPlanList(ArrayList<VMSSDKRecordPlan> recordPlanList) {
        this.recordPlanList = recordPlanList;
    }

    /**
     * Reads each list with its element class's loader so Parcelable elements can be rebuilt; a
     * list written as null comes back as null. Every read must match the write order in
     * writeToParcel.
     */
    public VMSSDKLineCrossingDetectSetting(Parcel in) {
        lineCrossingRegionInfoList = in.readArrayList(VMSSDKLineCrossingRegionInfo.class.getClassLoader());
        // Each boolean is one byte, written as 1 or 0; any nonzero byte reads back as true.
        mPushEnable = in.readByte() != 0x00;
        mEnable = in.readByte() != 0x00;
        mSoundAlarmEnable = in.readByte() != 0x00;
        mLightAlarmEnable = in.readByte() != 0x00;
        mSoundAlarmType = in.readInt();
        mSoundAlarmTimes = in.readInt();
        recordPlanList = in.readArrayList(VMSSDKRecordPlan.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element together with its type, so elements must be values Parcel
        // can write, such as Parcelable objects.
        dest.writeList(lineCrossingRegionInfoList);
        dest.writeByte((byte) (mPushEnable ? 0x01 : 0x00));
        dest.writeByte((byte) (mEnable ? 0x01 : 0x00));
        dest.writeByte((byte) (mSoundAlarmEnable ? 0x01 : 0x00));
        dest.writeByte((byte) (mLightAlarmEnable ? 0x01 : 0x00));
        dest.writeInt(mSoundAlarmType);
        dest.writeInt(mSoundAlarmTimes);
        dest.writeList(recordPlanList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances and typed arrays from a
     * parcel.
     */
    public static final Creator<VMSSDKLineCrossingDetectSetting> CREATOR = new Creator<VMSSDKLineCrossingDetectSetting>() {
        @Override
        public VMSSDKLineCrossingDetectSetting createFromParcel(Parcel in) {
            return new VMSSDKLineCrossingDetectSetting(in);
        }

        @Override
        public VMSSDKLineCrossingDetectSetting[] newArray(int size) {
            return new VMSSDKLineCrossingDetectSetting[size];
        }
    };
}
