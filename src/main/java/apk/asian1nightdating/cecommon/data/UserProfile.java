/*
 * Adds the chat-list fields to MemberProfile; each Readed int starts at 0, which is
 * CoreEnums.DBReaded.NotExist, until set.
 */
package apk.asian1nightdating.cecommon.data;

import java.util.Date;

/**
 * A chat partner's profile as the chat lists keep it, with the read state (a DBReaded val()) of
 * their messages, visits and gifts.
 */
public class UserProfile extends MemberProfile {
    public long UserId;
    public int VisitorReaded;
    public int GiftReaded;
    public int MessageReaded;
    public Date LastActiveTime;
}
