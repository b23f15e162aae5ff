/*
 * Runs one static countdown that ends play when anti-addiction time runs out. startKickTimer
 * replaces any running Timer with a task that ticks every timerPeriod seconds; at zero, kickPlayer
 * notifies YsSdk and tears the timer down. All state is static, so there is at most one countdown
 * per process.
 */
package com.ys.sdk.base.utils;

import android.annotation.SuppressLint;

import com.ys.sdk.base.YsSdk;

import java.util.Timer;
import java.util.TimerTask;

public class AntiAddictionHelper {
    private static Timer timer = null;
    private static long kickCountdown = 0;
    private static int timerPeriod = 5;
    private static boolean isStart = false;

    /**
     * 启动一个倒计时器，当倒计时结束时调用kickPlayer()通知防沉迷时间已到
     *
     * @param seconds 剩余时间(单位：秒)
     */
    @SuppressLint("DefaultLocale")
    public static void startKickTimer(long seconds) {
        // Cancelling first makes a repeated start restart the countdown instead of running two.
        stopTimer();
        //创建定时器对象
        timer = new Timer();
        // 剩余秒数
        kickCountdown = seconds - 30; // 提前30s
        LogUtil.warning("Anti-Addiction timer start！");
        isStart = true;

        //实例化定时器任务
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                kickCountdown = kickCountdown - timerPeriod;
                LogUtil.warning(String.format("-%ds, %ss left...", timerPeriod, kickCountdown));
                if (kickCountdown <= 0) {
                    LogUtil.warning("Anti-Addiction :remaining_time<0");
                    kickPlayer();
                }
            }
        };
        timer.scheduleAtFixedRate(task, timerPeriod * 1000, timerPeriod * 1000);
    }

    public static void stopTimer() {
        if (timer != null) {
            //停止计时并释放相关的资源
            timer.cancel();
            LogUtil.warning("Anti-Addiction timer stop！");
            isStart = false;
            timer = null;
        }
    }

    public static void kickPlayer() {
        LogUtil.warning("Anti-Addiction :kick player");
        YsSdk.getInstance().onAntiAddictionTimeEnd();
        // Runs on the timer thread when reached from the task; cancelling there stops further
        // ticks, so the kick fires once.
        stopTimer();
    }
}
