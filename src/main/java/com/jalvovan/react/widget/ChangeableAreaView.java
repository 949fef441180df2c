/*
 * Draws a movable, resizable rectangular area (a red border, a translucent red fill, corner marks
 * when focused and a delete icon) and turns touch drags into new bounds within its parent. On
 * ACTION_DOWN the current frame is copied into the mLast* fields and the touch is classified into
 * an edge, corner or centre zone by getDirection. Each ACTION_MOVE passes the raw-coordinate delta
 * to the handler for that zone, which edits the mLast* bounds, clamps them to the parent and the
 * minimum size, and lays the view out. After every handled event, updateLayoutParams writes the
 * same bounds into FrameLayout margins so the next parent layout pass keeps them. A listener is
 * told when the view is touched while not yet deletable and when a quick tap on the top-right zone
 * asks for deletion.
 */
package com.jalvovan.react.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvovan.react.R;
import com.jalvovan.react.common.TPUtils;

/**
 * 可以改变大小以及编辑位置的View
 */
public class ChangeableAreaView extends View {

    /**
     * Only the first listener passed to setAreaViewListener is kept; both callbacks are skipped
     * while it is null.
     */
    private AreaViewListener mListener;

    //区域编辑的边框Paint
    private Paint mPaint = new Paint();

    //删除编辑区域Paint
    private Paint mDeleteIconPaint = new Paint();

    //内部区域的透明度
    private Paint mAreaInnerAlphaPaint = new Paint();

    //删除编辑区域的Bitmap
    private Bitmap mDeleteIcon;

    //区域选中状态边框宽度
    private static final int BORDER_WIDTH_ACTIVE = 2;
    //非选中状态边框宽度
    private static final int BORDER_WIDTH_DISABLE = 1;
    //选中状态四边角长宽
    private static final int CORNER_WIDTH_ACTIVE = 2;
    private static final int CORNER_HEIGHT_ACTIVE = 10;
    //非选中状态四边角长宽
    private static final int CORNER_NONE = 0;
    /**
     * Width in dp of the touch band along each edge that getDirection treats as an edge or corner;
     * half of it, in px, also sets the drawing inset.
     */
    private static final int DEFAULT_TOUCH_THRESHOLD = 32;

    /**
     * Minimum side length in dp when the area cannot be edited; the editable value below replaces
     * it through setCanBeEdit.
     */
    private static final int UNEDITABLE_MIN_WIDTH = 48;
    private static final int EDITABLE_MIN_WIDTH = 80;
    //最小区域
    private int mMinWidth;
    //删除图标的半径
    private int mDeleteIconRadius;
    //触发拖动的阈值
    private int mCornerThreshold;

    //标识位置
    private static final int TOP = 1;
    private static final int LEFT = 2;
    private static final int BOTTOM = 3;
    private static final int RIGHT = 4;
    private static final int LEFT_TOP = 5;
    private static final int RIGHT_TOP = 6;
    private static final int LEFT_BOTTOM = 7;
    private static final int RIGHT_BOTTOM = 8;
    /**
     * CENTER is the code for touches outside every edge band and moves the whole area instead of
     * resizing it; 0 in mActionDownArea means no zone.
     */
    private static final int CENTER = 9;

    //是否处于active状态
    private boolean mIsActive;
    //是否能够删除对象
    private boolean mCanbeDeleted;

    private Context mContext;
    //自定义View内部边距
    private int mHalfThreshold;

    //当前自定义视图的边界值
    private int mLastLeft;
    /**
     * The four mLast* bounds are in parent coordinates and hold the frame being edited; the drag
     * handlers change them, and layout() and updateLayoutParams apply them.
     */
    private int mLastTop;
    private int mLastRight;
    private int mLastBottom;
    //记录手指坐标
    private int mLastY;
    /**
     * Raw screen coordinates of the last handled touch, reset after each move so every ACTION_MOVE
     * delta covers only the step since the previous event.
     */
    private int mLastX;
    //记录手指按下的位置
    private int mActionDownArea;
    //边框线宽度
    private int mBorderWidth;
    //角宽度
    private int mCornerWidth;
    //角高度
    private int mCornerHeight;

    /**
     * Used with CLICK_TIME: a press on the top-right zone counts as a delete tap only if it is
     * released within 300 ms.
     */
    private long mActionDownTime;
    private static final int CLICK_TIME = 300;

    /**
     * When false, onTouchEvent ignores all touches and the border is drawn at the view's edge with
     * no inset.
     */
    private boolean mCanBeEdit;

