/*
 * Pins down the numeric contracts of the CoreEnums types and VipOperationBehavior: lookup by
 * number through valueOf, the range each kind of value falls in, the ordering of levels, and the
 * bit test for mutual heart moves. Every test works through val() and valueOf, so renumbering a
 * constant or changing a lookup shows up here.
 */
package apk.asian1nightdating.cecommon.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoreEnumsTest {

    @Test
    public void valueOfFindsKnownNumbersAndGivesNullForUnknown() {
        assertSame(CoreEnums.MessageContentType.Recording,
                CoreEnums.MessageContentType.valueOf(CoreEnums.MessageContentType.Recording.val()));
        assertSame(CoreEnums.VipLevel.None, CoreEnums.VipLevel.valueOf(0));
        // A number with no constant gives null instead of throwing, so callers must check the
        // result; 0 has no VipOperationBehavior even though VipLevel.None maps to 0.
        assertNull(CoreEnums.MessageContentType.valueOf(99));
        assertNull(CoreEnums.MessageBehaviorType.valueOf(99));
        assertNull(CoreEnums.DBReaded.valueOf(-5));
        assertNull(CoreEnums.Gender.valueOf(7));
        assertNull(VipOperationBehavior.valueOf(0));
    }

    @Test
    public void questionKindsStandAboveTheOrdinaryMessages() {
        for (CoreEnums.MessageContentType type : CoreEnums.MessageContentType.values()) {
            // A constant counts as a question kind by its name alone; every such constant must be
            // 10 or more and every other one below 10, so a new question type must be numbered
            // from 10 up.
            boolean question = type.name().contains("Question");
            assertEquals(type.name(), question, type.val() >= 10);
        }
    }

    @Test
    public void behaviorTypesFitTheSessionAndChatBuckets() {
        for (CoreEnums.MessageBehaviorType type : CoreEnums.MessageBehaviorType.values()) {
            // Every behaviour type must lie between -10 and 4 inclusive, and Chat, Visitor and
            // Gift must sit between 0 and 3.
            assertTrue(type.name(), type.val() >= -10 && type.val() <= 4);
        }
        assertTrue(CoreEnums.MessageBehaviorType.Chat.val() >= 0 && CoreEnums.MessageBehaviorType.Chat.val() < 4);
        assertTrue(CoreEnums.MessageBehaviorType.Visitor.val() >= 0 && CoreEnums.MessageBehaviorType.Visitor.val() < 4);
        assertTrue(CoreEnums.MessageBehaviorType.Gift.val() >= 0 && CoreEnums.MessageBehaviorType.Gift.val() < 4);
    }

    @Test
    public void levelsAreOrderedAndVipBehaviorsShareTheirNumbers() {
        assertTrue(CoreEnums.VipLevel.MessageVip.val() < CoreEnums.VipLevel.DiamondVip.val());
        assertTrue(CoreEnums.VipLevel.DiamondVip.val() < CoreEnums.VipLevel.TopVip.val());
        assertTrue(CoreEnums.DBReaded.NotRead.val() < CoreEnums.DBReaded.Readed.val());
        // VipOperationBehavior reuses the VipLevel numbers for the three paid levels, so one
        // number means the same level in both enums.
        assertEquals(CoreEnums.VipLevel.MessageVip.val(), VipOperationBehavior.MessageVip.val());
        assertEquals(CoreEnums.VipLevel.DiamondVip.val(), VipOperationBehavior.DiamondVip.val());
        assertEquals(CoreEnums.VipLevel.TopVip.val(), VipOperationBehavior.TopVip.val());
    }

    @Test
    public void mutualHeartMoveNeedsBothBits() {
        int mine = CoreEnums.HeartMoveStatus.HeartMove.val();
        int theirs = CoreEnums.HeartMoveStatus.BeenHeartMoved.val();
        assertFalse(CoreEnums.HeartMoveStatus.isMutualHeartMove(mine));
        assertFalse(CoreEnums.HeartMoveStatus.isMutualHeartMove(theirs));
        // isMutualHeartMove is true only when both flag bits are set; either bit alone gives
        // false, which is why the two values are combined with bitwise OR.
        assertTrue(CoreEnums.HeartMoveStatus.isMutualHeartMove(mine | theirs));
    }
}
