/*
 * Hosts the OCR screen. It copies the biz_token, session_id and type extras from the launching
 * intent into an arguments bundle, and it places a new OcrDetectFragment into the layout's
 * container, where the scan itself runs.
 */
package com.example.flutter_senseid_ocr_plugin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

public class OcrDetectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detect_activity);
        if (getIntent() != null) {
            String token = getIntent().getStringExtra("biz_token");
            String session = getIntent().getStringExtra("session_id");
            // A missing type becomes 1, which the fragment maps to the front of an ID card.
            int type = getIntent().getIntExtra("type",1);
            OcrDetectFragment detectFragment = new OcrDetectFragment();
            Bundle bundle = new Bundle();
            bundle.putString("biz_token", token);
            bundle.putString("session_id", session);
            bundle.putInt("type", type);
            detectFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ocr_detect_fragment, detectFragment);
            transaction.commit();
        }
    }
}
