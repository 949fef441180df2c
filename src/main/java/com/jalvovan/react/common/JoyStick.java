/*
 * A four-way direction pad view that reports presses as short and repeating long presses. The
 * touch listener places each touch point against the pad centre set in onLayout, picks UP, DOWN,
 * LEFT or RIGHT, and shows that direction's highlight. When the direction changes, it posts a
 * cancel for the old direction and then a down for the new one to JoyStickHandler, which runs on
 * the constructing thread's looper. The handler reports a short press at once and schedules long
 * presses, first after 500 ms and then every request interval, until a cancel stops them and
 * reports the matching release. The view must be built with an Activity context.
 */
package com.jalvovan.react.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvovan.react.R;

/**
 * 方向摇杆控件
 */
public class JoyStick extends FrameLayout {


    /**
     * Callbacks run from JoyStickHandler. After onShortPress come zero or more onLongPress calls,
     * then at most one release callback, chosen by which long-press timer is still pending when
     * the cancel is handled.
     */
    public interface IDirectionEventListener {
        /**
         * 短按
         *
         * @param direction The direction of press
         */
        void onShortPress(Direction direction);

        /**
         * 短按抬起
         *
         * @param direction The direction of press up
         */
        void onShortPressUp(Direction direction);

        /**
         * 长按
         *
         * @param direction The direction of press
         */
        void onLongPress(Direction direction);

        /**
         * 长按抬起
         *
         * @param direction The direction of press up
         */
        void onLongPressUp(Direction direction);
    }

    public enum Direction {
        UP, DOWN, LEFT, RIGHT
    }

    /**
     * 组件重心为中心
     */
    public static final int GRAVITY_CENTER = 0;

    /**
     * 组件重心为高位
     */
    public static final int GRAVITY_HIGH = 1;

    private static final String TAG = "JoyStick";
    /**
     * 最大短按时间
     */
    private static final int MAX_SHORT_PRESS_TIME = 500;

    /**
     * 默认发送轮询间隔
     */
    private static final int DEFAULT_REQUEST_INTERVAL = 1000;
    /**
     * 默认透明度
     */
    private static final float DEFAULT_ALPHA = 0.5f;
    /**
     * 默认拖动模式
     */
    private static final boolean DEFAULT_JOYSTICK_MOVE = false;

    /**
     * 默认JoyStick高度，单位为dp
     */
    private static final int DEFAULT_JOYSTICK_HEIGHT = 188;

    /**
     * 默认JoyStick宽度，单位为dp
     */
    private static final int DEFAULT_JOYSTICK_WIDTH = 188;

    /**
     * 长按间隔，单位为ms
     */
    private int mRequestInterval;

    /**
     * 透明度
     */
    private float mAlpha;

    private int mGravity = GRAVITY_CENTER;

    /**
     * 方向监听器
     */
    private IDirectionEventListener mIDirectionEvent;

    /**
     * 触摸区域布局
     */
    private FrameLayout mTouchPad;


    /**
     * JoyStick Pad区域
     */
    private RelativeLayout mJoyStick;


    /**
     * JoyStick Pad Up按下效果区域
     */
    private ImageView mUpBg;


    /**
     * JoyStick Pad Down按下效果区域
     */
    private ImageView mDownBg;


    /**
     * JoyStick Pad Left按下效果区域
     */
    private ImageView mLeftBg;


    /**
     * JoyStick Pad Right按下效果区域
     */
    private ImageView mRightBg;


    /**
     * 当前方向
     */
    private Direction mDirection;


    /**
     * 宽度
     */
    private int mTouchPadWidth;


    /**
     * 高度
     */
    private int mTouchPadHeight;

    /**
     * JoyStick Pad宽度
     */
    private int mJoyStickWidth;


    /**
     * JoyStick Pad高度
     */
    private int mJoyStickHeight;

    /**
     * 中心点X坐标
     */
    private int mCenterX;

    /**
     * 中心点Y坐标
     */
    private int mCenterY;


    /**
     * 当前X坐标
     */
    private int mCurrentX;


    /**
     * 当前Y坐标
     */
    private int mCurrentY;


    /**
     * JoyStick Handler
     */
    private Handler mJoyStickHandler;

    public JoyStick(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        customizeView(context, attrs);
    }

    public JoyStick(Context context, AttributeSet attrs) {
        super(context, attrs);
        customizeView(context, attrs);
    }

    public JoyStick(Context context) {
        super(context);
        customizeView(context, null);
    }


