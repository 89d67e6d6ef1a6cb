/*
 * Lists chunks with a checkbox each, for toggling whether a chunk is active. Inflated rows keep a
 * ChunkViewHolder in their tag and reuse it when recycled. Each bind sets the title and attaches a
 * fresh ToggleClickListener. updateRow, shared with that listener, keeps the checkbox and the
 * row's opacity matched to the chunk's status.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.core.SettingsApplication;
import app.model.Chunk;
import app.res.LayoutIds;
import app.res.ViewIds;

import java.util.List;

public class ChunkListAdapter extends BaseAdapter {
    List<Chunk> items;
    SettingsApplication appState;
    LayoutInflater inflater;

    public ChunkListAdapter(Context context, List<Chunk> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.appState = ((SettingsApplication) context.getApplicationContext());
    }

    /**
     * Built once per inflated row, so the "text" size is applied only when the row is created, not
     * on later rebinds.
     */
    class ChunkViewHolder {
        View rowView;
        TextView titleView;
        CheckBox checkBox;

        ChunkViewHolder(View row) {
            this.rowView = row;

            this.titleView = row.findViewById(ViewIds.chunk_title);
            this.titleView.setTextSize(appState.getTextSize("text"));

            this.checkBox = row.findViewById(ViewIds.is_active);
        }
    }

    /**
     * Inactive rows are dimmed to 0.4 alpha and unchecked; active rows are opaque and checked.
     */
    final void updateRow(ChunkViewHolder holder, boolean isActive)
    {
        holder.rowView.setAlpha(isActive ? 1.0f : 0.4f);
        holder.checkBox.setChecked(isActive);
    }

    public int getCount() {
        return this.items.size();
    }

    public Chunk getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Every row reports id 0, so the adapter provides no per-item ids.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ChunkViewHolder holder;

        if (convertView == null) {
            // Inflating with a null root means the layout's root layout parameters are not
            // resolved against the list.
            convertView = inflater.inflate(LayoutIds.menu_toolbar_chunk_list_item, null);
            holder = new ChunkViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChunkViewHolder) convertView.getTag();
        }
        Chunk item = getItem(position);
        holder.titleView.setText(item.title);
        // A new listener on each bind makes a recycled checkbox toggle the chunk now shown, not
        // the one bound earlier.
        holder.checkBox.setOnClickListener(new ToggleClickListener(this, item, holder));
        this.updateRow(holder, item.getStatus());

        return convertView;
    }
}
