package com.example.digisoft.myapplication.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.fragment.GurusData;
import com.example.digisoft.myapplication.model.Model_guru;
import com.example.digisoft.myapplication.util.CircleImage;

import java.util.ArrayList;

/**
 * The guru list: banner, round picture and name of each guru. A tap opens the guru's tabs
 * (GurusData) over the list.
 */
public class Adapter_gurus extends RecyclerView.Adapter<Adapter_gurus.MyViewHolder> {

    private Context mContext;
    private ArrayList<Model_guru> list;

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

    public Adapter_gurus(Context mContext, ArrayList<Model_guru> list) {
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
        final Model_guru guru = list.get(position);
        holder.name.setText(guru.getName());
        // The parser keeps the banner in thumb and the round picture in profile.
        Glide.with(mContext).load(guru.getThumb()).placeholder(R.drawable.bd1).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.banner);
        Glide.with(mContext).load(guru.getProfile()).placeholder(R.drawable.user1).bitmapTransform(new CircleImage(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle_guru = new Bundle();
                bundle_guru.putString("id", guru.getId());
                bundle_guru.putString("name", guru.getName());
                bundle_guru.putString("item", "guru");
                Fragment gurusData = new GurusData();
                gurusData.setArguments(bundle_guru);
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.home_frame, gurusData).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
