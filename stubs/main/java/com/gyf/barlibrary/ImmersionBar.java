// Stand-in for the status-bar helper library's ImmersionBar: keeps the chained settings and applies
// what a plain window can take (status bar colour, font, soft-input mode, fitting) on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity mActivity;
    private boolean mFullScreen;
    private int mStatusBarColorRes;
    private boolean mKeyboardEnable;
    private int mKeyboardMode;
    private boolean mDarkFont;
    private boolean mFitsSystemWindows;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * Forgets every setting made so far.
     */
    public ImmersionBar reset() {
        mFullScreen = false;
        mStatusBarColorRes = 0;
        mKeyboardEnable = false;
        mKeyboardMode = 0;
        mDarkFont = false;
        mFitsSystemWindows = false;
        return this;
    }

    /**
     * Lays the content out under the navigation bar as well.
     */
    public ImmersionBar fullScreen(boolean enable) {
        mFullScreen = enable;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColorRes = colorRes;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable, int softInputMode) {
        mKeyboardEnable = enable;
        mKeyboardMode = softInputMode;
        return this;
    }

    /**
     * The alpha darkens the bar on systems without dark status-bar icons; every system this runs on
     * has them, so only the flag is used.
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        mDarkFont = darkFont;
        return this;
    }

    /**
     * Only Flyme reads a font colour for its status bar; other systems have nothing to apply.
     */
    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mStatusBarColorRes == 0 ? Color.TRANSPARENT
                : mActivity.getResources().getColor(mStatusBarColorRes, mActivity.getTheme()));
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mFullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (mDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (mKeyboardEnable) {
            window.setSoftInputMode(mKeyboardMode);
        }
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(mFitsSystemWindows);
            content.getChildAt(0).requestApplyInsets();
        }
    }

    /**
     * Drops the settings; the window keeps what init() applied.
     */
    public void destroy() {
        reset();
    }
}
