/*
 * Checkbox handler for ChunkListAdapter rows. It flips the bound chunk's status and repaints the
 * row to match.
 */
package app.adapter;

import android.view.View;

import app.model.Chunk;

class ToggleClickListener implements View.OnClickListener {
	final ChunkListAdapter adapter;
	final Chunk item;
	final ChunkListAdapter.ChunkViewHolder holder;

	ToggleClickListener(ChunkListAdapter parent, Chunk item, ChunkListAdapter.ChunkViewHolder holder) {
		this.adapter = parent;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		this.item.setStatus(!this.item.getStatus());
		// The status is read back after setStatus, so the row shows the stored value.
		this.adapter.updateRow(this.holder, this.item.getStatus());
	}
}
