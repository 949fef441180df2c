package com.jaltatia.vmscloudsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One time span of a weekly schedule: the day of the week (0 to 6) and the start and end of the
 * span in seconds from that day's midnight.
 */
public class VMSSDKRecordPlan implements Parcelable {
    private int mDayOfWeek;
    /**
     * Seconds after midnight: 08:30 is 30600, and a span to the end of the day ends at 86400.
     */
    private int mStartTime;
    private int mEndTime;

    public VMSSDKRecordPlan(int dayOfWeek, int startTime, int endTime) {
        mDayOfWeek = dayOfWeek;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public int getDayOfWeek() {
        return mDayOfWeek;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getEndTime() {
        return mEndTime;
    }

    /**
     * Reads the three ints in the order writeToParcel writes them, so the two must change
     * together.
     */
    protected VMSSDKRecordPlan(Parcel in) {
        mDayOfWeek = in.readInt();
        mStartTime = in.readInt();
        mEndTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(mDayOfWeek);
        dest.writeInt(mStartTime);
        dest.writeInt(mEndTime);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors among the contents.
        return 0;
    }

    public static final Creator<VMSSDKRecordPlan> CREATOR = new Creator<VMSSDKRecordPlan>() {
        @Override
        public VMSSDKRecordPlan createFromParcel(Parcel in) {
            return new VMSSDKRecordPlan(in);
        }

        @Override
        public VMSSDKRecordPlan[] newArray(int size) {
            return new VMSSDKRecordPlan[size];
        }
    };
}
