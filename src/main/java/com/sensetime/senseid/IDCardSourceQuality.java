/*
 * Like IDCardQuality but without a region: it holds a name, an invalid flag and a confidence
 * value, either as failing defaults or copied from a builder.
 */
package com.sensetime.senseid;

public final class IDCardSourceQuality
{
    public String fieldName;

    public boolean isInvalid;

    public double confidence;

    static {
        System.loadLibrary("nllvm1737353163032");
    }

    /**
     * Defaults mark the result as failed: empty name, invalid true, confidence 0.0.
     */
    public IDCardSourceQuality() {
        this.fieldName = "";
        this.isInvalid = true;
        this.confidence = 0.0;
    }

    /**
     * Copies the builder's values directly; fieldName is null and isInvalid false if the builder
     * never set them.
     */
    public IDCardSourceQuality(Builder builder) {
        this.fieldName = builder.fieldName;
        this.isInvalid = builder.isInvalid;
        this.confidence = builder.confidence;
    }


    @Override
    public native String toString();

    public static class Builder {
        private String fieldName;
        private boolean isInvalid;
        private double confidence;

        static {
            System.loadLibrary("nllvm1737353163032");
        }

        public native Builder builder(String fieldName,
                               boolean isInvalid,
                               double confidence);

        public native Builder setFieldName(String fieldName);

        public native Builder setIsInvalid(boolean isInvalid);

        public native Builder setConfidence(double confidence);

    }
}
