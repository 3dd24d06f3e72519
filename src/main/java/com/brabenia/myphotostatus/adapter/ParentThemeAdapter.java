/*
 * Binds a mixed list of theme sections and native ads. Each ParentModel becomes a titled row that
 * holds its own horizontal RecyclerView of child images, and each UnifiedNativeAd becomes an ad
 * card. getItemViewType picks the kind by checking the item's class. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts both the item and the holder based on that same
 * choice. Tapping a row's ll_seeall area passes the row position to the hosting main activity.
 */
package com.brabenia.myphotostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.brabenia.myphotostatus.BRABENIA_MainActivity;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.model.ParentModel;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.RVClickListener;
import com.brabenia.myphotostatus.view.UnifiedNativeAdViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ParentThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds ParentModel and UnifiedNativeAd objects side by side and tells them apart with
     * instanceof. Any other type here would fail the ParentModel cast in onBindViewHolder.
     */
    private ArrayList<Object> themeList;
    private Context mContext;
    /**
     * Created empty in the constructor; its size is added to the item count in getItemCount.
     */
    private List<NativeAd> mAdItems;
    ChildThemeAdapter childThemeAdapter;
    /**
     * Every ViewHolder constructor reassigns this field, so it points at the ad view found in the
     * most recently created row layout.
     */
    private UnifiedNativeAdView nativeAdView;
    private AdLoader adLoader;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Negative, so it can never equal a content row's view type, which is its non-negative
     * position.
     */
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = -1;


    public ParentThemeAdapter(Context mContext, ArrayList<Object> themeList) {
        this.mContext = mContext;
        this.themeList = themeList;
        mAdItems = new ArrayList<>();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView iv_seeall;
        private RecyclerView recyclerView;
        private LinearLayout ll_seeall;
        private FrameLayout flNativeAds;


        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_child);
            textView = itemView.findViewById(R.id.textView);
            iv_seeall = itemView.findViewById(R.id.iv_seeall);
            ll_seeall = itemView.findViewById(R.id.ll_seeall);
            flNativeAds = itemView.findViewById(R.id.flNativeAds);
            nativeAdView = itemView.findViewById(R.id.ad_view);

        }
    }

    /**
     * Fills the ad card's headline, body and call-to-action text and shows or hides the icon. Only
     * after that does it call setNativeAd, so the view is registered with an ad whose assets are
     * already in place.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        nativeAd.getVideoController()
                .setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        // A missing icon is made INVISIBLE rather than GONE, so the card keeps its layout space.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }


    @Override
    public int getItemCount() {
        // Sums themeList and mAdItems. Because mAdItems starts empty, a fresh adapter reports
        // exactly themeList.size(): 5 sections and 2 ads stored in themeList give 7.
        return themeList.size() + mAdItems.size();

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) != UNIFIED_NATIVE_AD_VIEW_TYPE) {
            ParentModel mModel = (ParentModel) themeList.get(position);
            ParentThemeAdapter.ViewHolder mViewHolder_Parent = (ParentThemeAdapter.ViewHolder) holder;
            String text = mModel.getTitle();
            HelperResizer.getheightandwidth(mContext);
            HelperResizer.setSize(mViewHolder_Parent.iv_seeall, 126, 26, true);
            // Each bind gives the inner list a new horizontal layout manager and a new
            // ChildThemeAdapter built from this model's child images, so a recycled row never
            // keeps the previous section's children.
            LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mViewHolder_Parent.recyclerView.setLayoutManager(llm);
            // Show only the part of the title after the last underscore
            int number = text.lastIndexOf('_');
            // For "cat_Love", lastIndexOf gives 3 and the text becomes "Love". With no underscore
            // it gives -1, and substring(0) keeps the whole title.
            text = text.substring(number + 1);
            mViewHolder_Parent.textView.setText(text + " Story Maker");
            mModel.getChildImage();
            childThemeAdapter = new ChildThemeAdapter(mContext, mModel.getChildImage(), new RVClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });
            mViewHolder_Parent.recyclerView.setAdapter(childThemeAdapter);

            mViewHolder_Parent.ll_seeall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the shared Constant.appName before switching screens. mContext must be
                    // a BRABENIA_MainActivity or the cast throws ClassCastException, and the
                    // position passed is the one captured at bind time.
                    Constant.appName = "PhotoStory";
                    ((BRABENIA_MainActivity) mContext).callParentadapterAct(position);
                }
            });


        } else {
            // In the ad branch the ad object itself sits in themeList at this position, and
            // onCreateViewHolder built this holder as a UnifiedNativeAdViewHolder.
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) themeList.get(position);
            populateNativeAdView(nativeAd,
                    ((UnifiedNativeAdViewHolder) holder).getAdView());

        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_recycler, parent, false);
            ParentThemeAdapter.ViewHolder mViewHolder = new ParentThemeAdapter.ViewHolder(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return mViewHolder;

        } else {
            View nativeAdLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_unified, parent, false);
            return new UnifiedNativeAdViewHolder(nativeAdLayoutView);
        }
    }


    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = themeList.get(position);
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        // Returning the position gives every content row its own view type, so a row holder is
        // reused only for the same position.
        return position;
    }


}
