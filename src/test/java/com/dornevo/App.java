package com.dornevo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.jalvovan.react.TXPlayerController;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.react.ShadowCatalystInstanceImpl;

/**
 * The app as its JavaScript side drives it: MainActivity started through MainApplication, React
 * Native's context, the UI manager that creates and updates native views, and the JS calls seen.
 */
public final class App {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final ReactContext context;
    private int nextTag = 1001;

    private App(ActivityController<MainActivity> controller, ReactContext context) {
        this.controller = controller;
        this.activity = controller.get();
        this.context = context;
    }

    /** Starts MainActivity and waits for React Native's context. */
    public static App start() {
        ShadowCatalystInstanceImpl.JS_CALLS.clear();
        // React Native's frame callbacks post themselves again every frame: frames run only when
        // the clock is moved on (idle).
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ReactContext context = null;
        for (int i = 0; i < 200 && context == null; i++) {
            idle(20);
            context = ((com.facebook.react.ReactApplication) controller.get().getApplication()).getReactNativeHost()
                    .getReactInstanceManager().getCurrentReactContext();
        }
        return new App(controller, context);
    }

    public TXPlayerController module() {
        return (TXPlayerController) context.getCatalystInstance().getNativeModule("TXPlayerController");
    }

    /** Runs the main looper for the given time, letting the SDK's worker threads call back. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Idles until the condition holds or the time is up; returns whether it holds. */
    public static boolean idleUntil(long millis, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(20);
        }
        return true;
    }

    /** Calls a @ReactMethod that answers through a promise and returns what it resolved. */
    public static Object await(java.util.function.Consumer<Promise> call, long millis) {
        Object[] answer = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        call.accept(new PromiseImpl(args -> {
            answer[0] = args[0];
            done.countDown();
        }, args -> done.countDown()));
        idleUntil(millis, () -> done.getCount() == 0);
        return answer[0];
    }

    /** What JavaScript does to show a native view: create it under the root view; returns its tag. */
    public int showView(String viewName) {
        int tag = nextTag++;
        int rootTag = rootView().getRootViewTag();
        onNativeModulesThread(ui -> {
            ui.createView(tag, viewName, rootTag, new JavaOnlyMap());
            ui.setChildren(rootTag, JavaOnlyArray.of(tag));
        });
        idle(300);
        return tag;
    }

    /** What JavaScript does to set a prop of a native view. */
    public void setProp(int tag, String viewName, String prop, JavaOnlyMap value) {
        onNativeModulesThread(ui -> ui.updateView(tag, viewName, JavaOnlyMap.of(prop, value)));
        idle(100);
    }

    public View view(int tag) {
        return activity.findViewById(tag);
    }

    public ReactRootView rootView() {
        return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The events JavaScript received, by name, in order. */
    public static List<String> events() {
        List<String> names = new ArrayList<>();
        for (String call : ShadowCatalystInstanceImpl.JS_CALLS) {
            if (call.startsWith("RCTEventEmitter.receiveEvent")) {
                names.add(call.split(", ")[1]);
            }
        }
        return names;
    }

    private void onNativeModulesThread(java.util.function.Consumer<UIManagerModule> batch) {
        CountDownLatch done = new CountDownLatch(1);
        context.runOnNativeModulesQueueThread(() -> {
            UIManagerModule ui = context.getNativeModule(UIManagerModule.class);
            batch.accept(ui);
            ui.onBatchComplete();
            done.countDown();
        });
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
