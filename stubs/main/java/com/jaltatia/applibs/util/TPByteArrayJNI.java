// Stand-in for the SDK maker's applibs TPByteArrayJNI: a native byte buffer handed to
// PlayerCallback.onDataRecv, seen here as its pointer and size.
package com.jaltatia.applibs.util;

public class TPByteArrayJNI {

    private final long mBufferPointer;
    private final int mSize;

    public TPByteArrayJNI(long bufferPointer, int size) {
        mBufferPointer = bufferPointer;
        mSize = size;
    }

    public long getBufferPointer() {
        return mBufferPointer;
    }

    public int size() {
        return mSize;
    }
}
