/*
 * Holds one chat message as plain public fields; the only logic works out which of the message's
 * two users is the logged-in user's peer.
 */
package apk.asian1nightdating.cecommon.data;

import apk.asian1nightdating.cecommon.utils.UserUtils;

import java.util.Date;

/**
 * One chat message, as the server sends it and as the local database keeps it. ContentType and
 * BehaviorType hold the val() of CoreEnums.MessageContentType and MessageBehaviorType.
 */
public class ChatMessage {
    public long MessageId;
    public long UserId;
    public long ToUserId;
    public String Content;
    public Date Time;
    public int ContentType;
    public int BehaviorType;
    /**
     * Local read state, not part of the server's message: a new message starts unread.
     */
    public transient CoreEnums.DBReaded Readed = CoreEnums.DBReaded.NotRead;
    /**
     * Set locally for a message that belongs to a say-hi chat.
     */
    public boolean isSayHiChatMessage;

    /**
     * The peer of the current user: the receiver of a message the user sent, else the sender.
     */
    public long getOtherSideUserId() {
        // Compares the sender with UserUtils.getUserId(). If user 5 is logged in, a message from 5
        // to 9 gives 9, and a message from 9 to 5 also gives 9.
        return UserId == UserUtils.getUserId() ? ToUserId : UserId;
    }
}
