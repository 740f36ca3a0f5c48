/*
 * Subclasses supply Load(); the adapter binds each row from the list passed in and from the
 * favourites database, and forwards row taps and favourite taps outward. The end-of-list check
 * lives in a scroll listener that is added on attach and removed on detach. The endHandled flag it
 * sets is cleared only by the data observer's onChanged, which notifyDataSetChanged triggers;
 * item-range notifications leave it set. Favourite state is not kept in the model, so every bind
 * and every favourite tap asks the database.
 */
package com.garvelor.playgamewala.activity.videostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.videostatus.model.videoList.ModelVideo;
import com.garvelor.playgamewala.activity.videostatus.utility.DatabaseHandler;

import java.util.ArrayList;

/**
 * Rows of the video list: thumbnail, title, views and a favourite toggle. The list is shared with
 * the screen, which notifies this adapter when it changes. Load() is called when the user scrolls
 * to the end of the list, once per end reached: not again until the list changes.
 */
public abstract class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoHolder> {

    public interface OnItemClicked {
        void onClick(int position);
    }

    public interface onFavoriteClick {
        /** action is "ADD" when the video becomes a favourite, "REMOVE" when it stops being one. */
        void onFavClick(ModelVideo item, String action);
    }

    private final ArrayList<ModelVideo> items;
    private final Context context;
    private final onFavoriteClick favoriteClick;
    private final DatabaseHandler db;
    private OnItemClicked onItemClicked;
    /**
     * Set when Load() is called and held until the next full data change, so that scrolling on at
     * the bottom does not call Load() again and again.
     */
    private boolean endHandled;

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // dy > 0 keeps this to downward scrolls, and canScrollVertically(1) is false only when
            // nothing is left below. Layout passes report dy 0, so they never trigger Load(), and
            // a list that fits on screen without scrolling never asks for more this way.
            if (dy > 0 && !endHandled && !recyclerView.canScrollVertically(1)) {
                endHandled = true;
                Load();
            }
        }
    };

    public VideoListAdapter(ArrayList<ModelVideo> items, Context context, onFavoriteClick favoriteClick, DatabaseHandler db) {
        this.items = items;
        this.context = context;
        this.favoriteClick = favoriteClick;
        this.db = db;
        // Registered in the constructor so the flag reset is in place before the first notify from
        // the screen.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                endHandled = false;
            }
        });
    }

    /** Asks the screen for the next page. */
    public abstract void Load();

    public void setOnItemClickListener(OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Added here and removed on detach, so the listener is never left on a RecyclerView that
        // no longer shows this adapter.
        recyclerView.addOnScrollListener(endListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(endListener);
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.black_video_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        ModelVideo video = items.get(position);
        holder.title.setText(video.getTitle());
        // The raw count is shown with a suffix: 1520 reads "1520 views".
        holder.views.setText(video.getViews() + " views");
        Glide.with(context).load(video.getThumbUrl()).placeholder(R.drawable.black_thumb).into(holder.thumb);
        // A database query per bind keeps the button true to the table even after a favourite was
        // changed elsewhere.
        showFav(holder.fav, db.isFav(video.getId()));
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION && onItemClicked != null) {
                onItemClicked.onClick(at);
            }
        });
        holder.fav.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            ModelVideo item = items.get(at);
            // The action is picked from the stored state before the callback runs: a video already
            // in the table gives "REMOVE", any other gives "ADD".
            favoriteClick.onFavClick(item, db.isFav(item.getId()) ? "REMOVE" : "ADD");
            // Reads the table again after the callback, so the button shows what was really
            // stored; the callback must finish its write before returning for the new state to
            // appear.
            showFav(holder.fav, db.isFav(item.getId()));
        });
    }

    private void showFav(TextView fav, boolean isFav) {
        fav.setSelected(isFav);
        fav.setText(isFav ? "Saved" : "Favourite");
        fav.setBackgroundResource(isFav ? R.drawable.video_fav_on : R.drawable.video_fav_off);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;
        final TextView views;
        final TextView fav;

        VideoHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.video_thumb);
            title = view.findViewById(R.id.video_title);
            views = view.findViewById(R.id.video_views);
            fav = view.findViewById(R.id.video_fav);
        }
    }
}
