/*
 * The button works as a two-state toggle keyed on mRecorder: null means idle, so a tap starts
 * recording, and non-null means recording, so a tap finishes. start() makes a timestamp-named .amr
 * file, configures a MediaRecorder and records the start time in mStart. finish() reads mStart
 * back to work out the length. Any failure in start() releases the recorder and returns the button
 * to idle, so the next tap tries again.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice clip from the microphone: the first tap starts recording into the app's cache,
 * the second stops it and hands the clip's length and file to the listener.
 */
public class AudioRecorderButton extends Button implements View.OnClickListener {

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStart;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        // Built from XML attributes; the button registers itself as its own click listener, so
        // calling setOnClickListener elsewhere would replace it and stop recording from working.
        super(context, attrs);
        setText("点击 录音");
        setOnClickListener(this);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mRecorder == null) {
            start();
        } else {
            finish();
        }
    }

    private void start() {
        mFile = new File(getContext().getExternalCacheDir(), System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        try {
            mFile.createNewFile();
            // MediaRecorder requires this order: source, then output format, then output file and
            // encoder, then prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.prepare();
            mRecorder.start();
            mStart = System.currentTimeMillis();
            setText("点击 结束");
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void finish() {
        try {
            // stop() throws a RuntimeException when no valid audio was captured, for example after
            // a very quick second tap. The error is logged and cleanup continues.
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The recorder is released and nulled whether or not stop succeeded, so the next tap
        // always starts a fresh one.
        mRecorder.release();
        mRecorder = null;
        setText("点击 录音");
        if (mListener != null) {
            // Elapsed milliseconds are turned into seconds as a float, so 2,500 ms gives 2.5; the
            // listener is called whether or not stop succeeded.
            mListener.onFinish((System.currentTimeMillis() - mStart) / 1000f, mFile.getAbsolutePath());
        }
    }
}
