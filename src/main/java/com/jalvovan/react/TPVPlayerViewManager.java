/*
 * Registers the TPVPlayer native component. Creating a view first removes any earlier player
 * layout still attached under the stored id. The playerConfigData prop starts playback in the
 * layout's fragment only when the device id or play type changes, and dropping a view resets the
 * activity's orientation. The last device, play type and layout id live on the manager, not on
 * each view, so they follow the most recently configured view.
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

public class TPVPlayerViewManager extends ViewGroupManager<TPVPlayerWrapperLayout> {
    public String oldDeviceID;
    public TPVPlayerWrapperLayout tpvPlayerWrapperLayout;
    private String TAG = "TPVPlayerViewManager";
    public List<VMSSDKDevice> tpDeviceList;
    private static final int COMMAND_SET_PLAYERORIENTATION = 1;
    private static final int COMMAND_SET_TVBPLAYERAPPLY = 2;
    private static final int COMMAND_DELAYEDREFRESHLAYOUT = 3;
    /**
     * Holds the id of the layout that last started playback, and createViewInstance looks it up to
     * remove that layout; it stays -1 until then.
     */
    private int layoutID = -1;
    private String oldplayType;

    @ReactProp(name = "playerConfigData")
    public void setPlayerConfig(TPVPlayerWrapperLayout tpvPlayerWrapperLayout, @Nullable ReadableMap playerConfigData) {
        if (null == playerConfigData) return;
        // A config for a detached layout, or for one whose fragment hasn't set its
        // isAttachedToWindow flag, is dropped without being recorded, so resending the same config
        // later still starts playback.
        if (tpvPlayerWrapperLayout.layoutIsDetached) return;
        if (!tpvPlayerWrapperLayout.wrapperFragment.isAttachedToWindow) return;
        String deviceID = playerConfigData.getString("DVRID");
        String playType = playerConfigData.getString("playType");
        // Skips a restart when the same device arrives with the same play type.
        if (null != oldDeviceID && oldDeviceID.equals(deviceID) && TextUtils.equals(oldplayType, playType))
            return;
        Log.e(TAG, "setPlayerConfig===========" + deviceID);
        //设备切换时才重新换源
        tpvPlayerWrapperLayout.wrapperFragment.startPlayerWithConfig(playerConfigData, tpDeviceList);
        layoutID = tpvPlayerWrapperLayout.getId();
        // Stored only after a start, so the duplicate check compares against the last config that
        // ran; for one device, P1 then P1 skips the second, while P1 then P2 restarts.
        oldDeviceID = deviceID;
        oldplayType = playType;
    }

    @Override
    protected TPVPlayerWrapperLayout createViewInstance(ThemedReactContext reactContext) {
        FragmentActivity mainActivity = (FragmentActivity) reactContext.getCurrentActivity();
        if (mainActivity == null) return null;
        // Cleared so the first config given to the new view always starts playback, even for the
        // device shown before.
        oldDeviceID = null;
        View findView = mainActivity.findViewById(layoutID);
        Log.e(TAG, "createViewInstance: ----mainActivity---" + mainActivity + "----" + findView);
        // The earlier layout is found in the window's hierarchy, so removing it from its parent
        // runs its onDetachedFromWindow, which removes its fragment.
        if (findView != null && findView instanceof TPVPlayerWrapperLayout && null != findView.getParent()) {
            //仅允许该控件只能在一个容器存在
            ((TPVPlayerWrapperLayout) findView).removeAllViews();
            ((ViewGroup) (findView.getParent())).removeView(findView);
        }
        tpvPlayerWrapperLayout = new TPVPlayerWrapperLayout(mainActivity, reactContext);
        return tpvPlayerWrapperLayout;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each name sent through emitJSEvnet has to be listed here to reach the JS prop of the
        // same name as a direct event.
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
    public void onDropViewInstance(TPVPlayerWrapperLayout view) {
        super.onDropViewInstance(view);
        // getActivity is non-null only while the fragment is added, hence this check before the
        // orientation is reset.
        if (!view.wrapperFragment.isAdded()) return;
        view.wrapperFragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//退出时要恢复到竖屏
    }

    @Override
    public String getName() {
        //rn组件名
        return "TPVPlayer";
    }
}
