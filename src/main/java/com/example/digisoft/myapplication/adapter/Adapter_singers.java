package com.example.digisoft.myapplication.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.fragment.SingersData;
import com.example.digisoft.myapplication.model.Model_singers;
import com.example.digisoft.myapplication.util.CircleImage;

import java.util.ArrayList;

/**
 * The singer list: banner, round picture and name of each singer; a tap opens the singer's pager.
 */
public class Adapter_singers extends RecyclerView.Adapter<Adapter_singers.MyViewHolder> {

    private Context mContext;
    private ArrayList<Model_singers> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView banner, thumb;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            banner = (ImageView) view.findViewById(R.id.banner);
            thumb = (ImageView) view.findViewById(R.id.thumb);
        }
    }

    public Adapter_singers(Context mContext, ArrayList<Model_singers> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Model_singers singer = list.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", singer.getId());
                bundle.putString("name", singer.getSingerName());
                bundle.putString("item", "singer");
                SingersData singersData = new SingersData();
                singersData.setArguments(bundle);
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.home_frame, singersData).addToBackStack(null).commit();
            }
        });
        holder.name.setText(singer.getSingerName());
        Glide.with(mContext).load(singer.getImage_banner()).placeholder(R.drawable.bd1).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.banner);
        Glide.with(mContext).load(singer.getThumb()).placeholder(R.drawable.user1).bitmapTransform(new CircleImage(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return list.size();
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
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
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
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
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
