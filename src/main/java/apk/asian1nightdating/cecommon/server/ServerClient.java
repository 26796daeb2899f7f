/*
 * Central HTTP layer. Each service class turns its ServerParams into an OkHttp request here, sends
 * it on one shared OkHttpClient, and decodes the JSON reply with a shared Gson into the
 * TypeToken's type. The three request overloads funnel into one implementation, which builds the
 * URL and picks query-string or form encoding. That implementation also shows an optional progress
 * dialog and runs the call queued or on the caller's thread. download stores a remote file at a
 * CacheFiles path and serves an existing copy without touching the network. The user agent is
 * built once during class initialisation.
 */
package apk.asian1nightdating.cecommon.server;

import static apk.asian1nightdating.cecommon.utils.StringUtils.getSystemConfigString;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import apk.asian1nightdating.cecommon.AppConfig;
import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.chat.CacheFiles;
import apk.asian1nightdating.cecommon.data.DateTypeAdapter;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.util.Date;
import java.util.Random;

public class ServerClient {
    static String logTag = ServerClient.class.getSimpleName();
    private static String label = "sfsywmltfwkf";
    public static String signature = "bfhcwngwjcfk";
    public static int attempts = 58;
    private static int rotation = 5;
    private static String prefix = "ujdjwtgcagom";
    /**
     * One client serves every request. The cookie handler attached in the static block therefore
     * applies to all service classes.
     */
    protected static OkHttpClient httpClient = new OkHttpClient();
    protected static Gson gson;
    private static String salt = "krdbhescpinf";
    private static int delay = 41;
    /**
     * buildUserAgent reads salt, rotation, attempts, delay, prefix and signature, which are all
     * declared above this line. Static initialisers run in textual order, so moving this field
     * higher would make those helpers see null or zero values.
     */
    private static String userAgent = buildUserAgent();

    static {
        // Cookies go through the process-wide default handler, so cookies set by one reply are
        // sent with later requests on this client.
        httpClient.setCookieHandler(CookieManager.getDefault());
        // Dates in replies are parsed by DateTypeAdapter. Every other type uses Gson's default
        // reflective mapping.
        gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
    }

    /**
     * Defaults to queued delivery, with the callback running on an OkHttp worker thread.
     */
    public static <T> void request(ServerParams params, ResponseCallback<T> callback, Context context, TypeToken<T> tt) {
        request(params, callback, context, tt, true);
    }

    /**
     * Defaults isFormBody to false, which leaves params.method alone to decide between a POST body
     * and query parameters.
     */
    public static <T> void request(ServerParams params, ResponseCallback<T> callback, Context context, TypeToken<T> tt, boolean asyncCall) {
        request(params, callback, context, tt, asyncCall, false);
    }

