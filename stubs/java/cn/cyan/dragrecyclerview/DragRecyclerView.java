/*
 * Small replacement for the drag-recycler library's view: startDrag lets the user drag an item
 * to another place; androidx ItemTouchHelper does the work and the adapter, an
 * OnItemChangeListener, moves the item.
 */
package cn.cyan.dragrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragRecyclerView extends RecyclerView {
    private final ItemTouchHelper touchHelper;

    public DragRecyclerView(Context context) {
        this(context, null);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView rv, @NonNull ViewHolder holder) {
                int all = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(all, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull ViewHolder from, @NonNull ViewHolder to) {
                OnItemChangeListener listener = (OnItemChangeListener) getAdapter();
                if (!listener.onItemDrop(to.getAdapterPosition())) {
                    return false;
                }
                listener.onItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(@NonNull ViewHolder holder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(this);
    }

    public void startDrag(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            touchHelper.startDrag(holder);
        }
    }
}
