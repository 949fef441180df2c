/*
 * A plain holder filled by one constructor call and read through getters. Nothing checks or
 * changes the values. Both lists are shared with the caller, so later edits on either side show
 * through the getters.
 */
package com.jaltatia.vmscloudsdk.bean;

import java.util.ArrayList;

/**
 * Intrusion detection settings of a channel: the switch, the alarm kinds, the sensitivity, the
 * boxes and the alarming schedule. The lists are stored by reference.
 */
public class VMSSDKSmartDetectSetting {
    private ArrayList<VMSSDKSmartDetectRegionInfo> mRegionInfoList;
    private boolean mEnable;
    private boolean mLedEnable;
    private boolean mLightAlarmEnable;
    private boolean mSoundAlarmEnable;
    private boolean mPushEnable;
    /**
     * Stored as given; no range is enforced here.
     */
    private int mSensitivity;
    private ArrayList<VMSSDKRecordPlan> mRecordPlanList;

    /**
     * Five booleans in a row are easy to swap: callers must pass enable, LED, light, sound and
     * push in this order.
     */
    public VMSSDKSmartDetectSetting(ArrayList<VMSSDKSmartDetectRegionInfo> regionInfoList, boolean enable,
                                    boolean ledEnable, boolean lightAlarmEnable, boolean soundAlarmEnable,
                                    boolean pushEnable, int sensitivity, ArrayList<VMSSDKRecordPlan> recordPlanList) {
        // A null or empty list passes through unchanged.
        mRegionInfoList = regionInfoList;
        mEnable = enable;
        mLedEnable = ledEnable;
        mLightAlarmEnable = lightAlarmEnable;
        mSoundAlarmEnable = soundAlarmEnable;
        mPushEnable = pushEnable;
        mSensitivity = sensitivity;
        mRecordPlanList = recordPlanList;
    }

    public ArrayList<VMSSDKSmartDetectRegionInfo> getRegionInfoList() {
        return mRegionInfoList;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public boolean isLedEnable() {
        return mLedEnable;
    }

    public boolean isLightAlarmEnable() {
        return mLightAlarmEnable;
    }

    public boolean isSoundAlarmEnable() {
        return mSoundAlarmEnable;
    }

    public boolean isPushEnable() {
        return mPushEnable;
    }

    public int getSensitivity() {
        return mSensitivity;
    }

    /**
     * Returns the list that was passed in, not a copy.
     */
    public ArrayList<VMSSDKRecordPlan> getRecordPlanList() {
        return mRecordPlanList;
    }
}
