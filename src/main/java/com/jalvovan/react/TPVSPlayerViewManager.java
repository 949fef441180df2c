/*
 * Registers the TPVSPlayer native component around the simple preview layout. Creating a view
 * first detaches any earlier such layout found under the stored id. The playerConfigData prop
 * restarts playback in the layout's fragment only when the device id or play type differs from the
 * last one that ran, and dropping a view returns the activity to portrait. The last device, play
 * type and layout id live on the manager, so they track the most recently configured view.
 */
package com.jalvovan.react;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.jaltatia.vmscloudsdk.bean.VMSSDKDevice;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class TPVSPlayerViewManager extends ViewGroupManager<TPVSPlayerWrapperLayout> {
    public String oldDeviceID;
    public TPVSPlayerWrapperLayout tpvsPlayerWrapperLayout;
    private String TAG = "TPVSPlayerViewManager";
    public List<VMSSDKDevice> tpDeviceList;
    private static final int COMMAND_SET_PLAYERORIENTATION = 1;
    private static final int COMMAND_SET_TVBPLAYERAPPLY = 2;
    private static final int COMMAND_DELAYEDREFRESHLAYOUT = 3;
    /**
     * Stays -1 until a config starts playback, then holds that view's id, which createViewInstance
     * uses to find it.
     */
    private int layoutID = -1;
    private String oldplayType;

    @ReactProp(name = "playerConfigData")
    public void setPlayerConfig(TPVSPlayerWrapperLayout tpvsPlayerWrapperLayout, @Nullable ReadableMap playerConfigData) {
        if (null == playerConfigData) return;
        // A detached layout, or one whose fragment hasn't set its isAttachedToWindow flag, drops
        // the config without recording it, so sending the same config again later still starts
        // playback.
        if (tpvsPlayerWrapperLayout.layoutIsDetached) return;
        if (!tpvsPlayerWrapperLayout.wrapperFragment.isAttachedToWindow) return;
        String deviceID = playerConfigData.getString("DVRID");
        // TextUtils.equals treats two null play types as equal, while a null deviceID never
        // matches the stored id.
        String playType = playerConfigData.getString("playType");
        // The same device with the same play type skips a restart.
        if (null != oldDeviceID && oldDeviceID.equals(deviceID) && TextUtils.equals(oldplayType, playType))
            return;
        Log.e(TAG, "setPlayerConfig===========" + deviceID+"=="+tpDeviceList);
        //设备切换时才重新换源
        tpvsPlayerWrapperLayout.wrapperFragment.startPlayerWithConfig(playerConfigData, tpDeviceList);
        // Saved only after a start, so for the same device P1 then P1 skips the second config, and
        // P1 then P2 restarts.
        layoutID = tpvsPlayerWrapperLayout.getId();
        oldDeviceID = deviceID;
        oldplayType = playType;
    }

    @Override
    protected TPVSPlayerWrapperLayout createViewInstance(ThemedReactContext reactContext) {
        FragmentActivity mainActivity = (FragmentActivity) reactContext.getCurrentActivity();
        if (mainActivity == null) return null;
        // Reset so the new view's first config always starts playback, even for the device shown
        // before.
        oldDeviceID = null;
        View findView = mainActivity.findViewById(layoutID);
        Log.e(TAG, "createViewInstance: ----mainActivity---" + mainActivity + "----" + findView);
        // Removes any earlier layout of this manager still attached under the stored id, so only
        // one simple player container exists at a time.
        if (findView != null && findView instanceof TPVSPlayerWrapperLayout && null != findView.getParent()) {
            //仅允许该控件只能在一个容器存在
            ((TPVSPlayerWrapperLayout) findView).removeAllViews();
            ((ViewGroup) (findView.getParent())).removeView(findView);
        }
        tpvsPlayerWrapperLayout = new TPVSPlayerWrapperLayout(mainActivity, reactContext);
        return tpvsPlayerWrapperLayout;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Event names emitted through emitJSEvnet have to be listed here to reach the JS props of
        // the same name.
        return MapBuilder.<String, Object>builder()
                .put("onViewCreated", MapBuilder.of("registrationName", "onViewCreated"))
                .put("onPlayerPrepareStart", MapBuilder.of("registrationName", "onPlayerPrepareStart"))
                .put("onPlayerPrepareComplete", MapBuilder.of("registrationName", "onPlayerPrepareComplete"))
                .put("onPlayerPrepareError", MapBuilder.of("registrationName", "onPlayerPrepareError"))
                .put("onBackIconPress", MapBuilder.of("registrationName", "onBackIconPress"))
                .put("onPlackBackBackPress", MapBuilder.of("registrationName", "onPlackBackBackPress"))
                .put("onScreenShot", MapBuilder.of("registrationName", "onScreenShot"))
                .put("onPlayError", MapBuilder.of("registrationName", "onPlayError"))
                .build();
    }

    @Override
    public void onDropViewInstance(TPVSPlayerWrapperLayout view) {
        super.onDropViewInstance(view);
        // getActivity is non-null only while the fragment is added, hence the check before the
        // orientation is reset.
        if (!view.wrapperFragment.isAdded()) return;
        view.wrapperFragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//退出时要恢复到竖屏
    }

    @Override
    public String getName() {
        //rn组件名
        return "TPVSPlayer";
    }
}
