package com.jalvovan.react.common;

import android.view.View;
import android.widget.TextView;

/**
 * View helpers that skip views which are not there (null).
 */
public class TPViewUtils {

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Shows the views, or hides them as GONE.
     */
    public static void setVisibile(boolean visible, View... views) {
        for (View view : views) {
            // GONE rather than INVISIBLE, so hidden views take no space in layout.
            setVisible(view, visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Null views are skipped; all the others get the same enabled state.
     */
    public static void setItemViewListEnable(boolean enable, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enable);
            }
        }
    }
}
