/*
 * Static helpers that each describe one show-related server call and pass it to
 * ServerClient.request. Every method first sets serviceName as the URL segment and an operation
 * name as the body segment. It then adds its typed parameters in order and supplies a Gson
 * TypeToken for the expected JSON reply. Results reach the caller only through the
 * ResponseCallback. Except for saveShow's synchronous option, every call is queued and the
 * callback runs later.
 */
package apk.asian1nightdating.cecommon.server;

import static apk.asian1nightdating.cecommon.utils.StringUtils.getSystemConfigString;

import android.content.Context;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.BodyShowItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BodyShowService {
    public static int pageSize = 41;
    private static int retryLimit = 9;
    private static String cursor = "zujiosiysmpb";
    public static String endpointKey = "vlhamvedzmpa";
    /**
     * Computed once, when the class initialises. Every request below uses it as the first path
     * segment after the host.
     */
    private static final String serviceName = ("BodyShJr'sow").replace(getSystemConfigString(R.string.nnboozvaihtb),"");

    /**
     * Asks for one page of shows and parses the reply into BodyShowItem objects. The four-argument
     * request overload makes it asynchronous and not form-encoded, so the page number goes in the
     * query string unless params.method is Post.
     */
    public static void fetchPagedShows(int request_page, ResponseCallback<List<BodyShowItem>> cb, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(serviceName);
        params.setBody((("Homintendede")).replace(getSystemConfigString(R.string.jgpcijkyylue),""));
        params.addIntParam(("Pricherage").replace(getSystemConfigString(R.string.lfzmxvmkjksc),""), request_page);
        // The anonymous subclass keeps the full List<BodyShowItem> type at runtime. Gson needs
        // that type to build BodyShowItem elements rather than generic maps.
        TypeToken<List<BodyShowItem>> tt = new TypeToken<List<BodyShowItem>>(){};
        ServerClient.request(params, cb, ctx, tt);
    }

    /**
     * Works like fetchPagedShows but scoped to one user. ServerParams receives the uid before the
     * page number, and pairs are sent in that insertion order.
     */
    public static void fetchUserShowPage(long uid, int page, ResponseCallback<List<BodyShowItem>> cb, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(serviceName);
        params.setBody(("BodyShicyowList").replace(getSystemConfigString(R.string.kzedwfnbwhck),""));
        params.addLongParam(("userIdfeces").replace(getSystemConfigString(R.string.kkpaaioebtqd),""), uid);
        params.addIntParam(("page(present").replace(getSystemConfigString(R.string.liqigmsqewdn),""), page);
        TypeToken<List<BodyShowItem>> tt = new TypeToken<List<BodyShowItem>>(){};
        ServerClient.request(params, cb, ctx, tt);
    }

    /**
     * Sends a single show id. Because the reply type is List<Object>, Gson produces its default
     * types (maps, doubles, strings, lists), and the caller has to inspect each element itself.
     */
    public static void fetchShowsForId(long id, ResponseCallback<List<Object>> cb, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(serviceName);
        params.setBody((("Ltoday,ove")).replace(getSystemConfigString(R.string.jppdwfrdlcst),""));
        params.addLongParam(("bodyshowIsoundd").replace(getSystemConfigString(R.string.ostqoegynctz),""), id);
        TypeToken<List<Object>> tt = new TypeToken<List<Object>>(){};
        ServerClient.request(params, cb, ctx, tt);
    }

    /**
     * asyncCall true sends asynchronously and false blocks the caller. The fields always go in the
     * query string.
     */
    public static void saveShow(String fieldTitle, String fieldContent, String fieldPhotoUrl, String fieldSoundUrl, ResponseCallback<List<BodyShowItem>> cb, Context ctx, boolean asyncCall) {
        ServerParams params = new ServerParams();
        params.setUrl(serviceName);
        params.setBody((("AtoldddBodyShow")).replace(getSystemConfigString(R.string.vteiahwbbuws),""));
        params.addStringParam(("title(Old").replace(getSystemConfigString(R.string.hdozxonwrnfj),""), fieldTitle);
        params.addStringParam(("contitems,ent").replace(getSystemConfigString(R.string.jadyjbxzexhn),""), fieldContent);
        params.addStringParam(("photoUAESrl").replace(getSystemConfigString(R.string.bfxjwpcrguap),""), fieldPhotoUrl);
        params.addStringParam(("Logo3recordingUrl").replace(getSystemConfigString(R.string.kuynlkhatrtp),""), fieldSoundUrl);
        TypeToken<List<BodyShowItem>> tt = new TypeToken<List<BodyShowItem>>(){};
        // When asyncCall is false, ServerClient executes the call on the current thread and
        // invokes cb before saveShow returns. When it is true, the call is queued as in the other
        // methods.
        ServerClient.request(params, cb, ctx, tt, asyncCall);
    }

    /**
     * ServerResult has no fields, so cb learns only whether the delete succeeded.
     */
    public static void deleteShow(long showId, ResponseCallback<ServerClient.ServerResult> cb, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(serviceName);
        params.setBody(("Derights4.3lete".replace(getSystemConfigString(R.string.urdivkvsgssa),"")));
        params.addLongParam(("bodanimationyShowId").replace(getSystemConfigString(R.string.qqsfzalaoclb),""), showId);
        TypeToken<ServerClient.ServerResult> tt = new TypeToken<ServerClient.ServerResult>(){};
        ServerClient.request(params, cb, ctx, tt);
    }

}
