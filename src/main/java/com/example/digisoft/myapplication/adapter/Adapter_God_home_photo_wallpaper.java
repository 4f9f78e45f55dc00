package com.example.digisoft.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_god_home;

import java.util.ArrayList;

/**
 * Photo tiles of a god's, guru's or singer's home and of a menu category: the picture, with its
 * title under it when the photo has one.
 */
public class Adapter_God_home_photo_wallpaper extends RecyclerView.Adapter<Adapter_God_home_photo_wallpaper.MyViewHolder> {

    private Context mContext;
    private ArrayList<Model_god_home> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView img;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }

    public Adapter_God_home_photo_wallpaper(Context mContext, ArrayList<Model_god_home> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_photo, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_god_home photo = list.get(position);
        holder.title.setText(photo.getTitle());
        holder.title.setVisibility(photo.getTitle() == null ? View.GONE : View.VISIBLE);
        Glide.with(mContext).load(photo.getThumb()).thumbnail(0.5f).crossFade().placeholder(R.drawable.bd).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ClickListener extends Adapter_singers.ClickListener {
    }

    public static class RecyclerTouchListener extends Adapter_singers.RecyclerTouchListener {
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }
}
