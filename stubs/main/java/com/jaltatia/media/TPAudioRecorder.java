// Stand-in for the SDK maker's media library TPAudioRecorder: records 16-bit mono PCM from the
// microphone with android.media.AudioRecord on a thread of its own and pushes it, 20 ms a frame,
// into the talk player's frame queue.
package com.jaltatia.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.jaltatia.media.jni.JNITPAVFrameQueue;

import java.util.Arrays;

public class TPAudioRecorder {

    private final JNITPAVFrameQueue mFrameQueue;
    private final AudioRecord mAudioRecord;
    private final int mFrameBytes;
    private volatile boolean mRunning;
    private Thread mThread;

    private TPAudioRecorder(JNITPAVFrameQueue frameQueue, int samplingRate) {
        mFrameQueue = frameQueue;
        mFrameBytes = samplingRate / 50 * 2;
        int minBuffer = AudioRecord.getMinBufferSize(samplingRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, samplingRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, mFrameBytes * 4));
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
            throw new IllegalStateException("microphone not available at " + samplingRate + " Hz");
        }
    }

    public static TPAudioRecorder newInstanse(JNITPAVFrameQueue frameQueue, int samplingRate) {
        return new TPAudioRecorder(frameQueue, samplingRate);
    }

    public void start() {
        mAudioRecord.startRecording();
        mRunning = true;
        mThread = new Thread(() -> {
            byte[] buffer = new byte[mFrameBytes];
            try {
                while (mRunning) {
                    int read = mAudioRecord.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        break;
                    }
                    if (read > 0) {
                        mFrameQueue.push(Arrays.copyOf(buffer, read));
                    }
                }
            } catch (InterruptedException e) {
                // stop() ends the recording
            }
        }, "TPAudioRecorder");
        mThread.start();
    }

    public void stop() {
        mRunning = false;
        if (mThread != null) {
            mThread.interrupt();
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        mAudioRecord.stop();
        mAudioRecord.release();
    }
}