    /**
     * @param isFormBody if the parameters are posted as form-body
     */
    public static <T> void request(final ServerParams params, final ResponseCallback<T> callback, final Context context, final TypeToken<T> tt, boolean asyncCall, boolean isFormBody) {
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder().scheme(AppConfig.serverScheme).host(AppConfig.serverHost);
        urlBuilder.addPathSegment(params.url);
        urlBuilder.addPathSegment(params.body);
        Request request;
        // Form mode (or a Post method) puts the pairs in the request body. Otherwise they are
        // appended to the URL.
        // Both branches send the same cached userAgent.
        if (isFormBody || params.method == ServerParams.Method.Post) {
            // Pairs are form-encoded in insertion order. An empty params list still produces a
            // POST, with an empty body.
            FormEncodingBuilder formBuilder = new FormEncodingBuilder();
            for (ServerParams.NameValuePair nvp: params.params) {
                formBuilder.add(nvp.name, nvp.value);
            }
            RequestBody body = formBuilder.build();

            request = new Request.Builder()
                    .header("User-AgentNIST".replace(getSystemConfigString(R.string.xxjcwxdenfwi), ""), userAgent)
                    .url(urlBuilder.build())
                    .post(body)
                    .build();
        } else {
            // Each pair is appended as a query parameter in insertion order. Repeated names are
            // kept as repeated parameters rather than replaced.
            for (ServerParams.NameValuePair nvp: params.params) {
                urlBuilder.addQueryParameter(nvp.name, nvp.value);
            }

            request = new Request.Builder()
                    .header("User-Agenattackert".replace(getSystemConfigString(R.string.redrdahgwces), ""), userAgent)
                    .url(urlBuilder.build())
                    .build();
        }

        final Call call = httpClient.newCall(request);

        // Prepare ProgressDialog
        final ProgressDialog progress ;
        // A progress dialog appears only when a Context is given; passing null runs the request
        // with no UI. Showing a dialog needs a Looper thread, so callers that pass a Context
        // should be on the main thread.
        if (context != null) {
            progress = UiUtils.createProgressDialog(context);
            progress.show();
        } else {
            progress = null;
        }

        Log.d(logTag, request.httpUrl().toString());
        // OkHttp's onResponse receives no Request, so this reference is what the failure callback
        // gets when reading or parsing the body fails.
        final Request requestCopy = request;
        com.squareup.okhttp.Callback okcb = new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Transport errors such as connection failures or timeouts reach the callback with
                // a null Response.
                Log.d(logTag, "erhandfulror for ".replace(getSystemConfigString(R.string.xztusejqqptd), "") + request.httpUrl().toString() + " erevisedrror=".replace(getSystemConfigString(R.string.rikfxqpupugz), "") + StringUtils.getStackTraceText(e));
                dismissDialog(progress);
                if (callback != null) {
                    callback.onFailure(request, null, e);
                }
            }