    public void setGravity(int gravity) {
        mGravity = gravity;
        resetJoyStick();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The centre is half the measured size; for example, 564x564 px gives (282, 282). Touches
        // before the first layout are measured against (0, 0).
        super.onLayout(changed, left, top, right, bottom);
        mTouchPadWidth = getMeasuredWidth();
        mTouchPadHeight = getMeasuredHeight();

        mCenterX = mTouchPadWidth / 2;
        mCenterY = mTouchPadHeight / 2;
    }

    /**
     * A null attrs (code construction) takes all defaults; otherwise each styled attribute falls
     * back to its default. Sizes are then turned from dp to px; for example, 188 dp at density 3.0
     * gives 564 px.
     */
    private void customizeView(Context context, AttributeSet attrs) {
        if (attrs == null) {
            mRequestInterval = DEFAULT_REQUEST_INTERVAL;
            mAlpha = DEFAULT_ALPHA;
            mJoyStickWidth = DEFAULT_JOYSTICK_WIDTH;
            mJoyStickHeight = DEFAULT_JOYSTICK_HEIGHT;
        } else {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JoyStick);
            mRequestInterval = a.getInt(R.styleable.JoyStick_requestInterval, DEFAULT_REQUEST_INTERVAL);
            mAlpha = a.getFloat(R.styleable.JoyStick_alpha, DEFAULT_ALPHA);
            mJoyStickWidth = a.getInt(R.styleable.JoyStick_joystickWidth, DEFAULT_JOYSTICK_WIDTH);
            mJoyStickHeight = a.getInt(R.styleable.JoyStick_joystickHeight, DEFAULT_JOYSTICK_HEIGHT);
            // The TypedArray must be recycled only after all reads.
            a.recycle();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mJoyStickWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mJoyStickWidth, dm);
        mJoyStickHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mJoyStickHeight, dm);

        // Created without a Looper, so it binds to the current thread's looper, and all press
        // callbacks run on that thread.
        mJoyStickHandler = new JoyStickHandler();

        setClickable(true);
        // The cast to Activity throws for any other context. Inflating with attachToRoot true
        // returns the root, so mTouchPad is this view itself.
        mTouchPad = (FrameLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.view_joystick,
                this, true);
        mJoyStick = mTouchPad.findViewById(R.id.joystick_pad);
        mUpBg = mTouchPad.findViewById(R.id.joystick_up_press);
        mDownBg = mTouchPad.findViewById(R.id.joystick_down_press);
        mLeftBg = mTouchPad.findViewById(R.id.joystick_left_press);
        mRightBg = mTouchPad.findViewById(R.id.joystick_right_press);

        // Must follow the findViewById calls, because it touches the pad and all four highlight
        // views.
        resetJoyStick();


        mTouchPad.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // No break here, on purpose: after lighting the pad, the down point is
                    // classified like a move.
                    case MotionEvent.ACTION_DOWN:
                        mJoyStick.setAlpha(1f);
                        mJoyStick.setEnabled(true);
                    case MotionEvent.ACTION_MOVE:
                        mCurrentX = (int) event.getX();
                        mCurrentY = (int) event.getY();

                        double offSetX = (double) mCurrentX - mCenterX;
                        double offSetY = (double) mCurrentY - mCenterY;

                        Direction direction;

                        // The larger offset decides the axis, and ties go vertical; the exact
                        // centre gives UP. For example, with centre (282, 282), a touch at (400,
                        // 300) gives dx=118, dy=18, so RIGHT.
                        if (Math.abs(offSetX) > Math.abs(offSetY)) {
                            direction = offSetX > 0 ? Direction.RIGHT : Direction.LEFT;
                        } else {
                            direction = offSetY > 0 ? Direction.DOWN : Direction.UP;
                        }

                        // Messages are sent only on a change, so moving within one direction keeps
                        // its long-press timers running. On the first point mDirection is null, so
                        // the cancel carries null.
                        if (mDirection != direction) {
                            // Cancel is queued before down so old timers are removed and mCanceled
                            // is set before the down clears it; the handler processes them in this
                            // order.
                            Message cancelMessage = Message.obtain(mJoyStickHandler,
                                    JoyStickHandler.MSG_CANCEL,
                                    mDirection);
                            mJoyStickHandler.sendMessage(cancelMessage);
                            Message downMessage = Message.obtain(mJoyStickHandler,
                                    JoyStickHandler.MSG_DOWN,
                                    direction);
                            mJoyStickHandler.sendMessage(downMessage);

                            mDirection = direction;

                            // Hide all highlights, then show only the current one.
                            mUpBg.setVisibility(GONE);
                            mDownBg.setVisibility(GONE);
                            mLeftBg.setVisibility(GONE);
                            mRightBg.setVisibility(GONE);

                            switch (mDirection) {
                                case UP:
                                    mUpBg.setVisibility(VISIBLE);
                                    break;
                                case DOWN:
                                    mDownBg.setVisibility(VISIBLE);
                                    break;
                                case LEFT:
                                    mLeftBg.setVisibility(VISIBLE);
                                    break;
                                case RIGHT:
                                    mRightBg.setVisibility(VISIBLE);
                                    break;
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Release or system cancel stops the timers for the current direction and
                        // returns the pad to its dim idle state.
                        Message cancelMessage = Message.obtain(mJoyStickHandler,
                                JoyStickHandler.MSG_CANCEL,
                                mDirection);
                        mJoyStickHandler.sendMessage(cancelMessage);

                        resetJoyStick();
                        break;
                    default:
                        break;
                }
                mTouchPad.invalidate();
                // Returning true consumes ACTION_DOWN, which is needed for the later MOVE and UP
                // events to reach this listener.
                return true;
            }
        });
    }


    /**
     * 设置事件监听器
     *
     * @param iDirectionEvent IDirectionEvent
     */
    public void setIDirectionEventListener(IDirectionEventListener iDirectionEvent) {
        // A null listener only silences callbacks; the handler checks it before each one.
        this.mIDirectionEvent = iDirectionEvent;
    }

    /**
     * 重置JoyStick状态
     */
    private void resetJoyStick() {
        // Clearing the direction makes the next touch send a fresh down. This method sends no
        // cancel itself.
        mDirection = null;

        mJoyStick.setAlpha(mAlpha);
        mJoyStick.setEnabled(false);

        mUpBg.setVisibility(GONE);
        mDownBg.setVisibility(GONE);
        mLeftBg.setVisibility(GONE);
        mRightBg.setVisibility(GONE);
    }

    private class JoyStickHandler extends Handler {
        /**
         * 按下
         */
        private static final int MSG_DOWN = 0;


        /**
         * 取消
         */
        private static final int MSG_CANCEL = 1;


        /**
         * 第一次长按
         */
        private static final int MSG_FIRST_LONG_PRESS = 2;


        /**
         * 后续长按
         */
        private static final int MSG_NEXT_LONG_PRESS = 3;


        /**
         * Cleared by MSG_DOWN and set by MSG_CANCEL. A long-press message fires and reschedules
         * only while it is false.
         */
        private boolean mCanceled = false;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case MSG_DOWN:
                    mCanceled = false;

                    if (mIDirectionEvent != null) {
                        mIDirectionEvent.onShortPress((Direction) msg.obj);
                    }

                    // The same Direction object goes with the long-press message so its callbacks
                    // report that direction.
                    sendMessageDelayed(Message.obtain(JoyStickHandler.this, MSG_FIRST_LONG_PRESS, msg.obj),
                            MAX_SHORT_PRESS_TIME);

                    break;
                case MSG_CANCEL:
                    // A still-pending first long press means the release came within 500 ms, so it
                    // counts as a short press.
                    if (hasMessages(MSG_FIRST_LONG_PRESS)) {
                        removeMessages(MSG_FIRST_LONG_PRESS);

                        if (mIDirectionEvent != null) {
                            mIDirectionEvent.onShortPressUp((Direction) msg.obj);
                        }
                    }

                    // A pending repeat means long presses were already firing, so the release is
                    // reported as a long-press release.
                    if (hasMessages(MSG_NEXT_LONG_PRESS)) {
                        removeMessages(MSG_NEXT_LONG_PRESS);

                        if (mIDirectionEvent != null) {
                            mIDirectionEvent.onLongPressUp((Direction) msg.obj);
                        }

                    }

                    mCanceled = true;

                    break;
                // Each long press reports and then schedules the next one. With the default 1000
                // ms interval, callbacks come at 500, 1500, 2500 ms and so on after the down.
                case MSG_FIRST_LONG_PRESS:
                case MSG_NEXT_LONG_PRESS:
                    if (!mCanceled) {
                        if (mIDirectionEvent != null) {
                            mIDirectionEvent.onLongPress((Direction) msg.obj);
                        }

                        sendMessageDelayed(Message.obtain(JoyStickHandler.this, MSG_NEXT_LONG_PRESS, msg.obj),
                                mRequestInterval);
                    }
                    break;
            }
        }

    }
}
