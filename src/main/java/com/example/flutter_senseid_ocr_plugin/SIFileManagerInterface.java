/*
 * Lifecycle of a session log writer: set folder, start, save lines, end, release.
 */
package com.example.flutter_senseid_ocr_plugin;

import android.content.Context;

public interface SIFileManagerInterface {
    void setFileDirName(Context context, String dirName);

    void start();

    void saveLogContetn(String content);

    void end();

     void release();

     Boolean checkIsRelease();
}
