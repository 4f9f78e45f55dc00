package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_singers_video;
import com.example.digisoft.myapplication.util.SD;

import java.util.ArrayList;

/**
 * A singer's videos in its Video tab (SingersVideo); the thumbnail is a file name under
 * SD.image_url_all, as on the singer's Home tab.
 */
public class Adapter_Singers_video extends Adapter_thumb_title<Model_singers_video> {

    public Adapter_Singers_video(Context mContext, ArrayList<Model_singers_video> list) {
        super(mContext, list, R.layout.row_thumb_title);
    }

    @Override
    String thumb(Model_singers_video video) {
        return SD.image_url_all + video.getThumb();
    }

    @Override
    String title(Model_singers_video video) {
        return video.getVid_title();
    }
}
