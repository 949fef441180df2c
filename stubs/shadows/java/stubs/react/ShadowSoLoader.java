// Stand-in for SoLoader's native setup: under Robolectric there is no nativeLibraryDir to unpack
// React Native's .so files into, and the native libraries are not loaded at all (their packages
// are instrumented, so System.loadLibrary is a no-op).
package stubs.react;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
        SoLoader.setInTestMode();
    }
}
