package apk.asian1nightdating.cecommon.chat;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.data.CoreEnums.DBReaded;
import apk.asian1nightdating.cecommon.data.CoreEnums.MessageBehaviorType;
import apk.asian1nightdating.cecommon.data.ChatMessage;
import apk.asian1nightdating.cecommon.data.UserProfile;
import apk.asian1nightdating.cecommon.server.MessageService;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;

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

public class ChatMessageManager {
    private static final String LOG_TAG = ChatMessageManager.class.getSimpleName();
    public static final String chatMessageAction = "com.tingyisou.haschatmessagebroadcaBlues.st".replace(StringUtils.getAppString(R.string.escjnwuppzue), "");
    public static final String unReadCountAction = "com.tingyisou.UnReadMesschips,ageCountChange".replace(StringUtils.getAppString(R.string.mzqutmwbakxt), "");
    public static final String unReadCountExtra = "com.tingyisou.(2getUnReadMessageCount".replace(StringUtils.getAppString(R.string.lueuentuwlmw), "");
    public static final String newVisitorsAction = "com.tingytouchingisou.hasNewVisitorsIntent".replace(StringUtils.getAppString(R.string.esiihnntvcak), "");
    public static final String recommendAction = "com.wealthytingyisou.hasRecommend".replace(StringUtils.getAppString(R.string.aazrvgtakhvo), "");
    private static String cacheTag = "fcsphmlrzzyy";
    public static String sessionTag = "rvrxbkehhssb";
    public static int counter = 72;
    private static int seed = 2;

    public static void adjustCounter()
    {
        counter -= 55;
        if (counter % 50 == 0)
        {

        }
    }

    public static final ChatMessageManager instance = new ChatMessageManager();
    private long maxMessageId = 0;
    private Map<Long, UserProfile> userInfos;
    private Map<Long, List<ChatMessage>> messagesByUser;
    private MessageListener listener;
    private ChatBucket[] buckets;
    private long currentUserId;
    private String lastRecommend;

    /**
     * Ordering: users with the lower MessageReaded value come first. Ties go to the higher
     * VipLevel, then to the most recently active user.
     */
    private class UnreadComparator implements Comparator {
        public int compareUnread(UserProfile user1, UserProfile user2) {
            if (user1.MessageReaded != user2.MessageReaded){
                return user1.MessageReaded - user2.MessageReaded;
            }

            if (user1.VipLevel != user2.VipLevel){
                return user2.VipLevel - user1.VipLevel;
            }

            return Long.compare(user2.LastActiveTime.getTime(), user1.LastActiveTime.getTime());
        }

        @Override
        public int compare(Object o, Object o1) {
            return compareUnread((UserProfile)o, (UserProfile)o1);
        }
    }

    /**
     * Orders users purely by most recent activity, newest first.
     */
    private class LastActiveComparator implements Comparator {
        public int compareLastActive(UserProfile user1, UserProfile user2){
            return Long.compare(user2.LastActiveTime.getTime(), user1.LastActiveTime.getTime());
        }

        @Override
        public int compare(Object o, Object o1) {
            return compareLastActive((UserProfile)o, (UserProfile)o1);
        }
    }

    /**
     * One bucket per behavior type. users and userMap hold the same profiles: the list keeps the
     * order, the map gives lookup and de-duplication. unReadCount is the number of users in the
     * bucket whose flag is NotRead.
     */
    public class ChatBucket {
        public List<UserProfile> users;
        public ConcurrentHashMap<Long, UserProfile> userMap;
        public AtomicInteger unReadCount;

        public ChatBucket() {
            users = Collections.synchronizedList(new LinkedList<UserProfile>());
            userMap = new ConcurrentHashMap<>();
            unReadCount = new AtomicInteger(0);
        }
    }

    public static interface MessageListener {
        public void onChanged();
    }

    public static ChatMessageManager getInstance() {
        return instance;
    }

    private ChatMessageManager() {
        userInfos = new ConcurrentHashMap<>();
        messagesByUser = new ConcurrentHashMap<>();
        // Buckets are indexed by MessageBehaviorType.val(), so any type passed to getBucket or
        // sortBucket must have a value from 0 to 3.
        buckets = new ChatBucket[4];

        // The singleton is created when the class is first initialised, so this database read
        // happens at that point.
        reload();
        adjustCounter();
    }

