/*
 * Runs every task on one shared cached pool. The pool reuses an idle thread or starts a new one,
 * so tasks never wait in a queue.
 */
package com.ys.sdk.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * 在工作线程执行，网络请求不能在主线程
     */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
