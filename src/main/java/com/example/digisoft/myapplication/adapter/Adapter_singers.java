/*
 * Maps each singer to the id, name, banner and picture that Adapter_profile shows, and opens
 * SingersData on a tap with "singer" as the item argument. It also holds the ClickListener
 * interface and the RecyclerTouchListener that turn touches on RecyclerView rows into
 * position-based callbacks; Adapter_thumb_title and Home use them.
 */
package com.example.digisoft.myapplication.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.example.digisoft.myapplication.fragment.SingersData;
import com.example.digisoft.myapplication.model.Model_singers;

import java.util.ArrayList;

/**
 * The singer list: banner, round picture and name of each singer; a tap opens the singer's pager.
 */
public class Adapter_singers extends Adapter_profile<Model_singers> {

    public Adapter_singers(Context mContext, ArrayList<Model_singers> list) {
        super(mContext, list, "singer");
    }

    @Override
    String[] row(Model_singers singer) {
        // Order matters: Adapter_profile reads index 0 as id, 1 as name, 2 as banner and 3 as
        // round picture.
        return new String[]{singer.getId(), singer.getSingerName(), singer.getImage_banner(), singer.getThumb()};
    }

    @Override
    Fragment pager() {
        return new SingersData();
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns taps and long presses on a row of a RecyclerView into ClickListener calls with the
     * row's position. The row is looked up in the RecyclerView that the touch comes from.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector report a completed single tap, which
                    // onInterceptTouchEvent treats as a click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses come through the detector rather than through
                    // onInterceptTouchEvent's check, so the row under the press is looked up here
                    // again.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of the && order, the detector only sees events that land on a row while a
            // listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Always false, so the RecyclerView keeps scrolling and its rows still get their own
            // touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