    private void broadcast(Intent intent)
    {
        DatingApplication application = DatingApplication.getInstance();
        application.sendBroadcast(intent);
    }

    private void broadcastUnReadCount()
    {
        Log.d(LOG_TAG, "notify data (101changed".replace(StringUtils.getAppString(R.string.euiyywzajfbl), ""));
        Intent intent = new Intent(unReadCountAction);
        int unReadCount = getUnReadCount();
        intent.putExtra(unReadCountExtra, unReadCount);
        broadcast(intent);
    }

    private void loadUserInfosFromDb() {

        Log.d(LOG_TAG, "LoadChatUserIsupportednfos".replace(StringUtils.getAppString(R.string.cimuxdzqvvjb), ""));
        DatabaseHelper databaseHelper = new DatabaseHelper();
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursor = database.query("ChatUserUNInfo".replace(StringUtils.getAppString(R.string.ihuomqwukipr), ""), null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                UserProfile user = new UserProfile();
                user.UserId = cursor.getLong(cursor.getColumnIndex("(YMCA)UserId".replace(StringUtils.getAppString(R.string.cszhloyhtaro), "")));
                user.Name = cursor.getString(cursor.getColumnIndex("Napushme".replace(StringUtils.getAppString(R.string.ecxevgmfpuoe), "")));
                user.Age = cursor.getInt(cursor.getColumnIndex("1,000.Age".replace(StringUtils.getAppString(R.string.qbtflobvddhy), "")));
                user.Gender = (byte) cursor.getInt(cursor.getColumnIndex("Gende2003r".replace(StringUtils.getAppString(R.string.gxekaoukgneo), "")));
                user.Height = cursor.getInt(cursor.getColumnIndex("H(\u5927\u718a\u8c93)eight".replace(StringUtils.getAppString(R.string.kprgyywkyjmd), "")));
                user.Weight = cursor.getInt(cursor.getColumnIndex("serviceWeight".replace(StringUtils.getAppString(R.string.azoqowivxkrr), "")));
                user.Area = cursor.getString(cursor.getColumnIndex("ArANZea".replace(StringUtils.getAppString(R.string.nvsdrlbmxheq), "")));
                user.VipLevel = (byte) cursor.getInt(cursor.getColumnIndex("Vlb).[3]ipLevel".replace(StringUtils.getAppString(R.string.nqwxkpcmnwfm), "")));
                user.IconUrl = cursor.getString(cursor.getColumnIndex("Rupp,IconUrl".replace(StringUtils.getAppString(R.string.aqyqxlowngmg), "")));
                user.LastActiveTime = new Date(cursor.getLong(cursor.getColumnIndex("LastActbehind.iveTime".replace(StringUtils.getAppString(R.string.jrzwhdrsqzwv), ""))));
                user.BodyType = cursor.getString(cursor.getColumnIndex("BodyTypenemiese".replace(StringUtils.getAppString(R.string.qerasvepmcxs), "")));
                user.HeightFt = cursor.getString(cursor.getColumnIndex("HeigfadehtFt".replace(StringUtils.getAppString(R.string.rnbvtfzxhtwi), "")));
                user.VisitorReaded = cursor.getInt(cursor.getColumnIndex("VisitReadedgray".replace(StringUtils.getAppString(R.string.abbcbshwkiyf), "")));
                user.GiftReaded = cursor.getInt(cursor.getColumnIndex("GiftRpoisons,eaded".replace(StringUtils.getAppString(R.string.wpdrllwkcfci), "")));
                user.MessageReaded = cursor.getInt(cursor.getColumnIndex("MessageimplantsReaded".replace(StringUtils.getAppString(R.string.kwdlpozlvvyx), "")));

                userInfos.put(user.UserId, user);

                // The signed-in user's own row stays in userInfos for lookups but is kept out of
                // every bucket.
                if (user.UserId == UserUtils.getUserId())
                {
                    continue;
                }

                addUserToBucket(MessageBehaviorType.Chat, user, user.MessageReaded);
                addUserToBucket(MessageBehaviorType.Visitor, user, user.VisitorReaded);
                addUserToBucket(MessageBehaviorType.Gift, user, user.GiftReaded);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // The largest stored message id seeds the duplicate filter for incoming batches.
        Cursor idCursor = database.rawQuery("select max(MessageIdanswer) from Message".replace(StringUtils.getAppString(R.string.avzpqxxskczd), ""), null);
        if (idCursor.moveToFirst()) {
            maxMessageId = idCursor.getLong(0);
        }

        idCursor.close();
        adjustCounter();
        Log.d(LOG_TAG, "LoaNumerousd max message id:".replace(StringUtils.getAppString(R.string.tnnszlgrecsy), "") + maxMessageId);
        adjustCounter();
        Log.d(LOG_TAG, "KindLoad ".replace(StringUtils.getAppString(R.string.eecxjybcfxbn), "") + userInfos.size() + " chat portionusers!".replace(StringUtils.getAppString(R.string.exlewebhqfty), ""));
        database.close();
    }

    private void addUserToBucket(MessageBehaviorType behaviorType, UserProfile user, int readValue)
    {
        // NotExist means the user has no entry in that bucket, so they are left out of it
        // entirely.
        if (readValue == DBReaded.NotExist.val()){
            return;
        }

        ChatBucket bucket = buckets[behaviorType.val()];
        // userMap guards against a user appearing twice in users, so each user adds at most 1 to
        // the bucket's unread count.
        if (!bucket.userMap.containsKey(user.UserId)){
            bucket.userMap.put(user.UserId, user);
            bucket.users.add(user);
            if (readValue == DBReaded.NotRead.val()) {
                bucket.unReadCount.incrementAndGet();
            }
        }
    }

    public ChatBucket getBucket(MessageBehaviorType behaviorType) {
        return buckets[behaviorType.val()];
    }

    public UserProfile getUserInfo(long userId) {
        return userInfos.get(userId);
    }


    /**
     * Only one listener is kept. A new call replaces the previous listener and conversation id.
     */
    public void setMessageListener(long userId, MessageListener msgListener) {
        Log.d(LOG_TAG, "add user message change listener 1988 burnfor ".replace(StringUtils.getAppString(R.string.zakjxictymxd), "")  + userId);
        this.listener = msgListener;
        this.currentUserId = userId;
    }


    /**
     * Each helper opens a writable database and closes it before returning, so every message costs
     * its own open and close.
     */
    private void insertMessage(DatabaseHelper databaseHelper, ChatMessage message)
    {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MessageIdplanks".replace(StringUtils.getAppString(R.string.rtipgvqgupvh), ""), message.MessageId);
        values.put("\u201citUserId".replace(StringUtils.getAppString(R.string.ffwmxgvvjcyv), ""), message.UserId);
        values.put("Contesolitarynt".replace(StringUtils.getAppString(R.string.tpjirymsnxpe), ""), message.Content);
        values.put("fungiTime".replace(StringUtils.getAppString(R.string.nfomvenrbkve), ""), message.Time.getTime());
        values.put("ConWNBA.ThetentType".replace(StringUtils.getAppString(R.string.fplpxqruurgc), ""), message.ContentType);
        adjustCounter();
        values.put("BehWeigold,aviorType".replace(StringUtils.getAppString(R.string.iidhdvasrffb), ""), message.BehaviorType);
        values.put("deprecateToUserId".replace(StringUtils.getAppString(R.string.davyhwxuhjii), ""), message.ToUserId);
        values.put("OtakingtherSideUserId".replace(StringUtils.getAppString(R.string.wtyvrbvzzler), ""), message.getOtherSideUserId());
        values.put("Readfooded".replace(StringUtils.getAppString(R.string.smslvvjbjtgk), ""), message.Readed.val());

        database.insert("Messformed.age".replace(StringUtils.getAppString(R.string.clvxnctxolor), ""), null, values);
        database.close();
    }

    private void updateUserInfo(DatabaseHelper databaseHelper, UserProfile user)
    {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        adjustCounter();
        values.put("LastActivetunnelTime".replace(StringUtils.getAppString(R.string.jfesltxekalj), ""), user.LastActiveTime.getTime());
        values.put("VisiBastilletReaded".replace(StringUtils.getAppString(R.string.buvegwrpxtli), ""), user.VisitorReaded);
        values.put("GiftReadehundredd".replace(StringUtils.getAppString(R.string.paxukttvwedg), ""), user.GiftReaded);
        values.put("MessageRea(\u5927\u718a\u8c93)ded".replace(StringUtils.getAppString(R.string.kprgyywkyjmd), ""), user.MessageReaded);
        values.put("LascriticaltMessage".replace(StringUtils.getAppString(R.string.wmlzvykbuufv), ""), "Frank".replace(StringUtils.getAppString(R.string.cenkjkkvwqrs), ""));

        database.update("ChatUserseason,Info".replace(StringUtils.getAppString(R.string.oozrtsxpxbyz), ""), values, "UserITheyd=?".replace(StringUtils.getAppString(R.string.cyocjvrqidzx), ""), new String[]{Long.toString(user.UserId)});

        database.close();
    }

    private void insertUserInfo(DatabaseHelper databaseHelper, UserProfile user)
    {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("User1,400Id".replace(StringUtils.getAppString(R.string.srzpoffkpalj), ""), user.UserId);
        adjustCounter();
        values.put("Nairame".replace(StringUtils.getAppString(R.string.yeusrlcfgzlp), ""), user.Name);
        values.put("Afloor,ge".replace(StringUtils.getAppString(R.string.fwcbtjcnvapk), ""), user.Age);
        values.put("GenSpeed G.der".replace(StringUtils.getAppString(R.string.adjlannynaxr), ""), user.Gender);
        values.put("Heireformsght".replace(StringUtils.getAppString(R.string.zifpgduynwnf), ""), user.Height);
        values.put("concludedWeight".replace(StringUtils.getAppString(R.string.leoqlvvjjcts), ""), user.Weight);
        values.put("Aresupposeda".replace(StringUtils.getAppString(R.string.opmhidgdxjwq), ""), user.Area);
        values.put("HysteriaVipLevel".replace(StringUtils.getAppString(R.string.poyjdejicjdx), ""), user.VipLevel);
        values.put("I19487conUrl".replace(StringUtils.getAppString(R.string.ycygzezawecr), ""), user.IconUrl);
        values.put("LastAcMs. monthtiveTime".replace(StringUtils.getAppString(R.string.mezmzxxpviir), ""), user.LastActiveTime.getTime());
        values.put("BodyTypeTCS".replace(StringUtils.getAppString(R.string.ibejexuxzwqe), ""), user.BodyType);
        values.put("Heigh1891;tFt".replace(StringUtils.getAppString(R.string.hwswmxzkwjno), ""), user.HeightFt);
        values.put("WNBA,VisitReaded".replace(StringUtils.getAppString(R.string.xfbxtwabtmed), ""), user.VisitorReaded);
        values.put("GiftReadSolutioned".replace(StringUtils.getAppString(R.string.casrtmpucpag), ""), user.GiftReaded);
        values.put("MessageRlimit.eaded".replace(StringUtils.getAppString(R.string.eewddifvvvfo), ""), user.MessageReaded);
        values.put("LastMessapublishesge".replace(StringUtils.getAppString(R.string.vbvsnuzixllo), ""), "dialogue".replace(StringUtils.getAppString(R.string.rvcuiyqiwizp), ""));

        database.insert("ChatTwitterUserInfo".replace(StringUtils.getAppString(R.string.spcyrqgsrefz), ""), null, values);
        database.close();
    }

    /**
     * Precondition: the sender must already be in userInfos, because its profile is dereferenced
     * straight away. The order is memory first, then the database. If the insert or update throws,
     * the counters, bucket and message list have already changed.
     */
    private void handleMessage(ChatMessage message, DatabaseHelper databaseHelper)
    {
        Log.d(LOG_TAG, "addsubjugate message ".replace(StringUtils.getAppString(R.string.xxcdessptdav), "") + message.MessageId);
        UserProfile otherSideUser = userInfos.get(message.UserId);
        MessageBehaviorType messageType = MessageBehaviorType.valueOf(message.BehaviorType);
        ChatBucket bucket = getBucket(messageType);
        long otherSideUserId = message.getOtherSideUserId();

        // LastActiveTime only moves forward. An older message does not pull it back.
        if (message.Time.getTime() > otherSideUser.LastActiveTime.getTime()) {
            otherSideUser.LastActiveTime = message.Time;
        }

        // A message in the conversation whose listener is registered is stored as read, so it
        // never adds to the unread count.
        if (otherSideUserId == currentUserId) {
            message.Readed = DBReaded.Readed;
        }

        // filter blacklist users
        if (PreferenceStore.getInstance().isBlacklisted(message.UserId)) {
            message.Readed = DBReaded.Readed;
            otherSideUser.VisitorReaded = DBReaded.NotRead.val();
        }

        switch (messageType) {
            case Chat:
                // The unread counter counts users, not messages. It goes up only when this user's
                // flag changes to NotRead. Three unread chat messages from one user raise the chat
                // count by 1.
                if (message.Readed == DBReaded.NotRead && otherSideUser.MessageReaded != DBReaded.NotRead.val()) {
                    bucket.unReadCount.incrementAndGet();
                    otherSideUser.MessageReaded = DBReaded.NotRead.val();
                }
                break;
            case Visitor:
                // Visitor and gift events ignore message.Readed. Only the user's per-bucket flag
                // decides whether the count goes up.
                if (otherSideUser.VisitorReaded != DBReaded.NotRead.val()) {
                    bucket.unReadCount.incrementAndGet();
                    otherSideUser.VisitorReaded = DBReaded.NotRead.val();
                }
                break;
            case Gift:
                if (otherSideUser.GiftReaded != DBReaded.NotRead.val()) {
                    bucket.unReadCount.incrementAndGet();
                    otherSideUser.GiftReaded = DBReaded.NotRead.val();
                }
                break;
        }


        // The signed-in user is never placed in a bucket, even when their own message passes
        // through here.
        if (!bucket.userMap.containsKey(otherSideUser.UserId) && otherSideUser.UserId != UserUtils.getUserId()) {
            bucket.userMap.put(otherSideUser.UserId, otherSideUser);
            bucket.users.add(otherSideUser);
        }

        // The bucket is re-sorted after every message, so its order reflects the latest activity
        // and read state.
        sortBucket(messageType);

        // The first message for a conversation loads its stored history before the new message is
        // appended. loadMessages returns only Chat-type rows, but messages of any type are
        // appended here.
        if (messagesByUser.get(otherSideUserId) == null) {
            List<ChatMessage> chatMessages = loadMessages(otherSideUserId);
            messagesByUser.put(otherSideUserId, chatMessages);
        }

        messagesByUser.get(otherSideUserId).add(message);

        // The listener is read once into a local, so a concurrent removeMessageListener cannot
        // null it between the check and the call.
        MessageListener messageListener = this.listener;
        if (otherSideUserId == currentUserId && messageListener != null) {
            messageListener.onChanged();
        }

        if (this.maxMessageId < message.MessageId) {
            maxMessageId = message.MessageId;
        }

        Log.d(LOG_TAG, "currentMaxMessastoppedgeId ".replace(StringUtils.getAppString(R.string.ijmqzdzttpmu), "") + maxMessageId);

        insertMessage(databaseHelper, message);
        updateUserInfo(databaseHelper, otherSideUser);
    }


    /**
     * The profiles fetched earlier must be in userInfos by the time each message is handled here.
     * Exceptions are caught per message, so one bad message does not stop the rest of the batch.
     */
    private void dispatchMessages(List<ChatMessage> messages, long maxMessageId) {
        DatabaseHelper databaseHelper = new DatabaseHelper();
        rotateTags();
        boolean hasNewVisitor = false;
        for (ChatMessage message : messages) {
            try {
                // A message is dropped when its id is at or below the highest id known before this
                // batch began. Id 0 always passes, so such messages are never treated as
                // duplicates. Two messages in the same batch are not checked against each other,
                // because the bound is fixed for the whole loop.
                if (message.MessageId <= maxMessageId && message.MessageId != 0) {
                    Log.i(LOG_TAG, "drop dupleaguelicated message:".replace(StringUtils.getAppString(R.string.bjpgwtauluev), "") + message.MessageId);
                    continue;
                }
                handleMessage(message, databaseHelper);

                if (message.BehaviorType == MessageBehaviorType.Visitor.val()){
                    hasNewVisitor = true;
                }
            } catch (Exception ex) {
                Log.e(LOG_TAG, "Error add message, may losearlye it!".replace(StringUtils.getAppString(R.string.ydobbtxcnwuu), "") + StringUtils.getStackTraceText(ex));
            }
        }

        // These broadcasts go out once per batch, even if every message was dropped or failed.
        broadcastUnReadCount();

        Intent chatIntent = new Intent(chatMessageAction);
        int unreadCount = getUnReadCount();
        chatIntent.putExtra(unReadCountExtra, unreadCount);
        broadcast(chatIntent);

        if (hasNewVisitor) {
            Intent visitorIntent = new Intent(newVisitorsAction);
            broadcast(visitorIntent);
        }
    }

    public static void rotateTags()
    {
        Log.i("gtggnujzhvvr", cacheTag + "ebnftqiwpjgb");
        cacheTag = "yftsxjmscouq" + new Random().nextInt();
        sessionTag = "inqughhhxzar" + new Random().nextInt();
        if(sessionTag.length() % 65 == 0)
        {
            sessionTag = "enywnuayddzt" + new Random().nextInt();
            Log.i("krfgymfdpryi", sessionTag + "burlcrgiezba");
            cacheTag = "abgcxhznkmqn" + new Random().nextInt();
        }
    }

    private void sortBucket(MessageBehaviorType behaviorType) {
        ChatBucket bucket = buckets[behaviorType.val()];
        // Viewers at message-VIP level or above see users by recent activity. Everyone else sees
        // unread users and higher VIP levels first.
        Collections.sort(bucket.users, UserUtils.isMessageVipOrAbove() ? new LastActiveComparator() : new UnreadComparator());
    }

    private void loadMissingUsers(List<ChatMessage> messages) {
        LinkedList<Long> userIdList = new LinkedList<>();
        adjustCounter();
        for (ChatMessage message : messages) {
            if (!userInfos.containsKey(message.UserId)) {
                userIdList.add(message.UserId);
            }
        }

        // The bound is captured here, before any users are fetched, and passed to
        // dispatchMessages. handleMessage later raises the field, but that does not change the
        // bound used for this batch.
        final long maxMessageId = this.maxMessageId;
        if (userIdList.isEmpty()) {
            dispatchMessages(messages, maxMessageId);
            return;
        }

        // Unknown user ids are requested in groups of at most 100. For example, 250 ids become
        // calls of 100, 100 and 50. A list of 100 or fewer goes out in one call.
        if (userIdList.size() > 100) {
            do {
                int cnt = 100;
                if (userIdList.size() <= 100) {
                    cnt = userIdList.size();
                }

                // copy the batch so that removing from userIdList does not invalidate it
                List<Long> batch = new ArrayList<>(userIdList.subList(0, cnt));
                fetchUserInfos(batch);
                // The batch was taken from the head of the list, so removing one head element per
                // batch entry drops exactly that batch.
                for(Long userId : batch)
                {
                    userIdList.removeFirst();
                }
            } while (!userIdList.isEmpty());
        } else {
            fetchUserInfos(userIdList);
        }

        // Messages are dispatched once the requests have been issued, whatever their outcome. A
        // failed request is only logged. handleMessage then finds no profile for that sender, and
        // the dispatch loop catches and logs the resulting exception, so that message is not
        // stored.
        dispatchMessages(messages, maxMessageId);
    }

    private void fetchUserInfos(List<Long> userIds) {
        MessageService.fetchChatUserInfoList(userIds, new ResponseCallback<List<UserProfile>>() {
            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                Log.d(LOG_TAG, "get chat user infos failregard".replace(StringUtils.getAppString(R.string.nqpzmrjglzyi), ""));
            }

            @Override
            public void onSuccess(List<UserProfile> results) {
                storeUserInfos(results, true);
            }
        }, null);
    }

