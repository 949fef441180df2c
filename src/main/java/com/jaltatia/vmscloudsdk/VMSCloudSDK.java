package com.jaltatia.vmscloudsdk;

import android.content.Context;

public class VMSCloudSDK {

    static {
        // The FFmpeg libraries are loaded before vmscloudsdk so that its native code can find them
        // when it is loaded; keep vmscloudsdk last.
        System.loadLibrary("avcodec");
        System.loadLibrary("swscale");
        System.loadLibrary("swresample");
        System.loadLibrary("avutil");
        System.loadLibrary("avformat");
        System.loadLibrary("vmscloudsdk");
    }

    private static final String TAG = VMSCloudSDK.class.getSimpleName();

    private static class VMSCloudSDKHolder {
        /**
         * The holder class is only initialised on the first getInstance call, which makes creation
         * lazy and thread-safe without locking.
         */
        private static VMSCloudSDK INSTANCE = new VMSCloudSDK();
    }

    public static VMSCloudSDK getInstance() {
        return VMSCloudSDKHolder.INSTANCE;
    }

    private volatile VMSSDKContext mSdkContext = null;
    /**
     * Double-checked creation: only the first call's appContext is used, and later calls return
     * the same context whatever they pass. The field is volatile, so the unlocked check sees only
     * a fully constructed context.
     */
    public VMSSDKContext getSdkContext(Context appContext) {
        if (mSdkContext == null) {
            synchronized (this) {
                if(mSdkContext == null) {
                    mSdkContext = new VMSSDKContext(appContext);
                }
            }
        }

        return mSdkContext;
    }

    public void destroySDKContext() {
        if (mSdkContext != null) {
            synchronized (this) {
                if(mSdkContext != null) {
                    // The native context is destroyed before the field is cleared; a later
                    // getSdkContext call then builds a fresh one.
                    mSdkContext.destroySDKContext();
                    mSdkContext = null;
                }
            }
        }
    }
}
