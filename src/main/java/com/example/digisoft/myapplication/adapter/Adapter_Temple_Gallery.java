/*
 * Reuses Model_guru for gallery pictures: the thumb is taken unchanged as the picture and the name
 * field as the caption. Both go to Adapter_thumb_title with the row_thumb_title layout.
 */
package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_guru;

import java.util.ArrayList;

/**
 * The pictures of a temple's Gallery tab (Tepmle_gallery).
 */
public class Adapter_Temple_Gallery extends Adapter_thumb_title<Model_guru> {

    public Adapter_Temple_Gallery(Context mContext, ArrayList<Model_guru> list) {
        super(mContext, list, R.layout.row_thumb_title);
    }

    @Override
    String thumb(Model_guru picture) {
        return picture.getThumb();
    }

    @Override
    String title(Model_guru picture) {
        return picture.getName();
    }
}