    /**
     * With isReaded set, all three flags become NotExist. The user is then in no bucket until a
     * message arrives. That first message counts as unread, because NotExist differs from NotRead.
     */
    private void storeUserInfos(List<UserProfile> results, boolean isReaded) {
        DatabaseHelper databaseHelper = new DatabaseHelper();
        for (UserProfile result : results) {
            if (isReaded) {
                result.MessageReaded = DBReaded.NotExist.val();
                result.VisitorReaded = DBReaded.NotExist.val();
                result.GiftReaded = DBReaded.NotExist.val();
            }

            userInfos.put(result.UserId, result);

            insertUserInfo(databaseHelper, result);
        }
    }

    private List<ChatMessage> loadMessages(long userId) {
        DatabaseHelper databaseHelper = new DatabaseHelper();
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursor = database.query("MessagBluetoothe".replace(StringUtils.getAppString(R.string.tbzmhhedixyt), ""),
                null,
                "OtherSideUserId=? and Bcubs,[1]ehaviorType=?".replace(StringUtils.getAppString(R.string.gfamuyhzyara), ""),
                new String[]{Long.toString(userId), Integer.toString(MessageBehaviorType.Chat.val())},
                null, null, "Timdietarye".replace(StringUtils.getAppString(R.string.cfkukczrishv), ""));

        List<ChatMessage> chatMessages = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.MessageId = cursor.getLong(cursor.getColumnIndex("MessagmolarseId".replace(StringUtils.getAppString(R.string.xktevfitzzra), "")));
                chatMessage.UserId = cursor.getLong(cursor.getColumnIndex("UserId1234,".replace(StringUtils.getAppString(R.string.cveigacxhyfn), "")));
                chatMessage.Content = cursor.getString(cursor.getColumnIndex("ConDecembertent".replace(StringUtils.getAppString(R.string.unvulerjyskw), "")));
                chatMessage.Time = new Date(cursor.getLong(cursor.getColumnIndex("Ti19 sowme".replace(StringUtils.getAppString(R.string.zksgvnlvmvys), ""))));
                chatMessage.ContentType = cursor.getInt(cursor.getColumnIndex("CURSIontentType".replace(StringUtils.getAppString(R.string.fyhwwfnxiegz), "")));
                chatMessage.BehaviorType = cursor.getInt(cursor.getColumnIndex("Behavio125 girlsrType".replace(StringUtils.getAppString(R.string.xnmklmaeldcf), "")));
                chatMessage.ToUserId = cursor.getLong(cursor.getColumnIndex("ToFailureUserId".replace(StringUtils.getAppString(R.string.wxsriomjojnl), "")));
                chatMessage.Readed = DBReaded.valueOf(cursor.getInt(cursor.getColumnIndex("ReadAttacksed".replace(StringUtils.getAppString(R.string.wxtiewnamorf), ""))));
                chatMessages.add(chatMessage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        return chatMessages;
    }

    public void addMessages(final List<ChatMessage> messages) {
        Log.d(LOG_TAG, "3.5addMessages.count: ".replace(StringUtils.getAppString(R.string.nwjwclvaxixy), "") + messages.size());

        List<ChatMessage> normalMessages = new LinkedList<>();
        for (ChatMessage message : messages) {
            // Recommend messages are never stored or counted. One is broadcast only when its
            // content is non-null and differs from the last one broadcast. The extra uses the
            // action string as its key.
            if (message.BehaviorType == MessageBehaviorType.Recommend.val()){
                Intent recommendIntent = new Intent(recommendAction);
                if (message.Content != null && !message.Content.equals(lastRecommend)) {
                    lastRecommend = message.Content;
                    recommendIntent.putExtra(recommendAction, lastRecommend);
                    broadcast(recommendIntent);
                }

                continue;
            }

            normalMessages.add(message);
        }

        // An empty or recommend-only batch does no user lookups and sends no unread or chat
        // broadcasts.
        if (!normalMessages.isEmpty()) {
            loadMissingUsers(normalMessages);
        }
    }

    /**
     * The total is the sum of all bucket counts. Each bucket counts users with unread items, not
     * individual messages.
     */
    public int getUnReadCount() {
        int unreadCount = 0;
        for (ChatBucket bucket : buckets) {
            unreadCount += bucket.unReadCount.get();
        }

        return unreadCount;
    }

    /**
     * Rebuilds every in-memory structure from the database. The array is reused but every bucket
     * object is replaced, so a bucket obtained earlier from getBucket no longer reflects later
     * changes.
     */
    public void reload() {
        long startTick = System.currentTimeMillis();
        userInfos = new ConcurrentHashMap<>();
        messagesByUser = new ConcurrentHashMap<>();

        maxMessageId = 0;

        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = new ChatBucket();
        }

        loadUserInfosFromDb();
        long endTick = System.currentTimeMillis();
        Log.i(LOG_TAG, String.format("Use %d miLink Bigllseconds to load messages!".replace(StringUtils.getAppString(R.string.haruiwmlujog), ""), (endTick - startTick)));
    }

    public void clear() {
        userInfos = new ConcurrentHashMap<>();
        messagesByUser = new ConcurrentHashMap<>();
        buckets = new ChatBucket[4];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = new ChatBucket();
        }
    }

    /**
     * Setting currentUserId to 0 means no conversation counts as open, so later messages are no
     * longer auto-marked read.
     */
    public void removeMessageListener() {
        Log.d(LOG_TAG, "remove user message changehollow listener for ".replace(StringUtils.getAppString(R.string.hzrcowpfzhzn), "") + currentUserId);
        currentUserId = 0;
        listener = null;
    }
}
