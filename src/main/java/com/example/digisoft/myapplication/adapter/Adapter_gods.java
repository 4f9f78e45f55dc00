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
import com.example.digisoft.myapplication.model.Model_gods;
import com.example.digisoft.myapplication.util.CircleImage;

import java.util.ArrayList;

/**
 * The god list: banner, round picture and name of each god.
 */
public class Adapter_gods extends RecyclerView.Adapter<Adapter_gods.MyViewHolder> {

    private Context mContext;
    private ArrayList<Model_gods> list;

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

    public Adapter_gods(Context mContext, ArrayList<Model_gods> list) {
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
        Model_gods god = list.get(position);
        holder.name.setText(god.getGodName());
        Glide.with(mContext).load(god.getBanner()).placeholder(R.drawable.bd1).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.banner);
        Glide.with(mContext).load(god.getThumb()).placeholder(R.drawable.user1).bitmapTransform(new CircleImage(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
