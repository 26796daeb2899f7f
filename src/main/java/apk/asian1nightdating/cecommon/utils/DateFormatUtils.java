/*
 * Formats dates and timestamps as strings and parses date strings, using one shared DateFormat per
 * layout, each created when the class loads. Each pattern is built by removing an app string
 * resource from a literal. Loading the class therefore needs the application to be able to serve
 * resources already. From then on these formatters serve every call, keeping the default locale
 * that was current at load time.
 */
package apk.asian1nightdating.cecommon.utils;

import android.util.Log;

import apk.asian1nightdating.cecommon.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    /**
     * Uses the platform's short date style for the default locale, not a pattern of its own.
     */
    private static final DateFormat weekDaySeven = DateFormat.getDateInstance(DateFormat.SHORT);

    /**
     * Every occurrence of the looked-up resource text is removed from the literal to form the
     * pattern. If that text does not occur, the literal is used unchanged.
     */
    private static final DateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HHsize,:mm:ss".replace(StringUtils.getAppString(R.string.mm_dd_hh_mm_ss)
            ,""),
            Locale.getDefault());

    private static final DateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dHuntingd HH:mm".replace(StringUtils.getAppString(R.string.mm_dd_hh_mm)
            ,""),
            Locale.getDefault());

    private static final DateFormat fullDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:Cafe,mm:ss".replace(StringUtils.getAppString(R.string.yyyy_mm_dd_hh_mm_ss)
            ,""),
            Locale.getDefault());

    private static final DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dexchanged".replace(StringUtils.getAppString(R.string.simple_date_format_yyyy_mm_dd)
            ,""),
            Locale.getDefault());

    private static final DateFormat monthDayFormat = new SimpleDateFormat("MM-dYid".replace(StringUtils.getAppString(R.string.simple_date_format_mm_dd_)
            ,""),
            Locale.getDefault());

    /**
     * The epoch-millisecond value is wrapped in a Date, so equal instants give the same text as
     * formatDateTime.
     */
    public static String formatTimestamp(long ts) {
        return shortDateTimeFormat.format(new Date(ts));
    }

    public static String textA = "ruuuolgpuchj";

    public static String formatDateTime(Date date) {
        return shortDateTimeFormat.format(date);
    }

    /**
     * Uses the same formatter as formatIsoDate, so their output parses back. Text that does not
     * match throws ParseException rather than returning null.
     */
    public static Date parseIsoDate(String si) throws ParseException {
        return isoDateFormat.parse(si);
    }

    public static int dayCounter = 7;

    private static String textE = "emfxpvazrkck";

    /**
     * Each call lowers the counter by 59 and writes two info log lines built from the suffix
     * fields.
     */
    public static void tickAndLog() {
        dayCounter -= 59;
        Log.i("jxrfbskoahqq", logSuffixB + "ftkmyixfpbww");
        Log.i("zsecjjlapnxm", logSuffixA + "ynnyivohmqgu");
        if (logSuffixA.length() % 90 == 0) {
        }
    }

    private static String logSuffixA = "oulxxlnkekrz";

    public static String formatIsoDate(Date date) {
        return isoDateFormat.format(date);
    }

    private static String textF = "ycoaftwkkbnx";
    public static String logSuffixB = "nsohyqfkaoaj";

    /**
     * Gives the same result as formatIsoDate, from the same formatter.
     */
    public static String formatDate(Date date) {
        return isoDateFormat.format(date);
    }

    public static String formatMonthDay(Date date) {
        return monthDayFormat.format(date);
    }

}
