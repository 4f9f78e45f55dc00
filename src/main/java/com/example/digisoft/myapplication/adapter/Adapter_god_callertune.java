/*
 * Turns each tune into a five-string row for Adapter_tune: title, audio file, then three more tune
 * fields in fixed order. The Context argument is ignored, and killMediaPlayer2 only calls the
 * inherited static kill.
 */
package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.model.Model_god_audio;

import java.util.ArrayList;

/**
 * A god's caller tunes in its Audio tab (GodsAudio).
 */
public class Adapter_god_callertune extends Adapter_tune<Model_god_audio> {

    public Adapter_god_callertune(Context mContext, ArrayList<Model_god_audio> list) {
        super(list);
    }

    @Override
    String[] row(Model_god_audio tune) {
        return new String[]{tune.getTitle(), tune.getAudio_file(), tune.getIdea(), tune.getAirtel(), tune.getVodafone()};
    }

    public static void killMediaPlayer2() {
        kill();
    }
}
