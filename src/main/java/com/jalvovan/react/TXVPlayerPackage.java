/*
 * ReactPackage that creates one instance of each player view manager per package object. It hands
 * the same instances to the TXPlayerController module and to React Native's view manager list, so
 * the controller can reach the layouts those managers hold and the device lists it stores there.
 */
package com.jalvovan.react;

import android.util.Log;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TXVPlayerPackage implements ReactPackage {
    /**
     * Created once per package and shared by both create methods, so the module and the registered
     * views use the same objects.
     */
    private TPVPlayerViewManager tpVPlayerViewManager = new TPVPlayerViewManager();
    private TPVSPlayerViewManager tpsVPlayerViewManager = new TPVSPlayerViewManager();

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        Log.e("TVBPlayerPackage", "createNativeModules==========: ");
        // tpVPlayerViewManager is passed twice, as both the unused vpManager and the required playerViewManager.
        modules.add(new TXPlayerController(reactContext, tpVPlayerViewManager, tpVPlayerViewManager, tpsVPlayerViewManager));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returns the shared instances rather than new ones; React Native registers each manager
        // under its own name.
        return Arrays.asList(
                tpsVPlayerViewManager,
                tpVPlayerViewManager
        );
    }
}
