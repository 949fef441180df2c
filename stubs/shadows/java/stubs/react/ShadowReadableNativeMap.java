// Stand-in for the C++ map (folly::dynamic) behind React Native's ReadableNativeMap: the entries
// are kept in Java and handed to the Java side through the import* calls it makes.
package stubs.react;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;

import java.util.LinkedHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ReadableNativeMap.class, isInAndroidSdk = false)
public class ShadowReadableNativeMap {
    final LinkedHashMap<String, Object> entries = new LinkedHashMap<>();

    static ReadableType typeOf(Object value) {
        if (value == null) return ReadableType.Null;
        if (value instanceof Boolean) return ReadableType.Boolean;
        if (value instanceof Number) return ReadableType.Number;
        if (value instanceof String) return ReadableType.String;
        if (value instanceof ReadableNativeMap) return ReadableType.Map;
        if (value instanceof ReadableNativeArray) return ReadableType.Array;
        throw new IllegalArgumentException("not a JavaScript value: " + value);
    }

    @Implementation
    protected String[] importKeys() {
        return entries.keySet().toArray(new String[0]);
    }

    @Implementation
    protected Object[] importValues() {
        return entries.values().toArray();
    }

    @Implementation
    protected Object[] importTypes() {
        return entries.values().stream().map(ShadowReadableNativeMap::typeOf).toArray();
    }
}
