// Stand-in for the SDK maker's media library TPTextureVideoView: the view a program is shown in. No
// frames are decoded here; it is a plain view showing a dark picture that takes its place in the
// holder, hides the background view once started and leaves the holder on release.
package com.jaltatia.media.common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TPTextureVideoView extends View {

    private View mBackgroundView;

    public TPTextureVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x20, 0x24, 0x28));
    }

    /**
     * The view shown in place of the picture until the program starts.
     */
    public void setBackgroundView(View backgroundView) {
        mBackgroundView = backgroundView;
    }

    /**
     * Nothing is drawn here, so there is no picture to scale.
     */
    public void setScaleMode(int scaleMode) {
    }

    public void start() {
        if (mBackgroundView != null) {
            mBackgroundView.setVisibility(View.GONE);
        }
    }

    public void release(ViewGroup holder) {
        if (holder != null) {
            holder.removeView(this);
        }
        if (mBackgroundView != null) {
            mBackgroundView.setVisibility(View.VISIBLE);
        }
    }
}
