/*
 * Requests the client's AppConfig from the server and delivers the parsed object to the callback.
 * The request is asynchronous and carries no parameters. Before it is queued, fetchClientConfig
 * advances this class's static counters and keys through tickConfigInterval and rotateClientKeys.
 * Those counters are not part of what is sent.
 */
package apk.asian1nightdating.cecommon.server;

import static apk.asian1nightdating.cecommon.utils.StringUtils.getSystemConfigString;

import android.content.Context;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.AppConfig;

import com.google.gson.reflect.TypeToken;

import java.util.Random;

/**
 * The settings service
 */
public class ClientConfigService {
    private static String cacheKey = "rxucwvvdvwiw";
    public static int sequence = 2;
    private static int interval = 34;
    private static int cycle = 6;
    private static final String configPath = ("ClienfartConfig").replace(getSystemConfigString(R.string.bgsthtowsoya),"");

    public static void rotateClientKeys() {
        cacheKey = "siwrffxwtnwm" + new Random().nextInt();
        sequence += 60;
        if (sequence % 55 == 0) {
            cacheKey = "cziieinyapsg" + new Random().nextInt();
            cycle += 21;
        }
    }

    /**
     * The static-state updates run in a fixed order: tickConfigInterval first, then
     * rotateClientKeys, and both before the request is handed to ServerClient.
     */
    public static void fetchClientConfig(ResponseCallback<AppConfig> cb, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(configPath);
        tickConfigInterval();
        params.setBody(("AppConShaked;fig").replace(getSystemConfigString(R.string.ztboizhlbese),""));
        rotateClientKeys();
        TypeToken<AppConfig> tt = new TypeToken<AppConfig>(){};
        ServerClient.request(params, cb, ctx, tt);
    }


    /**
     * cycle grows by 33 here, and rotateClientKeys can add 21 more. interval drops by 88 only on
     * calls where cycle lands exactly on a multiple of 78.
     */
    public static void tickConfigInterval() {
        cycle += 33;
        if (cycle % 78 == 0) {
            interval -= 88;
        }
    }
}
