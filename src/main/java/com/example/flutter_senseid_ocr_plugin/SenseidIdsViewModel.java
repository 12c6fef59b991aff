/*
 * Runs the SenseID SDK on one background thread and publishes its results through LiveData.
 * initialize turns on SDK logging, initializes with the credentials, and registers callbacks that
 * post detection updates and completion results as code/value pairs. Detection starts only when
 * the init code is 0, and the code is then posted to initialResult. Because input and release go
 * to the same single-thread executor, they run after any initialize queued before them, in call
 * order.
 */
package com.example.flutter_senseid_ocr_plugin;

import android.util.Log;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sensetime.senseid.Frame;
import com.sensetime.senseid.LabelId;
import com.sensetime.senseid.Message;
import com.sensetime.senseid.SenseidIdsApi;
import com.sensetime.senseid.api.SenseidApi;
import com.sensetime.senseid.api.SenseidApiInterface;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SenseidIdsViewModel extends ViewModel {
    /**
     * One thread serializes every SDK call, so frames never reach the api before initialization
     * finishes.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    public MutableLiveData<Integer> initialResult = new MutableLiveData<>();
    public MutableLiveData<Pair<Integer, Message>> detectMessage = new MutableLiveData<>();
    public MutableLiveData<Pair<Integer, String>> completeMessage = new MutableLiveData<>();

    private SenseidApi api = new SenseidApi();

    /**
     * Stays 0 if initialize never ran, so release then takes the cancel-and-release branch.
     */
    private int sdkInitResult = 0;

    public void initialize(final LabelId id, final String key, final String secret, final String license) {

        Log.d("TAG", "version: "+SenseidIdsApi.getVersion());

        executor.execute(() -> {
            api.onLogConfig(true, new SenseidApiInterface.LogCallback() {
                @Override public void onLog(String s) {
                    Log.d("*****sensetime*****"," "+s);
                }
            });
            int code = api.initialize(id, key, secret, license, true);
            sdkInitResult = code;
            api.setCallback(new SenseidApiInterface.Callback() {
                @Override
                public void onUpdate(int code, Message message) {
                    // postValue is used because SDK callbacks arrive off the main thread; values
                    // posted faster than the main thread runs may be merged into the latest one.
                    detectMessage.postValue(new Pair<>(code, message));
                }

                @Override
                public void onComplete(int code, String text) {
                    completeMessage.postValue(new Pair<>(code, text));
                }
            });

            if (code == 0) api.start();
            initialResult.postValue(code);
        });
    }

    public void input(final Frame frame) {
        executor.execute(() -> api.input(frame));
    }

    public void release() {
        executor.execute(() -> {
            if (sdkInitResult == 0) {
                api.cancel();
                api.release();
            } else {
                // After a failed initialization the SDK is neither cancelled nor released; only
                // the reference is dropped.
                api = null;
            }
        });
    }
}
