// Stand-in for the JavaScript side of the React Native bridge: no JavaScript runs here, so the
// calls Java makes into it (events, promise and callback answers) end in these two native methods.
// Each is printed and kept in JS_CALLS, in the order JavaScript would receive them.
package stubs.react;

import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.ReadableNativeArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.react.bridge.CatalystInstanceImpl", isInAndroidSdk = false)
public class ShadowCatalystInstanceImpl {
    /** "module.method [arguments]" or "callback id [arguments]", oldest first. */
    public static final List<String> JS_CALLS = new CopyOnWriteArrayList<>();

    @Implementation
    protected void jniCallJSFunction(String module, String method, NativeArray arguments) {
        // Only recorded here; React Native would queue the call for JavaScript.
        received(module + "." + method + " " + ((ReadableNativeArray) arguments).toArrayList());
    }

    @Implementation
    protected void jniCallJSCallback(int callbackID, NativeArray arguments) {
        received("callback " + callbackID + " " + ((ReadableNativeArray) arguments).toArrayList());
    }

    private static void received(String call) {
        JS_CALLS.add(call);
        System.out.println("[JS] " + call);
    }
}
