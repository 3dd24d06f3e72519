/*
 * Small replacement for the dynamic-grid library's view: a GridView that, in edit mode, moves
 * the dragged cell to the cell under the finger, and reports the drag and the drop.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

public class DynamicGridView extends GridView {
    private boolean editMode;
    private int dragPosition = AdapterView.INVALID_POSITION;
    private OnDragListener dragListener;
    private OnDropListener dropListener;

    public DynamicGridView(Context context) {
        this(context, null);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The grid always has two columns, even where the layout sets numColumns, because this
        // call comes after the attributes are read; the library keeps the layout's count.
        setNumColumns(2);
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    public void setOnDropListener(OnDropListener listener) {
        dropListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEditMode(int position) {
        editMode = true;
        dragPosition = position;
        if (dragListener != null && position != AdapterView.INVALID_POSITION) {
            dragListener.onDragStarted(position);
        }
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = AdapterView.INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode || dragPosition == AdapterView.INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                if (target != AdapterView.INVALID_POSITION && target != dragPosition) {
                    ((BaseDynamicGridAdapter) getAdapter()).reorderItems(dragPosition, target);
                    if (dragListener != null) {
                        dragListener.onDragPositionsChanged(dragPosition, target);
                    }
                    dragPosition = target;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dropListener != null) {
                    dropListener.onActionDrop();
                } else {
                    stopEditMode();
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    public interface OnDropListener {
        void onActionDrop();
    }
}
