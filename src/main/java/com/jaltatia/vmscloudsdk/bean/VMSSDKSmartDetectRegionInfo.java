package com.jaltatia.vmscloudsdk.bean;

/**
 * One intrusion detection box: its id and its position and size in the picture.
 */
public class VMSSDKSmartDetectRegionInfo {
    private int mId;
    private int mX;
    private int mY;
    private int mWidth;
    private int mHeight;

    /**
     * Position and size are kept as given; nothing here checks them against the picture size.
     */
    public VMSSDKSmartDetectRegionInfo(int id, int x, int y, int width, int height) {
        mId = id;
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    public int getId() {
        return mId;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
