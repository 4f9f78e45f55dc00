package com.example.digisoft.myapplication.adapter;

import android.content.Context;
import android.text.Html;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_god_home;

import java.util.ArrayList;

/**
 * The full list of one menu category's videos, audio tracks or texts: picture and title of each.
 */
public class Adapter_menu_video_audio_text_more extends Adapter_thumb_title<Model_god_home> {

    public Adapter_menu_video_audio_text_more(Context mContext, ArrayList<Model_god_home> list) {
        super(mContext, list, R.layout.row_menu_item);
    }

    @Override
    String thumb(Model_god_home item) {
        return item.getThumb();
    }

    @Override
    CharSequence title(Model_god_home item) {
        return Html.fromHtml(item.getTitle());
    }
}
