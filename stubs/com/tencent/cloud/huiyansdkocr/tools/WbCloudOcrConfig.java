// Stand-in for the cloud OCR SDK (it signs in to a cloud service and scans with the camera, neither
// to be had here): the settings that the plug-in makes, kept as given.
package com.tencent.cloud.huiyansdkocr.tools;

public class WbCloudOcrConfig {
    private static final WbCloudOcrConfig INSTANCE = new WbCloudOcrConfig();

    private boolean retCrop;
    private boolean retPhoto;
    private int sitType;
    private boolean enableLog;
    private boolean checkWarnings;

    public static WbCloudOcrConfig getInstance() {
        return INSTANCE;
    }

    public void setRetCrop(boolean retCrop) {
        this.retCrop = retCrop;
    }

    public void setRetPhoto(boolean retPhoto) {
        this.retPhoto = retPhoto;
    }

    public void setSitType(int sitType) {
        this.sitType = sitType;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setCheckWarnings(boolean checkWarnings) {
        this.checkWarnings = checkWarnings;
    }
}
