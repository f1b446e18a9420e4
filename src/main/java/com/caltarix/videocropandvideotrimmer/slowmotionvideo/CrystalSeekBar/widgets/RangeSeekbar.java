package com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.listeners.OnRangeSeekbarChangeListener;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.listeners.OnRangeSeekbarFinalValueListener;

public class RangeSeekbar extends View {
    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekbar setMinValue(float minValue) {
        return this;
    }

    public RangeSeekbar setMaxValue(float maxValue) {
        return this;
    }

    public RangeSeekbar setMinStartValue(float minStartValue) {
        return this;
    }

    public RangeSeekbar setMaxStartValue(float maxStartValue) {
        return this;
    }

    public void apply() {
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
    }
}
