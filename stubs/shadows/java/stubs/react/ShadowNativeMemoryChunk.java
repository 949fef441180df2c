// Stand-in for Fresco's native memory library (libimagepipeline, part of React Native's native half):
// the natives behind NativeMemoryChunk, the pooled buffers that hold an image's encoded bytes. Each
// chunk is a Java byte array at a made-up address; an address inside a chunk reaches into its array.
// Loading an image calls these (copies between chunks and single bytes too, for JPEG's end marker);
// a chunk is freed when Fresco's pool closes it.
package stubs.react;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final TreeMap<Long, byte[]> chunks = new TreeMap<>();
    private static long nextAddress = 1 << 16;

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = nextAddress;
        // a gap keeps one chunk's end from being the next one's start
        nextAddress += size + 16;
        chunks.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        chunks.remove(address);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = chunkAt(address, count);
        System.arraycopy(array, offset, chunk.getValue(), (int) (address - chunk.getKey()), count);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = chunkAt(address, count);
        System.arraycopy(chunk.getValue(), (int) (address - chunk.getKey()), array, offset, count);
    }

    @Implementation
    protected static void nativeMemcpy(long destination, long source, int count) {
        Map.Entry<Long, byte[]> to = chunkAt(destination, count);
        Map.Entry<Long, byte[]> from = chunkAt(source, count);
        System.arraycopy(from.getValue(), (int) (source - from.getKey()), to.getValue(), (int) (destination - to.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> chunk = chunkAt(address, 1);
        return chunk.getValue()[(int) (address - chunk.getKey())];
    }

    /** The chunk that holds count bytes from address. */
    private static synchronized Map.Entry<Long, byte[]> chunkAt(long address, int count) {
        Map.Entry<Long, byte[]> chunk = chunks.floorEntry(address);
        // An out-of-range access throws here, while Fresco's native copies check no bounds.
        if (chunk == null || address + count > chunk.getKey() + chunk.getValue().length) {
            throw new IllegalArgumentException("no allocated memory at " + address + " for " + count + " bytes");
        }
        return chunk;
    }
}
