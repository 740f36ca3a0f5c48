/*
 * Binds a list of Tagitems to text tags, styling each one from its selected flag. Taps are
 * reported by adapter position to the one listener set on it. The adapter only draws state and
 * never changes a selected flag itself. The caller must update the flags and then call
 * refreshData, or notify, for a new selection to show.
 */
package com.garvelor.playgamewala.activity.videostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.videostatus.model.Tagitems;

import java.util.ArrayList;

/**
 * The row of language tags above the video list; the selected tag is drawn in the accent colour.
 */
public class LanguageCategoryAdapter extends RecyclerView.Adapter<LanguageCategoryAdapter.TagHolder> {

    public interface SetOnItemClickListener {
        void OnItemClick(View view, int position);
    }

    private ArrayList<Tagitems> items;
    private final Context context;
    private SetOnItemClickListener listener;

    public LanguageCategoryAdapter(ArrayList<Tagitems> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(SetOnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference, not its contents, and redraws every row; the adapter keeps the
     * list passed in, so later edits to it show on the next notify.
     */
    public void refreshData(ArrayList<Tagitems> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.black_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        Tagitems tag = items.get(position);
        holder.name.setText(tag.getmTagName());
        holder.name.setSelected(tag.isSelected());
        // Background and text colour are set on every bind because holders are recycled; a holder
        // last bound to the selected tag would otherwise keep its accent style.
        holder.name.setBackgroundResource(tag.isSelected() ? R.drawable.black_tag_selected : R.drawable.bg_panel);
        holder.name.setTextColor(ContextCompat.getColor(context, tag.isSelected() ? R.color.black : R.color.white));
        holder.name.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured at bind time, since rows can
            // move after binding; NO_POSITION during a layout change drops the tap.
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION && listener != null) {
                listener.OnItemClick(v, at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TagHolder(View view) {
            super(view);
            name = view.findViewById(R.id.black_tag_name);
        }
    }
}
