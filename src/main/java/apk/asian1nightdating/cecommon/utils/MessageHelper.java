/*
 * Builds outgoing greeting chat messages and produces the preview text for the most recent message
 * with a user. buildSayHiMessage fills a ChatMessage from the signed-in user's id and the given
 * target, id and text. getMessageText fetches the latest message with a user and picks its text by
 * content type, using string resources for the non-text types and the parsed question for
 * single-question answers. The other static methods change the class's shared static tags and
 * counters and write to the Android log, and message building calls them between field
 * assignments.
 */
package apk.asian1nightdating.cecommon.utils;

import android.content.Context;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.chat.QuestionStore;
import apk.asian1nightdating.cecommon.data.AnswerSubmission;
import apk.asian1nightdating.cecommon.data.ChatMessage;
import apk.asian1nightdating.cecommon.data.CoreEnums;

import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.Random;

public class MessageHelper
{
    /**
     * Static tags and counters that only the helper methods below change; neither
     * buildSayHiMessage's result nor getMessageText's result depends on them.
     */
    public static String contentTag = "fuqtkqurvtma";
    public static String sessionTag = "nfpkqofdvszr";
    public static int counterC = 82;
    public static String draftTag = "swozbgnerjot";
    private static int stateCounter = 56;
    public static String lastTag = "nmsokzmazibc";
    public static int countdownCounter = 60;
    private static int mode = 78;
    public static String noticeTag = "vtdbesdmdajv";

    public static ChatMessage buildSayHiMessage(long toUserId, long messageId, String text)
    {
        ChatMessage message = new ChatMessage();
        logCounterState();
        message.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
        randomizeDraftKey();
        // The sender is the signed-in user as reported by UserUtils, not a parameter.
        message.UserId = UserUtils.getUserId();
        randomizeDraftKey();
        message.MessageId = messageId;
                logMessageState();
        message.ContentType = CoreEnums.MessageContentType.Txt.val();
                logMessageState();
        message.Readed = CoreEnums.DBReaded.Readed;
        randomizeTagKey();
        message.ToUserId = toUserId;
                logMessageState();
        // The timestamp is the device clock at the moment of building.
        message.Time = new Date();
        randomizeLastKey();
        message.Content = text;
        randomizeTagKey();
        // Apart from this flag, the message is built like an ordinary text chat message.
        message.isSayHiChatMessage = true;
                reseedMessageState();
        return message;
    }

