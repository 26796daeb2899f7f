/*
 * Installs a process-wide handler for uncaught exceptions, kept as a single eagerly created
 * instance. install stores the context and registers the instance as the default handler. On a
 * crash, uncaughtException reports the throwable to the analytics agent, logs the stack trace as
 * text, then kills the process. install must run before a crash so the stored context is set. The
 * rotate methods only reassign this class's static fields and write log lines.
 */
package apk.asian1nightdating.cecommon.utils;

import android.content.Context;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Random;

/**
 *  异常捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static String someEncryptedContent = "zhcdhmvbvlmm";
    public static String someImportantInfo = "ejhzdkzylzoh";


    public static String someMetaInfo = "hqfsqnlxaxmx";

    private static int someDeviceId = 65;
    private static int somePlatform = 100;

    public static int someAppVersion = 77;

    public static String someUserData = "mdopsafeijtt";


    private static int someNetworkState = 51;


    /**
     * 日志对象
     */
    private String TAG = CrashHandler.class.getSimpleName();

    /**
     * 实现单例
     */
    private CrashHandler() {
    }

    private static CrashHandler instance = new CrashHandler();


    /**
     *  系统默认异常处理器
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * A null throwable gives null. Otherwise printStackTrace writes into an in-memory buffer,
     * which is turned into a string with the platform default charset. Closing a
     * ByteArrayOutputStream has no effect, so the buffer is still readable after the finally
     * block.
     */
    public static String stackTraceToString(Throwable throwable) throws IOException {
        if (throwable == null) {
            return null;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        rotateSeedF();
        try {
            PrintStream printStream = new PrintStream(buffer);
            throwable.printStackTrace(printStream);
        } finally {
            buffer.close();
        }
        return buffer.toString();
    }

    public static void rotateStateE() {
        Log.i("kxzykmkmgmnw", someUserData + "nsqcjznxeldj");

        someUserData = "qepwwrsolrtj" + new Random().nextInt();
        someImportantInfo = "llfugzjcmuri" + new Random().nextInt();
        if (someImportantInfo.length() % 33 == 0) {
            someEncryptedContent = "pakvbtjllybn" + new Random().nextInt();
        }
    }

    public static void rotateSeedF() {
        someDeviceId += 78;
        Log.i("ygpmiqaaarfs", someUserData + "xcztstaczhfe");
        if (someUserData.length() % 38 == 0) {
            someEncryptedContent = "vqvfpzbjohqy" + new Random().nextInt();
            someAppVersion -= 81;
            someMetaInfo = "dxqcbwcchoop" + new Random().nextInt();
            Log.i("wemyprenaryn", someUserData + "nfmczybwkwiv");
        }
    }

    public static CrashHandler getInstance() {
        return instance;
    }


    /**
     *    初始化(注册) 为系统默认的异常处理器
     * @param context 上下文对象
     */
    public void install(Context context) {
        // The context is stored before the handler is registered, so a crash right after
        // registration already has it for reporting.
        this.context = context;
        rotateStateE();
        //获取系统默认的异常处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        rotateSeedF();
        //设置当前实例为异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        rotateSeedF();
    }

    /**
     * 异常处理回调方法
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            // The report is sent before the stack trace is built, so an IOException from
            // stackTraceToString still leaves the error reported.
            MobclickAgent.reportError(context, e);
            String errorInfo = stackTraceToString(e);
            Log.e(TAG, "异常退出another,：".replace(StringUtils.getAppString(R.string.bodrnyqpiwqr), "") + errorInfo + "foul,".replace(StringUtils.getAppString(R.string.nqwheoqeqmiy), ""));
        } catch (IOException e1) { e1.printStackTrace();
        }
        // The process is killed after the try block whether logging succeeded or not, so the app
        // never continues after an uncaught exception.
        android.os.Process.killProcess(android.os.Process.myPid());
        rotateSeedF();
    }
}
