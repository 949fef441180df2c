/*
 * Hosts a player fragment inside a React Native view. Attaching to a window swaps the fragment
 * into the activity with this view's id as its container and tells JS that preparation started.
 * Detaching removes the fragment and marks the layout, so the managers ignore later configs. Each
 * layout request is followed by a posted measure-and-layout pass, and the touch fields hold
 * gesture state for subclasses.
 */
package com.jalvovan.react;

import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class TPVBasePlayerWrapperLayout extends LinearLayout {
    public final FragmentActivity mActivity;
    public final ReactContext mReactContext;
    /**
     * Measures at the current width and height with EXACTLY specs and lays out at unchanged
     * bounds, so children added outside React's layout pass, such as the fragment's view, get a
     * real size.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };
    public String TAG = "TPVBasePlayerWrapperLayout";
    public boolean layoutIsDetached;
    public TPVideoPlayFragment wrapperFragment;
    public TPVideoPlayFragment cacheFragment;
    public boolean isMultiTouch = false;//只处理双指缩放状态
    public int start_x;
    public int start_y;
    public int stop_x;
    public int stop_y;
    public boolean isOpenestures = true;
    public double distanceStart = 0;

    public TPVBasePlayerWrapperLayout(FragmentActivity mainActivity, ReactContext reactCtx) {
        // Context is the ThemedReactContext provided to the ViewManager.
        super(reactCtx);
        mActivity = mainActivity;
        mReactContext = reactCtx;
        Log.e(TAG, TAG + ": new");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e(TAG, "onAttachedToWindow: 1");
        attachPreViewFragment(false);
        Log.e(TAG, "onAttachedToWindow: 2");
    }

    public void attachPreViewFragment(Boolean isChangeScreenOrientation) {
        Log.e(TAG, "attachPreViewFragment: =========");
        if (isChangeScreenOrientation)
            wrapperFragment = cacheFragment;
        // The container id is this view's own id, so the view must already be in the activity's
        // hierarchy, which is why onAttachedToWindow calls this; commitAllowingStateLoss lets the
        // swap run even after the activity saved its state.
        mActivity.getSupportFragmentManager().beginTransaction().replace(getId(), wrapperFragment, "").commitAllowingStateLoss();
        emitJSEvnet("onPlayerPrepareStart", new WritableNativeMap());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        layoutIsDetached = true;
        // Skipped once the activity is destroyed, so no fragment transaction is attempted on it.
        if (null != mActivity && !mActivity.isDestroyed()) {
            this.removeAllViews();
            mActivity.getSupportFragmentManager().beginTransaction().remove(wrapperFragment).commitAllowingStateLoss();
            System.gc();
        }
    }

    public void emitJSEvnet(String eventName, WritableMap params) {
        // The event is keyed by this view's id, so only this component's JS handler receives it;
        // the name has to be one the view manager exports.
        mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), eventName, params);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Measure and lay out again on the next pass of the message queue.
        post(measureAndLayout);
    }

}
