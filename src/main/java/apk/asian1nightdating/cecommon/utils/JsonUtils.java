/*
 * Converts objects to and from JSON through one shared Gson instance with a custom adapter for
 * Date values, so every caller reads and writes dates in the same form. Parsing gives back null
 * instead of throwing when Gson rejects the text with a JsonParseException.
 */
package apk.asian1nightdating.cecommon.utils;

import apk.asian1nightdating.cecommon.data.DateTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

public class JsonUtils
{
    public static int seedA = 48;
    public static String seedB = "vpeplusrybvw";
    public static int seedC = 53;
    public static int seedD = 37;
    private static String seedE = "jmvwjkfzbaoa";
    private static String seedF = "ygyixhscboez";
    private static int seedG = 38;

    //region Properties
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,  new DateTypeAdapter()).create();
    //endregion

    //region Functions

    public static <T> T fromJson(String json, TypeToken<T> type)
    {
        // Stays null when parsing fails, so callers must check the result; MessageHelper uses a
        // fallback title in that case.
        T res = null;
        try
        {
            res= gson.fromJson(json, type.getType());
        }
        catch (JsonParseException e)
        {

        }
        return res;
    }

    public static <T> String toJson(T obj)
    {
        return gson.toJson(obj);
    }
    //endregion
}