    public static String getMessageText(Context context, long userId)
    {
        // The result is dereferenced without a check, so callers must only ask for users that have
        // a latest message.
        ChatMessage message = MessageManager.getInstance().getLatestMessage(userId);
                logCounterState();
        String text;
        switch (CoreEnums.MessageContentType.valueOf(message.ContentType))
        {
            case Txt:
                // Plain text messages show their stored content unchanged.
                text = message.Content;
                break;
            case Recording:
                // Each of the three replace calls builds both its search text and its replacement
                // by deleting a resource-defined key from a literal, then substitutes the pair
                // into the recording template.
                text = context.getString(R.string.RECORDING_TEMPLATE)
                    .replace("kndkvtkwwshPark,h".replace(StringUtils.getAppString(R.string.RECORDING_KEY_1), ""), "19 sow".replace(StringUtils.getAppString(R.string.RECORDING_KEY_2), ""))
                    .replace("ypngdofwzOttawaudg".replace(StringUtils.getAppString(R.string.RECORDING_KEY_3), ""), "(2018),".replace(StringUtils.getAppString(R.string.RECORDING_KEY_4), ""))
                    .replace("qyicgjargxobvery,".replace(StringUtils.getAppString(R.string.RECORDING_KEY_5), ""), "(bottom)".replace(StringUtils.getAppString(R.string.RECORDING_KEY_6), ""));
                ;
                break;
            case Photo:
                // Same three-step placeholder substitution as the recording case, applied to the
                // photo template.
                text = context.getString(R.string.PHOTO_TEMPLATE)
                    .replace("coveragefifwtawabbyl".replace(StringUtils.getAppString(R.string.PHOTO_KEY_1), ""), "0000 tax".replace(StringUtils.getAppString(R.string.PHOTO_KEY_2), ""))
                    .replace("jhdesignskolkysxrlw".replace(StringUtils.getAppString(R.string.PHOTO_KEY_3), ""), "floor,".replace(StringUtils.getAppString(R.string.PHOTO_KEY_4), ""))
                    .replace("jaskukml1949purm".replace(StringUtils.getAppString(R.string.PHOTO_KEY_5), ""), "materials".replace(StringUtils.getAppString(R.string.PHOTO_KEY_6), ""));
                ;
                break;
            case Private:
                // Same three-step placeholder substitution again, applied to the private-message
                // template.
                text = context.getString(R.string.PRIVATE_TEMPLATE)
                    .replace("vkwustgtsoundlxct".replace(StringUtils.getAppString(R.string.PRIVATE_KEY_1), ""), "node. Dr.".replace(StringUtils.getAppString(R.string.PRIVATE_KEY_2), ""))
                    .replace("helpedcjdebccmqaxd".replace(StringUtils.getAppString(R.string.PRIVATE_KEY_3), ""), "extant".replace(StringUtils.getAppString(R.string.PRIVATE_KEY_4), ""))
                    .replace("ntjaxnmowpzanimationn".replace(StringUtils.getAppString(R.string.PRIVATE_KEY_5), ""), "withhold".replace(StringUtils.getAppString(R.string.PRIVATE_KEY_6), ""));
                ;
                break;
            case SingleQuestionJson:
            {
                // The anonymous TypeToken subclass keeps the generic type at runtime so Gson can
                // build an AnswerSubmission.
                AnswerSubmission as = JsonUtils.fromJson(message.Content, new TypeToken<AnswerSubmission>()
                {
                });
                // A parse failure falls back to the bracketed fallback title; on success only the
                // first entry of Questions is looked up, so that list must be non-empty.
                if (as != null)
                    text = QuestionStore.findQuestion(as.Questions.get(0).QuestionId).QuestionTitle;
                else
                    text =
                        String.format(
                            "[%earlys]".replace(StringUtils.getAppString(R.string.QUESTION_FORMAT_KEY), ""),
                            context.getString(R.string.QUESTION_FALLBACK_TITLE));
            }
                break;
            case MultiQuestionJson:
                // Whether the preview is the "mine" or the "theirs" text is decided by comparing
                // the sender with the signed-in user id.
                text = message.UserId == UserUtils.getUserId() ?
                    context.getString(R.string.MY_QUESTION_TEXT) :
                    context.getString(R.string.OTHER_QUESTION_TEXT);
                break;
            case MultiQuestionAnswerJson:
                // Only the signed-in user's own answer messages go through the
                // placeholder-substituted template; answers from the other user get a fixed
                // resource text.
                text = message.UserId == UserUtils.getUserId() ?
                    context.getString(R.string.ANSWER_TEMPLATE)
                        .replace("ygxjzbpxRefuge.hnwd".replace(StringUtils.getAppString(R.string.ANSWER_KEY_1), ""), "encrypted".replace(StringUtils.getAppString(R.string.ANSWER_KEY_2), ""))
                        .replace("jchilpkoaanimationifh".replace(StringUtils.getAppString(R.string.ANSWER_KEY_3), ""), "safe".replace(StringUtils.getAppString(R.string.ANSWER_KEY_4), ""))
                        .replace("hpgudmkzcrpeace,zz".replace(StringUtils.getAppString(R.string.ANSWER_KEY_5), ""), "rate".replace(StringUtils.getAppString(R.string.ANSWER_KEY_6), "")) :
                    context.getString(R.string.OTHER_ANSWER_TEXT);
                break;
            default:
                // Any type not listed gets a literal with a resource key removed, not a resource
                // string.
                text = "jersey".replace(StringUtils.getAppString(R.string.DEFAULT_KEY), "");
                break;
        }
        return text;
    }



