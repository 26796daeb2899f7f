/*
 * Checks that DateTypeAdapter writes a Date as its epoch milliseconds and reads it back from
 * either a JSON number or a numeric string, keeps null as JSON null, and rejects other text with
 * JsonSyntaxException; through JsonUtils.fromJson that exception becomes a null result.
 */
package apk.asian1nightdating.cecommon.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import apk.asian1nightdating.cecommon.utils.JsonUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Date;

public class DateTypeAdapterTest {
    private final DateTypeAdapter adapter = new DateTypeAdapter();

    @Test
    public void writesAndReadsEpochMilliseconds() throws Exception {
        assertEquals("1500000000000", adapter.toJson(new Date(1500000000000L)));
        assertEquals(new Date(1500000000000L), adapter.fromJson("1500000000000"));
        // A quoted number is accepted as well: "42" becomes 42 ms after the epoch.
        assertEquals(new Date(42L), adapter.fromJson("\"42\""));
    }

    @Test
    public void nullStaysNull() throws Exception {
        assertEquals("null", adapter.toJson(null));
        assertNull(adapter.fromJson("null"));
    }

    @Test(expected = JsonSyntaxException.class)
    public void badInputIsASyntaxError() throws Exception {
        adapter.fromJson("\"yesterday\"");
    }

    @Test
    public void jsonUtilsGivesNullForABadDate() {
        // One date that cannot be parsed makes JsonUtils.fromJson return null for the whole
        // object, not an object with a null field.
        assertNull(JsonUtils.fromJson("{\"Deadline\":\"soon\"}", new TypeToken<OrderDeadline>() {
        }));
        assertEquals(new Date(7L), JsonUtils.fromJson("{\"Deadline\":7}", new TypeToken<OrderDeadline>() {
        }).Deadline);
    }
}
