/*
 * Feeds Adapter_tune only each entry's title and audio file, so its rows hide the operator codes
 * and show just the title and preview button.
 */
package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.model.Model_singer_audio;

import java.util.ArrayList;

/**
 * A singer's ringtones in its Audio tab (SingersAudio).
 */
public class Adapter_singer_ringtone extends Adapter_tune<Model_singer_audio> {

    public Adapter_singer_ringtone(Context mContext, ArrayList<Model_singer_audio> list) {
        super(list);
    }

    @Override
    String[] row(Model_singer_audio tune) {
        return new String[]{tune.getTitle(), tune.getAudio_file()};
    }

    /**
     * Stops the shared preview player, whichever adapter started it.
     */
    public static void killMediaPlayer() {
        kill();
    }
}
