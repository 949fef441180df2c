/*
 * Simple variant of the player layout: it only supplies a simple preview fragment, linked back to
 * itself, and inherits all attach, detach and event handling.
 */
package com.jalvovan.react;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReactContext;

public class TPVSPlayerWrapperLayout extends TPVBasePlayerWrapperLayout {

    public TPVSPlayerWrapperLayout(FragmentActivity mainActivity, ReactContext reactCtx) {
        // Context is the ThemedReactContext provided to the ViewManager.
        super(mainActivity, reactCtx);
        wrapperFragment = new TPVideoPlaySimplePreviewFragment();
        wrapperFragment.parentLayout = this;
    }


}
