package com.sensetime.senseid;

/**
 * Single input frame.
 *
 * @see #equals(Object)
 * @see #hashCode()
 */
public final class Frame {

    /**
     * The format of pixel data.
     */
    private final VideoFormat format;

    /**
     * The data buffer.
     */
    private final byte[] data;

    /**
     * Width of the image.
     */
    private final int width;

    /**
     * Height of the image.
     */
    private final int height;

    /**
     * Stride of each image plane.
     */
    private final int[] stride;

    /**
     * rotation orientation of the image to be rotated to face forward.
     */
    private final Orientation orientation;

    private final boolean isMirror;

    private final Area2d targetRestrictArea;

    static {
        System.loadLibrary("nllvm1737353163032");
    }

    /**
     * Private, so other classes get a Frame through Builder rather than calling this directly.
     */
    private Frame(VideoFormat format, byte[] data, int width, int height, int[] stride, Orientation orientation, boolean isMirror, Area2d targetRestrictArea) {
        this.format = format;
        // The data and stride arrays are kept by reference here, not copied.
        this.data = data;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.orientation = orientation;
        this.isMirror = isMirror;
        this.targetRestrictArea = targetRestrictArea;
    }

    @Override
    public native int hashCode();

    @Override
    public native boolean equals(Object object);

    @Override
    public native String toString();

    public static final class Builder {

        /**
         * These four fields are fixed when the builder is created. Only stride, orientation,
         * mirroring and restrict area have setters.
         */
        private final VideoFormat format;

        private final byte[] data;

        private final int width;

        private final int height;

        private int[] stride;

        private Orientation orientation;

        private boolean isMirror;

        private Area2d targetRestrictArea;

        static {
            // A nested class is initialized separately from Frame, so this load covers the native
            // setters even if Frame is not yet initialized.
            System.loadLibrary("nllvm1737353163032");
        }

        /**
         * @param format The format of pixel data.
         * @param data   The data buffer.
         * @param width  Width of image.
         * @param height Height of image.
         */
        public Builder(VideoFormat format, byte[] data, int width, int height) {
            this.format = format;
            this.data = data;
            this.width = width;
            this.height = height;
            // Defaults used when no setter is called: an empty stride array rather than null,
            // CLOCKWISE_0, and no mirroring.
            this.stride = new int[0];
            this.orientation = Orientation.CLOCKWISE_0;
            this.isMirror = false;
            // The default restrict area is the whole image. For a 640x480 frame it is (0, 0, 640,
            // 480).
            this.targetRestrictArea = new Area2d(0, 0, width, height);
        }

        public native Builder setStride(int[] stride);

        public native Builder setOrientation(Orientation orientation);

        public native Builder setIsMirror(boolean isMirror);

        /**
         * @param targetRestrictArea Restricted target area; defaults to the whole image.
         */
        public native Builder setTargetRestrictArea(Area2d targetRestrictArea);

        public native Frame build();
    }
}
