// Stand-in for the C++ side of React Native's WritableNativeArray: pushes go into the Java items of
// ShadowReadableNativeArray.
package stubs.react;

import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = WritableNativeArray.class, isInAndroidSdk = false)
public class ShadowWritableNativeArray extends ShadowReadableNativeArray {
    @Implementation
    protected void pushNull() {
        items.add(null);
    }

    @Implementation
    protected void pushBoolean(boolean value) {
        items.add(value);
    }

    @Implementation
    protected void pushDouble(double value) {
        items.add(value);
    }

    @Implementation
    protected void pushInt(int value) {
        items.add((double) value);
    }

    @Implementation
    protected void pushString(String value) {
        items.add(value);
    }

    @Implementation
    protected void pushNativeArray(WritableNativeArray value) {
        // Keeps the pushed array itself, so later pushes to it show here; React Native's native
        // side consumes it instead.
        items.add(value);
    }

    @Implementation
    protected void pushNativeMap(WritableNativeMap value) {
        items.add(value);
    }
}
