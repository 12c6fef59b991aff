package com.example.flutter_senseid_ocr_plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** FlutterSenseidOcrPlugin */
public class FlutterSenseidOcrPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {


  private Context mContext;
  private Activity mActivity;

  /**
   * Static so OcrDetectFragment can answer the pending call. Each startOcr call overwrites it, so
   * only the latest one's result can be reached.
   */
  public static MethodChannel.Result mResult;

  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    // The application context outlives any single activity. Starting the OCR screen uses mActivity
    // instead.
    mContext = flutterPluginBinding.getApplicationContext();
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_senseid_ocr_plugin");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
      System.out.println("------商汤ocr-----1----------"+call.method);
      if (call.method.equals("startOcr")) {
          // Stored for startOcr alone, so other methods leave the pending result in place.
          mResult=result;
          String biz_token = call.argument("biz_token");
          String session_id = call.argument("session_id");
          // Unboxed to int, so a call without "type" throws NullPointerException here.
          int type = call.argument("type");

          // mActivity is set in onAttachedToActivity and on reattach, so startOcr needs the plugin
          // attached to an activity.
          Intent intent=new Intent(mActivity,OcrDetectActivity.class);
          intent.putExtra("biz_token",biz_token);
          intent.putExtra("session_id",session_id);
          intent.putExtra("type",type);
          // The result is not answered here. OcrDetectFragment replies through mResult when
          // detection completes.
          mActivity.startActivity(intent);
      } else {
        result.notImplemented();
      }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // Stops routing channel calls to this plugin once the engine detaches.
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    mActivity=binding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {

  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    mActivity=binding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {

  }
}
