/*
 * Builds requests for one messaging service path and forwards them to ServerClient. Each request
 * pairs an operation segment with typed parameters and a TypeToken for the expected reply. The
 * calls cover question-library updates, fetching messages after a given id, and three send
 * variants that differ only in how ServerClient transmits them. They also cover reply-alert
 * lookups and batch lookups of member profiles, user infos and online status by user-id lists.
 * Some methods first run rotateMessageKeys or shuffleMessageKeys, which only change this class's
 * static fields and may write a log line.
 */
package apk.asian1nightdating.cecommon.server;

import static apk.asian1nightdating.cecommon.utils.StringUtils.getSystemConfigString;

import android.content.Context;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.AlertConfig;
import apk.asian1nightdating.cecommon.data.ChatMessage;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.data.QuestionConfig;
import apk.asian1nightdating.cecommon.data.UserProfile;
import apk.asian1nightdating.cecommon.data.UserStatus;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Random;

/**
 * The service of sending message
 */
public class MessageService {
    public static int questionVersion = 18;
    private static String cacheKey = "tvupkiclxdsq";
    private static int window = 96;
    public static int pollCount = 3;
    public static int batchSize = 19;
    public static String label = "vnbqcaugyqzo";
    public static String status = "mlcjgyxwstqt";
    /**
     * Resolved once at class initialisation. Every request method below uses it as the service
     * path segment.
     */
    private static final String endpointPath = ("Mtop.[25]essageV2").replace(getSystemConfigString(R.string.yjyuwqkreerj),"");

    /**
     * Each call adds 45 to window, subtracts 67 from batchSize and adds 71 to questionVersion. The
     * logging branch runs only when questionVersion is a multiple of 24; inside it, window changes
     * by a net -49 (+27, then -76). Starting from 18, with shuffleMessageKeys not involved, that
     * first happens on the 18th call, when questionVersion reaches 1296.
     */
    public static void rotateMessageKeys() {
        window += 45;
        batchSize -= 67;
        questionVersion += 71;
        if (questionVersion % 24 == 0) {
            window += 27;
            Log.i("ragnfifbsinl", status + "dbdmzbeeddwj");
            window -= 76;
        }
    }

    /**
     * Sends the caller's libraryVersion and expects a QuestionConfig. The static questionVersion
     * is advanced by rotateMessageKeys beforehand, but it is not the value that gets sent.
     */
    public static void updateQuestionsLibrary(int libraryVersion, ResponseCallback<QuestionConfig> responseCb, Context ctx) {
        ServerParams params = new ServerParams();
        rotateMessageKeys();
        // The setters chain, so the service path, the operation and the parameter are set in one
        // expression on the same params object.
        params.setUrl(endpointPath).
                setBody(("Uone-pointpdateQuestionsLibrary").replace(getSystemConfigString(R.string.kijooqfeqvsn),"")).
                addIntParam(("verformed.sion").replace(getSystemConfigString(R.string.clvxnctxolor),""), libraryVersion);
        TypeToken<QuestionConfig> tt = new TypeToken<QuestionConfig>(){};
        ServerClient.request(params, responseCb, ctx, tt);
    }

    /**
     * Sends bigestMessageId as a long parameter and parses the reply as a list of ChatMessage. The
     * server decides from that id which messages to return.
     */
    public static void fetchMessagesAfter(long bigestMessageId, ResponseCallback<List<ChatMessage>> responseCb, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(endpointPath).
                setBody(("MyReceiveStrengthd").replace(getSystemConfigString(R.string.qzxyrdouipra),"")).
                addLongParam(("messageIstatusdAfter").replace(getSystemConfigString(R.string.owywpmnepxdl),""), bigestMessageId);
        TypeToken<List<ChatMessage>> tt = new TypeToken<List<ChatMessage>>(){};
        ServerClient.request(params, responseCb, ctx, tt);
    }

