// Stand-in for the SDK maker's applibs TPMessageQueueJNI: a message queue named by a pointer. The
// queues live in a process-wide registry, so the player's native side (its stand-in) and
// RenderComponent opening the same pointer share one queue. A message is a code and an argument.
package com.jaltatia.applibs.util;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class TPMessageQueueJNI {

    private static final Map<Long, BlockingQueue<int[]>> QUEUES = new ConcurrentHashMap<>();

    private final BlockingQueue<int[]> mMessages;

    public TPMessageQueueJNI(long pointer) {
        mMessages = QUEUES.computeIfAbsent(pointer, p -> new LinkedBlockingQueue<>());
    }

    public void send(int what, int arg) {
        mMessages.add(new int[]{what, arg});
    }

    /**
     * Waits for the next message: {what, arg}.
     */
    public int[] receive() throws InterruptedException {
        return mMessages.take();
    }

    /**
     * Forgets the queue of a pointer; those already opened keep working on their own.
     */
    public static void free(long pointer) {
        QUEUES.remove(pointer);
    }
}
