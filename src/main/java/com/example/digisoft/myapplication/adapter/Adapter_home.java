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
import com.example.digisoft.myapplication.Model_fav;
import com.example.digisoft.myapplication.R;

import java.util.ArrayList;

/**
 * A row of the home feed: picture and title of each featured video, favourite, event, god, guru,
 * singer or menu category.
 */
public class Adapter_home extends RecyclerView.Adapter<Adapter_home.MyViewHolder> {

    private Context mContext;
    private ArrayList<Model_fav> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumb;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            thumb = (ImageView) view.findViewById(R.id.thumb);
        }
    }

    public Adapter_home(Context mContext, ArrayList<Model_fav> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_thumb_title, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_fav fav = list.get(position);
        holder.title.setText(fav.getTitle());
        Glide.with(mContext).load(fav.getThumb_url()).thumbnail(0.5f).crossFade().placeholder(R.drawable.bd).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
