package apk.asian1nightdating.cecommon.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BehaviorRecordTest {

    @Test
    public void aNewSessionCanBeSavedAsItIs() {
        BehaviorRecord record = new BehaviorRecord();
        assertEquals("", record.Message);
        assertSame(CoreEnums.DBReaded.NotExist, record.Readed);
    }
}
