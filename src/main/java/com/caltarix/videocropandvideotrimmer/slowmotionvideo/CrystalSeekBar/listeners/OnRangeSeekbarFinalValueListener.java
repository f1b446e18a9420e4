package com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.listeners;

/** Told the range's values when a thumb is let go. */
public interface OnRangeSeekbarFinalValueListener {
    void finalValue(float minValue, float maxValue);
}
