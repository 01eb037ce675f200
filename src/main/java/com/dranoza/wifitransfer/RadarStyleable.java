package com.dranoza.wifitransfer;

/**
 * Attribute array of RadarScanView and the indexes of its colours in it.
 */
public final class RadarStyleable {
    public static final int[] RADAR_SCAN_VIEW = R.styleable.RadarScanView;
    public static final int STROKE_COLOR = R.styleable.RadarScanView_strokeColor;
    public static final int FILL_COLOR = R.styleable.RadarScanView_fillColor;
    public static final int RING_COLOR = R.styleable.RadarScanView_ringColor;
    public static final int SWEEP_COLOR = R.styleable.RadarScanView_sweepColor;
    public static final int SWEEP_START_COLOR = R.styleable.RadarScanView_sweepStartColor;
}
