/*
 * Pairs a quality type name with a score. The outer class loads no library itself and can be
 * created and read without native code, while every Builder method is native.
 */
package com.sensetime.senseid;

public final class IDcardQualityItem
{
    /**
     * @Brief the quality type.
     */
    public String quality_type;

    /**
     * @Brief the score.
     */
    public double score;


    public IDcardQualityItem() {
        this.quality_type = "";
        this.score = 0.0;
    }

    /**
     * Takes the builder's values directly; an unset type arrives as null, unlike the empty-string
     * default.
     */
    public IDcardQualityItem(Builder builder) {
        this.quality_type = builder.quality_type;
        this.score = builder.score;
    }

    public static class Builder {
        private String quality_type;
        private double score;

        static {
            System.loadLibrary("nllvm1737353163032");
        }

        public native Builder builder(String quality_type, double score);

        public native Builder setQuality_type(String quality_type);

        public native Builder setScore(double score);
    }
}
