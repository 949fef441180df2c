// Stand-in for the SDK maker's media library RenderComponent: a thread reads the message queue the
// player's native side writes to and, when a program is announced, makes a TPTextureVideoView for
// it and hands it to the listener. Nothing is decoded or drawn.
package com.jaltatia.media.rendercomponent;

import android.content.Context;

import com.jaltatia.applibs.util.TPMessageQueueJNI;
import com.jaltatia.media.common.TPTextureVideoView;

import java.util.concurrent.atomic.AtomicLong;

public class RenderComponent {

    /**
     * Message from the native side: a program (its id is the argument) is ready to be shown.
     */
    public static final int MSG_PROGRAM_ADD = 1;

    private static final AtomicLong sRenderAdapters = new AtomicLong(1);

    private final TPMessageQueueJNI mToRC4RE;
    private final OnProgramChangeListener mListener;
    private final Context mContext;
    private final long mRenderAdapter = sRenderAdapters.getAndIncrement();
    private Thread mThread;

    /**
     * Only the queue towards the renderer is read; the stand-in sends nothing back.
     */
    public RenderComponent(TPMessageQueueJNI toRC4RE, TPMessageQueueJNI fromRC4RE, TPMessageQueueJNI toRC4PE,
                           TPMessageQueueJNI fromRC4PE, OnProgramChangeListener listener, Context context) {
        mToRC4RE = toRC4RE;
        mListener = listener;
        mContext = context;
    }

    public long getRenderAdapter() {
        return mRenderAdapter;
    }

    public void startThread() {
        mThread = new Thread(() -> {
            try {
                while (true) {
                    int[] message = mToRC4RE.receive();
                    if (message[0] == MSG_PROGRAM_ADD) {
                        mListener.onProgramAdd(new TPTextureVideoView(mContext), message[1], this);
                    }
                }
            } catch (InterruptedException e) {
                // release() ends the thread
            }
        }, "RenderComponent");
        mThread.setDaemon(true);
        mThread.start();
    }

    public void release() {
        if (mThread != null) {
            mThread.interrupt();
        }
    }

    public interface OnProgramChangeListener {
        void onProgramAdd(TPTextureVideoView videoView, int programID, RenderComponent renderComponent);
    }
}
