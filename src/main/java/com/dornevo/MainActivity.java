package com.dornevo;

import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.ReactContext;
import com.jalvovan.react.TXPlayerController;

public class MainActivity extends ReactActivity {
  private static String Tag = "MainActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onBackPressed() {
    Log.e(Tag, "onBackPressed:========== ");
    // The player module gets first claim on the back press; only when its onBackPress returns
    // false does the default handling run. So it does while the React context is still loading
    // (none is current) or when that module is not registered.
    ReactContext context = getReactInstanceManager().getCurrentReactContext();
    TXPlayerController playerController = context == null ? null
        : (TXPlayerController) context.getCatalystInstance().getNativeModule("TXPlayerController");
    if (playerController == null || !playerController.onBackPress()) {
      super.onBackPressed();
    }
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    // Must match the name registered from JavaScript.
    return "DorneVo";
  }
}
