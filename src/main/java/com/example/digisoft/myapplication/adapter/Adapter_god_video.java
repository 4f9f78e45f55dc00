package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_god_video;

import java.util.ArrayList;

/**
 * A god's Aarti, Mantra or Bhajan videos in its Video tab (GodsVideo); the parser gives the full
 * thumbnail URL.
 */
public class Adapter_god_video extends Adapter_thumb_title<Model_god_video> {

    public Adapter_god_video(Context mContext, ArrayList<Model_god_video> list) {
        super(mContext, list, R.layout.row_thumb_title);
    }

    @Override
    String thumb(Model_god_video video) {
        return video.getThumb();
    }

    @Override
    String title(Model_god_video video) {
        return video.getVid_title();
    }
}
