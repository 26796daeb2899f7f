/*
 * Checks that ServerParams keeps its name-value pairs in insertion order, expands a list parameter
 * into one pair per element under the same name, sends an enum as its val() number, and defaults
 * to the Get method.
 */
package apk.asian1nightdating.cecommon.server;

import static org.junit.Assert.assertEquals;

import apk.asian1nightdating.cecommon.data.CoreEnums;

import org.junit.Test;

import java.util.Arrays;

public class ServerParamsTest {

    @Test
    public void pairsKeepOrderAndRepeatsAndSendEnumsAsTheirNumber() {
        ServerParams params = new ServerParams()
                .addParam("type", CoreEnums.MessageContentType.Photo)
                .addListParam("ids", Arrays.asList(5L, 6L))
                .addLongParam("to", 9L);
        StringBuilder pairs = new StringBuilder();
        for (ServerParams.NameValuePair pair : params.params) {
            pairs.append(pair.name).append('=').append(pair.value).append(';');
        }
        // For the three calls this means one type pair, then two ids pairs, then to=9.
        assertEquals("type=" + CoreEnums.MessageContentType.Photo.val() + ";ids=5;ids=6;to=9;", pairs.toString());
        assertEquals(ServerParams.Method.Get, params.method);
    }
}
