package com.jaltatia.vmscloudsdk.cloudctx;

/**
 * Answer of one SDK call: an error code (0 is VMSSDKCommon.ErrorCode.IPC_EC_OK, any other value
 * is one of the negative VMSSDKCommon.ErrorCode values) and the data, which is only meaningful
 * when the code is 0.
 */
public class VMSSDKResponse<T> {
    private int mErrCode;
    private T mData;

    public VMSSDKResponse(int errCode, T data) {
        mErrCode = errCode;
        mData = data;
    }

    /**
     * Check for 0 before using getData; with any other code the data is not to be used.
     */
    public int getErrCode() {
        return mErrCode;
    }

    public T getData() {
        return mData;
    }

    @Override
    public String toString() {
        return "VMSSDKResponse{" +
                "mErrCode=" + mErrCode +
                ", mData=" + mData +
                '}';
    }
}