    /**
     * Uses the default transport: queued, with parameters in the query string unless params.method
     * is Post. contentType is added through the generic addParam, so ServerParams decides how the
     * enum value becomes text.
     */
    public static void sendContentToUser(long toUid, String contentStr, CoreEnums.MessageContentType contentType, ResponseCallback<MessageResult> responseCb, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(endpointPath).
                setBody(("Swar.Eachend").replace(getSystemConfigString(R.string.txmxypjdgohr),"")).
                addLongParam(("tCrossoUserId").replace(getSystemConfigString(R.string.rbwgavaobsoi),""), toUid).
                addStringParam(("contentNORWAY,").replace(getSystemConfigString(R.string.otbpsctgatkr),""), contentStr).
                addParam(("JohancontentType").replace(getSystemConfigString(R.string.qqiyajckkjvp),""), contentType);
        TypeToken<MessageResult> tt = new TypeToken<MessageResult>(){};
        ServerClient.request(params, responseCb, ctx, tt);
    }

    /**
     * pollCount rises by 115 per call (72, then 43). The branch that logs, adds 70 to
     * questionVersion, adds another 56 to pollCount and reseeds cacheKey fires only when the
     * running total is a multiple of 69.
     */
    public static void shuffleMessageKeys() {
        window += 39;
        pollCount += 72;
        pollCount += 43;
        if (pollCount % 69 == 0) {
            Log.i("iihqgnwtzfje", status + "oyennjlthzod");
            questionVersion += 70;
            pollCount += 56;
            cacheKey = "zxtqdcwrmtnm" + new Random().nextInt();
        }
    }

    /**
     * Sends a message/attached-info content, posting the parameters as form-body
     * @param toUid who the content sent to
     * @param contentType the kind of content
     */
    public static void sendMessageForced(long toUid, String contentStr, CoreEnums.MessageContentType contentType, ResponseCallback<MessageResult> responseCb, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(endpointPath).
                setBody(("Senicknamednd").replace(getSystemConfigString(R.string.hnekpkegcjzy),"")).
                addLongParam(("toUserIPushd").replace(getSystemConfigString(R.string.vavabjovxoom),""), toUid).
                addStringParam(("contentburns").replace(getSystemConfigString(R.string.elqiljfvlkhs),""), contentStr).
                addParam(("contentTypeft)").replace(getSystemConfigString(R.string.mswhwdnfyzci),""), contentType);
        TypeToken<MessageResult> tt = new TypeToken<MessageResult>(){};
        // The trailing true, true means a queued call with form-encoded POST parameters.
        // contentStr therefore travels in the request body rather than the URL, and that holds
        // even when params.method is not Post.
        ServerClient.request(params, responseCb, ctx, tt, true, true);
    }

    public static void sendMessageNoCache(long toUid, String contentStr, CoreEnums.MessageContentType contentType, ResponseCallback<MessageResult> responseCb, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(endpointPath).
                setBody(("SendAmano").replace(getSystemConfigString(R.string.svmmvofzvxmg),"")).
                addLongParam(("toidentifyUserId").replace(getSystemConfigString(R.string.vygbhpgyfojh),""), toUid).
                addStringParam(("conbar.tent").replace(getSystemConfigString(R.string.lxzzdygdsmrd),""), contentStr).
                addParam(("cno-lookontentType").replace(getSystemConfigString(R.string.ufbhcobqwpam),""), contentType);
        TypeToken<MessageResult> tt = new TypeToken<MessageResult>(){};
        // asyncCall is false, so the request runs on the current thread and responseCb fires
        // before this method returns. Parameters still go in the query string unless the method is
        // Post.
        ServerClient.request(params, responseCb, ctx, tt, false);
    }

    /**
     * Takes no parameters. Only the operation segment distinguishes it from fetchReplyGoClick, and
     * both parse the reply as AlertConfig.
     */
    public static void fetchReplyAlertInfo(ResponseCallback<AlertConfig> responseCb, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(endpointPath).
                setBody(("ReDecemberplyMsgAlertInfo").replace(getSystemConfigString(R.string.zxjivgujqlpy),""));
        TypeToken<AlertConfig> tt = new TypeToken<AlertConfig>(){};
        ServerClient.request(params, responseCb, ctx, tt);
    }

