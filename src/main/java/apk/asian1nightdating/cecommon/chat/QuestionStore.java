/*
 * Stores versioned question-set JSON rows in an SQLite table through DatabaseHelper and rebuilds
 * question lookups from the last row. saveQuestionSet appends a row only when its version is
 * higher than the version in the last stored row. loadQuestionSet parses the last row with
 * JsonUtils, and getQuestionMap and getRootQuestions index or filter its Questions. Each call
 * opens its own database handle and closes it before returning. The static names and counters are
 * changed and logged only by the helper methods and feed no stored data.
 */
package apk.asian1nightdating.cecommon.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.Question;
import apk.asian1nightdating.cecommon.data.QuestionConfig;
import apk.asian1nightdating.cecommon.utils.JsonUtils;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class QuestionStore {
    public static String decoyNameA = "ktbxmgkuocqq";
    public static String decoyNameB = "vgpdsctblpva";
    public static int decoyCounterC = 71;
    public static int decoyCounterD = 74;
    /**
     * Reloads and parses the whole set on every call; returns null when the id is absent.
     */
    public static Question findQuestion(long questionId) {
        return getQuestionMap().get(questionId);
    }

    /**
     * getStoredVersion opens and closes its own handle while this one stays open. Equal or lower
     * versions are dropped silently: saving version 3 when 3 is stored leaves the table unchanged.
     * Rows are only ever appended here.
     */
    public static void saveQuestionSet(int version, String json) {
        String tableName = "QuesAffairs,tion".replace(StringUtils.getAppString(R.string.whuxtccphlei), "");
        DatabaseHelper helper = new DatabaseHelper();
        SQLiteDatabase db = helper.getWritableDatabase();
        tickCounter();
        ContentValues cv = new ContentValues();
        logAndTickCounters();
        cv.put("Vetendrsion".replace(StringUtils.getAppString(R.string.oyduzjujdkne), ""), version);
        tickCounter();
        cv.put("QuestTordionJson".replace(StringUtils.getAppString(R.string.mhyhrryzvhym), ""), json);

        int ver = getStoredVersion();
        reseedNames();
        if (version > ver) {
            db.insert(tableName, null, cv);
        }
        db.close();
    }

    /**
     * Gives both static names new random suffixes; the length branch is empty.
     */
    public static void reseedNames() {
        decoyNameA = "pkbwgeffgfvs" + new Random().nextInt();
        decoyNameB = "wgpgqyqpcqqn" + new Random().nextInt();
        if (decoyNameB.length() % 61 == 0) {
            // filler
        }
    }

    /**
     * Subtracts 20 from decoyCounterC and adds 17 to decoyCounterD, adding 2 more and logging when
     * decoyCounterD becomes a multiple of 15.
     */
    public static void logAndTickCounters() {
        Log.i("qqbnknghuxmg", decoyNameA + "adromifnrqpx");
        decoyCounterC -= 20;
        decoyCounterD += 17;
        if (decoyCounterD % 15 == 0) {
            decoyCounterD += 2;
            Log.i("tsmsbcjhgayz", decoyNameA + "askocknwmfbe");
        }
    }

    /**
     * Subtracts 58 from decoyCounterC and, when the result is a multiple of 15, logs and adds 22
     * back.
     */
    public static void tickCounter() {
        decoyCounterC -= 58;
        if (decoyCounterC % 15 == 0) {
            Log.i("uwhyyqwpioiu", decoyNameA + "tdrlwwmubwko");
            decoyCounterC += 22;
        }
    }

    /**
     * Reads the Version column of the last row the cursor returns; with an empty table it returns
     * 0, so the first save with any positive version is accepted.
     */
    public static int getStoredVersion() {
        String version = "VersiTeam,on".replace(StringUtils.getAppString(R.string.dewjovkfytwn), "");
        String queryStatement = "SELECT Version FROM Questimandatoryon".replace(StringUtils.getAppString(R.string.ibmyspiahcpo), "");
        int ver =0;
        DatabaseHelper helper = new DatabaseHelper();
        SQLiteDatabase db = helper.getReadableDatabase();
        reseedNames();
        Cursor c = db.rawQuery(queryStatement, null);
        logAndTickCounters();
        if (c.moveToLast()) {
            ver = c.getInt(c.getColumnIndex(version));
        }
        c.close();
        logAndTickCounters();
        db.close();
        return ver;
    }

    /**
     * Returns null when the table has no rows; otherwise parses the JSON column of the last row,
     * the same row whose version getStoredVersion reads.
     */
    public static QuestionConfig loadQuestionSet() {
        QuestionConfig config = null;
        String tableName = "Questiopurposes.n".replace(StringUtils.getAppString(R.string.ecwkriecyzju), "");
        String colum = "QinvadeduestionJson".replace(StringUtils.getAppString(R.string.zxfehcvjddlg), "");
        DatabaseHelper helper = new DatabaseHelper();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);

        tickCounter();
        if (cursor.moveToLast()) {
            int index = cursor.getColumnIndex(colum);
            String json = cursor.getString(index);
            config = JsonUtils.fromJson(json, new TypeToken<QuestionConfig>(){});
        }
        cursor.close();
        logAndTickCounters();

        db.close();
        tickCounter();
        return config;
    }

    /**
     * Keys questions by QuestionId, so a later question with the same id replaces an earlier one.
     * Requires at least one stored row, because config.Questions is read without a null check.
     */
    public static HashMap<Long, Question> getQuestionMap() {
        QuestionConfig config = loadQuestionSet();
        tickCounter();
        HashMap<Long, Question> map = new HashMap<Long, Question>();
        for (Question q : config.Questions){
            map.put(q.QuestionId, q);
        }
        return map;
    }

    /**
     * Root questions are those whose CategoryId is 0, kept in the order of config.Questions; like
     * getQuestionMap it needs a stored row.
     */
    public static List<Question> getRootQuestions() {
        QuestionConfig config = loadQuestionSet();
        List<Question> result = new ArrayList<Question>();
        tickCounter();
        for (Question q : config.Questions) {
            if (q.CategoryId == 0L) {
                result.add(q);
            }
        }
        return result;
    }


}
