// Stand-in for the card-OCR SDK's detection engine (the engine and its sign-in can't be had here).
package com.sensetime.senseid.api;

import com.sensetime.senseid.Message;

public interface SenseidApiInterface {
    interface LogCallback {
        void onLog(String log);
    }

    interface Callback {
        /**
         * A frame was looked at and the card is not read yet; code says what the user should do.
         */
        void onUpdate(int code, Message message);

        /**
         * The session ended: code 0 when the card was read.
         */
        void onComplete(int code, String text);
    }
}
