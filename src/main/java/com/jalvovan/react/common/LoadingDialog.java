package com.jalvovan.react.common;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Loading dialog that shows one line of text. TPVideoBaseFragment shows it on the framework
 * fragment manager under TAG and polls DIALOG_SHOW to dismiss it.
 */
public class LoadingDialog extends DialogFragment {
    public static final String TAG = "LoadingDialog";
    private static final String EXTRA_TEXT = "EXTRA_TEXT";

    /**
     * True from the moment a dialog is shown until a dismissal of it runs.
     */
    public static volatile boolean DIALOG_SHOW = false;

    private TextView mLoadingTv;

    public static LoadingDialog newInstance(String text) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TEXT, text);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Changes the text; kept in the arguments so a dialog not yet created shows it too.
     */
    public void setLoadingTv(String text) {
        // Only for dialogs made by newInstance, which always sets arguments.
        getArguments().putString(EXTRA_TEXT, text);
        if (mLoadingTv != null) {
            mLoadingTv.setText(text);
        }
    }

    /** Whoever dismisses it, the user included, ends the polling. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DIALOG_SHOW = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole content is one TextView built in code; there is no layout file.
        mLoadingTv = new TextView(getActivity());
        // 16 dp at density 3.0 is 48 px.
        int padding = TPUtils.dp2px(16, getActivity());
        mLoadingTv.setPadding(padding, padding, padding, padding);
        // Read from the arguments, so text set before creation, or kept across recreation,
        // appears.
        mLoadingTv.setText(getArguments().getString(EXTRA_TEXT));
        return mLoadingTv;
    }
}
