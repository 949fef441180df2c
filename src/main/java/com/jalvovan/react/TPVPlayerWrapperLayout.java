/*
 * Adds gestures to the player layout. In portrait, touches get the default handling; otherwise the
 * layout tracks a press, a two-finger pinch and the release, and reports each result to the
 * fragment's callback as a code. A tap within 3 pixels sends 5, a pinch that ends wider or
 * narrower sends 11 or 12, and any other swipe sends the direction from calDir. Returning true for
 * these events keeps the rest of the gesture coming.
 */
package com.jalvovan.react;

import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;

public class TPVPlayerWrapperLayout extends TPVBasePlayerWrapperLayout {
    private static final String TAG = "TPVPlayerWrapperLayout";

    public TPVPlayerWrapperLayout(FragmentActivity mainActivity, ReactContext reactCtx) {
        // Context is the ThemedReactContext provided to the ViewManager.
        super(mainActivity, reactCtx);
        // Created here so onAttachedToWindow has a fragment to swap in; the back-reference lets
        // the fragment reach this layout.
        wrapperFragment = new TPVideoPlayPreviewFragment();
        wrapperFragment.parentLayout = this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == wrapperFragment) return true;//此处判断防止空指针
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖屏时交给默认处理
            return super.onTouchEvent(event);
        }
        // Masking drops the pointer index, so second-finger actions match POINTER_DOWN and
        // POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                isMultiTouch = false;
                // Raw screen coordinates, so a swipe measures the same wherever the layout sits.
                start_x = (int) event.getRawX();
                start_y = (int) event.getRawY();
                Log.e(TAG, "touch====ACTION_DOWN--->:" + start_x + "  --  " + start_y);
                break;
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                isMultiTouch = true;
                if (event.getPointerCount() == 2) {
                    // 如果有两个手指，则计算两个手指的距离.dis两点间的欧几里的距离公式
                    int x = Math.abs((int) event.getX(0) - (int) event.getX(1));
                    int y = Math.abs((int) event.getY(0) - (int) event.getY(1));
                    distanceStart = Math.sqrt((double) x * x + (double) y * y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 副点抬起
                if (event.getPointerCount() == 2) {
                    int x = Math.abs((int) event.getX(0) - (int) event.getX(1));
                    int y = Math.abs((int) event.getY(0) - (int) event.getY(1));
                    double distanceStop = Math.sqrt((double) x * x + (double) y * y);
                    // 变大
                    if (distanceStop > distanceStart) {
                        wrapperFragment.callback(11);
                    }
                    // 变小
                    else if (distanceStop < distanceStart) {
                        wrapperFragment.callback(12);
                    }
                }
                break;
            // 手指抬起
            case MotionEvent.ACTION_UP:
                // 只有当副点放松后主反也放松才会进入到这里
                if (!isMultiTouch) {
                    Log.i(TAG, "touch====手势控制(true:打开,false:关闭)----->" + isOpenestures);
                    if (isOpenestures) {
                        stop_x = (int) event.getRawX();
                        stop_y = (int) event.getRawY();
                        // 算法考虑了手指的抖动,偏移量小于3.直接当做单击对待
                        if (Math.abs(start_x - stop_x) < 3 && Math.abs(start_y - stop_y) < 3) {
                            wrapperFragment.callback(5);
                        } else {
                            int returnDir = calDir();
                            wrapperFragment.callback(returnDir);
                        }
                    } else {
                        Log.e(TAG, "touch====: 手势控制已关闭!");
                    }
                    Log.e(TAG, "touch====ACTION_UP--->:" + stop_x + "  --  " + stop_y);
                }
                // Reset here as well as on DOWN so the next gesture starts as single-touch.
                isMultiTouch = false;
                break;
        }
        return true;
    }

    /**
     * Picks the axis with the larger movement, with y growing downward: 0 left, 1 up, 2 right, 3
     * down. It returns 4 when both moves are equal or when either axis didn't change. Example:
     * start (100,200), stop (150,180) gives 100+200-150=150, below 180, so the rightward 50 beats
     * the upward 20 and the result is 2.
     */
    private int calDir() {//在此判断滑动方向
        int dir = 4;
        if (stop_x > start_x) {
            if (stop_y < start_y) {
                if ((start_x + start_y - stop_x) > stop_y) {
                    dir = 1;
                } else if ((start_x + start_y - stop_x) < stop_y) {
                    dir = 2;
                } else dir = 4;
            } else if (stop_y > start_y) {
                if ((start_y - start_x + stop_x) < stop_y) {
                    dir = 3;
                } else if ((start_y - start_x + stop_x) > stop_y) {
                    dir = 2;
                } else dir = 4;
            }
        } else if (stop_x < start_x) {
            if (stop_y < start_y) {
                if ((start_y - (start_x - stop_x)) > stop_y) {
                    dir = 1;
                } else if ((start_y - (start_x - stop_x)) < stop_y) {
                    dir = 0;
                } else dir = 4;
            } else if (stop_y > start_y) {
                if ((start_y + (start_x - stop_x)) < stop_y) {
                    dir = 3;
                } else if ((start_y + (start_x - stop_x)) > stop_y) {
                    dir = 0;
                } else dir = 4;
            }
        }
        return dir;
    }

    @Override
    public void attachPreViewFragment(Boolean isChangeScreenOrientation) {
        Log.e(TAG, "attachPreViewFragment: =========");
        if (isChangeScreenOrientation)
            wrapperFragment = cacheFragment;
        mActivity.getSupportFragmentManager().beginTransaction().replace(getId(), wrapperFragment, "").commitAllowingStateLoss();
        emitJSEvnet("onPlayerPrepareStart", new WritableNativeMap());
    }
}