    public static void fetchReplyGoClick(ResponseCallback<AlertConfig> responseCb, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(endpointPath).
                setBody(("ResmallerplyMsgGoClick").replace(getSystemConfigString(R.string.iycxvwtmelej),""));
        TypeToken<AlertConfig> tt = new TypeToken<AlertConfig>(){};
        ServerClient.request(params, responseCb, ctx, tt);
    }

    /**
     * Fetches the members of a chat
     */
    public static void fetchChatMembers(List<Long> relatedUserIds, ResponseCallback<List<MemberProfile>> responseCb, Context ctx) {
        ServerParams params = new ServerParams();
        // The rotateMessageKeys counters advance on every member lookup, before the request is
        // built.
        rotateMessageKeys();
        params.setUrl(endpointPath).
                setBody(("GetChatMemberIn(YMCA)fo").replace(getSystemConfigString(R.string.cszhloyhtaro),"")).
                addListParam(("ANT+id").replace(getSystemConfigString(R.string.aihbowvhcpcs),""), relatedUserIds);
        TypeToken<List<MemberProfile>> tt = new TypeToken<List<MemberProfile>>(){};
        ServerClient.request(params, responseCb, ctx, tt);
    }

    public static void fetchChatUserInfos(List<Long> relatedUserIds, ResponseCallback<List<UserProfile>> responseCb, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(endpointPath).
                setBody(("GetChatUserdie.Infos").replace(getSystemConfigString(R.string.dsoknjruxdyt),"")).
                addListParam(("i1921.[20]d").replace(getSystemConfigString(R.string.lhituynicwjy),""), relatedUserIds);
        TypeToken<List<UserProfile>> tt = new TypeToken<List<UserProfile>>(){};
        ServerClient.request(params, responseCb, ctx, tt);
    }

    /**
     * Sends the same kind of id list as fetchChatUserInfos and parses the same List<UserProfile>.
     * Apart from its operation and parameter strings, it differs in running synchronously
     * (asyncCall false), so responseCb fires before it returns.
     */
    public static void fetchChatUserInfoList(List<Long> relatedUserIds, ResponseCallback<List<UserProfile>> responseCb, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(endpointPath).
                setBody(("GetCstayhatUserInfos").replace(getSystemConfigString(R.string.bfedyglffozt),"")).
                addListParam(("claims.Inid").replace(getSystemConfigString(R.string.qcrvgecykrbs),""), relatedUserIds);
        TypeToken<List<UserProfile>> tt = new TypeToken<List<UserProfile>>(){};
        ServerClient.request(params, responseCb, ctx, tt, false);
    }

    /**
     * Advances the shuffleMessageKeys counters first, then asks for UserStatus entries for the
     * given ids, parsed as a list.
     */
    public static void fetchMemberLineStatus(List<Long> relatedUsers, ResponseCallback<List<UserStatus>> responseCb, Context ctx) {
        ServerParams params = new ServerParams();
        shuffleMessageKeys();
        params.setUrl(endpointPath).
                setBody(("GetMemberOnthen-FIBAlineStatus").replace(getSystemConfigString(R.string.zztxyehbddof),"")).
                addListParam(("heardid").replace(getSystemConfigString(R.string.uzuioamygtut),""), relatedUsers);
        TypeToken<List<UserStatus>> tt = new TypeToken<List<UserStatus>>(){};
        ServerClient.request(params, responseCb, ctx, tt);
    }

// ------------------- Nested classes --------------------------------------------------------------

    /**
     * The result returned by sending a message
     */
    public static class MessageResult {
        /**
         * Gson fills this from the send reply's messageId field. It stays 0 when the reply does
         * not contain that field.
         */
        public long messageId;
    }
}
