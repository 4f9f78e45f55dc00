/*
 * Reuses the Home row layout for Model_guru_home items, with event_title as the caption and the
 * thumb unchanged. Only event_title decides the caption, not the audio or video title.
 */
package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_guru_home;

import java.util.ArrayList;

/**
 * The events on a singer's Home tab (SingersHome).
 */
public class Adapter_Guru_home_event extends Adapter_thumb_title<Model_guru_home> {

    public Adapter_Guru_home_event(Context mContext, ArrayList<Model_guru_home> list) {
        super(mContext, list, R.layout.row_home_thumb_title);
    }

    @Override
    String thumb(Model_guru_home event) {
        return event.getThumb();
    }

    @Override
    String title(Model_guru_home event) {
        return event.getEvent_title();
    }
}