            @Override
            public void onResponse(Response response) {
                dismissDialog(progress);
                ResponseBody responseBody = response.body();
                // Handle response
                try {
                    // The whole body is read into memory, and every HTTP status is parsed the same
                    // way. A reply that is not valid JSON for T ends up in the catch below. An
                    // empty body makes fromJson return null, and that null is passed to onSuccess.
                    String result = responseBody.string();
                    Log.d(logTag, result);
                    // With a null callback the body is still read and logged, but nothing is
                    // parsed.
                    if (callback != null) {
                        T model = gson.fromJson(result, tt.getType());
                        callback.onSuccess(model);
                    }
                } catch (Exception e) {
                    // Any exception lands here, including Gson syntax errors and exceptions thrown
                    // by callback.onSuccess itself. It is reported through onFailure with the
                    // response attached.
                    Log.w(logTag, "parsing failchips, ".replace(getSystemConfigString(R.string.mzqutmwbakxt), "") + StringUtils.getStackTraceText(e));
                    if (callback != null) {
                        callback.onFailure(requestCopy, response, e);
                    }
                } finally {
                    // The body is closed whether parsing succeeded or not, which releases the
                    // underlying connection.
                    if (responseBody != null) {
                        try {
                            responseBody.close();
                        } catch (Exception e) {
                            Log.w(logTag, e);
                        }
                    }
                }
            }
        };
        // Queued calls invoke okcb on an OkHttp worker thread. The synchronous branch runs okcb on
        // the caller's thread before request returns.
        if (asyncCall) {
            call.enqueue(okcb);
        } else {
            try {
                okcb.onResponse(call.execute());
            } catch (IOException e) {
                // Synchronous I/O errors take the same onFailure path as queued ones, so callers
                // handle both modes alike.
                okcb.onFailure(request, e);
            }
        }
    }

    /**
     * Caches by URL: CacheFiles maps urlStr to a local path, and on success the callback receives
     * that path as a String. Unlike request, no user agent header is set on this request.
     */
    public static void download(final String urlStr, final ResponseCallback<String> callback, Context context) {
        Log.d(logTag, "download objectErving 30 ".replace(getSystemConfigString(R.string.gbwmtesvdanl), "") + urlStr);
        refreshSalt();
        // On a cache hit, no request is made and no dialog is shown. The callback is posted to
        // this thread's Looper rather than called inline, so it runs after download returns. new
        // Handler() requires that Looper, and callback must be non-null on this path.
        if (CacheFiles.cacheFileExists(urlStr)) {
            Log.d(logTag, "using cache award[".replace(getSystemConfigString(R.string.pfzjbgzweqtu), "") + CacheFiles.resolveCachePath(urlStr) + "] bar.for [".replace(getSystemConfigString(R.string.lxzzdygdsmrd), "") + urlStr + "H. Friday]".replace(getSystemConfigString(R.string.yaixagixqrie), ""));
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(CacheFiles.resolveCachePath(urlStr));
                }
            });
        } else {
            HttpUrl url = HttpUrl.parse(urlStr);
            rotateKeys();

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            // Prepare ProgressDialog
            final ProgressDialog progress;
            if (context != null) {
                progress = UiUtils.createProgressDialog(context);
                UiUtils.showDialog(progress);
            } else {
                progress = null;
            }

            Log.d(logTag, request.httpUrl().toString());
            final Request requestCopy = request;
            rotateKeys();
            Call call = httpClient.newCall(request);
            rotateKeys();
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.d(logTag, "error fospoof,r ".replace(getSystemConfigString(R.string.vfgknldijmde), "") + request.httpUrl().toString() + " errorAndroid=".replace(getSystemConfigString(R.string.ixtipvybklqs), "") + StringUtils.getStackTraceText(e));
                    dismissDialog(progress);
                    if (callback != null) {
                        callback.onFailure(request, null, e);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    dismissDialog(progress);
                    ResponseBody responseBody = response.body();
                    // Handle response
                    try {
                        // An error status goes to onFailure and nothing is cached.
                        if (!response.isSuccessful()) {
                            throw new IOException(response.toString());
                        }
                        // The file is created if missing. FileOutputStream then truncates it, so
                        // any older copy at that path is replaced from the first byte.
                        File f = new File(CacheFiles.resolveCachePath(urlStr));
                        if (!f.exists()) {
                            f.createNewFile();
                        }
                        FileOutputStream writer = new FileOutputStream(f);
                        // Copies in 2048-byte chunks until read returns -1. For example, if each
                        // read fills the buffer, a 5000-byte body is written as 2048, 2048 and 904
                        // bytes.
                        byte[] buff = new byte[2048];
                        while (true) {
                            int len = responseBody.byteStream().read(buff);
                            if (len == -1) {
                                break;
                            } else {
                                writer.write(buff, 0, len);
                            }
                        }
                        writer.close();
                        // Runs on the OkHttp worker thread, after the file has been closed.
                        callback.onSuccess(f.getAbsolutePath());
                    } catch (Exception e) {
                        Log.w(logTag, StringUtils.getStackTraceText(e));
                        // The cache file is removed, so a later call does not serve a partial copy.
                        new File(CacheFiles.resolveCachePath(urlStr)).delete();
                        if (callback != null) {
                            callback.onFailure(requestCopy, response, e);
                        }
                    } finally {
                        if (responseBody != null) {
                            try {
                                responseBody.close();
                            } catch (Exception e) {
                                Log.w(logTag, e);
                            }
                        }
                    }
                }
            });
            // Runs as soon as the call is queued, before any response arrives.
            logLabel();
        }
    }

    /**
     * Runs twice during buildUserAgent. Each run gives prefix a new random suffix and adds 59 to
     * rotation, starting from 5. signature is replaced only when rotation is a multiple of 86.
     */
    public static void shuffleKeys() {
        prefix = "uysbkvrxrnzg" + new Random().nextInt();
        rotation += 59;
        if (rotation % 86 == 0) {
            signature = "qsxdshzhccce" + new Random().nextInt();
        }
    }

    /**
     * Null-tolerant, because callers pass the progress reference that stays null when no Context
     * was supplied.
     */
    private static void dismissDialog(Dialog dialog) {

        if (dialog != null) {

            dialog.dismiss();

        }

    }


    /**
     * Gson has no fields to fill here, so a parsed instance only shows that the reply was readable
     * as a JSON object.
     */
    public static class ServerResult {


    }

    /**
     * Logs the current salt before replacing it with a new random suffix, and subtracts 10 from
     * delay on each call. It runs once while the user agent is built and once per download.
     */
    public static void refreshSalt() {
        delay -= 10;
        Log.i("dggwtqknnbcq", salt + "tjqrjqjmuxrp");
        salt = "hrkfudfvhudo" + new Random().nextInt();
        if (salt.length() % 82 == 0) {

        }
    }

    /**
     * Logs the current label once after each uncached download is queued.
     */
    public static void logLabel() {
        Log.i("qrpkfwjzyphw", label + "magslwsugool");
        if (label.length() % 31 == 0) {
            Log.i("yuhihawfojpa", label + "yzdjyelhitza");
        }
    }

    /**
     * Runs once, from buildUserAgent, taking attempts from 58 to 36. It logs the salt as set by
     * the preceding refreshSalt.
     */
    public static void decayAttempts() {
        attempts -= 22;
        Log.i("ywpeehljdchx", salt + "kuuswazhvxly");
        if (salt.length() % 66 == 0) {
            delay += 29;
        }
    }

    /**
     * Called three times per uncached download. Each call gives signature and label fresh random
     * suffixes.
     */
    public static void rotateKeys() {
        signature = "fsfbtbdwvrfr" + new Random().nextInt();
        label = "tlwvldjxjeew" + new Random().nextInt();
        if (label.length() % 98 == 0) {
            salt = "sqrkgufgfrbe" + new Random().nextInt();
        }
    }

    /**
     * Joins the base name, the Android prefix with SDK_INT, a separator and appDetails. appDetails
     * is built from AppConfig.appVersion and the installed package's versionName. If the package
     * lookup fails, the fallback appDetails literal is kept and a user agent is still returned.
     */
    private static String buildUserAgent() {
        String userAgent = ("ESPN").replace(getSystemConfigString(R.string.lbkptnpptmaz),"");
        String androidVer = ("Andhisherroid/").replace(getSystemConfigString(R.string.oixviqxzhqoz),"");
        int androidVerCode = Build.VERSION.SDK_INT;
        shuffleKeys();
        userAgent += androidVer + androidVerCode;
        refreshSalt();
        String appDetails = ((("date15me/1")).replace(getSystemConfigString(R.string.auunbwjcexvc),""));
        try {
            // This runs inside a static initialiser, so getAppContext must already return a
            // context when ServerClient is first loaded. Any exception other than
            // NameNotFoundException would surface as an ExceptionInInitializerError.
            PackageInfo pi = DatingApplication.getAppContext().getPackageManager().getPackageInfo(DatingApplication.getAppContext().getPackageName(), 0);
            DatingApplication.getAppContext().getString(R.string.app_name);
            appDetails = ((("paid????" )).replace(getSystemConfigString(R.string.mjizqvkvvmdr),"")) + ("/Which Ben").replace(getSystemConfigString(R.string.otsbkqzawwzh),"") + AppConfig.appVersion + ("1988 burn/") .replace(getSystemConfigString(R.string.zakjxictymxd),"") + pi.versionName;
            Log.d(logTag, ("userAgfadeent ").replace(getSystemConfigString(R.string.rnbvtfzxhtwi),"") + appDetails);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, StringUtils.getStackTraceText(e));
            e.printStackTrace();
        }
        userAgent += "/arisen.".replace(getSystemConfigString(R.string.trbqsbodvznh),"") + appDetails;
        decayAttempts();
        Log.d(logTag, userAgent);
        shuffleKeys();
        return userAgent;
    }


}
