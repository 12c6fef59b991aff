package com.sensetime.senseid;

/**
 * Pixel layout of a frame's data buffer.
 */
public enum VideoFormat {
    /**
     * Y plane followed by interleaved V and U samples at half resolution.
     */
    NV21
}
