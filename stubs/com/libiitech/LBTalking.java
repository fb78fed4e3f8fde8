// Stand-in for the talking library (voice recording and playback over the microphone and the
// speaker, devices that are not here): it keeps the recording and playing state and reports
// playing started and stopped through the callback.
package com.libiitech;

import android.util.Log;

public class LBTalking {

    public interface Callback {
        void onTalkingPlayingStarted();

        void onTalkingPlayingStoped();

        void onTalkingPlayingBlowed();
    }

    private static final String TAG = "LBTalking";
    private static LBTalking instance;

    private Callback callback;
    private boolean recording;
    private boolean hasRecord;
    private boolean playing;

    public static synchronized LBTalking getInstance() {
        if (instance == null) {
            instance = new LBTalking();
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startRecord(float min, float avg, float duration, boolean autoStopAndPlay, float autoPlayVol) {
        Log.d(TAG, "startRecord " + min + "," + avg + "," + duration + "," + autoStopAndPlay + "," + autoPlayVol);
        recording = true;
    }

    public void startRecordForBlowCheck() {
        Log.d(TAG, "startRecordForBlowCheck");
        recording = true;
    }

    public void stopRecord() {
        Log.d(TAG, "stopRecord");
        hasRecord |= recording;
        recording = false;
    }

    public void playLastRecord(float vol) {
        Log.d(TAG, "playLastRecord " + vol);
        if (hasRecord && !playing) {
            playing = true;
            if (callback != null) {
                callback.onTalkingPlayingStarted();
            }
        }
    }

    public void stopPlaying(boolean report) {
        Log.d(TAG, "stopPlaying " + report);
        if (playing) {
            playing = false;
            if (report && callback != null) {
                callback.onTalkingPlayingStoped();
            }
        }
    }
}
