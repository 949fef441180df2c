package com.dornevo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.ChoreographerCompat;
import com.facebook.react.modules.core.ReactChoreographer;
import com.facebook.react.uimanager.UIManagerModule;
import com.jalvovan.react.TPVideoBaseFragment;
import com.jalvovan.react.TXPlayerController;
import com.jalvovan.react.common.LoadingDialog;
import com.jaltatia.media.common.TPTextureVideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.cloud.ShadowVMSSDKPlayer;
import stubs.react.ShadowCatalystInstanceImpl;

/**
 * The app as its JavaScript side drives it: MainActivity started through MainApplication, React
 * Native's context, the UI manager that creates and updates native views, and the JS calls seen.
 */
public final class App {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final ReactContext context;
    /**
     * Tags of views made by showView; each call takes the next one.
     */
    private int nextTag = 1001;
    /**
     * The app end() tears down; only the latest start is tracked.
     */
    private static App last;

    private App(ActivityController<MainActivity> controller, ReactContext context) {
        this.controller = controller;
        this.activity = controller.get();
        this.context = context;
    }

    /** Starts MainActivity, with the permissions the app asks for granted, and waits for React Native's context. */
    public static App start() {
        return start(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** Starts MainActivity with just these permissions granted. */
    public static App start(String... granted) {
        // The recorded JS calls are static and cleared here, so events() sees only this app's
        // calls.
        ShadowCatalystInstanceImpl.JS_CALLS.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        // React Native's frame callbacks post themselves again every frame: frames run only when
        // the clock is moved on (idle).
        ShadowChoreographer.setPaused(true);
        // React Native keeps its choreographers in static fields, bound to the Choreographer of
        // the test that made them: each start makes its own.
        ReflectionHelpers.setStaticField(ReactChoreographer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ChoreographerCompat.class, "sInstance", null);
        // so is the loading dialog's flag
        LoadingDialog.DIALOG_SHOW = false;
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ReactContext context = null;
        // At most 200 rounds of at least 20 ms each, so 4 s or more. The context stays null if
        // React Native never comes up.
        for (int i = 0; i < 200 && context == null; i++) {
            idle(20);
            context = ((com.facebook.react.ReactApplication) controller.get().getApplication()).getReactNativeHost()
                    .getReactInstanceManager().getCurrentReactContext();
        }
        App app = new App(controller, context);
        last = app;
        // the root view gets its tag once React Native has attached it to the new context
        idleUntil(4000, () -> app.rootView().getRootViewTag() != 0);
        return app;
    }

    /**
     * Ends the app the test started, so nothing of it runs on into the next test (test classes call
     * it @After): the loading dialog's dismissing threads (dismissLoading) finish and their posts
     * run, the activity is destroyed, which stops its players and talk, what that posts runs, and
     * the camera stand-in's players are freed.
     */
    public static void end() {
        App app = last;
        last = null;
        if (app == null) {
            return;
        }
        idle(200); // replies on their way
        if (!idleUntil(10_000, () -> !dismissalsRunning())) {
            // a dismissal thread that finds no dialog polls until the flag is cleared
            LoadingDialog.DIALOG_SHOW = false;
            idleUntil(10_000, () -> !dismissalsRunning());
        }
        // Each step runs only if the activity has not already passed it, since the test itself may
        // have paused, stopped or destroyed it.
        Lifecycle lifecycle = app.activity.getLifecycle();
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            app.controller.pause();
        }
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            app.controller.stop();
        }
        if (!app.activity.isDestroyed()) {
            app.controller.destroy();
        }
        // Waits for the audio recorder thread to end, so recording from this test cannot reach the
        // next one.
        idleUntil(10_000, () -> !running(thread -> thread.getName().equals("TPAudioRecorder")));
        idle(200);
        // Runs after destroy, so the players released during teardown are freed too.
        ShadowVMSSDKPlayer.reset();
    }

    /** Whether a loading dialog's dismissing thread (dismissLoading) still runs. */
    public static boolean dismissalsRunning() {
        return running(App::dismissing);
    }

