/*
 * Checks that a ChatMessage's Readed field is NotRead both for a new instance and after Gson
 * decoding, even when the JSON carries a different Readed value, while other fields such as
 * MessageId are still read.
 */
package apk.asian1nightdating.cecommon.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;

import org.junit.Test;

public class ChatMessageTest {

    @Test
    public void aMessageStartsUnreadEvenWhenDecoded() {
        assertSame(CoreEnums.DBReaded.NotRead, new ChatMessage().Readed);
        ChatMessage decoded = new Gson().fromJson("{\"MessageId\":3,\"Readed\":2}", ChatMessage.class);
        assertEquals(3L, decoded.MessageId);
        assertSame(CoreEnums.DBReaded.NotRead, decoded.Readed);
    }
}
