/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it sends a
 * dismiss-lock action to LockService, then passes the thread and throwable on to the handler that
 * was installed before it. install must run before any crash, because it stores the Context and
 * the previous handler that uncaughtException uses.
 */
package com.zy.locker.crash;

import android.content.Context;
import android.content.Intent;

import com.zy.locker.service.LockService;

/**
 * 全局异常捕获，当应用崩溃时通知锁屏服务解除锁屏，再交给系统默认的处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private static CrashHandler instance;

    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {

        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void install(Context context) {
        this.context = context;
        // Captured before replacing it, so control can be chained on to the earlier handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Runs first, so the service request goes out before control passes to the earlier
        // handler.
        dismissLockOnCrash(ex);
        defaultHandler.uncaughtException(thread, ex);
    }

    /**
     * 自定义错误处理,启动锁屏服务解除锁屏. @return 总是返回true
     */
    private boolean dismissLockOnCrash(Throwable ex) {
        Intent intent = new Intent(context, LockService.class);
        intent.setAction("com.zy.locker.DISMISS_LOCK");
        context.startService(intent);
        return true;
    }
}
