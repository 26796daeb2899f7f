/*
 * Converts Date fields to and from epoch milliseconds for Gson. write and read are symmetric, so a
 * date written by this adapter reads back as the same instant, with null passing through unchanged
 * both ways.
 */
package apk.asian1nightdating.cecommon.data;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Gson adapter for Date fields: a date is written as its milliseconds since the epoch, as the local
 * database keeps times, and read back from that number (given as a number or as text). JSON null
 * stays null; anything else is a JsonSyntaxException.
 */
public class DateTypeAdapter extends TypeAdapter<Date> {

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getTime());
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString also accepts a JSON number token and returns its text, so both 1500000000000
        // and "1500000000000" parse. A fractional value such as 1.5E12 or any non-numeric text
        // fails Long.parseLong.
        String text = in.nextString();
        try {
            return new Date(Long.parseLong(text));
        } catch (NumberFormatException e) {
            // Rethrowing as JsonSyntaxException keeps the failure inside Gson's own exception
            // type, with the offending text as the message.
            throw new JsonSyntaxException(text, e);
        }
    }
}
