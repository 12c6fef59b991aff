// Stand-in for the cloud OCR SDK (it signs in to a cloud service and scans with the camera, neither
// to be had here). The sign-in checks that every field of the input is given; the scan reads no
// card and returns what the sign-in was given.
package com.tencent.cloud.huiyansdkocr;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class WbCloudOcrSDK {
    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();
    /**
     * The plug-in's code for wrong parameters.
     */
    private static final String WRONG_PARAMETERS = "-20000";

    private WBOCRTYPEMODE mode;
    private InputData inputData;

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, WBOCRTYPEMODE mode, Bundle bundle, OcrLoginListener listener) {
        InputData input = (InputData) bundle.getSerializable("inputData");
        String[][] fields = {
                {"orderNo", input.orderNo}, {"openApiAppId", input.openApiAppId},
                {"openApiAppVersion", input.openApiAppVersion}, {"openApiNonce", input.openApiNonce},
                {"openApiUserId", input.openApiUserId}, {"openApiSign", input.openApiSign}};
        this.mode = null;
        this.inputData = null;
        for (String[] field : fields) {
            if (field[1] == null || field[1].isEmpty()) {
                listener.onLoginFailed(WRONG_PARAMETERS, field[0] + " 为空");
                return;
            }
        }
        this.mode = mode;
        this.inputData = input;
        listener.onLoginSuccess();
    }

    /**
     * The result is a Bundle with the mode ("ocrType") and the order number ("orderNo"); without a
     * sign-in there is none.
     */
    public void startActivityForOcr(Context context, IDCardScanResultListener listener) {
        if (inputData == null) {
            listener.onFinish("-1", "未登录", null);
            return;
        }
        Bundle result = new Bundle();
        result.putString("ocrType", mode.name());
        result.putString("orderNo", inputData.orderNo);
        listener.onFinish("0", "识别成功", result);
    }

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeFrontSide,
        WBOCRSDKTypeBackSide,
        WBOCRSDKTypeBankSide
    }

    public static class InputData implements Serializable {
        private final String orderNo;
        private final String openApiAppId;
        private final String openApiAppVersion;
        private final String openApiNonce;
        private final String openApiUserId;
        private final String openApiSign;

        public InputData(String orderNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign) {
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
        }
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String resultMsg, Parcelable data);
    }
}
