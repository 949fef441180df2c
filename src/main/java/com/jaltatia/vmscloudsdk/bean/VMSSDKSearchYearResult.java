package com.jaltatia.vmscloudsdk.bean;

/**
 * One day that has recordings, found by a month search. The month runs from 1 to 12.
 */
public class VMSSDKSearchYearResult {
    private int mYear;
    private int mMonth;
    private int mDay;

    public VMSSDKSearchYearResult(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public int getYear() {
        return mYear;
    }

    /**
     * 1-based, unlike Calendar.MONTH: March is 3 here but 2 in Calendar.
     */
    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }
}
