package com.jalvovan.react.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar for a device's speaker or microphone volume.
 */
public class VolumeSeekBar extends SeekBar {

    public VolumeSeekBar(Context context) {
        super(context);
    }

    /**
     * Two-argument constructor, which layout inflation calls.
     */
    public VolumeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