    public ChangeableAreaView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {

        //设置该view为可绘制模式
        setWillNotDraw(false);
        //设置该view为可点击模式
        setClickable(true);
        //设置背景颜色
        setBackgroundColor(this.getResources().getColor(R.color.transparent));
        //初始化删除按钮
        mDeleteIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.area_delete_icon_nor);
        //取删除按钮的Icon的半径
        mDeleteIconRadius = mDeleteIcon.getWidth() / 2;

        //初始化边框画笔,抗锯齿
        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setAntiAlias(true);

        //初始化区域内填充的画笔
        mAreaInnerAlphaPaint.setAntiAlias(true);
        mAreaInnerAlphaPaint.setDither(true);
        mDeleteIconPaint.setAntiAlias(true);
        mDeleteIconPaint.setDither(true);


        // Minimum width and height in px, enforced by top, bottom, left and right after every
        // resize step.
        mMinWidth = TPUtils.dp2px(EDITABLE_MIN_WIDTH, mContext);
        mCornerThreshold = TPUtils.dp2px(DEFAULT_TOUCH_THRESHOLD, mContext);
        // The inset keeps the border far enough inside the view to leave room for half the touch
        // band and for the delete icon centred on the top-right border corner; because it is at
        // least the icon radius, that icon never crosses the view edge.
        mHalfThreshold = Math.max(mCornerThreshold / 2, mDeleteIconRadius);
        mCanBeEdit = true;
        // Starts in the unfocused style: thin border, zero-sized corner marks, not deletable.
        updateFocusableStatus(false);
    }

    /**
     * 设置该Area能否被编辑（移动）
     *
     * @param canBeEdit 是否可编辑
     */
    public void setCanBeEdit(boolean canBeEdit) {
        // Switching modes changes only the inset and minimum size; the current bounds are not
        // re-clamped until the next resize.
        mCanBeEdit = canBeEdit;
        if (mCanBeEdit){
            //如果可编辑，使用正常的threshold值
            mHalfThreshold = Math.max(mCornerThreshold / 2, mDeleteIconRadius);
            mMinWidth = TPUtils.dp2px(EDITABLE_MIN_WIDTH, mContext);
        }else{
            //如果不可编辑，那么只有一个边框
            mHalfThreshold = 0;
            // With no inset the touch band is no longer reserved, so the smaller 48dp minimum is
            // used.
            mMinWidth = TPUtils.dp2px(UNEDITABLE_MIN_WIDTH, mContext);
        }
        //重绘
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Colours are read from resources on every draw; the border is four bars of mBorderWidth
        // placed inside the inset rectangle, and the vertical bars run between the horizontal bars
        // so no pixel is painted twice.
        mPaint.setColor(this.getResources().getColor(R.color.red));
        //画自定义View的边框线
        //top-left -> top-right
        canvas.drawRect(mHalfThreshold, mHalfThreshold,
                getWidth() - mHalfThreshold, mHalfThreshold + mBorderWidth, mPaint);
        //bottom-left -> bottom-right
        canvas.drawRect(mHalfThreshold, getHeight() - mHalfThreshold - mBorderWidth,
                getWidth() - mHalfThreshold, getHeight() - mHalfThreshold, mPaint);
        //top-left -> bottom-left
        canvas.drawRect(mHalfThreshold, mHalfThreshold + mBorderWidth,
                mHalfThreshold + mBorderWidth, getHeight() - mHalfThreshold - mBorderWidth, mPaint);
        //top-right -> bottom-right
        canvas.drawRect(getWidth() - mHalfThreshold - mBorderWidth, mHalfThreshold + mBorderWidth,
                getWidth() - mHalfThreshold, getHeight() - mBorderWidth - mHalfThreshold, mPaint);


        //绘制删除按钮
        if (mIsActive && mCanBeEdit) {
            // The icon's top-left is offset by its radius, so its centre sits exactly on the
            // top-right corner of the border.
            canvas.drawBitmap(mDeleteIcon,
                    getWidth() - mHalfThreshold - mDeleteIconRadius,
                    mHalfThreshold - mDeleteIconRadius,
                    mDeleteIconPaint);
        }

        //绘制自定义View内部透明区域
        mAreaInnerAlphaPaint.setColor(this.getResources().getColor(R.color.red_12));
        //画自定义View选中时内部区域的透明度
        canvas.drawRect(mHalfThreshold + mBorderWidth, mHalfThreshold + mBorderWidth,
                getWidth() - mHalfThreshold - mBorderWidth,
                getHeight() - mHalfThreshold - mBorderWidth, mAreaInnerAlphaPaint);


        //绘制角
        //左上角
        canvas.drawRect(mHalfThreshold - mCornerWidth, mHalfThreshold - mCornerWidth,
                mHalfThreshold - mCornerWidth + mCornerHeight, mHalfThreshold, mPaint);
        // Each corner mark is an L of thickness mCornerWidth and length mCornerHeight drawn just
        // outside the border corner; when unfocused both are 0, so the rectangles are empty and
        // nothing shows. The top-right corner gets no mark because the delete icon occupies it.
        canvas.drawRect(mHalfThreshold - mCornerWidth, mHalfThreshold,
                mHalfThreshold, mHalfThreshold + mCornerHeight - mCornerWidth, mPaint);
        //左下
        canvas.drawRect(mHalfThreshold - mCornerWidth, getHeight() - mHalfThreshold,
                mHalfThreshold - mCornerWidth + mCornerHeight, getHeight() - mHalfThreshold + mCornerWidth, mPaint);
        canvas.drawRect(mHalfThreshold - mCornerWidth, getHeight() - mHalfThreshold + mCornerWidth - mCornerHeight,
                mHalfThreshold, getHeight() - mHalfThreshold, mPaint);
        //右下
        canvas.drawRect(getWidth() - mHalfThreshold + mCornerWidth - mCornerHeight, getHeight() - mHalfThreshold,
                getWidth() + mCornerWidth - mHalfThreshold, getHeight() - mHalfThreshold + mCornerWidth, mPaint);
        canvas.drawRect(getWidth() - mHalfThreshold, getHeight() - mHalfThreshold + mCornerWidth - mCornerHeight,
                getWidth() + mCornerWidth - mHalfThreshold, getHeight() - mHalfThreshold, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement is left to View; the actual size comes from the layout params written by
        // updateLayoutParams.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //如果该View不能被编辑，那么就不处理touch事件
        if (!mCanBeEdit){
            // Returning false lets touches fall through to views underneath while editing is off.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //如果不能删除对象，设置为active状态
                if (!mCanbeDeleted) {
                    // The first press after the view becomes non-deletable only reports focus;
                    // mCanbeDeleted becomes true on the following ACTION_UP, so deleting always
                    // takes a second tap.
                    if (mListener != null) {
                        //通知listener去记录唯一的聚焦对象
                        mListener.setFocusedView(this);
                    }
                }
                //设置更改layout参数时的位置（大小）
                updatePositionAndSize();
                //记录按下时的触摸位置
                mLastY = (int) event.getRawY();
                mLastX = (int) event.getRawX();
                //记录按下的区域
                mActionDownArea = getDirection(this, (int) event.getX(), (int) event.getY());
                // The start time is kept for the delete-tap test on ACTION_UP.
                mActionDownTime = System.currentTimeMillis();
                break;
            //移动了
            case MotionEvent.ACTION_MOVE:
                //移动，修改size和位置
                actionMove(this, event);
                break;
            //up时，记录数据
            case MotionEvent.ACTION_UP:
                //如果可以删除对象 && 点击了删除按钮
                if (mCanbeDeleted && mActionDownArea == RIGHT_TOP
                        && (System.currentTimeMillis() - mActionDownTime) <= CLICK_TIME) {
                    // Deletion needs all three conditions: the view was already deletable before
                    // this press, the press began in the top-right corner zone, and it lasted at
                    // most CLICK_TIME.
                    if (mListener != null) {
                        mListener.deleteView(this);
                    }
                }

                mActionDownArea = 0;

                // updateFocusableStatus(false) clears this flag, so losing focus requires another
                // focusing tap before the delete tap works again.
                if (!mCanbeDeleted) {
                    mCanbeDeleted = true;
                }
                break;
        }
        //更新view 的position 和size
        updateLayoutParams();

        // The frame is rewritten and redrawn after every handled event, including ACTION_DOWN,
        // where updatePositionAndSize may already have grown the view to the minimum size.
        invalidate();
        return true;
    }


    public void updateLayoutParams() {
        // layout() moves the view right away, but the parent's next layout pass positions it from
        // its LayoutParams, so margins and size must carry the same bounds; this assumes a
        // FrameLayout parent.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = mLastLeft;
        lp.topMargin = mLastTop;
        lp.width = mLastRight - lp.leftMargin;
        lp.height = mLastBottom - lp.topMargin;
        this.setLayoutParams(lp);
    }

    protected void actionMove(View view, MotionEvent event) {
        // Deltas are taken from raw screen coordinates because the view itself moves during the
        // drag, which would shift its local touch coordinates.
        int offX = (int) event.getRawX() - mLastX;
        int offY = (int) event.getRawY() - mLastY;
        switch (mActionDownArea) {
            //top
            case TOP:
                top(offY);
                break;
            //left
            case LEFT:
                left(offX);
                break;
            //bottom
            case BOTTOM:
                bottom(offY);
                break;
            //right
            case RIGHT:
                right(offX);
                break;
            //left-top
            case LEFT_TOP:
                left(offX);
                top(offY);
                break;
            //right-top
            case RIGHT_TOP:
                right(offX);
                top(offY);
                break;
            //left-bottom
            case LEFT_BOTTOM:
                left(offX);
                bottom(offY);
                break;
            //right-bottom
            case RIGHT_BOTTOM:
                right(offX);
                bottom(offY);
                break;
            case CENTER:
                center(view, offX, offY);
                break;
        }
        //重新布局
        if (mActionDownArea != CENTER) {
            // Resizes lay out here; center has already laid out and invalidated, so it is skipped.
            // The touch point is stored afterward so the next delta starts from this event.
            view.layout(mLastLeft, mLastTop, mLastRight, mLastBottom);
        }
        //记住上次的位置
        mLastX = (int) event.getRawX();
        mLastY = (int) event.getRawY();
    }

    private void center(View view, int offX, int offY) {
        // Unlike the resize helpers, center starts from the view's current frame rather than
        // mLast*, so it shifts all four edges by the same amount and keeps the size.
        mLastLeft = view.getLeft() + offX;
        mLastTop = view.getTop() + offY;

        mLastRight = view.getRight() + offX;
        mLastBottom = view.getBottom() + offY;
        //如果左边超出了边界
        if (mLastLeft < 0) {
            // Each clamp pins one edge to the parent and recomputes the opposite edge from the
            // view's size, so hitting a wall stops the motion without squeezing the area.
            mLastLeft = 0;
            mLastRight = mLastLeft + view.getWidth();
        }
        //如果右边超出了边界
        if (mLastRight > ((ViewGroup) this.getParent()).getWidth()) {
            mLastRight = ((ViewGroup) this.getParent()).getWidth();
            mLastLeft = mLastRight - view.getWidth();
        }
        //如果上边超出了边界
        if (mLastTop < 0) {
            mLastTop = 0;
            mLastBottom = mLastTop + view.getHeight();
        }
        //如果下边超出了边界
        if (mLastBottom > ((ViewGroup) this.getParent()).getHeight()) {
            mLastBottom = ((ViewGroup) this.getParent()).getHeight();
            mLastTop = mLastBottom - view.getHeight();
        }
        //进行布局
        view.layout(mLastLeft, mLastTop, mLastRight, mLastBottom);
        invalidate();
    }

    private void top(int offY) {
        // Example: bottom 300, top 100, offY +180 gives top 280; the height of 20 is below a
        // mMinWidth of 160, so top becomes 140. The minimum-size rule runs last, so it wins over
        // the clamp at 0.
        mLastTop += offY;
        if (mLastTop < 0) {
            mLastTop = 0;
        }

        if (mLastBottom - mLastTop < mMinWidth) {
            mLastTop = mLastBottom - mMinWidth;
        }
    }

    private void bottom(int offY) {
        mLastBottom += offY;
        // Mirror of top: the edge is clamped to the parent's height first, then pushed back down
        // to keep at least mMinWidth from the top.
        if (mLastBottom > ((ViewGroup) this.getParent()).getHeight()) {
            mLastBottom = ((ViewGroup) this.getParent()).getHeight();
        }
        if (mLastBottom - mLastTop < mMinWidth) {
            mLastBottom = mLastTop + mMinWidth;
        }
    }

    private void right(int offX) {
        // The right edge is capped at the parent's width, then kept at least mMinWidth right of
        // mLastLeft.
        mLastRight += offX;

        if (mLastRight > ((ViewGroup) this.getParent()).getWidth()) {
            mLastRight = ((ViewGroup) this.getParent()).getWidth();
        }

        if (mLastRight - mLastLeft < mMinWidth) {
            mLastRight = mLastLeft + mMinWidth;
        }
    }

    private void left(int offX) {
        // The left edge is clamped at 0, then kept at least mMinWidth left of mLastRight.
        mLastLeft += offX;

        if (mLastLeft < 0) {
            mLastLeft = 0;
        }

        if (mLastRight - mLastLeft < mMinWidth) {
            mLastLeft = mLastRight - mMinWidth;
        }
    }


    protected int getDirection(View view, int x, int y) {
        // x and y are local to the view, so right - left - x is the distance from the right edge.
        // Example: threshold 64, width 200, touch (190, 10): y < 64 and 200 - 190 = 10 < 64, so
        // RIGHT_TOP.
        int left = view.getLeft();
        int right = view.getRight();
        int bottom = view.getBottom();
        int top = view.getTop();

        // Corners are tested before single edges so a touch lying in two bands resizes both; on a
        // view narrower than two bands, the earlier test in this order wins.
        if (x < mCornerThreshold && y < mCornerThreshold) {
            return LEFT_TOP;
        }
        if (y < mCornerThreshold && right - left - x < mCornerThreshold) {
            return RIGHT_TOP;
        }
        if (x < mCornerThreshold && bottom - top - y < mCornerThreshold) {
            return LEFT_BOTTOM;
        }
        if (right - left - x < mCornerThreshold && bottom - top - y < mCornerThreshold) {
            return RIGHT_BOTTOM;
        }
        if (x < mCornerThreshold) {
            return LEFT;
        }
        if (y < mCornerThreshold) {
            return TOP;
        }
        if (right - left - x < mCornerThreshold) {
            return RIGHT;
        }
        if (bottom - top - y < mCornerThreshold) {
            return BOTTOM;
        }
        return CENTER;
    }

    /**
     * 更改划定区域的状态（聚焦||取消聚焦）
     *
     * @param focusAble 是否聚焦
     */
    public void updateFocusableStatus(boolean focusAble) {
        // Focus changes only the style sizes and the active flag; the delete icon is drawn only
        // when active and editable.
        if (focusAble) {
            mIsActive = true;

            //设置为聚焦状态的边框和mask区域
            mBorderWidth = TPUtils.dp2px(BORDER_WIDTH_ACTIVE, mContext);
            //设置角宽度
            mCornerWidth = TPUtils.dp2px(CORNER_WIDTH_ACTIVE, mContext);
            //设置角高度
            mCornerHeight = TPUtils.dp2px(CORNER_HEIGHT_ACTIVE, mContext);
        } else {
            mIsActive = false;
            // Losing focus also clears deletability, so the next press goes through the focus path
            // again.
            mCanbeDeleted = false;

            //设置为非聚焦状态的边框和mask区域
            mBorderWidth = TPUtils.dp2px(BORDER_WIDTH_DISABLE, mContext);
            //设置角宽度
            mCornerWidth = TPUtils.dp2px(CORNER_NONE, mContext);
            //设置角高度
            mCornerHeight = TPUtils.dp2px(CORNER_NONE, mContext);
        }
        invalidate();
    }

    public void updatePositionAndSize() {
        // Snapshots the current frame into mLast* before a drag and grows any side shorter than
        // 80dp. It uses the editable minimum even when mMinWidth is the 48dp value.
        mLastLeft = this.getLeft();
        mLastRight = this.getRight();
        mLastTop = this.getTop();
        mLastBottom = this.getBottom();

        final int parentWidth = ((ViewGroup) this.getParent()).getWidth();
        final int parentHeight = ((ViewGroup) this.getParent()).getHeight();

        //最小值为80dp
        final int min = TPUtils.dp2px(EDITABLE_MIN_WIDTH, this.getContext());

        // Growing happens to the right or downward; if that would pass the parent, the far edge is
        // pinned to it instead. Example: parent width 1080, left 1000, min 160: right would be
        // 1160, so right becomes 1080 and left 920.
        if (this.getWidth() < min) {
            mLastRight = mLastLeft + min;
            if (mLastRight > parentWidth) {
                mLastRight = parentWidth;
                mLastLeft = mLastRight - min;
            }
        }


        if (this.getHeight() < min) {
            mLastBottom = mLastTop + min;
            if (mLastBottom > parentHeight) {
                mLastBottom = parentHeight;
                mLastTop = mLastBottom - min;
            }
        }

    }

    public void setAreaViewListener(AreaViewListener listener) {
        // Later calls are ignored once a listener is set, including calls passing null.
        if (mListener == null) {
            mListener = listener;
        }
    }

    /**
     * Callbacks the view uses to report a focusing press and a delete tap; what either one does is
     * left to the implementer.
     */
    public interface AreaViewListener {
        //通知listener该AreaView处于focused
        void setFocusedView(ChangeableAreaView view);

        //删除该AreaView对象
        void deleteView(ChangeableAreaView view);
    }
}
