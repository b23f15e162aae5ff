/*
 * Wraps one java.util.logging Logger, named by Constants.TAG, behind static methods. The level
 * starts at WARNING, so info calls are dropped until init(true) raises it to ALL. init(true,
 * packageName) also attaches a file handler that writes MyFormatter lines to a timestamped file
 * under external storage. setLogTag swaps in another named Logger, and the level and handler set
 * earlier stay on the old one, so call it before init.
 */
package com.ys.sdk.base.utils;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class LogUtil {
    private static Logger mLogger = Logger.getLogger(Constants.TAG);

    static {
        mLogger.setLevel(Level.WARNING);
    }

    @SuppressLint("SimpleDateFormat")
    private static void addFileHandler(String packageName) {
        String path = null;
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // For package p this gives <external>/YsAny/log/p-yyyy-MM-dd-HH-mm-ss.txt, a new file
            // on each call.
            path += "/" + Constants.LOG_DIR + "/log/";

            String pattern = "yyyy-MM-dd-HH-mm-ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Long timestamp = System.currentTimeMillis();
            String date = sdf.format(timestamp);

            File logdir = new File(path);
            if (!logdir.exists()) {
                logdir.mkdirs();
            }

            path += packageName + "-" + date + ".txt";
            mLogger.info("path=" + path);

            // If the file cannot be opened, FileHandler throws; the catch leaves the logger
            // without a file handler but still logging.
            FileHandler handler = new FileHandler(path);
            handler.setFormatter(new MyFormatter());  //设置自定义格式
            mLogger.addHandler(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置log打印的标签
     *
     * @param tag
     */
    public static void setLogTag(String tag) {
        mLogger = Logger.getLogger(tag);
    }


    //设置log开关，debug时同时写入日志文件
    public static void init(boolean debug, String packageName) {
        // The level is set before the handler is added, so the path message logged inside
        // addFileHandler passes the filter.
        init(debug);

        if (debug) {
            addFileHandler(packageName);
        }
    }

    //设置log级别
    public static void init(boolean debug) {
        if (debug) {
            mLogger.setLevel(Level.ALL);  //debug模式一直开log
        } else {
            mLogger.setLevel(Level.WARNING);
        }
    }

    public static void info(String msg) {
        // Dropped unless init(true) has lowered the level below WARNING.
        mLogger.info(msg);
    }

    public static void warning(String msg) {
        mLogger.warning(msg);
    }

    public static void exception(Exception e) {
        // The full stack trace is sent at WARNING, so exceptions reach the log even with debug
        // off.
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        e.printStackTrace(pw);

        mLogger.warning(writer.toString());
    }


    @SuppressLint("SimpleDateFormat")
    private static class MyFormatter extends Formatter {
        @Override
        public String format(LogRecord logRecord) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = format.format(logRecord.getMillis());

            // Produces time: LEVEL/loggerName(threadId): message, one record per line; getMessage
            // is used raw, so {0}-style parameters are not substituted.
            String log = time + ": " + logRecord.getLevel() + "/" +
                    logRecord.getLoggerName() + "(" + logRecord.getThreadID() + "): " + logRecord.getMessage() + "\n";
            return log;
        }
    }
}
