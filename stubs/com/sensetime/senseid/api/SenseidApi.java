// Stand-in for the card-OCR SDK's detection engine (the engine and its sign-in can't be had here).
// It reads no card: a started session asks twice for the card to be aligned, then completes on the
// third frame.
package com.sensetime.senseid.api;

import com.sensetime.senseid.Frame;
import com.sensetime.senseid.LabelId;

public class SenseidApi {
    /**
     * Init failed: a label, a key or a license was missing.
     */
    private static final int ERROR_INVALID_ARGUMENT = -1;
    /**
     * "Align the card edges" update codes.
     */
    private static final int ALIGN_ID_CARD = -131087;
    private static final int ALIGN_BANK_CARD = -131099;
    private static final int FRAMES_TO_COMPLETE = 3;

    private SenseidApiInterface.LogCallback logCallback;
    private SenseidApiInterface.Callback callback;
    private LabelId label;
    private boolean inSession;
    private int frames;

    public void onLogConfig(boolean enabled, SenseidApiInterface.LogCallback logCallback) {
        this.logCallback = enabled ? logCallback : null;
    }

    public int initialize(LabelId label, String key, String secret, String license, boolean enableLog) {
        int code = label == null || isEmpty(key) || isEmpty(license) ? ERROR_INVALID_ARGUMENT : 0;
        this.label = code == 0 ? label : null;
        log("initialize " + label + " -> " + code);
        return code;
    }

    public void setCallback(SenseidApiInterface.Callback callback) {
        this.callback = callback;
    }

    public void start() {
        inSession = label != null;
        frames = 0;
        log("start " + (inSession ? "detecting " + label : "refused: not initialized"));
    }

    public void input(Frame frame) {
        if (!inSession || callback == null) {
            return;
        }
        if (++frames < FRAMES_TO_COMPLETE) {
            callback.onUpdate(label == LabelId.BANK_CARD ? ALIGN_BANK_CARD : ALIGN_ID_CARD, null);
        } else {
            inSession = false;
            log("complete after " + frames + " frames");
            callback.onComplete(0, label.name());
        }
    }

    public void cancel() {
        inSession = false;
        log("cancel");
    }

    public void release() {
        inSession = false;
        label = null;
        callback = null;
        log("release");
    }

    private void log(String text) {
        if (logCallback != null) {
            logCallback.onLog(text);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
