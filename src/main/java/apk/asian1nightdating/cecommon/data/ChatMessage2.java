package apk.asian1nightdating.cecommon.data;

import java.util.Date;

/**
 * A chat message with its id, timestamp, text content and user id.
 */
public class ChatMessage2 {
    public long MessageId;
    public Date Time;
    public String Content;
    public long UserId;
}
