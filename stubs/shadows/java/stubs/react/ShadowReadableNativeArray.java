// Stand-in for the C++ array behind React Native's ReadableNativeArray: the items are kept in Java.
package stubs.react;

import com.facebook.react.bridge.ReadableNativeArray;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ReadableNativeArray.class, isInAndroidSdk = false)
public class ShadowReadableNativeArray {
    final ArrayList<Object> items = new ArrayList<>();

    @Implementation
    protected Object[] importArray() {
        return items.toArray();
    }

    @Implementation
    protected Object[] importTypeArray() {
        return items.stream().map(ShadowReadableNativeMap::typeOf).toArray();
    }
}
