/*
 * Holds answer data with no checks: Answers may be null or empty, and MatchRate is not kept within
 * 0 to 100.
 */
package apk.asian1nightdating.cecommon.data;

import java.util.List;

/**
 * The answers to a question message, sent as JSON in a chat message, with the match rate in
 * percent.
 */
public class AnswerMessage {
    public long QuestionMessageId;
    public List<QuestionAnswer> Answers;
    public int MatchRate;
}
