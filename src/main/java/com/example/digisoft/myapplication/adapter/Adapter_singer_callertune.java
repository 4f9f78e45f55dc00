/*
 * Feeds Adapter_tune five strings per singer audio entry, so its rows show the operator codes as
 * well as the title and preview button.
 */
package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.model.Model_singer_audio;

import java.util.ArrayList;

/**
 * A singer's caller tunes in its Audio tab (SingersAudio).
 */
public class Adapter_singer_callertune extends Adapter_tune<Model_singer_audio> {

    public Adapter_singer_callertune(Context mContext, ArrayList<Model_singer_audio> list) {
        super(list);
    }

    @Override
    String[] row(Model_singer_audio tune) {
        return new String[]{tune.getTitle(), tune.getAudio_file(), tune.getIdea(), tune.getAirtel(), tune.getVodafone()};
    }

    /**
     * Stops whichever preview is playing, from any tune adapter, since the player is shared.
     */
    public static void killMediaPlayer2() {
        kill();
    }
}