    private static boolean dismissing(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            // A thread counts as dismissing when any frame is in a nested or anonymous class of
            // TPVideoBaseFragment.
            if (frame.getClassName().startsWith(TPVideoBaseFragment.class.getName() + "$")) {
                return true;
            }
        }
        return false;
    }

    private static boolean running(java.util.function.Predicate<Thread> which) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The test's own thread is excluded, since its stack can pass through the same
            // classes.
            if (thread != Thread.currentThread() && thread.isAlive() && which.test(thread)) {
                return true;
            }
        }
        return false;
    }

    public TXPlayerController module() {
        return (TXPlayerController) context.getCatalystInstance().getNativeModule("TXPlayerController");
    }

    /** Runs the main looper for the given time, letting the SDK's worker threads call back. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Runs at least one round, even for 0 ms. Each round moves the looper clock 16 ms and
        // sleeps 5 ms of real time for worker threads.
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
        // Checks before each wait, so a condition that already holds returns at once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(20);
        }
        return true;
    }

    /** A finger's press (ACTION_DOWN) or release (ACTION_UP) on the view. */
    public static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Touches point (1, 1), inside the view, with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /**
     * Presses the talk button until the camera gets the microphone's frames (the talk connects
     * first), then lets it go; the frames sent once the last has arrived, 0 if none came in time.
     */
    public static long pushToTalk(View button, String camera) {
        // Each round presses, waits 300 ms, and releases if no frames came, so the talk is retried
        // until it connects.
        boolean sent = idleUntil(10_000, () -> {
            touch(button, MotionEvent.ACTION_DOWN);
            idle(300);
            if (ShadowVMSSDKPlayer.talkFramesSent(camera) > 0) {
                return true;
            }
            touch(button, MotionEvent.ACTION_UP);
            return false;
        });
        if (sent) {
            // Released after success, then the last frames get time to arrive.
            touch(button, MotionEvent.ACTION_UP);
            idle(300);
        }
        return ShadowVMSSDKPlayer.talkFramesSent(camera);
    }

    /** Calls a @ReactMethod that answers through a promise and returns what it resolved. */
    public static Object await(java.util.function.Consumer<Promise> call, long millis) {
        Object[] answer = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        call.accept(new PromiseImpl(args -> {
            // Only the first resolved value is kept. A rejection only releases the latch, and null
            // is returned.
            answer[0] = args[0];
            done.countDown();
        }, args -> done.countDown()));
        // On timeout the answer is null, the same as after a rejection.
        idleUntil(millis, () -> done.getCount() == 0);
        return answer[0];
    }

    /** What JavaScript does to show a native view: create it under the root view; returns its tag. */
    public int showView(String viewName) {
        int tag = nextTag++;
        int rootTag = rootView().getRootViewTag();
        // UIManager calls run on the native modules thread, as they do when JavaScript sends them.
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

    /** fetchTPDeviceList as JavaScript calls it; returns what the promise resolved. */
    public Object fetch(int regionId, String user, String password) {
        return await(promise -> module().fetchTPDeviceList(regionId, user, password, promise), 5000);
    }

    /** Shows a view and sets its playerConfigData once its fragment's view exists, as JavaScript does. */
    public int play(String viewName, String deviceId, String deviceName) {
        int tag = showView(viewName);
        // Waits for the fragment's view to exist, since the config is meant to reach a created
        // view.
        idleUntil(3000, () -> events().contains("onViewCreated"));
        setProp(tag, viewName, "playerConfigData", JavaOnlyMap.of("DVRID", deviceId, "deviceName", deviceName, "playType", null));
        return tag;
    }

    /** Whether the player's video view is in the holder. */
    public static boolean showsVideo(ViewGroup holder) {
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof TPTextureVideoView) {
                return true;
            }
        }
        return false;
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
                // The event name is the second field when the call is split at ", ".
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
            // Dispatches the queued UI operations, as happens at the end of a JavaScript batch.
            ui.onBatchComplete();
            done.countDown();
        });
        try {
            // The result is ignored: after 5 s the test goes on even if the batch has not run.
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
