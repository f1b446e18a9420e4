package com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.listeners;

/** Told the range's values while a thumb moves. */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(float minValue, float maxValue);
}