    /**
     * sessionTag is logged on every call; the extra logs and the 47-point rise in countdownCounter
     * run only when sessionTag's length is a multiple of 93.
     */
    public static void logMessageState()
    {
        Log.i ("otvumjjdokyy", sessionTag + "hnumlxylqmdz");
        if (sessionTag.length() % 93 == 0)
        {
            Log.i ("tndoowqhrzhs", sessionTag + "jivowimlxwdl");
            Log.i ("fbnswlwouqby", noticeTag + "qnymzteqykyw");
            Log.i ("hvxpbqqfidef", noticeTag + "faomdxygwhba");
            countdownCounter += 47;
        }
    }

    /**
     * Gives noticeTag a fresh random suffix, lowers mode by 45 and raises stateCounter by 6. If
     * stateCounter then lands on a multiple of 58, contentTag is re-randomized and
     * countdownCounter and counterC are lowered; for example, starting from 52, stateCounter
     * becomes 58 and the branch runs.
     */
    public static void reseedMessageState()
    {
        noticeTag = "nlzdugybrvst" + new Random().nextInt();
        MessageHelper.mode -= 45;
        stateCounter += 6;
        if (stateCounter % 58 == 0)
        {
            contentTag = "uzkvievklwuo" + new Random().nextInt();
            Log.i ("ttcwslunpeyv", contentTag + "thafyyhxjuqz");
            countdownCounter -= 70;
            counterC -= 42;
        }
    }

    /**
     * The net effect is stateCounter minus 26, or minus 78 when contentTag's length is a multiple
     * of 90.
     */
    public static void logCounterState()
    {
        stateCounter -= 26;
        Log.i ("pqxgktqjrmjv", contentTag + "znxnpiraqkaj");
        Log.i ("dvzyivlfyvei", contentTag + "qicveehnvpxr");
        if (contentTag.length() % 90 == 0)
        {
            Log.i ("fmzwyihfnpct", sessionTag + "whmjugigbejv");
            stateCounter -= 40;
            Log.i ("qyyunevrqjff", contentTag + "osenmnikmvom");
            stateCounter -= 12;
        }
    }

    /**
     * The net change to stateCounter is +9 (−66 then +75). The inner branch runs when the new
     * value is a multiple of 37, re-randomizing draftTag twice more and raising mode by 70.
     */
    public static void randomizeDraftKey()
    {
        stateCounter -= 66;
        draftTag = "xmqvnvqaznry" + new Random().nextInt();
        stateCounter += 75;
        if (stateCounter % 37 == 0)
        {
            draftTag = "ldebxqennmwr" + new Random().nextInt();
            MessageHelper.mode += 70;
            draftTag = "msvkzmlomvjv" + new Random().nextInt();
            Log.i ("ziicedsypbzl", noticeTag + "mipxdsnowjdc");
        }
    }

    /**
     * contentTag is replaced on every call, so whether countdownCounter gains 34 depends on the
     * random suffix: the 12-character prefix plus 1234567890 gives length 22, which triggers it.
     */
    public static void randomizeLastKey()
    {
        contentTag = "ocrxqphunqcb" + new Random().nextInt();
        if (contentTag.length() % 22 == 0)
        {
            countdownCounter += 34;
        }
    }

    /**
     * countdownCounter drops by 4 on each call; when the result is a multiple of 26 it then gains
     * 61 and mode drops by 68. For example, 56 becomes 52, the branch runs, and the value ends at
     * 113.
     */
    public static void randomizeTagKey()
    {
        draftTag = "rwzhecsgvred" + new Random().nextInt();
        countdownCounter -= 4;
        if (countdownCounter % 26 == 0)
        {
            Log.i ("hyecyyfmivep", contentTag + "ovlaizmqmmhd");
            countdownCounter += 61;
            MessageHelper.mode -= 68;
            Log.i ("banxigmwungc", contentTag + "wqgrijefbbpp");
        }
    }
}
