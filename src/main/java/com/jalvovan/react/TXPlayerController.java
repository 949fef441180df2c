/*
 * React Native module, registered as "TXPlayerController", through which JS forwards back presses,
 * starts and stops the simple player, and loads the device list. The device list is loaded in a
 * chain: reqLogin starts the server login; its callback schedules a Timer task 500 ms later that
 * reads the enterprise list and selects the first enterprise; loadDevice then fetches the region's
 * devices and stores them on the view managers. A failure at any step resolves the promise with
 * false. The view managers are the same instances that TXVPlayerPackage registers, so a list
 * stored here is visible to the views they create.
 */
package com.jalvovan.react;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.jaltatia.vmscloudsdk.VMSCloudSDK;
import com.jaltatia.vmscloudsdk.VMSSDKCommon;
import com.jaltatia.vmscloudsdk.VMSSDKContext;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDevice;
import com.jaltatia.vmscloudsdk.bean.VMSSDKEnterprise;
import com.jaltatia.vmscloudsdk.cloudctx.VMSSDKResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TXPlayerController extends ReactContextBaseJavaModule {
    private static final String TAG = "TXPlayerController";

    /**
     * Used as the context when each login creates a new SDK context.
     */
    private final ReactApplicationContext mReactContext;
    private final TPVPlayerViewManager tpVM;
    private final TPVSPlayerViewManager tpsVM;
    /**
     * Replaced by a new context on every reqLogin call; the Timer task and loadDevice read
     * whichever context is current at that moment.
     */
    VMSSDKContext mCloudSDKCtx;

    /**
     * The vpManager argument is not stored. An ExceptionInInitializerError is thrown when either
     * of the other two managers is null.
     */
    public TXPlayerController(ReactApplicationContext reactContext, TPVPlayerViewManager vpManager, TPVPlayerViewManager playerViewManager, TPVSPlayerViewManager simplePlayerViewManager) {
        super(reactContext);
        if (playerViewManager == null || simplePlayerViewManager == null) {
            throw new ExceptionInInitializerError("Must init Player first");
        }
        tpVM = playerViewManager;
        tpsVM = simplePlayerViewManager;
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "TXPlayerController";
    }

    /**
     * Returns the wrapper fragment's own back handling result, or false when no fragment exists;
     * unlike onTPBackPress, it does not check isAttachedToWindow.
     */
    public boolean onBackPress() {
        if (tpVM != null) {
            if (tpVM.tpvPlayerWrapperLayout != null && tpVM.tpvPlayerWrapperLayout.wrapperFragment != null) {
                Log.e(TAG, "onBackPress: ====================1=" + tpVM.tpvPlayerWrapperLayout.wrapperFragment.isAttachedToWindow);
                return tpVM.tpvPlayerWrapperLayout.wrapperFragment.onBackPressed();
            }
        }
        return false;
    }

    @ReactMethod
    public void onTPBackPress(Promise promise) {
        if (tpVM == null || tpVM.tpvPlayerWrapperLayout == null || tpVM.tpvPlayerWrapperLayout.wrapperFragment == null) {
            promise.resolve(false);
            return;
        }
        if (tpVM.tpvPlayerWrapperLayout.wrapperFragment.isAttachedToWindow) {
            promise.resolve(tpVM.tpvPlayerWrapperLayout.wrapperFragment.onBackPressed());
        } else {
            promise.resolve(false);
        }
    }


    @ReactMethod
    @MainThread
    public void fetchTPDeviceList(int regionId, String username, String password, Promise promise) {
        // Resolves true only after login, enterprise selection and the device query have all
        // succeeded.
        reqLogin(regionId, username, password, promise);
    }

    @ReactMethod
    public void stopTPVSPlayer(Promise promise) {
        // Resolves with the fragment's stop result only while its view is attached, and with false
        // otherwise.
        if (tpVM == null || tpsVM.tpvsPlayerWrapperLayout == null || tpsVM.tpvsPlayerWrapperLayout.wrapperFragment == null) {
            promise.resolve(false);
            return;
        }
        if (tpsVM.tpvsPlayerWrapperLayout.wrapperFragment.isAttachedToWindow) {
            promise.resolve(tpsVM.tpvsPlayerWrapperLayout.wrapperFragment.stopTPVSPlayer());
        } else {
            promise.resolve(false);
        }
    }

    @ReactMethod
    @MainThread
    public void startTPVSPlayer(Promise promise) {
        // Follows the same guard order as stopTPVSPlayer, resolving false unless the fragment
        // exists and its view is attached.
        if (tpVM == null || tpsVM.tpvsPlayerWrapperLayout == null || tpsVM.tpvsPlayerWrapperLayout.wrapperFragment == null) {
            promise.resolve(false);
            return;
        }
        if (tpsVM.tpvsPlayerWrapperLayout.wrapperFragment.isAttachedToWindow) {
            promise.resolve(tpsVM.tpvsPlayerWrapperLayout.wrapperFragment.startTPVSPlayer());
        } else {
            promise.resolve(false);
        }
    }

    private void reqLogin(int regionId, String username, String password, Promise promise) {
        //登录云
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            mCloudSDKCtx = VMSCloudSDK.getInstance().getSdkContext(mReactContext);
            mCloudSDKCtx.enableAsyncCall();
            mCloudSDKCtx.genRequestID();
            mCloudSDKCtx.reqLoginServer(username, password, 0, response -> {
                // The callback returns 0 on every path once it has scheduled the task or resolved
                // the promise.
                if (response.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                    // The enterprise list is read 500 ms after login on a Timer thread, so that
                    // call runs off the callback thread; the thread ends after this one task.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            VMSSDKResponse<List<VMSSDKEnterprise>> response = mCloudSDKCtx.getEnterpriseList();
                            Log.e(TAG, "reqLogin: EnterpriseList " + response);
                            if (response.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                                Log.e(TAG, "reqLogin: EnterpriseList " + "=======IPC_EC_OK");
                                List<VMSSDKEnterprise> enterpriseList = response.getData();
                                if (enterpriseList != null && !enterpriseList.isEmpty()) {
                                    // When several enterprises are returned, only the first one is
                                    // selected and the rest are ignored.
                                    VMSSDKEnterprise enterprise = enterpriseList.get(0);
                                    mCloudSDKCtx.setCurrentEnterpriseID(enterprise.getEnterpriseId());
                                    loadDevice(regionId, promise);
                                    return;
                                }
                            }
                            // Reached when the enterprise query fails or returns a null or empty
                            // list.
                            promise.resolve(false);
                        }
                    }, 500);
                    return 0;
                }
                promise.resolve(false);
                return 0;
            });
        } else {
            promise.resolve(false);
        }
    }

    final void loadDevice(int regionId, Promise promise) {
        // Fixed category filter holding the values 0 and 1, passed to the region query as is.
        ArrayList<Integer> categoryFilter = new ArrayList<>();
        categoryFilter.add(0);
        categoryFilter.add(1);
        Log.e(TAG, "loadDevice:========0 " + regionId);
        // The region id is sent as a string by concatenation; for example, 12 becomes "12".
        mCloudSDKCtx.reqGetDeviceInRegion(regionId + "", categoryFilter, response -> {
            Log.e(TAG, "loadDevice:========1 " + response.getErrCode());
            if (response.getErrCode() == VMSSDKCommon.ErrorCode.IPC_EC_OK) {
                List<VMSSDKDevice> deviceList = response.getData();
                if (tpVM != null) {
                    // The same list reference is stored on both managers, so both see the same
                    // devices.
                    tpVM.tpDeviceList = deviceList;
                    promise.resolve(true);
                }
                if (tpsVM != null) {
                    tpsVM.tpDeviceList = deviceList;
                    promise.resolve(true);
                } else {
                    promise.resolve(false);
                }
            } else {
                promise.resolve(false);
            }
            return 0;
        });
    }

}
