/*
 * Flutter plugin that exposes one channel method, startOcr, which runs Tencent cloud OCR and
 * replies with a JSON string. The call's type picks the scan mode and title, and the other
 * arguments build the SDK's login input. A Bundle and the shared WbCloudOcrConfig instance carry
 * display and result settings. After login succeeds the SDK's scan screen opens, and its finish
 * callback or the login-failure callback replies with code 0 or 1, plus a message on failure. The
 * activity is tracked through the ActivityAware callbacks because several reply paths post to its
 * UI thread.
 */
package com.example.flutter_tencent_ocr_plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.tools.WbCloudOcrConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONException;
import org.json.JSONObject;

/** FlutterTencentOcrPlugin */
public class FlutterTencentOcrPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler  ,ActivityAware{
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;
  /**
   * Set from each call's type; a type other than 1–3 clears the mode, and the call is refused.
   */
  private WbCloudOcrSDK.WBOCRTYPEMODE wbocrtypeMode;
  /**
   * Set from the binding on attach and reattach, null between detach and reattach.
   */
  private Activity activity;
  private String titleBar;

  private String TAG = "FlutterTencentOcrPlugin";
  /**
   * Application context from the engine, used for the toast, SDK init and launching the scan
   * screen.
   */
  private Context mContext;

    /**
     * Passed to the SDK as the app version field of InputData.
     */
    private String openApiAppVersion = "1.0.0";
  /**
   * The reply's JSON object, made fresh for each call, so no key from an earlier reply stays.
   */
  private JSONObject res = new JSONObject();
  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    activity = null;

  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    activity = binding.getActivity();

  }

  @Override
  public void onDetachedFromActivity() {
    activity = null;

  }

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    mContext = flutterPluginBinding.getApplicationContext();
    //这里主要是设置了一个MethodCallHandler来处理通道的消息,并处理了生命周期回调
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_tencent_ocr_plugin");
    channel.setMethodCallHandler(this);

  }



  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    System.out.println("-----------调用腾讯ocr----1-----------------");
    if (call.method.equals("startOcr")) {
      startTencentOcr(call,result);
    } else {
      // Any method name other than startOcr is reported to Flutter as not implemented.
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    // Detaching the handler stops the channel from delivering calls to this instance once the
    // engine goes away.
    channel.setMethodCallHandler(null);
  }

  private void startTencentOcr(MethodCall call, MethodChannel.Result result){
    //开启ocr
    res = new JSONObject();
    System.out.println("-----------调用腾讯ocr----2---------------1-");
    String sign = call.argument("sign");
    String appId = call.argument("appId");
    String orderNo = call.argument("orderNo");
    String nonce = call.argument("nonce");
    String userId = call.argument("userId");
    // toString lets a numeric 1 and a string "1" both match the cases below.
    String type = call.argument("type").toString();
    boolean isCheckWarnings = call.argument("isCheckWarnings");


    System.out.println("-----------调用腾讯ocr----3-------appid="+appId+"------type="+type+"------userId"+userId);

    // "1" picks the ID-card front side, "2" the back side and "3" a bank card, each with its own
    // title-bar text.
    switch (type) {
      case "1":
        titleBar = "身份证正面识别";
        wbocrtypeMode = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
        break;
      case "2":
        titleBar = "身份证反面识别";
        wbocrtypeMode = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide;
        break;
      case "3":
        titleBar = "银行卡识别";
        wbocrtypeMode = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide;
        break;
      default:
        wbocrtypeMode = null;
        break;
    }

    // On this path a toast is shown, and the reply is code 1 with the same message.
    if (wbocrtypeMode == null) {
      Toast.makeText(mContext, "请选择识别模式", Toast.LENGTH_SHORT).show();
      try {
        res.put("message", "请选择识别模式");
        res.put("code", 1);
        result.success(res.toString());
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
      return;
    }

    Bundle bundle = new Bundle();
    // Argument order follows the SDK constructor: order number, app id, version, nonce, user id,
    // sign.
    WbCloudOcrSDK.InputData inputData = new WbCloudOcrSDK.InputData(orderNo, appId, openApiAppVersion, nonce, userId, sign);
    bundle.putSerializable("inputData", inputData);
    // 自定义配置
    bundle.putString("title_bar_color", "#ffffff");
    bundle.putString("title_bar_content",titleBar );
    bundle.putString("water_mask_text",
                    "仅供本次业务使用");
    bundle.putLong("scan_time", 0);
    // These settings live on a shared SDK instance, so they persist between calls, and each call
    // sets them again.
    WbCloudOcrConfig.getInstance().setRetCrop(true);
    WbCloudOcrConfig.getInstance().setRetPhoto(true);
    WbCloudOcrConfig.getInstance().setSitType(0);
    WbCloudOcrConfig.getInstance().setEnableLog(true);
    WbCloudOcrConfig.getInstance().setCheckWarnings(isCheckWarnings);
    bundle.putString("ocr_flag", "1");

    // 初始化SDK并调用登录方法
    WbCloudOcrSDK.getInstance().init(mContext, wbocrtypeMode, bundle, new WbCloudOcrSDK.OcrLoginListener() {
      @Override
      public void onLoginSuccess() {
        // 登录成功
        System.out.println("登录成功------> onLoginSuccess()");
        WbCloudOcrSDK.getInstance().startActivityForOcr(mContext, new WbCloudOcrSDK.IDCardScanResultListener() {
          @Override
          public void onFinish(String type, String errorMessage, Parcelable data) {
            // With no scan data the reply is code 1 carrying the SDK's error message; the SDK's
            // type string is only printed.
            if (data == null) {
              // 识别结果为空
              System.out.println("识别结果为空，" + ("code=" + type  + " msg=" + errorMessage));
              try {
                res.put("message",errorMessage);
                res.put("code",1);
                result.success(res.toString());
              } catch (JSONException e) {
                throw new RuntimeException(e);
              }
            } else {
              System.out.println("识别结果，" + ("code=" + type  + " msg=" + errorMessage));
              // The success reply holds only the code key; the Parcelable data is not added to
              // res.
              activity.runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    if(wbocrtypeMode.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide) || wbocrtypeMode.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide) ||wbocrtypeMode.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)){
                      try {
                        res.put("code",0);

                        result.success(res.toString());
                      } catch (JSONException e) {
                        throw new RuntimeException(e);
                      }
                    }

                  }
                }
              );
            }
          }
        });
      }

      @Override
      public void onLoginFailed(String errorCode, String errorMsg) {
        // 登录失败
        System.out.println("识别失败------->onLoginFailed()");
        activity.runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              // The -20000 error code only changes the printed text; both branches reply code 1
              // with the SDK's message.
              if (errorCode.equals("-20000")) {
                System.out.println("传入参数有误！" + errorMsg);

              } else {
                System.out.println("登录OCR sdk失败！errorCode= " + errorCode + " ;errorMsg=" + errorMsg);
              }
              try {
                res.put("message",errorMsg);
                res.put("code",1);
                result.success(res.toString());
              } catch (JSONException e) {
                throw new RuntimeException(e);
              }
            }
          }
        );
      }
    });
  }
}
