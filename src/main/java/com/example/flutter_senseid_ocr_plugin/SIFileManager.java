/*
 * Buffers timestamped log lines in memory and appends them in batches to a per-session file in the
 * app's cache folder, writing on a background HandlerThread. Callers run setFileDirName to fix the
 * folder, then start to create a fresh thread and an empty millisecond-named .log file. After
 * that, saveLogContetn stamps and buffers each line, end queues whatever is buffered, and release
 * stops the thread. Each batch travels to the thread as a message with what 10; the handler joins
 * the lines with newlines and appends them to the current file. One shared instance holds the
 * folder, file, buffer and thread for every caller.
 */
package com.example.flutter_senseid_ocr_plugin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//ocr日志
public class SIFileManager implements SIFileManagerInterface {


    private static SIFileManager fileManager;
    /**
     * Buffer length that triggers a write: with 10, the tenth added line sends all ten and the
     * buffer starts empty.
     */
    private int maxSize = 10;
    private String saveFilePath = "";
    private String fileName = "";
    private List<String> logs = new ArrayList<>();
    private File file;
    private Handler saveHandler;
    private HandlerThread saveHandlerThread;

    private SIFileManager() {
    }

    public static synchronized SIFileManager getInstance() {
        if (null == fileManager) {
            fileManager = new SIFileManager();
        }
        return fileManager;
    }

    @Override
    public void setFileDirName(Context context, String dirName) {
        // dirName is appended to the cache path as given, so it needs its own leading separator;
        // an empty dirName picks the default subfolder.
        // Without external storage the external cache dir is null; the app's own cache dir serves.
        File externalCacheDir = context.getExternalCacheDir();
        File cacheDir = externalCacheDir != null ? externalCacheDir : context.getCacheDir();
        String filePath = cacheDir.getPath();
        Log.d("TAG", "setFileDirName: " + filePath);
        if ("".equals(dirName)) {
            // The default subfolder ends with a separator, so start's File(parent, name) and plain
            // concatenation both give a correct path.
            saveFilePath = filePath + "/sensetime/senseid/";
        } else {
            saveFilePath = filePath + dirName;
        }
        Log.d("LOG", "setFileDirName: =============>>>" + saveFilePath);
        File filedir = new File(saveFilePath);
        if (!filedir.exists()) {
            // Creates missing parent folders too, so start can create its file inside this folder.
            filedir.mkdirs();
        }
    }

    @Override
    public void start() {
        // Starting a session drops any lines left unwritten from the previous one.
        this.logs = new ArrayList<>();
        // Each start makes a new thread and handler, and doSave needs them, so start must precede
        // saveLogContetn and end.
        createThread();
        //文件命名
        fileName = Long.toString(System.currentTimeMillis()) + ".log";
        Log.d("TAG", "========>>>>>> star file create success:" + fileName);
        // 文件路径+名称
        file = new File(new File(saveFilePath), fileName);
        try {
            // 如果文件不存在，则新建一个
            if (file.createNewFile()) {
                Log.d("TAG", "========>>>>>> star file create success:" + file.getParentFile());
            } else {
                Log.d("TAG", "========>>>>>> star file created:" + file.getParentFile());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void saveLogContetn(String content) {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class between
        // callers.
        String time =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        // The prefix runs straight into the content with no space after the closing bracket.
        content = "[" + time + "  IDaaS ]" + content;
        logs.add(content);
        if (logs.size() >= maxSize) {
            // The list object itself is handed to the handler thread, which reads it later.
            doSave(logs);
            // Replacing the list, rather than clearing it, keeps later adds out of the batch the
            // handler has not yet written.
            logs = new ArrayList<>();
        }
    }

    @Override
    public void end() {
        // Sends the buffer even when it is empty, which appends nothing; the buffer is not
        // replaced here.
        doSave(this.logs);
    }

    /**
     * This clears the path and file name, so setFileDirName and start must run again before more
     * logging. HandlerThread.quitSafely still handles the writes already queued, such as end's.
     */
    @Override
    public void release() {
        this.fileName = "";
        this.saveFilePath = "";
        this.logs = new ArrayList<>();
        this.saveHandlerThread.quitSafely();
    }

    @Override
    public Boolean checkIsRelease() {
        // True whenever the buffer is empty, which holds after release and also right after each
        // ten-line write.
        return this.logs.isEmpty();
    }


    private void createThread() {
        //创建handler
        saveHandlerThread = new HandlerThread("savelog");
        saveHandlerThread.start();
        saveHandler = new Handler(saveHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what 10, the value doSave sets, is handled; other messages do nothing.
                switch (msg.what) {
                    case 10:
                        List<String> list = (List<String>) msg.obj;
                        String content = "";
                        // Each line gets a trailing newline, so ["a","b"] becomes "a\nb\n".
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                content = list.get(i) + "\n";
                            } else {
                                content = content + list.get(i) + "\n";
                            }
                        }
                        //文件输出流（true 文件末尾追加内容）
                        FileOutputStream fileOutputStream = null;
                        try {
                            // Append mode makes successive batches accumulate in the same file; an
                            // open failure is rethrown unchecked on the handler thread.
                            fileOutputStream = new FileOutputStream(file, true);
                        } catch (FileNotFoundException e) {
                            throw new RuntimeException(e);
                        }
                        //输出流写入器
                        OutputStreamWriter outStream = new OutputStreamWriter(fileOutputStream);
                        //写入流缓存器
                        BufferedWriter writer = new BufferedWriter(outStream);
                        try {
                            writer.write(content);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        //关闭
                        try {
                            // Closing the BufferedWriter first flushes its buffered text to the
                            // stream before the stream is closed.
                            writer.close();
                            outStream.close();
                            fileOutputStream.close();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        break;
                }
            }
        };
    }

    private void doSave(List<String> logs) {
        // Posting the batch to the HandlerThread keeps file I/O off the calling thread and writes
        // batches in the order they were sent.
        Message message = new Message();
        message.what = 10;
        message.obj = logs;
        saveHandler.sendMessage(message);
    }
}
