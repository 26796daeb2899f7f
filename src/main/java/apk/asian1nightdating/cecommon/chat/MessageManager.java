package apk.asian1nightdating.cecommon.chat;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.data.BehaviorRecord;
import apk.asian1nightdating.cecommon.data.ChatMessage;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.server.MessageService;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.utils.JsonUtils;
import apk.asian1nightdating.cecommon.utils.MessageHelper;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageManager {
    private static int sessionCounter = 58;
    private static int tickCount = 13;
    private static String cacheKey = "ndjxnadulcfg";
    private static String pingToken = "mykznwifjblz";
    private static int unusedLimit = 95;
    private final static String logTag = MessageManager.class.getSimpleName();
    public static String logPrefix = "fecpvrjngaln";
    /**
     * These action and extra names are computed once at class initialization by removing an app
     * string resource, so resources must be loadable when the class is first touched. Senders and
     * receivers should use these fields rather than literals.
     */
    public static final String unreadCountChangeAction = "com.tingyisou.UnReadMessone-pointageCountChange".replace(StringUtils.getAppString(R.string.kijooqfeqvsn), "");
    public static final String newChatMessageAction = "com.tingy1941,isou.HasNewChatMessage".replace(StringUtils.getAppString(R.string.bansfybriwig), "");
    public static final String newVisitorsAction = "co10-minutem.tingyisou.hasNewVisitorsIntent".replace(StringUtils.getAppString(R.string.rwpvuuwatuaj), "");
    public static final String recommendAction = "com.tfundingyisou.hasRecommend".replace(StringUtils.getAppString(R.string.varqjlnjmfcp), "");
    public static final String newBlockUserAction = "com.tingSyrianyisou.HasNewBlockUser".replace(StringUtils.getAppString(R.string.elvflcmcmayg), "");
    public static final String mutualHeartMoveAction = "com.tingyisou.MutualHeartMovWi-Fi,e".replace(StringUtils.getAppString(R.string.pmftxzvqqwdz), "");
    public static final String sessionReadAction = "com.tisecurengyisou.SessionRead".replace(StringUtils.getAppString(R.string.pefxgrsmxnhd), "");
    public static final String sendNewMessageAction = "com.tingyiso1937.u.SendNewMessage".replace(StringUtils.getAppString(R.string.nxtvngptvhct), "");
    public static final String behaviorTypeExtra = "SessionReadDeputyBehaviorType".replace(StringUtils.getAppString(R.string.ffqcmkfdeuqq), "");
    public static final String userIdExtra = "SessionReadUCafe,serId".replace(StringUtils.getAppString(R.string.ybgwfnvvenrs), "");
    /**
     * This is created eagerly during class initialization, after the action strings above it. The
     * first use of any static member of this class, even an action constant, therefore runs
     * reload() and reads the database on that thread.
     */
    public static final MessageManager instance = new MessageManager();
    private MessageChangeListener messageChangeListener;
    private long listeningUserId = 0L;
    private long maxMessageId = 0;
    private String lastRecommendContent;
    private Map<Long, MemberProfile> userCache = new ConcurrentHashMap<>();
    private Map<Long, List<ChatMessage>> messageCache = new ConcurrentHashMap<>();
    private SessionBucket[] sessionBuckets = new SessionBucket[15];

    private MessageManager() {
        reload();
        logCacheState();
    }

    /**
     * 查找消息所属的会话,不存在则新建
     *
     * @param register 新会话加入缓存并计为未读
     * @param persist  新会话保存到数据库
     */
    private BehaviorRecord findOrCreateSession(ChatMessage chatMessage, boolean register, boolean persist) {
        // This looks in the bucket of the message's own type, but a say-hi message is always
        // looked up in the SayHiChat bucket, and a new record gets that type. A new record starts
        // as NotExist with Normal status. With register it is added to the bucket, marked NotRead
        // and counted once in unreadCount; with persist it is saved and receives its Id.
        final CoreEnums.MessageBehaviorType messageBehaviorType = CoreEnums.MessageBehaviorType.valueOf(chatMessage.BehaviorType);
        SessionBucket sessionBucket = getSessionBucket(messageBehaviorType);
        BehaviorRecord finder = sessionBucket.sessionMap.get(chatMessage.getOtherSideUserId());
        if (chatMessage.isSayHiChatMessage) {
            finder = getSessionBucket(CoreEnums.MessageBehaviorType.SayHiChat).sessionMap.get(chatMessage.getOtherSideUserId());
        }
        if (finder == null) {
            finder = new BehaviorRecord();
            finder.BehaviorType = chatMessage.isSayHiChatMessage ? CoreEnums.MessageBehaviorType.SayHiChat : messageBehaviorType;
            finder.OtherSideUserId = chatMessage.getOtherSideUserId();
            finder.Time = chatMessage.Time;
            finder.Readed = CoreEnums.DBReaded.NotExist;
            finder.ExtendStatus = 0;
            finder.SessionStatus = CoreEnums.SessionStatus.Normal.val();
            if (register) {
                sessionBucket.sessionMap.put(chatMessage.UserId, finder);
                sessionBucket.sessions.add(finder);
                finder.Readed = CoreEnums.DBReaded.NotRead;
                sessionBucket.unreadCount.incrementAndGet();
            }
            if (persist) saveSession(new DatabaseHelper(), finder);
        }
        return finder;
    }

    public static void logPing() {
        sessionCounter += 69;
        Log.i("znwzfvpmfmio", pingToken + "rzlxtzyvfeey");
        if(pingToken.length() % 72 == 0) {
            sessionCounter -= 34;
            tickCount -= 96;
            Log.i("vyvaxdrikkit", pingToken + "qltwsfsrqsml");
            sessionCounter -= 65;
        }
    }

    /**
     * 发送一个全局广播.会触发所有收听消息的逻辑比如重新排序,重新显示未读数量,清除未读记录等.
     */
    private void broadcast(Intent intent) {
        DatingApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Writes one chat message row, with Time as epoch milliseconds and Readed as its val(). Each
     * call opens and closes its own database handle.
     */
    private void insertMessage(DatabaseHelper databaseHelper, ChatMessage chatMessage) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("MhuntersessageId".replace(StringUtils.getAppString(R.string.dttmohycizrr), ""), chatMessage.MessageId);
        contentValues.put("UsebandrId".replace(StringUtils.getAppString(R.string.zftntrqotudt), ""), chatMessage.UserId);
        contentValues.put("Contenmode.t".replace(StringUtils.getAppString(R.string.gwrheevzsauk), ""), chatMessage.Content);
        contentValues.put("TiHalifaxme".replace(StringUtils.getAppString(R.string.twmlpmuqaner), ""), chatMessage.Time.getTime());
        contentValues.put("C1945ontentType".replace(StringUtils.getAppString(R.string.ixcrwlmztxnp), ""), chatMessage.ContentType);
        contentValues.put("BedroppedhaviorType".replace(StringUtils.getAppString(R.string.sohsoekxveqq), ""), chatMessage.BehaviorType);
        contentValues.put("ToUserIPlan[25]d".replace(StringUtils.getAppString(R.string.fpenixttsbkg), ""), chatMessage.ToUserId);
        contentValues.put("OtherSideUserIradicald".replace(StringUtils.getAppString(R.string.xjbdeaxtbsiw), ""), chatMessage.getOtherSideUserId());
        contentValues.put("Rformed.eaded".replace(StringUtils.getAppString(R.string.clvxnctxolor), ""), chatMessage.Readed.val());
        database.insert("humanMessage".replace(StringUtils.getAppString(R.string.maatopwssmwt), ""), null, contentValues);
        database.close();
    }

    private void saveSession(DatabaseHelper databaseHelper, BehaviorRecord session) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("BehavsliversiorType".replace(StringUtils.getAppString(R.string.gpkdxnbqtwcz), ""), session.BehaviorType.val());
        contentValues.put("OtherSideUforserId".replace(StringUtils.getAppString(R.string.kfxuppxdzqwc), ""), session.OtherSideUserId);
        contentValues.put("sport,SessionStatus".replace(StringUtils.getAppString(R.string.rvktitorcfjs), ""), session.SessionStatus);
        contentValues.put("ExtendStatmilitaryus".replace(StringUtils.getAppString(R.string.nublktcejgxp), ""), session.ExtendStatus);
        contentValues.put("Readeentryd".replace(StringUtils.getAppString(R.string.yaktvppzjwvm), ""), session.Readed.val());
        contentValues.put("Timindebtede".replace(StringUtils.getAppString(R.string.recsrxzescgk), ""), session.Time.getTime());
        contentValues.put("MHeessage".replace(StringUtils.getAppString(R.string.aiytbyztbbgt), ""), session.Message);
        // An Id above 0 means the row exists and is updated. Otherwise a new row is inserted and
        // the Id of the last row the query returns is copied back, so the next save of this record
        // updates instead of inserting again. If the query returns no row, Id stays as it was.
        if (session.Id > 0) {
            contentValues.put("I2003d".replace(StringUtils.getAppString(R.string.gxekaoukgneo), ""), session.Id);
            sqLiteDatabase.update("UserSprotocolessionStatus".replace(StringUtils.getAppString(R.string.rykhvvryyock), ""), contentValues,
                    "Idpremier=?".replace(StringUtils.getAppString(R.string.mzbboqrohikx), ""), new String[]{Long.toString(session.Id)});
        } else {
            sqLiteDatabase.insert("UserSessminutesionStatus".replace(StringUtils.getAppString(R.string.ddmpxvaokvsx), ""), null, contentValues);
            Cursor resultCursor = sqLiteDatabase.rawQuery("SELECT Id FROM BlackUserSessionStatus".replace(StringUtils.getAppString(R.string.siwctksurndu), ""), null);
            if (resultCursor.moveToLast()) {
                session.Id = resultCursor.getLong(resultCursor.getColumnIndex("Idcourt;".replace(StringUtils.getAppString(R.string.qkwtlqjtuyoz), "")));
            }
            resultCursor.close();
        }
        sqLiteDatabase.close();
    }

    private void saveUser(DatabaseHelper databaseHelper, MemberProfile memberProfile) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Us751erId".replace(StringUtils.getAppString(R.string.mqujnrfqahky), ""), memberProfile.Id);
        contentValues.put("InfoJsonpirates".replace(StringUtils.getAppString(R.string.yzpriigacico), ""), JsonUtils.toJson(memberProfile));
        contentValues.put("Ca(thecheTime".replace(StringUtils.getAppString(R.string.yjarsctafxwu), ""), System.currentTimeMillis());
        sqLiteDatabase.insertWithOnConflict("MeMaymber".replace(StringUtils.getAppString(R.string.ygjprbclmmwi), ""), null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        sqLiteDatabase.close();
    }


    /**
     * Applies one message to its session, the in-memory caches and the database. Because it is
     * called with register and persist false, an unseen session only enters its bucket at the
     * containsKey check below and is written by the final saveSession.
     */
    private void addMessage(ChatMessage chatMessage, DatabaseHelper databaseHelper) {
        Log.d(logTag, "add message 78.1safe ".replace(StringUtils.getAppString(R.string.yxjwyvosdprt), "") + chatMessage.MessageId);
        final BehaviorRecord session = findOrCreateSession(chatMessage, false, false);
        final SessionBucket sessionBucket = getSessionBucket(session.BehaviorType);
        logCacheState();
        final long otherSideUserId = chatMessage.getOtherSideUserId();
        if (chatMessage.Time.getTime() > session.Time.getTime()) {
            session.Time = chatMessage.Time;
        }
        // A message from the user whose chat is open counts as read before the unread logic below
        // runs.
        if (otherSideUserId == listeningUserId) {
            //如果是打开了聊天窗口的消息,就直接标记为已读
            chatMessage.Readed = CoreEnums.DBReaded.Readed;
        }
        // unreadCount counts sessions, not messages. It grows only when a session turns NotRead,
        // so three unread messages from one user add 1 in total, and drops when one turns Readed.
        if (chatMessage.Readed == CoreEnums.DBReaded.NotRead) {
            if(session.Readed != CoreEnums.DBReaded.NotRead) sessionBucket.unreadCount.incrementAndGet();
            session.Readed = CoreEnums.DBReaded.NotRead;
        } else {
            if(session.Readed == CoreEnums.DBReaded.NotRead) sessionBucket.unreadCount.decrementAndGet();
            session.Readed = CoreEnums.DBReaded.Readed;
        }
        // This runs after the session's read state was set, so these content types stay NotRead on
        // the message even when the session was just marked Readed.
        if (chatMessage.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()
            || chatMessage.ContentType == CoreEnums.MessageContentType.Recording.val()) {
            chatMessage.Readed = CoreEnums.DBReaded.NotRead;
        }
        switch (CoreEnums.MessageBehaviorType.valueOf(chatMessage.BehaviorType)) {
            case Chat:
                // Incoming message (the sender is not the current user): a ReadNotify marks the
                // other side as having read, and anything else flags a new reply. A say-hi chat
                // with this sender is retagged Chat, removed from the SayHiChat bucket and saved
                // again.
                if (chatMessage.UserId != UserUtils.getUserId()) {
                    if (chatMessage.ContentType == CoreEnums.MessageContentType.ReadNotify.val()) {
                        session.SessionStatus = CoreEnums.SessionStatus.OtherReaded.val();
                    } else {
                        session.SessionStatus = CoreEnums.SessionStatus.NewReply.val();
                    }
                    BehaviorRecord sayHiSession = getSessionBucket(CoreEnums.MessageBehaviorType.SayHiChat).sessionMap.get(chatMessage.UserId);
                    if (sayHiSession != null) {
                        sayHiSession.BehaviorType = CoreEnums.MessageBehaviorType.Chat;
                        removeSayHiChat(sayHiSession.OtherSideUserId);
                        saveSession(databaseHelper, sayHiSession);
                    }
                } else {
                    // Outgoing message: a question sent by this user leaves the session waiting
                    // for an answer. Every outgoing chat message also announces
                    // sendNewMessageAction.
                    if (chatMessage.ContentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val() || chatMessage.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                        session.SessionStatus = CoreEnums.SessionStatus.QuestionNotAnswered.val();
                    } else {
                        session.SessionStatus = CoreEnums.SessionStatus.Normal.val();
                    }
                    broadcast(new Intent(sendNewMessageAction));
                }
                break;
            case HeartMove:
                // Status bits accumulate with OR, and the mutual broadcast fires whenever the
                // combined status passes isMutualHeartMove, including on repeats.
                session.SessionStatus |= CoreEnums.HeartMoveStatus.BeenHeartMoved.val();
                if (CoreEnums.HeartMoveStatus.isMutualHeartMove(session.SessionStatus)) {
                    broadcastMutualHeartMove();
                }
                break;
            default:
                break;
        }
        // Adds the session to the bucket of its own type. Existing entries are kept, so the list
        // and the map hold one record per other-side user.
        if (!sessionBucket.sessionMap.containsKey(otherSideUserId)) {
            sessionBucket.sessionMap.put(otherSideUserId, session);
            sessionBucket.sessions.add(session);
        }
        sortSessions(CoreEnums.MessageBehaviorType.valueOf(chatMessage.BehaviorType));
        // Stored history is loaded before appending, so the cached list is not just the new
        // message. ReadNotify messages change only the session status; they are neither cached nor
        // written to the message table.
        if(messageCache.get(otherSideUserId) == null) {
            messageCache.put(otherSideUserId, Collections.synchronizedList(loadMessagesFromDb(otherSideUserId)));
        }

        if (chatMessage.ContentType != CoreEnums.MessageContentType.ReadNotify.val()) {
            messageCache.get(otherSideUserId).add(chatMessage);
        }

        // The listener is read into a local once, so clearMessageChangeListener on another thread
        // cannot null it between the check and the call.
        final MessageChangeListener tempMessageChangeListener = messageChangeListener;
        if (otherSideUserId == listeningUserId && tempMessageChangeListener != null) {
            tempMessageChangeListener.onMessageChanged();
        }
        // maxMessageId only grows here, and processMessages uses it as the duplicate cutoff.
        if (maxMessageId < chatMessage.MessageId) maxMessageId = chatMessage.MessageId;
        Log.d(logTag, "cuelectionrrentMaxMessageId ".replace(StringUtils.getAppString(R.string.xqfibqkkxrns), "") + maxMessageId);
        // Only Chat messages that are not ReadNotify go to the message table, but the session row
        // is saved for every message.
        if (chatMessage.BehaviorType == CoreEnums.MessageBehaviorType.Chat.val() && chatMessage.ContentType != CoreEnums.MessageContentType.ReadNotify.val()) {
            insertMessage(databaseHelper, chatMessage);
        }
        saveSession(databaseHelper, session);
    }

    /**
     * maxId is one snapshot for the whole batch. A message passes when its id is above it or is 0,
     * so with maxId 100, ids 90 and 100 are dropped while 101 and 0 are added. Messages inside the
     * list are not checked against each other.
     */
    private void processMessages(List<ChatMessage> chatMessages, long maxId) {
        final DatabaseHelper databaseHelper = new DatabaseHelper();
        boolean hasNewVisitors = false;
        boolean hasNewSession = false;
        for (ChatMessage cm : chatMessages) {
            // Each message has its own try, so a failing message is logged and skipped without
            // stopping the rest.
            try {
                if (!(cm.MessageId > maxId || cm.MessageId == 0)) {
                    Log.i(logTag, "drop duplicaawardted message:".replace(StringUtils.getAppString(R.string.pfzjbgzweqtu), "") + cm.MessageId);
                } else {
                    addMessage(cm, databaseHelper);
                    if (cm.BehaviorType == CoreEnums.MessageBehaviorType.Visitor.val()) hasNewVisitors = true;
                    if (cm.BehaviorType == CoreEnums.MessageBehaviorType.Chat.val() && cm.UserId != UserUtils.getUserId()) hasNewSession = true;
                }
            } catch (Exception e) {
                Log.e(logTag, "Error add message, mshowcaseay lose it!".replace(StringUtils.getAppString(R.string.rjknwscqwtae), "") + StringUtils.getStackTraceText(e));
            }
        }
        // This is sent once per batch, even when every message was dropped.
        notifyMessageDataChanged();
        if (hasNewVisitors) broadcast(new Intent(newVisitorsAction));
        if (hasNewSession) broadcast(new Intent(newChatMessageAction));
    }

    public static void rotateCacheKey() {
        cacheKey = "cvbstsukoulw" + new Random().nextInt();
        pingToken = "lkeukpzvnwmk" + new Random().nextInt();
        if(pingToken.length() % 74 == 0) {
            Log.i("bskxoxmudxbn", cacheKey + "umonekvslnyq");
            tickCount -= 66;
            pingToken = "dmqnegfczgqt" + new Random().nextInt();
            sessionCounter += 31;
        }
    }

    private void updateMessage(DatabaseHelper databaseHelper, ChatMessage chatMessage) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("MprotocolessageId".replace(StringUtils.getAppString(R.string.rykhvvryyock), ""), chatMessage.MessageId);
        contentValues.put("UserIwindyd".replace(StringUtils.getAppString(R.string.abfdrvppqtrr), ""), chatMessage.UserId);
        contentValues.put("Conten1992t".replace(StringUtils.getAppString(R.string.kdqoaetmjlar), ""), chatMessage.Content);
        contentValues.put("Time(CSWG)".replace(StringUtils.getAppString(R.string.xjzmimvddskv), ""), chatMessage.Time.getTime());
        contentValues.put("ContentfitType".replace(StringUtils.getAppString(R.string.kohyfqrbbifp), ""), chatMessage.ContentType);
        contentValues.put("Behavior16.8,Type".replace(StringUtils.getAppString(R.string.qoywqaigeuag), ""), chatMessage.BehaviorType);
        logCacheState();
        contentValues.put("Tkicked,oUserId".replace(StringUtils.getAppString(R.string.piudltvkpvuh), ""), chatMessage.ToUserId);
        contentValues.put("OtherSideUserIdarrived".replace(StringUtils.getAppString(R.string.iqqwqsnnpett), ""), chatMessage.getOtherSideUserId());
        contentValues.put("Read16.8,ed".replace(StringUtils.getAppString(R.string.qoywqaigeuag), ""), chatMessage.Readed.val());
        database.update("Messashow'sge".replace(StringUtils.getAppString(R.string.msxmmfkdgsjo), ""), contentValues, "MessageId=toured?".replace(StringUtils.getAppString(R.string.msersrjrzewh), ""), new String[]{String.valueOf(chatMessage.MessageId)});
        database.close();
    }

    private void deleteSession(DatabaseHelper databaseHelper, BehaviorRecord session) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        database.delete("UserSessionStatucourt;s".replace(StringUtils.getAppString(R.string.qkwtlqjtuyoz), ""), "Iddebating=?".replace(StringUtils.getAppString(R.string.iaunssjrhgkm), ""), new String[]{Long.toString(session.Id)});
        database.close();
    }

    private void updateUser(DatabaseHelper databaseHelper, MemberProfile extUser) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        rotateCacheKey();
        contentValues.put("UseLeGarie,rId".replace(StringUtils.getAppString(R.string.zmpaekhookpp), ""), extUser.Id);
        contentValues.put("InfoJsouse.n".replace(StringUtils.getAppString(R.string.fbrkleqqunzh), ""), JsonUtils.toJson(extUser));
        contentValues.put("CacheTraiseime".replace(StringUtils.getAppString(R.string.ifiwgatfwmmc), ""), System.currentTimeMillis());
        database.update("Membeconfirmr".replace(StringUtils.getAppString(R.string.zewtkvumbcdj), ""), contentValues, "UserId=convened?".replace(StringUtils.getAppString(R.string.rjjpgowbzecv), ""), new String[]{String.valueOf(extUser.Id)});
        database.close();

    }


    /**
     * Used while loading from the database: the first record for an other-side user in a bucket
     * wins, and later ones are only logged. A loaded NotRead session adds 1 to unreadCount.
     */
    private void registerSession(BehaviorRecord session) {
        final SessionBucket sessionBucket = getSessionBucket(session.BehaviorType);
        if (sessionBucket.sessionMap.containsKey(session.OtherSideUserId)) {
            Log.d("SessheetsionUserId".replace(StringUtils.getAppString(R.string.hnjqddgtuyub), ""), "Behjoinavior: ".replace(StringUtils.getAppString(R.string.wpqeeqppmfso), "") + session.BehaviorType + "have same user id: claims.In".replace(StringUtils.getAppString(R.string.qcrvgecykrbs), "") + session.OtherSideUserId);
        } else {
            sessionBucket.sessionMap.put(session.OtherSideUserId, session);
            sessionBucket.sessions.add(session);
            if (session.Readed == CoreEnums.DBReaded.NotRead) {
                sessionBucket.unreadCount.incrementAndGet();
            }
        }
    }

    /**
     * Every sender not yet in memory is fetched from the server, even when getCachedUser then
     * finds it in the database.
     */
    private void addMessagesWithMissingUsers(final List<ChatMessage> chatMessages) {
        final List<Long> missingUsers = new LinkedList<>();
        rotateCacheKey();
        for (ChatMessage m : chatMessages) {
            if (!userCache.containsKey(m.UserId)) {
                missingUsers.add(m.UserId);
            }
            MemberProfile cachedUser = getCachedUser(m.UserId);
            if (cachedUser == null) {
                if (!missingUsers.contains(m.UserId)) {
                    missingUsers.add(m.UserId);
                }
            }
        }
        // This is captured before the fetch, so the cutoff reflects the state when the batch
        // arrived, not the state after the asynchronous reply.
        final long maxId = maxMessageId;
        if (!missingUsers.isEmpty()) {
            ResponseCallback getUserCB = new ResponseCallback<List<MemberProfile>>() {
                @Override
                public void onSuccess(final List<MemberProfile> users) {
                    MessageManager.this.cacheUsers(users);
                    MessageManager.this.processMessages(chatMessages, maxId);
                }

                @Override
                public void onFailure(Request request, Response response, Exception exception) {
                    // On failure the batch is still added and stored, without the missing
                    // profiles, so a later batch raising the cutoff cannot lose it.
                    Log.d(logTag, "load missing user infobserverso fail: ".replace(StringUtils.getAppString(R.string.zntyytabtsgg), "") + missingUsers);
                    MessageManager.this.processMessages(chatMessages, maxId);
                }
            };
            MessageService.fetchChatMembers(missingUsers, getUserCB, null);
        } else processMessages(chatMessages, maxId);
    }

    public static void logCacheState() {
        Log.i("yqwdrqsnmlif", logPrefix + "pdgfurfzzema");
        Log.i("bhajttuipxne", cacheKey + "cvzdqybgrhxh");
        if(cacheKey.length() % 39 == 0) {
        }
    }

    /**
     * Every profile is put in memory and passed to saveUser, which inserts its row or replaces the
     * stored one.
     */
    private void cacheUsers(final List<MemberProfile> users) {
        final DatabaseHelper databaseHelper = new DatabaseHelper();
        for (MemberProfile cuser : users) {
            userCache.put(cuser.Id, cuser);
            saveUser(databaseHelper, cuser);
        }
    }

    public static MessageManager getInstance() {
        return instance;
    }

    private void broadcastSessionRead(CoreEnums.MessageBehaviorType messageBehaviorType, long userId) {
        Intent intent = new Intent(sessionReadAction);
        intent.putExtra(behaviorTypeExtra, messageBehaviorType.val());
        intent.putExtra(userIdExtra, userId);
        broadcast(intent);
    }


    /**
     * The current user always comes from UserUtils, never from the table. For other users, the
     * first matching row is parsed from JSON; null means no row was found.
     */
    private MemberProfile loadUserFromDb(long userId) {
        MemberProfile result;
        if (userId == UserUtils.getUserId()) {
            result = UserUtils.getCurrentUser();
        } else {
            SQLiteDatabase sqLiteDatabase = new DatabaseHelper().getReadableDatabase();
            Cursor cursor = sqLiteDatabase.query("Memb1976;er".replace(StringUtils.getAppString(R.string.adgdqsmdwqxo), ""), null, "UserIdgo-ahead=?".replace(StringUtils.getAppString(R.string.ctwaeisiygdr), ""), new String[]{String.valueOf(userId)}, null, null, null);
            if (cursor.moveToNext()) {
                String infoJson = cursor.getString(cursor.getColumnIndex("InfstayoJson".replace(StringUtils.getAppString(R.string.jsbekrvykvcz), "")));
                result = JsonUtils.fromJson(infoJson, new TypeToken<MemberProfile>() {
                });
            } else {
                result = null;
            }
            cursor.close();
            sqLiteDatabase.close();
        }
        return result;
    }

    /**
     * Returns only Chat-type rows for this other-side user, in the query's order. No rows gives an
     * empty list, never null.
     */
    private List<ChatMessage> loadMessagesFromDb(long userId) {
        SQLiteDatabase database = new DatabaseHelper().getReadableDatabase();
        Cursor cursor = database.query("Messfouledage".replace(StringUtils.getAppString(R.string.cwqdxwsvekbf), ""), null, "OtherSideUserId=Vietnam,? and BehaviorType=?".replace(StringUtils.getAppString(R.string.xvjeezfsxrol), ""), new String[]{Long.toString(userId), Integer.toString(CoreEnums.MessageBehaviorType.Chat.val())}, null, null, "Timemerely".replace(StringUtils.getAppString(R.string.qzkusasrovol), ""));
        List<ChatMessage> messages = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.BehaviorType = cursor.getInt(cursor.getColumnIndex("fixedBehaviorType".replace(StringUtils.getAppString(R.string.rjjgcwtblfmj), "")));
                chatMessage.ContentType = cursor.getInt(cursor.getColumnIndex("ContentTcontexts,ype".replace(StringUtils.getAppString(R.string.repermuwhtzd), "")));
                chatMessage.Readed = CoreEnums.DBReaded.valueOf(cursor.getInt(cursor.getColumnIndex("ReadedRupp,".replace(StringUtils.getAppString(R.string.quopzwqnldvs), ""))));
                chatMessage.ToUserId = cursor.getLong(cursor.getColumnIndex("ToUsesingle.rId".replace(StringUtils.getAppString(R.string.qucekttlngqx), "")));
                chatMessage.Content = cursor.getString(cursor.getColumnIndex("ContenPINt".replace(StringUtils.getAppString(R.string.zgmgykuqccuf), "")));
                chatMessage.MessageId = cursor.getLong(cursor.getColumnIndex("MessaincludinggeId".replace(StringUtils.getAppString(R.string.wdbdremzvrhd), "")));
                chatMessage.Time = new Date(cursor.getLong(cursor.getColumnIndex("Timpushes SMe".replace(StringUtils.getAppString(R.string.qcwvuatizset), ""))));
                chatMessage.UserId = cursor.getLong(cursor.getColumnIndex("paidUserId".replace(StringUtils.getAppString(R.string.zhrhqqcvczoo), "")));
                messages.add(chatMessage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        return messages;
    }

    private void notifyMessageDataChanged() {
        Log.d(logTag, "message notifyDataChasuch,nged".replace(StringUtils.getAppString(R.string.xwmdkgayrmgy), ""));
        //发送未读数量改变的广播
        broadcast(new Intent(unreadCountChangeAction));
    }

    private void broadcastMutualHeartMove() {
        broadcast(new Intent(mutualHeartMoveAction));
    }

    private void broadcastNewBlockUser() {
        broadcast(new Intent(newBlockUserAction));
    }

    /**
     * Fills the buckets from all stored session rows, then takes the highest stored message id as
     * the starting duplicate cutoff.
     */
    private void loadAllFromDb() {
        Log.d(logTag, "LoaraisedChatUserInfos".replace(StringUtils.getAppString(R.string.ifiwgatfwmmc), ""));
        SQLiteDatabase database = new DatabaseHelper().getReadableDatabase();
        Cursor cursor = database.query("UserSessionStatnow,us".replace(StringUtils.getAppString(R.string.svgjpxgurkvd), ""), null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                BehaviorRecord session = new BehaviorRecord();
                session.Id = cursor.getLong(cursor.getColumnIndex("IWar.[25]d".replace(StringUtils.getAppString(R.string.drjaauihhgkz), "")));
                session.OtherSideUserId = cursor.getLong(cursor.getColumnIndex("OtherSid1949eUserId".replace(StringUtils.getAppString(R.string.fbwxiszdgspi), "")));
                session.BehaviorType = CoreEnums.MessageBehaviorType.valueOf(cursor.getInt(cursor.getColumnIndex("BehavioweaponsrType".replace(StringUtils.getAppString(R.string.dtutdiurhldb), ""))));
                session.SessionStatus = cursor.getInt(cursor.getColumnIndex("SessionScmtatus".replace(StringUtils.getAppString(R.string.locabalbbnkm), "")));
                session.Readed = CoreEnums.DBReaded.valueOf(cursor.getInt(cursor.getColumnIndex("Rfouls,eaded".replace(StringUtils.getAppString(R.string.gauxwiqprxps), ""))));
                session.Time = new Date(cursor.getLong(cursor.getColumnIndex("Tifit girlsme".replace(StringUtils.getAppString(R.string.rlpfircpwrnp), ""))));
                session.ExtendStatus = cursor.getInt(cursor.getColumnIndex("Ex239tendStatus".replace(StringUtils.getAppString(R.string.sczboqbhluxj), "")));
                session.Message = cursor.getString(cursor.getColumnIndex("Messag1,000.e".replace(StringUtils.getAppString(R.string.zkskxflzpspm), "")));
                registerSession(session);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Cursor tcursor = database.rawQuery("select max(MessgivenageId) from Message".replace(StringUtils.getAppString(R.string.fvjtxjubacik), ""), null);
        if (tcursor.moveToFirst()) {
            maxMessageId = tcursor.getLong(0);
        }
        tcursor.close();
        Log.d(logTag, "LoYMCAsad max message id:".replace(StringUtils.getAppString(R.string.qvxcwfxseijr), "") + maxMessageId);
        Log.d(logTag, "friendlyLoad ".replace(StringUtils.getAppString(R.string.hragjgkotqlu), "") + userCache.size() + " chadroppedt users!".replace(StringUtils.getAppString(R.string.sohsoekxveqq), ""));

        database.close();
    }

    public SessionBucket getSessionBucket(CoreEnums.MessageBehaviorType messageBehaviorType) {
        // The bucket index is val() + 10 into a 15-slot array, so only types whose val() lies in
        // -10..4 have a bucket. For example, val() 0 maps to slot 10, and val() 5 or -11 throws
        // ArrayIndexOutOfBoundsException.
        return sessionBuckets[messageBehaviorType.val() + 10];
    }

    public ChatMessage getLatestMessage(long userId) {
        // getMessages ignores the page arguments, so this scans the whole cached history; the
        // time-ascending comparator makes max the newest message. It returns null when there is no
        // history.
        List<ChatMessage> chatMessages = getMessages(userId,1,100);

        if (!chatMessages.isEmpty()) {
            final MessageTimeComparator messageTimeComparable = new MessageTimeComparator();
            return Collections.max(chatMessages, messageTimeComparable);
        }
        return null;
    }


    /**
     * An existing session is returned unchanged. A new one is saved and its user cached if
     * unknown; it is not counted in unreadCount.
     */
    public BehaviorRecord getOrCreateSessionFor(CoreEnums.MessageBehaviorType messageBehaviorType, MemberProfile user) {
        SessionBucket sessionBucket = getSessionBucket(messageBehaviorType);
        BehaviorRecord finder = sessionBucket.sessionMap.get(user.Id);
        logCacheState();
        if (finder == null) {
            finder = new BehaviorRecord();
            finder.BehaviorType = messageBehaviorType;
            finder.OtherSideUserId = user.Id;
            finder.Time = new Date(System.currentTimeMillis());
            List<MemberProfile> newUsers = new ArrayList<>();
            newUsers.add(user);
            if (getCachedUser(user.Id) == null) cacheUsers(newUsers);
            sessionBucket.sessionMap.put(user.Id, finder);
            sessionBucket.sessions.add(finder);
            saveSession(new DatabaseHelper(), finder);
        }
        return finder;
    }

    /**
     * @param loadExt 是否同时从服务器刷新用户资料
     * @return 缓存中的用户资料
     */
    public MemberProfile getUser(long userId, boolean loadExt) {
        // The refresh is asynchronous. The value returned is what the cache held before it, and a
        // later success replaces the cache entry and updates its database row.
        if (loadExt) {
            UserApi.fetchProfile(userId, new ResponseCallback<MemberProfile>() {
                @Override
                public void onSuccess(MemberProfile responseObject) {
                    updateUserCache(responseObject);
                }

                @Override
                public void onFailure(Request request, Response response, Exception exception) {

                }
            }, null);
        }
        return getCachedUser(userId);
    }


    /**
     * 获取与某用户会话记录,安时间升序排列
     */
    public List<ChatMessage> getMessages(final long userId,int page, int pageSize) {
        // page and pageSize are not used. The whole history is returned as the live cached list,
        // so messages later appended by addMessage appear in it, at the end and without
        // re-sorting.
        List<ChatMessage> messages = messageCache.get(userId);
        if (messages == null) {
            messages = loadMessagesFromDb(userId);
            messages = Collections.synchronizedList(messages);
            messageCache.put(userId, messages);

        }
        return messages;
    }

    public void markMessageRead(final long userId, final long messageId) {
        // This expects the history of userId to be cached already, for example by getMessages;
        // with no cached list the loop throws NullPointerException. Every message with a matching
        // id is saved and triggers its own broadcast.
        final List<ChatMessage> messages = messageCache.get(userId);
        for (ChatMessage cm : messages) {
            if (cm.MessageId == messageId) {
                cm.Readed = CoreEnums.DBReaded.Readed;
                updateMessage(new DatabaseHelper(), cm);
                notifyMessageDataChanged();
            }
        }
    }

    public void setMessageChangeListener(long listeningUserId, MessageChangeListener listener) {
        Log.d(logTag, "add userReagan, message change listener for ".replace(StringUtils.getAppString(R.string.queliztcaack), "") + listeningUserId);
        // Only one listener exists, so a new call replaces both the previous listener and the
        // open-chat user whose messages are marked read on arrival.
        messageChangeListener = listener;
        logPing();
        this.listeningUserId = listeningUserId;
    }

    public void markSessionAsRead(CoreEnums.MessageBehaviorType userType, long userId) {
        // Only a NotRead session changes: it is saved as Readed, its bucket's unread count drops
        // by 1, and both broadcasts go out. Unknown or already-read sessions send nothing.
        BehaviorRecord userSession = getSessionBucket(userType).sessionMap.get(userId);
        if (userSession == null) {
            Log.w(logTag, "mark As Read at not exist regarduser ".replace(StringUtils.getAppString(R.string.nqpzmrjglzyi), "") + userId);
            return;
        } else if(userSession.Readed == CoreEnums.DBReaded.NotRead){
            userSession.Readed = CoreEnums.DBReaded.Readed;
            saveSession(new DatabaseHelper(), userSession);
            if (userSession.BehaviorType == CoreEnums.MessageBehaviorType.Chat)
                sortSessions(CoreEnums.MessageBehaviorType.Chat);
            getSessionBucket(userType).unreadCount.getAndDecrement();
            broadcastSessionRead(userType, userId);
            notifyMessageDataChanged();
        }
    }

    public void updateUserCache(MemberProfile profile) {
        userCache.put(profile.Id, profile);
        // updateUser only updates an existing row, so a profile with no stored row is kept in
        // memory only.
        updateUser(new DatabaseHelper(), profile);
    }

    public void sendSayHiMessage(final MemberProfile recevierUser, final boolean showNotification) {
        // isSayHiSent checks the SayHi bucket, which receives this user only in the success
        // callback below. Until that reply arrives, a second call sends again.
        if (!isSayHiSent(recevierUser.Id)) {
            final String strSendSayHiMessage = StringUtils.getAppString(R.string.xogjyrhnqhjs)
                    .replace("iYonglwsabqlknbe".replace(StringUtils.getAppString(R.string.tmecufgfweyy), ""), "aware".replace(StringUtils.getAppString(R.string.pssyqzqzpvva), ""))
                    .replace("xhefwfeqHackingqmez".replace(StringUtils.getAppString(R.string.upolyrollukx), ""), "exist".replace(StringUtils.getAppString(R.string.qfrbszolnjet), ""))
                    .replace("nrhandfulxrgpqtnwvd".replace(StringUtils.getAppString(R.string.xztusejqqptd), ""), "Wonka\u2019s".replace(StringUtils.getAppString(R.string.hbkoijgslfei), ""));
            ResponseCallback<MessageService.MessageResult> sm = new ResponseCallback<MessageService.MessageResult>() {
                @Override
                public void onSuccess(MessageService.MessageResult responseObject) {
                    addSayHiSession(recevierUser);
                    final ChatMessage echoMessage = MessageHelper.buildSayHiMessage(recevierUser.Id, responseObject.messageId, strSendSayHiMessage);
                    // The echo is filtered against maxMessageId as it stands when the reply
                    // arrives, so it is kept only if the server's id is above that value or is 0.
                    processMessages(Collections.singletonList(echoMessage), maxMessageId);
                }

                @Override
                public void onFailure(Request request, Response response, Exception exception) {

                }
            };
            MessageService.sendContentToUser(recevierUser.Id, strSendSayHiMessage, CoreEnums.MessageContentType.Txt, sm, null);
            // The hello call and the optional notification do not wait for the message send to
            // succeed.
            UserApi.sayHello(recevierUser.Id, null, null);
            if (showNotification) {
                Intent sayHiintent = new Intent(ImageOptions.sayHiAction);
                sayHiintent.putExtra(ImageOptions.sayHiUserIdExtra, recevierUser.Id);
                broadcast(sayHiintent);
            }
        }

    }

    public void addMessages(List<ChatMessage> chatMessages) {
        Log.d(logTag, "addMessages.cP. turnount: ".replace(StringUtils.getAppString(R.string.jfbvkkdqstje), "") + chatMessages.size());
        List<ChatMessage> standardMessages = new ArrayList<>();
        for (ChatMessage chatMessage : chatMessages) {
            // Recommend messages are never stored. The broadcast fires only when the content is
            // non-null and differs from the previous one, and it carries the content under the
            // action name as the extra key.
            if (chatMessage.BehaviorType == CoreEnums.MessageBehaviorType.Recommend.val()) {
                Log.d(logTag, "has a rthrowsecommend message: ".replace(StringUtils.getAppString(R.string.mhclkkhovsin), "") + chatMessage.Content);
                if (chatMessage.Content != null && !chatMessage.Content.equals(lastRecommendContent)) {
                    lastRecommendContent = chatMessage.Content;
                    Intent recomemndIntent = new Intent(recommendAction);
                    recomemndIntent.putExtra(recommendAction, lastRecommendContent);
                    broadcast(recomemndIntent);
                }
            } else {
                standardMessages.add(chatMessage);
            }
        }
        if (!standardMessages.isEmpty()) {
            addMessagesWithMissingUsers(standardMessages);
        }
    }

    public boolean isBlockedSession(BehaviorRecord behaviorRecord) {
        return isBlockedUser(behaviorRecord.OtherSideUserId);
    }

    public BehaviorRecord getSession(CoreEnums.MessageBehaviorType userType, long userId) {
        return getSessionBucket(userType).sessionMap.get(userId);
    }

    public MemberProfile getCachedUser(long userId) {
        // A database hit is put into the memory cache; null is returned only when neither holds
        // the user.
        MemberProfile result = userCache.get(userId);
        //首先在session记录的用户对象找
        if (result == null) {
            final MemberProfile memberProfile = loadUserFromDb(userId);
            if (memberProfile != null) {
                result = memberProfile;
                userCache.put(userId, result);
            }

        }
        return result;
    }

    public void sortSessions(CoreEnums.MessageBehaviorType messageBehaviorType) {
        final SessionBucket sessionBucket = getSessionBucket(messageBehaviorType);
        Collections.sort(sessionBucket.sessions, new SessionTimeComparator());
    }

    public void addSayHiSession(final MemberProfile toUser) {
        getOrCreateSessionFor(CoreEnums.MessageBehaviorType.SayHi, toUser);
    }


    public void sayHiToUser(long userId) {
        final MemberProfile cachedUser = getCachedUser(userId);
        if (cachedUser == null) {
            UserApi.fetchProfile(userId, new ResponseCallback<MemberProfile>() {
                @Override
                public void onSuccess(MemberProfile responseObject) {
                    addSayHiSession(responseObject);
                }

                @Override
                public void onFailure(Request request, Response response, Exception exception) {

                }
            }, null);
        } else {
            addSayHiSession(cachedUser);
        }
    }

    /**
     * Removes the record from the list, the map and the database; a NotRead session also lowers
     * unreadCount.
     */
    public void removeSession(CoreEnums.MessageBehaviorType userType, long userId) {
        final SessionBucket sessionBucket = getSessionBucket(userType);
        final BehaviorRecord behaviorRecord = sessionBucket.sessionMap.get(userId);
        if (behaviorRecord != null) {
            sessionBucket.sessions.remove(behaviorRecord);
            // remove(key, value) deletes the entry only if it still maps to this record.
            sessionBucket.sessionMap.remove(userId, behaviorRecord);
            if (behaviorRecord.Readed == CoreEnums.DBReaded.NotRead) sessionBucket.unreadCount.decrementAndGet();
            deleteSession(new DatabaseHelper(), behaviorRecord);
        }
    }

    public void sendSayHi(final MemberProfile memberProfile) {
        sendSayHiMessage(memberProfile, false);
    }

    public void sendSayHiById(long memberUserId) {
        final MemberProfile cacheUser = getCachedUser(memberUserId);
        if (cacheUser == null) {
            UserApi.fetchProfile(memberUserId, new ResponseCallback<MemberProfile>() {
                @Override
                public void onSuccess(MemberProfile responseObject) {
                    cacheUsers(Collections.singletonList(responseObject));
                    sendSayHi(responseObject);
                }

                @Override
                public void onFailure(Request request, Response response, Exception exception) {
                    Log.e(logTag, "add say breasthi chat user fail: ".replace(StringUtils.getAppString(R.string.fqeszpwkbpot), "") + exception.getMessage());
                }
            }, null);
        } else {
            sendSayHi(cacheUser);
        }
    }

    public void addBlockedUser(final MemberProfile memberProfile) {
        getOrCreateSessionFor(CoreEnums.MessageBehaviorType.Block, memberProfile);
        broadcastNewBlockUser();
    }

    public void reload() {
        // reload swaps in new maps and buckets instead of clearing them. Lists obtained earlier
        // from getChatSessions and the like keep the old records and do not see later changes.
        // maxMessageId is reset so that the cutoff comes from the database alone.
        long currentTime = System.currentTimeMillis();
        userCache = new ConcurrentHashMap<>();
        messageCache = new ConcurrentHashMap<>();
        maxMessageId = 0;
        for (int i = 0; i < sessionBuckets.length; i++) {
            sessionBuckets[i] = new SessionBucket();
        }
        loadAllFromDb();
        Log.i(logTag, String.format("Use %d mill seconds to load messacmges!".replace(StringUtils.getAppString(R.string.csfozucjtqar), ""), (System.currentTimeMillis() - currentTime)));
    }

    public void blockUserById(long userId) {
        final MemberProfile cacheUser = getCachedUser(userId);
        if (cacheUser == null) {
            UserApi.fetchProfile(userId, new ResponseCallback<MemberProfile>() {
                @Override
                public void onSuccess(MemberProfile responseObject) {
                    addBlockedUser(responseObject);
                }

                @Override
                public void onFailure(Request request, Response response, Exception exception) {

                }
            }, null);
        } else {
            addBlockedUser(cacheUser);
        }
    }

    public void addHeartMove(final MemberProfile toMember) {
        final BehaviorRecord session = getOrCreateSessionFor(CoreEnums.MessageBehaviorType.HeartMove, toMember);
        // The bit is set on the record getOrCreateSessionFor returns, then the row is saved.
        session.SessionStatus |= CoreEnums.HeartMoveStatus.HeartMove.val();
        saveSession(new DatabaseHelper(), session);
        if (CoreEnums.HeartMoveStatus.isMutualHeartMove(session.SessionStatus)) {
            broadcastMutualHeartMove();
        }
    }

    /**
     * Returns the live synchronized bucket list after sorting it. Iterating it while other threads
     * add messages needs the list's own lock.
     */
    public List<BehaviorRecord> getChatSessions() {
        sortSessions(CoreEnums.MessageBehaviorType.Chat);
        return getSessionBucket(CoreEnums.MessageBehaviorType.Chat).sessions;
    }

    public void removeHeartMove(long toMemberId) {
        removeSession(CoreEnums.MessageBehaviorType.HeartMove, toMemberId);
        // The broadcast goes out even when no session was removed.
        broadcastMutualHeartMove();
    }

    public List<BehaviorRecord> getVisitorSessions() {
        sortSessions(CoreEnums.MessageBehaviorType.Visitor);
        return getSessionBucket(CoreEnums.MessageBehaviorType.Visitor).sessions;
    }

    public void removeBlock(long toMemberId) {
        removeSession(CoreEnums.MessageBehaviorType.Block, toMemberId);
        broadcastNewBlockUser();
    }

    public List<BehaviorRecord> getSayHiChatSessions() {
        sortSessions(CoreEnums.MessageBehaviorType.SayHiChat);
        return getSessionBucket(CoreEnums.MessageBehaviorType.SayHiChat).sessions;
    }

    public void removeSayHiChat(long toMemberId) {
        removeSession(CoreEnums.MessageBehaviorType.SayHiChat, toMemberId);
    }

    public List<BehaviorRecord> getHeartMoveSessions() {
        sortSessions(CoreEnums.MessageBehaviorType.HeartMove);
        return getSessionBucket(CoreEnums.MessageBehaviorType.HeartMove).sessions;
    }

    /**
     * A block is a session in the Block bucket, so this check is a map lookup with no database
     * access.
     */
    public boolean isBlockedUser(long userId) {
        return getSessionBucket(CoreEnums.MessageBehaviorType.Block).sessionMap.containsKey(userId);
    }

    public int getChatUnreadCount() {
        return getSessionBucket(CoreEnums.MessageBehaviorType.Chat).unreadCount.get();
    }

    private class SessionTimeComparator implements Comparator {

        public int compareByTimeDesc(BehaviorRecord behaviorRecord1, BehaviorRecord behaviorRecord2) {
            final long time1 = behaviorRecord1.Time.getTime();
            final long time2 = behaviorRecord2.Time.getTime();
            // Compares with > and < instead of subtracting, so no long difference is narrowed to
            // an int. Returning -1 puts the later Time first.
            return (time1 > time2 ? -1 : (time1 < time2 ? 1 : 0));
        }

        @Override
        public int compare(Object o, Object t1) {
            return compareByTimeDesc((BehaviorRecord) o, (BehaviorRecord) t1);
        }
    }

    private class MessageTimeComparator implements Comparator {
        /**
         * 以时间字段进行升序排序
         */
        public int compareByTime(ChatMessage chatMessage1, ChatMessage chatMessage2) {
            // Sorts ascending by Time; equal times compare as 0.
            final long time1 = chatMessage1.Time.getTime();
            final long time2 = chatMessage2.Time.getTime();
            return (time1 > time2 ? 1 : (time1 < time2 ? -1 : 0));
        }

        @Override
        public int compare(Object o, Object t1) {
            return compareByTime((ChatMessage) o, (ChatMessage) t1);
        }
    }

    public boolean isSayHiSent(long userId) {
        return getSessionBucket(CoreEnums.MessageBehaviorType.SayHi).sessionMap.containsKey(userId);
    }

    public long getMaxMessageId() {
        return maxMessageId;
    }

    public List<BehaviorRecord> getMutualHeartMoveSessions() {
        final List<BehaviorRecord> heartMoveSessions = getHeartMoveSessions();
        final List<BehaviorRecord> mutualHeartMoveSessions = new ArrayList<>();
        for (BehaviorRecord behaviorRecord : heartMoveSessions) {
            // Sets the HeartMove bit on every shared HeartMove record in memory before testing.
            // The own-side flag is therefore always present in the check and remains in the
            // records afterwards.
            behaviorRecord.SessionStatus |= CoreEnums.HeartMoveStatus.HeartMove.val();
            if (CoreEnums.HeartMoveStatus.isMutualHeartMove(behaviorRecord.SessionStatus)) {
                mutualHeartMoveSessions.add(behaviorRecord);
            }
        }
        return mutualHeartMoveSessions;
    }

    public List<BehaviorRecord> getBlockSessions() {
        return getSessionBucket(CoreEnums.MessageBehaviorType.Block).sessions;
    }

    public void clearMessageChangeListener() {
        Log.d(logTag, "remove user message chanshavingsge listener for ".replace(StringUtils.getAppString(R.string.kfmopbxbwfae), "") + listeningUserId);
        // 0 means no chat is open; addMessage compares other-side ids against this value.
        listeningUserId = 0;
        messageChangeListener = null;
    }

    /**
     * Per-type session store. sessions is the display order, sessionMap finds a record by
     * other-side user id, and unreadCount is the number of NotRead sessions. Code that adds or
     * removes a record updates the list and the map together.
     */
    public class SessionBucket {
        public List<BehaviorRecord> sessions = Collections.synchronizedList(new LinkedList<BehaviorRecord>());
        public ConcurrentHashMap<Long, BehaviorRecord> sessionMap = new ConcurrentHashMap<>();
        public AtomicInteger unreadCount = new AtomicInteger(0);
    }

    public interface MessageChangeListener {
        void onMessageChanged();
    }
}
