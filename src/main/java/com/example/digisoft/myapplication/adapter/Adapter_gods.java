package com.example.digisoft.myapplication.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.fragment.GodsData;
import com.example.digisoft.myapplication.model.Model_gods;
import com.example.digisoft.myapplication.util.CircleImage;

import java.util.ArrayList;

/**
 * The god list: banner, round picture and name of each god. A tap opens the god's GodsData.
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
        final Model_gods god = list.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle_god = new Bundle();
                bundle_god.putString("id", god.getId());
                bundle_god.putString("name", god.getGodName());
                bundle_god.putString("item", "gods");
                Fragment godsData = new GodsData();
                godsData.setArguments(bundle_god);
                FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.home_frame, godsData).commit();
            }
        });
        holder.name.setText(god.getGodName());
        Glide.with(mContext).load(god.getBanner()).placeholder(R.drawable.bd1).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.banner);
        Glide.with(mContext).load(god.getThumb()).placeholder(R.drawable.user1).bitmapTransform(new CircleImage(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
