/*
 * Base fragment for the player screens. It gets a cloud SDK context once READ_PHONE_STATE is
 * granted, either at once in onActivityCreated or later in onRequestPermissionsResult. It keeps
 * the screen on while resumed and switches the window's system UI flags between an immersive
 * landscape set and a stable portrait set. It shows a loading dialog through the activity's
 * platform fragment manager and dismisses it from a polling thread. onViewCreated and
 * onDestroyView toggle the public isAttachedToWindow flag, and onViewCreated notifies parentLayout
 * with a JS event.
 */
package com.jalvovan.react;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.WritableNativeMap;
import com.gyf.barlibrary.ImmersionBar;
import com.jalvovan.react.common.LoadingDialog;
import com.jaltatia.foundation.TPLog;
import com.jaltatia.foundation.TPUtils;
import com.jaltatia.vmscloudsdk.VMSCloudSDK;
import com.jaltatia.vmscloudsdk.VMSSDKCommon;
import com.jaltatia.vmscloudsdk.VMSSDKContext;

public class TPVideoBaseFragment extends Fragment {
    /**
     * Tag for the error-level logs written by this class.
     */
    private String TAG = "TPVideoBaseFragment";

    /**
     * Stays null until READ_PHONE_STATE is granted, so code that reads it before the permission
     * result must allow for null.
     */
    protected VMSSDKContext mCloudSDKCtx;
    /**
     * True from onViewCreated until onDestroyView, so other classes can check that the view exists
     * before calling into this fragment.
     */
    public boolean isAttachedToWindow;
    /**
     * Set from outside this class; when it is null, onViewCreated sends no event.
     */
    public TPVBasePlayerWrapperLayout parentLayout;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the request in onActivityCreated. Only grantResults[0] is
        // checked, which is READ_PHONE_STATE because it is first in the requested array.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // gen cloud ctx
                mCloudSDKCtx = VMSCloudSDK.getInstance().getSdkContext(getContext());
                // Async calls and a request ID are enabled, as on the already-granted path in
                // onActivityCreated.
                mCloudSDKCtx.enableAsyncCall();
                mCloudSDKCtx.genRequestID();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only READ_PHONE_STATE decides the branch, so when it is already granted the two storage
        // permissions are not requested here.
        if (ContextCompat.checkSelfPermission(
                getContext(),
                Manifest.permission.READ_PHONE_STATE
        ) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // gen cloud ctx
            mCloudSDKCtx = VMSCloudSDK.getInstance().getSdkContext(getContext());
            mCloudSDKCtx.enableAsyncCall();
            mCloudSDKCtx.genRequestID();
        }
    }


    /**
     * Reuses the existing ImmersionBar after reset() so that settings from an earlier call do not
     * carry over, then builds the bar from the overridable hooks statusBarColor, needDarkFont,
     * flymeOSStatusBarFontColor and isFitSystemWindows.
     */
    private void initImmersionBar() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(getActivity());
        } else {
            mImmersionBar.reset();
        }
        mImmersionBar.fullScreen(false)
                .statusBarColor(statusBarColor())
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .statusBarDarkFont(needDarkFont(), 0.4f)
                .flymeOSStatusBarFontColor(flymeOSStatusBarFontColor())
                .fitsSystemWindows(isFitSystemWindows())
                .init();
    }

    /**
     * Created lazily by initImmersionBar and released in onDestroyView.
     */
    private ImmersionBar mImmersionBar;

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the immersive flags each time the fragment resumes in landscape, so a
        // landscape player hides the bars again after returning to the foreground.
        if (TPUtils.isLandscape(getContext())) {
            triggerLandscapeScreen(getActivity());
        }
        // The keep-screen-on flag is set on the activity's window, so it covers the whole activity
        // until onPause clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 状态栏颜色
     */
    protected @ColorRes
    int statusBarColor() {
        return R.color.cardview_light_background;
    }

    /**
     * 状态下Flyme字体颜色
     */
    protected @ColorRes
    int flymeOSStatusBarFontColor() {
        return R.color.cardview_dark_background;
    }

    /**
     * 是否为暗色字体
     */
    protected boolean needDarkFont() {
        return true;
    }

    /**
     * 全屏
     */
    protected void fullScreen(boolean enable) {
        // Changes only the system UI flags through the two trigger methods; it does not request a
        // screen orientation.
        Log.e(TAG, "fullScreen: ================" + enable);
        if (enable) {
            triggerLandscapeScreen(getActivity());
        } else {
            triggerPortraitScreen(getActivity());
        }
    }

    // 横屏模式（全屏）
    public void triggerLandscapeScreen(Activity context) {
        // The change is posted to the decor view so it runs after pending layout. It uses the
        // passed activity, so it also runs once the fragment has been detached.
        context.getWindow().getDecorView().post(() -> {
            context.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // 全屏
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 沉浸式体验，可以触发防误触。
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        });
    }

    // 竖屏模式（非全屏）
    public void triggerPortraitScreen(Activity context) {
        // Setting only LAYOUT_STABLE replaces the whole flag set, so it clears the
        // hide-navigation, fullscreen and sticky flags that triggerLandscapeScreen applied.
        context.getWindow().getDecorView().post(() -> {
            context.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        });
    }

    /**
     * Touches only direct children of the content view that are ViewGroups, and sets clipToPadding
     * to the same value as fitsSystemWindows.
     */
    private void setFitsSystemWindows(Activity act, boolean fitSystemWindows) {
        ViewGroup contentViewGroup = act.findViewById(android.R.id.content);
        int childCount = contentViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View viewChild = contentViewGroup.getChildAt(i);
            if (viewChild instanceof ViewGroup) {
                viewChild.setFitsSystemWindows(fitSystemWindows);
                ((ViewGroup) viewChild).setClipToPadding(fitSystemWindows);
            }
        }
    }

    /**
     * Reads orientation from the activity, whereas onResume passes getContext(); both resolve to
     * the same host while the fragment is attached.
     */
    protected boolean isLandscape() {
        return TPUtils.isLandscape(getActivity());
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared before super.onDestroyView(), so it already reads false during the
        // rest of the teardown.
        isAttachedToWindow = false;
        super.onDestroyView();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * Default used by initImmersionBar; subclasses can override it to let content draw under the
     * system bars.
     */
    protected boolean isFitSystemWindows() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isAttachedToWindow = true;
        Log.e(TAG, "onViewCreated================>" + parentLayout);
        if (parentLayout != null) {
            // The event carries an empty map, so JS receives only the event name.
            parentLayout.emitJSEvnet("onViewCreated", new WritableNativeMap());
        }
    }

    /**
     * 显示加载ing框
     */
    public void showLoading(@Nullable String description) {
        // Looks for an existing dialog by tag; if one is found, only its text is updated instead
        // of creating a second dialog.
        LoadingDialog progressFragment = getLoadingDialog();
        if (progressFragment == null) {
            progressFragment = LoadingDialog.newInstance(description);
        } else {
            progressFragment.setLoadingTv(description);
        }
        // Shows the dialog only when it is not already added, and sets the static DIALOG_SHOW flag
        // that dismissLoading polls.
        if (!progressFragment.isAdded()) {
            progressFragment.show(getActivity().getFragmentManager(), LoadingDialog.TAG);
            LoadingDialog.DIALOG_SHOW = true;
        }
    }

    private LoadingDialog getLoadingDialog() {
        // Returns null when no fragment has the tag, when the lookup throws ClassCastException
        // (which is logged), or when the tagged fragment is of another type.
        android.app.Fragment fragment = null;
        try {
            fragment = getActivity().getFragmentManager().findFragmentByTag(LoadingDialog.TAG);
        } catch (ClassCastException e) {
            TPLog.e("BaseActivity", "java.lang.Object cannot be cast to android.app.Fragment");
        }
        if (fragment instanceof LoadingDialog) {
            return (LoadingDialog) fragment;
        }
        return null;
    }

    /**
     * 隐藏加载ing框
     */
    public void dismissLoading() {
        // The handler is bound to the main looper, so the dismissal runs on the UI thread while
        // the polling loop runs on its own thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Busy-waits without sleeping until a dismissal of the dialog, posted here or the
                // user's, clears DIALOG_SHOW, or until the fragment is no longer added. It may post
                // several dismissals before the first one runs.
                while (LoadingDialog.DIALOG_SHOW && isAdded()) {
                    LoadingDialog loadingDialog = getLoadingDialog();
                    // No dismissal is posted while the dialog is already being removed or the
                    // fragment is detached; the loop keeps polling instead.
                    if (loadingDialog != null && !loadingDialog.isRemoving()
                            && !isDetached()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is cleared before dismissing, which is what lets the
                                // polling loop end.
                                LoadingDialog.DIALOG_SHOW = false;
                                loadingDialog.dismissAllowingStateLoss();
                            }
                        });
                    }
                }
            }
        }
        ).start();
    }

    public void showToast(String str) {
        // Uses the activity as context, so it depends on the fragment being attached when called.
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 将错误码转换为提示文字并打印日志
     */
    public void showToast(int errCode) {
        // Maps an SDK error code to Chinese tip text. Any code without a case falls to the default
        // text.
        String errTipStr;
        // 错误码处理，直接提示的错误码
        switch (errCode) {
            case VMSSDKCommon.ErrorCode.IPC_EC_OK:
                errTipStr = "操作成功";
                break;
            case VMSSDKCommon.ErrorCode.IPC_EC_GENERAL:
                errTipStr = "通用错误";
                break;
            case VMSSDKCommon.ErrorCode.IPC_EC_TIMEOUT:
                errTipStr = "操作超时";
                break;
            case VMSSDKCommon.ErrorCode.IPC_EC_NET_ERROR:
                errTipStr = "网络错误";
                break;
            case VMSSDKCommon.ErrorCode.IPC_EC_NOT_IMPLEMENTED:
                errTipStr = "暂未实现";
                break;
            case VMSSDKCommon.ErrorCode.IPC_EC_NOT_SUPPORTED:
                errTipStr = "暂不支持";
                break;

            case VMSSDKCommon.ErrorCode.IPC_EC_PERMISSION:
                errTipStr = "权限问题";
                break;
            case VMSSDKCommon.ErrorCode.IPC_EC_DEV_NOT_FOUND:
                errTipStr = "未找到设备";
                break;
            case VMSSDKCommon.ErrorCode.IPC_EC_REJECTED:
                errTipStr = "操作被拒绝";
                break;
            case VMSSDKCommon.ErrorCode.IPC_EC_CANCELED:
                errTipStr = "操作取消";
                break;
            case VMSSDKCommon.ErrorCode.IPC_EC_RVAL:
                errTipStr = "远程错误";
                break;
            case VMSSDKCommon.ErrorCode.IPC_EC_AGAIN:
                errTipStr = "该操作尚未完成，需要再操作一遍";
                break;
            case VMSSDKCommon.ErrorCode.IPC_EC_EXIT:
                errTipStr = "执行退出";
                break;
            case VMSSDKCommon.ErrorCode.IPC_EC_CERTIFICATE_INVALID:
                errTipStr = "认证失败";
                break;

            // Codes 20 and 19 are literal values rather than SDK constants; they must not equal
            // any constant above, or the switch would not compile.
            case 20:
                errTipStr = "设备不存在，请联系服务商";
                break;

            case 19:
                errTipStr = "设备不在线，请稍后再尝试";
                break;

            default:
                errTipStr = "未知错误";
                break;
        }
        // The text is only logged at error level; this overload does not create a Toast.
        Log.e(TAG, "showToast: errorText =====================  " + errTipStr);
    }

}
