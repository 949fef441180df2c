/*
 * Exercises the Expo modules that sit behind the NativeUnimoduleProxy native module. The first
 * test reads the per-module constants JavaScript sees first and makes a file-system call routed by
 * module and method name. The second takes the internal image loader from the proxy's private
 * module registry. It then loads a PNG written to the app's files directory through both load
 * paths. Each test starts the app itself, and App.end runs after each one.
 */
package com.dornevo.generated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dornevo.App;
import com.facebook.react.bridge.DynamicFromObject;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;

import expo.modules.imageloader.ImageLoaderModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.unimodules.adapters.react.NativeModulesProxy;
import org.unimodules.core.ModuleRegistry;
import org.unimodules.interfaces.imageloader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class BasePackageListTest {
    @After
    public void end() {
        App.end();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theExpoModulesReachTheRegistryAndTheFileSystemAnswersFromThisMachine() {
        App app = App.start();
        // The cast assumes the module registered under this name is a NativeModulesProxy; any
        // other type fails with a ClassCastException.
        NativeModulesProxy proxy = (NativeModulesProxy) app.context.getCatalystInstance().getNativeModule("NativeUnimoduleProxy");
        // what JavaScript reads first: each exported module's constants, by name
        Map<String, Object> modules = (Map<String, Object>) proxy.getConstants().get("modulesConstants");
        // containsAll only checks presence, so other exported modules may be listed too.
        assertTrue(modules.keySet().containsAll(Arrays.asList("ExponentConstants", "ExponentFileSystem", "ExpoPermissions")));
        String documents = (String) ((Map<String, Object>) modules.get("ExponentFileSystem")).get("documentDirectory");
        // Uri.fromFile gives no trailing slash, so one is appended; the file-system constant is
        // expected to be the files directory's file URI ending in a slash.
        assertEquals(Uri.fromFile(app.context.getFilesDir()) + "/", documents);
        // the image loader is internal: other modules find it in the registry by its interface
        ModuleRegistry registry = ReflectionHelpers.getField(proxy, "mModuleRegistry");
        assertTrue(registry.getModule(ImageLoader.class) instanceof ImageLoaderModule);

        // a call as JavaScript makes it: FileSystem.getInfoAsync(documentDirectory)
        ReadableMap info = (ReadableMap) App.await(promise -> proxy.callMethod("ExponentFileSystem",
                new DynamicFromObject("getInfoAsync"), JavaOnlyArray.of(documents, new JavaOnlyMap()), promise), 3000);
        // App.await hands back what the promise resolved with; the path asked about is the
        // documents directory itself, so it must exist and be a directory.
        assertTrue(info.getBoolean("exists"));
        assertTrue(info.getBoolean("isDirectory"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into a pooled bitmap (inBitmap), which only real decoding honours
    public void theImageLoaderLoadsAPngForManipulationAndForDisplay() throws Exception {
        App app = App.start();
        NativeModulesProxy proxy = (NativeModulesProxy) app.context.getCatalystInstance().getNativeModule("NativeUnimoduleProxy");
        ModuleRegistry registry = ReflectionHelpers.getField(proxy, "mModuleRegistry");
        ImageLoader loader = registry.getModule(ImageLoader.class);
        File png = new File(app.context.getFilesDir(), "image.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // Width and height differ, so a bitmap with swapped dimensions fails the size checks
            // below.
            Bitmap.createBitmap(37, 21, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = Uri.fromFile(png).toString();
        // Glide answers on the main looper, Fresco on a worker thread
        for (Future<Bitmap> future : Arrays.asList(loader.loadImageForManipulationFromURL(url), loader.loadImageForDisplayFromURL(url))) {
            // future.get() is only called once isDone holds, so it returns at once instead of
            // blocking while loopers are not being run.
            assertTrue(App.idleUntil(10000, future::isDone));
            Bitmap bitmap = future.get();
            assertEquals(37, bitmap.getWidth());
            assertEquals(21, bitmap.getHeight());
        }
    }
}
