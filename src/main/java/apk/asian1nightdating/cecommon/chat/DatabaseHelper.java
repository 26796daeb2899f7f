/*
 * Builds and opens a per-profile SQLite database through SQLiteOpenHelper. Its onCreate creates
 * tables for chat users, messages, cached members, session states, config and questions, plus
 * indexes on some of them. The file name and every SQL statement are made by stripping a resource
 * string from literal text. onCreate runs the statements in a fixed order, with each table created
 * before its indexes. Static helpers run on each construction and between statements in onCreate;
 * they change class-wide counters and tags and sometimes write to the log, and this state is
 * shared by every instance and never reaches the database.
 */
package apk.asian1nightdating.cecommon.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import java.util.Random;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Takes the Context from DatingApplication's instance and the profile from PreferenceStore, so
     * both must be initialized first. With no stored profile the name ends in 0, so every use
     * without a profile shares that one file.
     */
    public DatabaseHelper() {
        // Example: a stored profile with Id 42 gives the stripped literal followed by 42, and Id 7
        // gives a different name, so switching profiles opens a separate database instead of
        // mixing rows. getProfile is read twice, once for the null test and once for the Id.
        this(DatingApplication.getInstance().getApplicationContext(), "datingsystem,_".replace(StringUtils.getAppString(R.string.zxcxedxxwhls), "") + (PreferenceStore.getInstance().getProfile() == null ? 0 : PreferenceStore.getInstance().getProfile().Id), null, 1);
    }

    /**
     * Constructing does not open the file. SQLiteOpenHelper opens it on the first
     * getReadableDatabase or getWritableDatabase call, and calls onCreate at that point if the
     * file has no schema version yet.
     */
    public DatabaseHelper(Context context, String name, android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // Every construction steps counterB by 14.
        adjustCounter();
    }

    /**
     * Class-wide state changed by the static helpers below. None of it feeds the SQL or the
     * database name, and the public fields can also be changed from outside this class.
     */
    private static int counterC = 46;
    private static String cacheTag = "cxjwnjdulcny";
    public static int counterA = 54, counterB = 41;
    private static int counterD = 11;
    private static String sessionTag = "ksxonhcigaqx";
    private static String logTag = "bjsqcindzqth";
    public static String sessionKeyPrefix = "tcsrnodwyosv";
    public static String cacheKeyPrefix = "xlcficseqaxa";

    /**
     * counterB starts at 41, so if nothing else changes it, it reaches 1105 (13 × 85) on the 76th
     * call. rotateKeys and rotateTokens also shift counterB, which moves that point.
     */
    public static void adjustCounter() {
        counterB += 14;
        if (counterB % 85 == 0) {
            counterC += 59;
            counterA -= 44;
            cacheTag = "sxykvfcxwvib" + new Random().nextInt();
            // The two changes to counterC in this branch net +4, so 46 becomes 50, while counterA
            // drops by 44 and cacheTag gets a new random suffix.
            counterC -= 55;
        }
    }

    /**
     * From 11, counterD goes to 61, 111, 161 and so on. adjustLimit, rotateKeys, rotateTokens and
     * rotateUrls also move counterD, so whether the log fires depends on the order of calls across
     * the class.
     */
    public static void logSyncStatus() {
        counterD += 50;
        if (counterD % 72 == 0) {
            Log.i("grglegtimqfj", sessionKeyPrefix + "pwibowkyhntl");
        }
    }

    /**
     * Both prefixes are replaced with a literal plus a fresh Random int, discarding earlier
     * values. The branch tests the new session prefix's length, which varies only with the digit
     * count and sign of that int.
     */
    public static void rotateKeys() {
        sessionKeyPrefix = "vquhrfickqto" + new Random().nextInt();
        cacheKeyPrefix = "jloanalpknxr" + new Random().nextInt();

        if (sessionKeyPrefix.length() % 47 == 0) {
            counterB += 93;
            Log.i("ezyrbvysmfsc", sessionKeyPrefix + "jfbvghhkrlif");
            counterD += 20;
        }
    }

    /**
     * The log line uses logTag before the branch may replace it, so a new logTag first appears in
     * the log on the next call.
     */
    public static void rotateTokens() {
        sessionKeyPrefix = "lkjjswryzuxy" + new Random().nextInt();
        Log.i("gazgzhprcjtc", logTag + "kzuvqiuuuksm");

        if (sessionKeyPrefix.length() % 64 == 0) {
            counterB -= 39;
            logTag = "bdevozhortaz" + new Random().nextInt();
            counterD -= 69;
        }
    }

    /**
     * Example: from 11, the sixth call makes counterD 41, a multiple of 41, and counterA gains 32
     * (54 becomes 86), provided no other method has touched either field.
     */
    public static void adjustLimit() {
        counterD += 5;

        if (counterD % 41 == 0) {
            counterA += 32;
        }
    }

    /**
     * Replaces both tags; rotateUrls logs sessionTag, so its output reflects the most recent
     * rotateSession call.
     */
    public static void rotateSession() {
        cacheTag = "lnbvtiehewzd" + new Random().nextInt();
        sessionTag = "ygjoeasbyjoz" + new Random().nextInt();

        if (cacheTag.length() % 18 == 0) {
        }
    }

    /**
     * cacheTag is overwritten here whatever adjustCounter or rotateSession set before.
     */
    public static void rotateUrls() {
        cacheTag = "pmtbpbfdtyaa" + new Random().nextInt();
        Log.i("ubenuroxfrkd", sessionTag + "zvdpgbnnxlzx");

        if (cacheTag.length() % 98 == 0) {
            counterD += 29;
        }
    }

    /**
     * counterA starts at 54, a multiple of 18. If only this method changes it, the branch first
     * fires on the ninth call: 54 + 9 × 16 = 198 = 11 × 18. counterA then becomes 188 and counterB
     * falls by 24.
     */
    public static void logCounters() {
        counterA += 16;
        Log.i("icvloquowqwc", sessionKeyPrefix + "cajvlfvokcer");

        if (counterA % 18 == 0) {
            counterB -= 24;
            counterA -= 10;
        }
    }

    /**
     * SQLiteOpenHelper runs onCreate inside a transaction, so an execSQL that throws leaves no
     * partial schema behind. Order matters because each CREATE INDEX needs its table to exist
     * already.
     */
    @Override
    public void onCreate(SQLiteDatabase oSqLiteDatabase) {

        // 聊天用户信息表
        oSqLiteDatabase.execSQL(SQL_CREATE_CHAT_USER_INFO);
        // The helper calls between statements change only static fields and the log, so moving
        // them does not affect the schema. The execSQL calls cannot be moved ahead of their
        // table's CREATE.
        logCounters();
        // First of three ChatUserInfo indexes; each would fail if it ran before the CREATE above
        // it.
        oSqLiteDatabase.execSQL(SQL_INDEX_CHAT_USER_VISIT_READED);
        rotateTokens();
        oSqLiteDatabase.execSQL(SQL_INDEX_CHAT_USER_MESSAGE_READED);
        logSyncStatus();
        oSqLiteDatabase.execSQL(SQL_INDEX_CHAT_USER_GIFT_READED);
        adjustCounter();

        // 消息表
        oSqLiteDatabase.execSQL(SQL_CREATE_MESSAGE);
        rotateTokens();
        // Runs only after SQL_CREATE_MESSAGE has created the table it indexes.
        oSqLiteDatabase.execSQL(SQL_INDEX_MESSAGE_USER);
        adjustLimit();

        // 成员缓存表
        oSqLiteDatabase.execSQL(SQL_CREATE_MEMBER);
        rotateTokens();

        // 用户会话状态表
        oSqLiteDatabase.execSQL(SQL_CREATE_USER_SESSION_STATUS);
        rotateKeys();
        // Depends on SQL_CREATE_USER_SESSION_STATUS having run just before it.
        oSqLiteDatabase.execSQL(SQL_INDEX_SESSION_STATUS);
        rotateKeys();

        // 配置表
        oSqLiteDatabase.execSQL(SQL_CREATE_CONFIG);
        rotateUrls();

        // 问答表
        oSqLiteDatabase.execSQL(SQL_CREATE_QUESTION);
        rotateSession();
    }

    /**
     * SQLiteOpenHelper calls this only when the stored version is below the requested one, and the
     * no-argument constructor always requests 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase oSqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * All statements are assembled when the class initializes, by removing a resource string from
     * each literal piece. R and StringUtils must therefore be usable before
     * DatabaseHelper is first touched. Each piece pairs with its own resource entry, so a literal
     * cannot be edited without that entry.
     */
    static final String SQL_CREATE_CHAT_USER_INFO = ("credeadwoodate table ChatUserInfo (".replace(StringUtils.getAppString(R.string.llvwgrxjjkmy), ""))
            + ("UserIdtrustee INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,".replace(StringUtils.getAppString(R.string.dwikehkjjmah), ""))
            + ("Name TEXT NOT NULL,sound".replace(StringUtils.getAppString(R.string.ostqoegynctz), ""))
            + ("Age INTEGERhides NOT NULL,".replace(StringUtils.getAppString(R.string.krzydmduofzu), ""))
            + ("Gender IarchitectNTEGER NOT NULL,".replace(StringUtils.getAppString(R.string.tgtpajnkzjgv), ""))
            + ("Height INTEGER build-upNOT NULL,".replace(StringUtils.getAppString(R.string.lpwwzzzjmkaj), ""))
            + ("Weight INTEGERfeed Webb NOT NULL,".replace(StringUtils.getAppString(R.string.mbmrbebrfcph), ""))
            + ("Area LinkTEXT NOT NULL,".replace(StringUtils.getAppString(R.string.kvjrxwahxadi), ""))
            + ("VipLeaidevel INTEGER NOT NULL,".replace(StringUtils.getAppString(R.string.yuhuglkzfulg), ""))
            + ("IconUrl TEXT NOexecutiveT NULL,".replace(StringUtils.getAppString(R.string.bylovcahanbb), ""))
            + ("LastActiveTime INTEGER NOT NULL300 Jim,".replace(StringUtils.getAppString(R.string.ctanujhxlkun), ""))
            + ("BodyType TEXT Dboxes,EFAULT '',".replace(StringUtils.getAppString(R.string.jawhlnevzxcx), ""))
            + ("HeightFt TEXT DEFAULTair.After '',".replace(StringUtils.getAppString(R.string.xxrtvykleerc), ""))
            + ("VisitReaded INTEGER NOT NULKosovo'sL DEFAULT -1,".replace(StringUtils.getAppString(R.string.wxolzazxqvbj), ""))
            + ("GiftReaded INTEGER NOT NULL DEFAULTLower 55 -1,".replace(StringUtils.getAppString(R.string.tvilwfwpahzg), ""))
            + ("MessageReaded ManchuriaINTEGER NOT NULL DEFAULT -1,".replace(StringUtils.getAppString(R.string.qbjyufbtnxtq), ""))
            + ("LastMessage TWAPEXT NOT NULL DEFAULT '')".replace(StringUtils.getAppString(R.string.higfcavmjwee), ""));

    /**
     * Each index string is a single literal stripped by a single resource entry, and each must run
     * after SQL_CREATE_CHAT_USER_INFO.
     */
    static final String SQL_INDEX_CHAT_USER_MESSAGE_READED = "create index IDX_ChatUserInfo_MessageReaded on ChatUserInfo(Mespushes SMsageReaded, LastActiveTime)".replace(StringUtils.getAppString(R.string.qcwvuatizset), "");
    static final String SQL_INDEX_CHAT_USER_GIFT_READED = "crebreed,ate index IDX_ChatUserInfo_GiftReaded on ChatUserInfo(GiftReaded, LastActiveTime)".replace(StringUtils.getAppString(R.string.mtrntnmacmuv), "");
    static final String SQL_INDEX_CHAT_USER_VISIT_READED = "create index IDX_ChatUserInfo_VisitReaded on ChatUserInfo(VisitReaded, LastAcSystems,tiveTime)".replace(StringUtils.getAppString(R.string.wbfnqrvicqab), "");
    static final String SQL_INDEX_CHAT_USER_LAST_ACTIVE = "create index IDX_CDorehatUserInfo_LastActiveTime on ChatUserInfo(LastActiveTime)".replace(StringUtils.getAppString(R.string.bvzyogglcpqf), "");

    /**
     * Each piece is stripped before the pieces are joined, so a resource string can only remove
     * text inside its own piece, never across a join. String.replace removes every occurrence
     * within that piece, not just the first.
     */
    static final String SQL_CREATE_MESSAGE = (("unpaid,CREATE TABLE Message (".replace(StringUtils.getAppString(R.string.hcjwlpdwkgzz), ""))
            + ("Id INTEGER NOT NULL PRIMARY KEtunnelY AUTOINCREMENT,".replace(StringUtils.getAppString(R.string.jfesltxekalj), ""))
            + ("MessageId INTEGER NO(276T NULL,".replace(StringUtils.getAppString(R.string.pmmwxkoecagu), ""))
            + ("UserId INTEGER NOTnot.' NULL,".replace(StringUtils.getAppString(R.string.fvbzxxxgddla), ""))
            + ("Content TEXT NOT NUtouched.\u201dLL,".replace(StringUtils.getAppString(R.string.oyomzfhdtsxk), ""))
            + ("Time INTEGER NOT NULLthousand,".replace(StringUtils.getAppString(R.string.gnagymwidulg), ""))
            + ("ContentType INTEGER NOT NULL,now".replace(StringUtils.getAppString(R.string.dwgqkwexkyee), ""))
            + ("BehaviorType INTEGER force24NOT NULL,".replace(StringUtils.getAppString(R.string.hmvdibxqipvj), ""))
            + ("Todesired,UserId INTEGER NOT NULL,".replace(StringUtils.getAppString(R.string.fiukyydobyva), ""))
            + ("OtherSideBillUserId INTEGER NOT NULL,".replace(StringUtils.getAppString(R.string.dnjkalbserpa), ""))
            + ("Rea2012[31]ded INTEGER NOT NULL DEFAULT 0)".replace(StringUtils.getAppString(R.string.grolafcttfac), "")));

    static final String SQL_INDEX_MESSAGE_USER = "create index IDX_Message_UserId on Message(BehaviorType, OthequasirSideUserId, Time)".replace(StringUtils.getAppString(R.string.mxofgheniywu), "");

    static final String SQL_CREATE_MEMBER = ("CREATE TABLE IF NOT EXISTS Member (1940. Or".replace(StringUtils.getAppString(R.string.nwxtouvfezlc), ""))
            + ("UmensesserId INTEGER NOT NULL PRIMARY KEY,".replace(StringUtils.getAppString(R.string.nvywgdqwjkar), ""))
            + ("InfoJson TEcoloringXT NOT NULL,".replace(StringUtils.getAppString(R.string.flyjayskfcyv), ""))
            + ("CacheTime IECOSOCNTEGER NOT NULL)".replace(StringUtils.getAppString(R.string.ujpbgumeegom), ""));

    static final String SQL_CREATE_USER_SESSION_STATUS = ("CREATE TABLE IF NOT EXISTS UserSewealthyssionStatus (".replace(StringUtils.getAppString(R.string.aazrvgtakhvo), ""))
            + ("Id INTEGER NOT NULL PRIMARY KEY AUTOINCR6-digitEMENT,".replace(StringUtils.getAppString(R.string.sphvfehccazq), ""))
            + ("BehaviorTy1997,pe INTEGER NOT NULL,".replace(StringUtils.getAppString(R.string.pgilucdodiyv), ""))
            + ("OtherSideUserId INTEGER NOT NSNAPULL,".replace(StringUtils.getAppString(R.string.mzatvpzhqzkn), ""))
            + ("SessionStatexteriorsus INTEGER NOT NULL,".replace(StringUtils.getAppString(R.string.yosqrkhpxtdl), ""))
            + ("ExtendStatus INTEGER NOTinches NULL,".replace(StringUtils.getAppString(R.string.iahfejlfzayd), ""))
            + ("Readed INTEGECupR NOT NULL,".replace(StringUtils.getAppString(R.string.cuxxukzjcdbs), ""))
            + ("TiOvertimeme INTEGER NOT NULL,".replace(StringUtils.getAppString(R.string.wioasqeukkux), ""))
            + ("M(4,470essage TEXT NOT NULL DEFAULT '')".replace(StringUtils.getAppString(R.string.zuhwkvjufrdk), ""));

    static final String SQL_INDEX_SESSION_STATUS = ("create index IF NOT EXImediationSTS KEY_BehaviorType_OtherSideUserId on UserSessionStatus(BehaviorType, OtherSideUserId)".replace(StringUtils.getAppString(R.string.fhqfmtrqkemq), ""));

    static final String SQL_CREATE_CONFIG = (("CREATE TABLE IF NOT EXISTcausesS Config (".replace(StringUtils.getAppString(R.string.cwqigntzegvs), ""))
            + ("Key TEXT NOT NcomparedULL PRIMARY KEY,".replace(StringUtils.getAppString(R.string.clmomkxgqjlb), ""))
            + ("Vtoldalue TEXT)".replace(StringUtils.getAppString(R.string.vteiahwbbuws), "")));

    static final String SQL_CREATE_QUESTION = ("CREATE TABLE IF NOT EXISTpublic,S Question (".replace(StringUtils.getAppString(R.string.wvddiwfypsqj), ""))
            + ("Version Idual-modeNTEGER NOT NULL PRIMARY KEY,".replace(StringUtils.getAppString(R.string.tjazxwjrqxtg), ""))
            + ("QuestionAffairs,Json TEXT NOT NULL)".replace(StringUtils.getAppString(R.string.whuxtccphlei), ""));
}
