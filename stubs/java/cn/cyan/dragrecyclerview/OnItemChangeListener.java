/*
 * Small replacement for the drag-recycler library: what an adapter answers while its items are
 * dragged.
 */
package cn.cyan.dragrecyclerview;

public interface OnItemChangeListener {
    boolean onItemDrag(int position);

    boolean onItemDrop(int position);

    void onItemMoved(int fromPosition, int toPosition);
}
