/*
 * Only touch handling is changed. When the button is enabled and has a callback, a finger down
 * marks it pressed and reports the press; up or cancel unmarks it and reports the release. Every
 * such event is consumed. Otherwise TextView's own handling runs.
 */
package com.jalvovan.react.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Push-to-talk button: tells its callback when it is pressed and when it is let go (or the touch
 * is cancelled). A disabled button reports nothing.
 */
public class TouchButton extends TextView {

    public interface OnUpdateButtonStatus {
        void onTouchButton(View view);

        void onReleaseButton(View view);
    }

    private OnUpdateButtonStatus mCallback;

    public TouchButton(Context context) {
        super(context);
    }

    public TouchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(OnUpdateButtonStatus callback) {
        mCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked on each event, so a button disabled mid-press reports no release.
        if (!isEnabled() || mCallback == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                mCallback.onTouchButton(this);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel comes when a parent takes over the gesture; it counts as a release so a press
            // never stays open.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                mCallback.onReleaseButton(this);
                break;
            default:
                break;
        }
        // Claiming the down event makes the later up and cancel events come here.
        return true;
    }
}
