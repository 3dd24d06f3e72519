/*
 * Binds one editable row per string in a shared list, showing each string as the row's hint and
 * writing typed text back into the same list slot, so the list handed in by the activity ends up
 * holding the edited messages. Keyboard actions chain the rows together: every row but the last
 * moves focus to the next row through EdittextActivity.requestFocus, and the last row's Done key
 * calls EdittextActivity.sendToUnity. The context passed to the constructor must be an
 * EdittextActivity, because the editor actions cast it to one.
 */
package com.brabenia.myphotostatus.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.util.ArrayList;

public class BRABENIATextItemAdapter extends RecyclerView.Adapter<BRABENIATextItemAdapter.ItemHolder> {
    private Context mContext;
    private final ArrayList<String> mDataset;
    private final LayoutInflater layoutInflater;

    class ItemHolder extends RecyclerView.ViewHolder {
        EditText editText;

        ItemHolder(View v) {
            super(v);
            editText = v.findViewById(R.id.edittextRow);
            HelperResizer.getheightandwidth(mContext);
            HelperResizer.setSize(editText, 958, 158, true);
            HelperResizer.setPadding(editText, 80, 0, 40, 0);
            HelperResizer.setMargins(editText, 0, 15, 0, 15);
        }
    }

    public BRABENIATextItemAdapter(Context context, ArrayList<String> dataset) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        mDataset = dataset;
    }

    @Override
    public BRABENIATextItemAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pvmwsedit_txt_item, parent, false);
        return new BRABENIATextItemAdapter.ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // The hint shows the list's current value, so once a row has been typed in, its slot holds
        // the typed text rather than the original message.
        holder.editText.setHint(mDataset.get(position));
        // Only the last index gets Done; for a list of three, rows 0 and 1 show Next and row 2
        // shows Done.
        if (position == mDataset.size() - 1)
            holder.editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE); else holder.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        holder.editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replaces the whole slot with the field's full text on every change, so the
                // shared list always mirrors the fields without a separate save step.
                mDataset.set(position, holder.editText.getText().toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        holder.editText.setOnEditorActionListener(new EditorAction(position));
        holder.editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a field has focus, the parent is asked not to take over the touch, so
                // dragging inside a multi-line field moves its text rather than the list. A scroll
                // action hands control back and is consumed, and returning false otherwise lets
                // the field handle the touch normally.
                if (holder.editText.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder created for one row is only rebound to
        // that same row. This keeps the listeners added in onBindViewHolder writing to the right
        // slot.
        return position;
    }

    /**
     * Returns the same list object that was passed to the constructor, with every edit already
     * written into it.
     */
    public ArrayList<String> retrieveData() {
        return mDataset;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    class EditorAction implements TextView.OnEditorActionListener {
        private final int position;

        EditorAction(int position) {
            this.position = position;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true tells the field the action was consumed; any other action returns
            // false and gets the default handling.
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    ((EdittextActivity) mContext).sendToUnity();
                    return true;
                case EditorInfo.IME_ACTION_NEXT:
                    ((EdittextActivity) mContext).requestFocus(position);
                    return true;
                default:
                    return false;
            }
        }
    }
}
