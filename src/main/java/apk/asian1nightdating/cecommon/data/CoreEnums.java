/*
 * Gathers the app's numbered enums in one holder class, each pairing its constants with fixed ints
 * through ParamValue. The static find helper serves every valueOf(int) here and
 * VipOperationBehavior's in the same package, so the lookup rule lives in one place. The numbers
 * are set by hand and need not be contiguous or start at zero, so ordinal() cannot stand in for
 * val().
 */
package apk.asian1nightdating.cecommon.data;

/**
 * The numbered enums shared by the server calls, the local database and the screens. Each keeps its
 * number in val(); those read back from numbers find their constant with valueOf(int), which gives
 * null for a number that no constant has.
 */
public class CoreEnums {

    /**
     * Scans values() in declaration order and returns the first constant whose val() matches. An
     * empty array or an unknown number returns null, so callers must check before dereferencing.
     */
    static <E extends ParamValue> E find(E[] values, int val) {
        for (E e : values) {
            if (e.val() == val) {
                return e;
            }
        }
        return null;
    }

    /**
     * Ordinary messages are below 10 and the question kinds 10 and up: ChatMessageAdapter's hint
     * tests that boundary before the question kinds.
     */
    public enum MessageContentType implements ParamValue {
        /**
         * The numbers skip 5 to 9, so valueOf(5) through valueOf(9) give null rather than a
         * constant.
         */
        Txt(0), Photo(1), Recording(2), Private(3), ReadNotify(4), SingleQuestionJson(10), MultiQuestionJson(11),
        MultiQuestionAnswerJson(12);

        private final int value;

        MessageContentType(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }

        public static MessageContentType valueOf(int val) {
            return find(values(), val);
        }
    }

    /**
     * The kinds the server sends are 0 to 4: ChatMessageManager keeps Chat, Visitor and Gift in
     * buckets indexed 0 to 3. The kinds only this app records (its own say-hellos, say-hi chats,
     * blocks) are negative; MessageManager's session buckets take -10 to 4.
     */
    public enum MessageBehaviorType implements ParamValue {
        /**
         * Declaration order is not numeric order: values() lists 0 to 4 first, then -1, -2 and -3,
         * so nothing may rely on values() being sorted.
         */
        Chat(0), Visitor(1), Gift(2), Recommend(3), HeartMove(4), SayHi(-1), SayHiChat(-2), Block(-3);

        private final int value;

        MessageBehaviorType(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }

        public static MessageBehaviorType valueOf(int val) {
            return find(values(), val);
        }
    }

    /**
     * Read state as stored; NotRead sorts before Readed.
     */
    public enum DBReaded implements ParamValue {
        /**
         * NotExist is 0, the value an int field that stores a DBReaded number holds before
         * anything is assigned to it.
         */
        NotExist(0), NotRead(1), Readed(2);

        private final int value;

        DBReaded(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }

        public static DBReaded valueOf(int val) {
            return find(values(), val);
        }
    }

    /**
     * This class gives no valueOf(int) for SessionStatus, so its numbers can be written out here
     * but not mapped back to a constant.
     */
    public enum SessionStatus implements ParamValue {
        Normal(0), OtherReaded(1), NewReply(2), QuestionNotAnswered(3);

        private final int value;

        SessionStatus(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }
    }

    /**
     * Bit flags OR-ed into a heart-move session's status.
     */
    public enum HeartMoveStatus implements ParamValue {
        /**
         * The values are powers of two so both flags fit in one int: HeartMove is bit value 1 and
         * BeenHeartMoved is bit value 2.
         */
        HeartMove(1), BeenHeartMoved(2);

        private final int value;

        HeartMoveStatus(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }

        /**
         * True when both this user's heart move and the other side's are set.
         */
        public static boolean isMutualHeartMove(int status) {
            // both is 1 | 2 = 3. A status of 3 or 7 gives true, while 1 or 2 alone gives false,
            // because masking leaves only one of the two bits.
            int both = HeartMove.val() | BeenHeartMoved.val();
            return (status & both) == both;
        }
    }

    public enum Gender implements ParamValue {
        Male(0), Female(1);

        private final int value;

        Gender(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }

        public static Gender valueOf(int val) {
            return find(values(), val);
        }
    }

    /**
     * Only Online has a number, and there is no valueOf, so any other status number has no
     * constant here.
     */
    public enum OnlineStatus implements ParamValue {
        Online(1);

        private final int value;

        OnlineStatus(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }
    }

    /**
     * The only enum here without a number: it does not implement ParamValue and has no val(), so
     * it cannot go through find or be sent as a parameter.
     */
    public enum AppVersion {
        Version_G
    }

    /**
     * Higher levels have larger numbers (callers compare with >=); None is a profile without VIP.
     */
    public enum VipLevel implements ParamValue {
        /**
         * valueOf turns an unknown level such as 4 into null, not None, so check for null before
         * comparing levels.
         */
        None(0), MessageVip(1), DiamondVip(2), TopVip(3);

        private final int value;

        VipLevel(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }

        public static VipLevel valueOf(int val) {
            return find(values(), val);
        }
    }

    /**
     * The numbers run 0 to 6 without gaps. There is no valueOf, so a number read back cannot be
     * mapped to a constant here.
     */
    public enum CloudObjectType implements ParamValue {
        HeadPhoto(0), Recording(1), PrivatePhoto(2), ChatPhoto(3), ChatRecording(4), BodyShowPhoto(5),
        BodyShowRecording(6);

        private final int value;

        CloudObjectType(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }
    }
}
