/*
 * Gives Adapter_tune a two-string row from Model_singer_audio: title, then audio file. The
 * constructor ignores its Context, and killMediaPlayer forwards to the shared static kill.
 */
package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.model.Model_singer_audio;

import java.util.ArrayList;

/**
 * A guru's ringtones in its Audio tab (Gurusaudio).
 */
public class Adapter_guru_ringtone extends Adapter_tune<Model_singer_audio> {

    public Adapter_guru_ringtone(Context mContext, ArrayList<Model_singer_audio> list) {
        super(list);
    }

    @Override
    String[] row(Model_singer_audio tune) {
        return new String[]{tune.getTitle(), tune.getAudio_file()};
    }

    public static void killMediaPlayer() {
        kill();
    }
}
