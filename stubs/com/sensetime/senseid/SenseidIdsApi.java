// Stand-in for the card-OCR SDK's detection engine (the engine and its sign-in can't be had here).
package com.sensetime.senseid;

public final class SenseidIdsApi {
    private SenseidIdsApi() {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
