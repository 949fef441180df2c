/*
 * Checks a ChangeableAreaView in a FrameLayout through touch alone. A first touch asks the
 * listener to focus it, and a drag inside moves it by changing its layout margins. A drag near an
 * edge or the bottom-right corner resizes it, and a quick tap on the top-right corner of an armed,
 * focused box asks for deletion. Each drag is a down, one move and an up, then the main looper is
 * idled so the new layout params are applied before the next touch or check. Moves and resizes are
 * held inside the parent and above the minimum size.
 */
package com.jalvovan.react.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A 150 x 150 box at (20, 30) in a FrameLayout, mdpi: touch threshold 32 px, minimum size 80 px. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeableAreaViewTest {
    /**
     * Listener callbacks, in the order they arrived.
     */
    private final List<String> calls = new ArrayList<>();
    private FrameLayout parent;
    private ChangeableAreaView area;

    @Before
    public void placeTheBox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        area = new ChangeableAreaView(activity);
        area.setAreaViewListener(new ChangeableAreaView.AreaViewListener() {
            @Override
            public void setFocusedView(ChangeableAreaView view) {
                calls.add("focus");
                // Focuses the view, as an owner of the listener would; the tests rely on this to
                // arm the box for deletion.
                view.updateFocusableStatus(true);
            }

            @Override
            public void deleteView(ChangeableAreaView view) {
                calls.add("delete");
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(150, 150);
        lp.leftMargin = 20;
        lp.topMargin = 30;
        parent.addView(area, lp);
        layout();
    }

    @Test
    public void touchFocusesDragMovesAndResizesThenAQuickTapOnTheTopRightCornerDeletes() {
        // (75, 75) is farther than 32 px from every edge, so this moves the box: margins 20+30=50
        // and 30+20=50, size unchanged. Only this first touch notifies focus.
        drag(75, 75, 30, 20);
        assertEquals(Arrays.asList("focus"), calls);
        assertBox(50, 50, 150, 150);

        // (140, 140) is 10 px from the bottom-right corner, so the drag resizes: 150+40=190 wide
        // and 150+30=180 high, with the margins kept.
        drag(140, 140, 40, 30);
        assertBox(50, 50, 190, 180);

        // The box is now 190 wide, so (180, 10) lies 10 px from its top-right corner, and a
        // zero-length tap there deletes.
        drag(180, 10, 0, 0);
        assertEquals(Arrays.asList("focus", "delete"), calls);
    }

    @Test
    public void resizingStopsAtTheMinimumSizeAndMovesStopAtTheParentsEdges() {
        // (10, 75) grabs the left edge. Dragging it 200 px right would leave a width of -50, so
        // the width stops at 80 and the left margin at 20+150-80=90.
        drag(10, 75, 200, 0);
        assertBox(90, 30, 80, 150);
        // At 80 wide, (70, 140) is on the bottom-right corner; growing by 1000 px stops at the
        // parent's right and bottom edges.
        drag(70, 140, 1000, 1000);
        assertBox(90, 30, parent.getWidth() - 90, parent.getHeight() - 30);
        // (40, 40) is 40 px from the left, right and top edges, so this moves the box; its
        // top-left stops at 0, 0 and its size stays.
        drag(40, 40, -1000, -1000);
        assertBox(0, 0, parent.getWidth() - 90, parent.getHeight() - 30);
    }

    @Test
    public void deletionNeedsAnArmedBoxAQuickTapAndTheCorner() throws InterruptedException {
        // (140, 10) is 10 px from the top-right corner of the 150 px box.
        drag(140, 10, 0, 0);
        assertEquals("the first tap only focuses", Arrays.asList("focus"), calls);
        // armed now, yet a tap on the top edge and a slow tap on the corner delete nothing
        drag(75, 10, 0, 0);
        // Down and up 350 ms apart on the corner, too slow to count as a quick tap.
        touch(MotionEvent.ACTION_DOWN, 140, 10);
        Thread.sleep(350);
        touch(MotionEvent.ACTION_UP, 140, 10);
        // losing focus disarms: the corner tap focuses again
        area.updateFocusableStatus(false);
        drag(140, 10, 0, 0);
        assertEquals(Arrays.asList("focus", "focus"), calls);
    }

    @Test
    public void focusShowsTheDeleteIconAndThickBorderAndNoEditIgnoresTouch() {
        assertEquals("unfocused: no icon", 0, Color.alpha(pixel(138, 19)));
        assertEquals("unfocused: 1 px border, then the inner tint", 0x1F, Color.alpha(pixel(75, 17)));
        area.updateFocusableStatus(true);
        assertEquals("the icon, centred on the border's top-right corner", 0xFF, Color.alpha(pixel(138, 19)));
        // Focused, the thicker border covers y = 17 with an opaque pixel.
        assertEquals(0xFF, Color.alpha(pixel(75, 17)));

        area.setCanBeEdit(false);
        // With editing off, the view does not consume the down event, so the drag below changes
        // nothing.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 75, 75));
        drag(75, 75, 30, 20);
        assertEquals(0, calls.size());
        // The box keeps its starting place and size.
        assertBox(20, 30, 150, 150);
    }

    private int pixel(int x, int y) {
        // A fresh bitmap on each call, so the current state is drawn; real pixels depend on the
        // NATIVE graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private void assertBox(int left, int top, int width, int height) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) area.getLayoutParams();
        // Moves and resizes show up in the layout params' margins and size; comparing as lists
        // reports all four values when one differs.
        assertEquals(Arrays.asList(left, top, width, height), Arrays.asList(lp.leftMargin, lp.topMargin, lp.width, lp.height));
    }

    /** Down, one move by (dx, dy) and up, at view-local points (raw points the same). */
    private void drag(int x, int y, int dx, int dy) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
        // Lets the layout requested by the changed params run before the next step.
        layout();
    }

    private boolean touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, with no meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Returns whether the view consumed the event; the event is recycled once it has been
        // dispatched.
        boolean handled = area.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    private void layout() {
        // Runs the pending main-looper work, layout included, and moves the looper's clock on by
        // 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
