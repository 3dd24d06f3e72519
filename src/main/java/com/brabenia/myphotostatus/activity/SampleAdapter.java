/*
 * Base for draggable RecyclerView adapters over SampleEntity lists that answers the drag library's
 * callbacks. Each entity's flags decide whether it can be dragged or dropped on, and moves reorder
 * the list and notify the view.
 */
package com.brabenia.myphotostatus.activity;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyan.dragrecyclerview.OnItemChangeListener;

import com.brabenia.myphotostatus.model.SampleEntity;

import java.util.Collections;
import java.util.List;

public abstract class SampleAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements OnItemChangeListener {

    protected volatile List<SampleEntity> items;

    public SampleAdapter(Context context, List<SampleEntity> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean onItemDrag(int position) {
        return items.get(position).isDragEnable();
    }

    @Override
    public boolean onItemDrop(int position) {
        return items.get(position).isDropEnable();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Adjacent swaps shift the items in between instead of exchanging two slots: [A,B,C,D]
        // moved from 0 to 2 becomes [B,C,A,D], which matches what notifyItemMoved animates.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(this.items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(this.items, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);
    }
}
