/*
 * Holds plain public fields with no checks. Time and BehaviorType start null, ExtendStatus and
 * SessionStatus start at 0, and Readed starts as NotExist until it is set.
 */
package apk.asian1nightdating.cecommon.data;

import java.util.Date;

/**
 * One session with another user (a chat, visit, say-hi, heart move or block) as MessageManager
 * keeps it. SessionStatus holds a CoreEnums.SessionStatus val(), or HeartMoveStatus bits for a
 * heart move. Message and Readed start non-null because a new session is saved as it is.
 */
public class BehaviorRecord {
    public long Id;
    public long OtherSideUserId;
    public CoreEnums.MessageBehaviorType BehaviorType;
    public Date Time;
    public CoreEnums.DBReaded Readed = CoreEnums.DBReaded.NotExist;
    public int ExtendStatus;
    public int SessionStatus;
    public String Message = "";
}
