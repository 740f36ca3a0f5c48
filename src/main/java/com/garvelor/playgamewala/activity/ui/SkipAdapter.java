/*
 * Adapter for the app tiles shown by MoreActivity and SkipActivity. Each row inflates
 * `appdata_list_row`, loads the item's logo with Glide, shows its name as a scrolling marquee, and
 * opens the item's store page on tap. Tile backgrounds cycle through three drawables by position.
 */
package com.garvelor.playgamewala.activity.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.playgamewala.R;
import com.bumptech.glide.Glide;
import com.sdk.ads.sdkData.AllHotlink;

import java.util.List;

public class SkipAdapter extends RecyclerView.Adapter<SkipAdapter.RecyclerViewHolder> {
    /**
     * Kept by reference, so later changes to the caller's list appear on the next bind or count.
     */
    private List<AllHotlink> mArrayList;
    private Context mContext;
    List<String> list;

    public SkipAdapter(Context context, List<AllHotlink> arrayList, List<String> colors) {
        this.mArrayList = arrayList;
        this.mContext = context;
        this.list = colors;
    }

    @NonNull
    @Override
    public SkipAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appdata_list_row, parent, false);
        return new SkipAdapter.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SkipAdapter.RecyclerViewHolder holder, final int position) {
        // A marquee only scrolls while the TextView is selected, which is why `setSelected(true)`
        // follows.
        holder.txtAppName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.txtAppName.setSelected(true);

        Log.e("SIZE2", mArrayList.size() + "");
        // Backgrounds cycle with position: 0, 3, 6 get `ad_back`; 1, 4, 7 get `ad_back2`; 2, 5, 8
        // get `ad_back1`. In the three-column grids that use this adapter, each column therefore
        // keeps one background.
        if (position % 3 == 1) {
            holder.Rl_Main.setBackgroundResource(R.drawable.ad_back2);
        } else if (position % 3 == 2) {
            holder.Rl_Main.setBackgroundResource(R.drawable.ad_back1);
        } else {
            holder.Rl_Main.setBackgroundResource(R.drawable.ad_back);
        }
        // The logo drawable is shown until Glide delivers the bitmap, and again if a recycled row
        // starts a new load.
        Glide.with(mContext).asBitmap().load(mArrayList.get(position).getLogo()).placeholder(R.drawable.logo).into(holder.ImgPopularTheme);
        holder.txtAppName.setText(mArrayList.get(position).getAppName());
        holder.Rl_Main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + mArrayList.get(position).getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mArrayList != null) {
            return mArrayList.size();
        }
        return 0;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView ImgPopularTheme;
        TextView txtAppName;
        RelativeLayout Rl_Main;

        RecyclerViewHolder(View v) {
            super(v);
            ImgPopularTheme = v.findViewById(R.id.img_logo);
            txtAppName = v.findViewById(R.id.txt_app_name);
            Rl_Main = v.findViewById(R.id.main_click);

        }
    }
}
