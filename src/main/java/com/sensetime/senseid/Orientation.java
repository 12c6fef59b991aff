package com.sensetime.senseid;

/**
 * Clockwise rotation that turns an input image upright.
 */
public enum Orientation {
    CLOCKWISE_0,
    CLOCKWISE_90,
    CLOCKWISE_180,
    CLOCKWISE_270
}
