// Stand-in for the SDK maker's media library JNITPAVFrameQueue: a bounded queue of audio frames named
// by a pointer (the talk player gives it). The queues live in a process-wide registry, so frames
// pushed here are the ones the talk player's native side (its stand-in) takes out.
package com.jaltatia.media.jni;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class JNITPAVFrameQueue {

    private static final int CAPACITY = 64;
    private static final Map<Long, BlockingQueue<byte[]>> QUEUES = new ConcurrentHashMap<>();

    private final BlockingQueue<byte[]> mFrames;

    public JNITPAVFrameQueue(long pointer) {
        mFrames = QUEUES.computeIfAbsent(pointer, p -> new ArrayBlockingQueue<>(CAPACITY));
    }

    /**
     * Waits up to 100 ms for room; a frame nobody takes in that time is dropped (false).
     */
    public boolean push(byte[] frame) throws InterruptedException {
        return mFrames.offer(frame, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * The oldest frame, or null when none is waiting.
     */
    public byte[] poll() {
        return mFrames.poll();
    }

    public static void free(long pointer) {
        QUEUES.remove(pointer);
    }
}
