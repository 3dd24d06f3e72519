/*
 * A ProgressBar whose look is set up by a ProgressPresenter at construction. The constructor reads
 * the CustomBar styled attributes and a default layered drawable and passes both to the presenter.
 * The two ProgressView overrides forward a layer drawable and a maximum to the ProgressBar
 * setters.
 */
package com.brabenia.myphotostatus.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.brabenia.myphotostatus.R;

public class FranJamProgressBar extends ProgressBar implements ProgressView {
    private ProgressPresenter presenter;

    public FranJamProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomBar, 0, 0);
        // The cast throws if R.drawable.progressbar is not a layer-list drawable.
        LayerDrawable defMain = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.progressbar);
        presenter = new ProgressPresenter(this);
        presenter.onCreate(a, defMain);
    }

    @Override
    public void setMainLayoutXmlDrawable(LayerDrawable myLoadingDrawable) {
        setProgressDrawable(myLoadingDrawable);
    }

    @Override
    public void setMaxLevel(int maxLevel){
        setMax(maxLevel);
    }

}
