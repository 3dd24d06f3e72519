/*
 * Shows a list of button images loaded from the app's assets and marks the one whose position is
 * stored under the "CALLER_BUTTONS" preference. Each bind re-reads that stored position. A tap
 * reports both the tapped position and the stored one to the listener, which leaves saving and
 * refreshing to the caller.
 */
package com.brabenia.myphotostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.vUtils.RAKTA_SPUtils;

import java.util.ArrayList;

public class RAKTA_ButtonAdapter extends RecyclerView.Adapter<RAKTA_ButtonAdapter.ViewHolder> {
    private ArrayList<String> themeList;
    private Context mContext;
    private RVClickListener clickListener;
    private RAKTA_SPUtils sp;
    /**
     * Overwritten on each bind with the stored selection, so a click reports whatever value the
     * latest bind read.
     */
    int selectedPosition;

    public RAKTA_ButtonAdapter(Context mContext, ArrayList<String> themeList, RVClickListener clickListener) {
        this.mContext = mContext;
        this.themeList = themeList;
        this.clickListener = clickListener;
        this.sp = new RAKTA_SPUtils(mContext);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout cvMain;
        private ImageView ivTheme;
        private ImageView linearActive;


        public ViewHolder(View view) {
            super(view);
            ivTheme = view.findViewById(R.id.iv_theme);
            linearActive = view.findViewById(R.id.iv_activated);
            cvMain = view.findViewById(R.id.cv_main);
            HelperResizer.getheightandwidth(mContext);
            // Sizes the card to 476 by 622 once per holder, when it is created rather than on each
            // bind.
            HelperResizer.setSize(cvMain, 476, 622, true);

        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rakta_card_button, viewGroup, false);
        RAKTA_ButtonAdapter.ViewHolder viewHolder = new RAKTA_ButtonAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        String theme = themeList.get(position);
        // Falls back to 0 when nothing is stored, so the first button shows as active until a
        // selection is saved.
        selectedPosition = sp.read("CALLER_BUTTONS", 0);
        if (selectedPosition == position) {
            viewHolder.linearActive.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearActive.setVisibility(View.GONE);
        }

        String sUrl = "file:///android_asset/" + theme;

        Glide.with(mContext)
                .load(sUrl)
                .into(viewHolder.ivTheme);

        viewHolder.ivTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(position, selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return themeList.size();
    }

    /**
     * Receives the tapped position and the selection read at bind time; the adapter itself never
     * writes the preference.
     */
    public interface RVClickListener {
        void onClick(int position, int selectedPosition);
    }
}
