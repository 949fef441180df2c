package com.jaltatia.vmscloudsdk.bean;

/**
 * One recording found by a day search: its start and end as Unix time in seconds.
 */
public class VMSSDKSearchVideoResult {
    private long mStartTime;
    private long mEndTime;

    public VMSSDKSearchVideoResult(long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }

    /**
     * Seconds, not milliseconds: multiply by 1000 before using it with Date or Calendar.
     */
    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }
}
