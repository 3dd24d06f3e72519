/*
 * Small replacement for the drag-recycler library's touch helper: the item touch events it
 * reports.
 */
package cn.cyan.dragrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

public class HoldTouchHelper {

    public interface OnItemTouchEvent {
        void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position);

        void onLongPress(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position);
    }
}
