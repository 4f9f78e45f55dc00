/*
 * Reuses Model_guru for events: thumb holds the banner, shown unchanged, and name holds the event
 * title. Both go to Adapter_thumb_title with the row_thumb_title layout.
 */
package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_guru;

import java.util.ArrayList;

/**
 * A singer's events in its Event tab (SingersEvent): banner and title.
 */
public class Adapter_gurus_Event extends Adapter_thumb_title<Model_guru> {

    public Adapter_gurus_Event(Context mContext, ArrayList<Model_guru> list) {
        super(mContext, list, R.layout.row_thumb_title);
    }

    @Override
    String thumb(Model_guru event) {
        return event.getThumb();
    }

    @Override
    String title(Model_guru event) {
        return event.getName();
    }
}
