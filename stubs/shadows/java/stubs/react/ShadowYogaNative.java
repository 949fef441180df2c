// Stand-in for Yoga's native layout library: its Java side refuses a 0 pointer, so configs and
// nodes get distinct non-zero handles; every other Yoga call keeps Robolectric's default answer.
package stubs.react;

import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.yoga.YogaNative", isInAndroidSdk = false)
public class ShadowYogaNative {
    private static final AtomicLong nextHandle = new AtomicLong(1);

    @Implementation
    protected static long jni_YGConfigNewJNI() {
        return nextHandle.getAndIncrement();
    }

    @Implementation
    protected static long jni_YGNodeNewJNI() {
        return nextHandle.getAndIncrement();
    }

    @Implementation
    protected static long jni_YGNodeNewWithConfigJNI(long config) {
        return nextHandle.getAndIncrement();
    }

    @Implementation
    protected static long jni_YGNodeCloneJNI(long node) {
        return nextHandle.getAndIncrement();
    }
}
