/*
 * Wraps an array of quality items, starting empty or taking a builder's array by reference.
 */
package com.sensetime.senseid;

public class IDcardQualityItems {

    public IDcardQualityItem[] items;

    public IDcardQualityItems() {
        // An empty array rather than null, so iteration on a default instance is safe.
        this.items = new IDcardQualityItem[0];
    }

    public IDcardQualityItems(Builder builder) {
        this.items = builder.items;
    }

    public static class Builder {
        private IDcardQualityItem[] items;

        static {
            System.loadLibrary("nllvm1737353163032");
        }

        public native Builder builder(IDcardQualityItem[] items);

        public native Builder setItems(IDcardQualityItem[] items);
    }
}
