package com.example.dell.zfqy.Bean;

/**
 * 一条录音: its length in seconds and its file.
 */
public class Recorder {
    private float time;
    private String filePath;

    public Recorder(float time, String filePath) {
        this.time = time;
        this.filePath = filePath;
    }
}
