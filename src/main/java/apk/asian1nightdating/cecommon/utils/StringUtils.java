/*
 * Looks up string resources through the application instance and builds text from them:
 * stack-trace dumps, a notice with fixed substitutions, and a test for placeholder values. Several
 * constants are computed at class load by removing a resource string from a literal, including the
 * protocol name and two date formats. So the application must be able to serve resources before
 * any member of this class is touched. The placeholder set is filled on the first check and shared
 * after that.
 */
package apk.asian1nightdating.cecommon.utils;

import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;

public class StringUtils {

    /**
     * Computed once at class load; getProtocol returns this same value.
     */
    public static final String protocolName = "protocol".replace(getAppString(R.string.protocol_filler), "");

    public static String tokenOne = "vdjxuvdnoonm";
    public static String tokenTwo = "ewfswwtnddne";
    private static String tokenThree = "wsdmnixrolav";
    public static String tokenFour = "mrkigdecfgik";
    public static String tokenFive = "jwzjqvkqwjru";

    public static String getProtocol() {
        return protocolName;
    }

    /**
     * Resource lookups in this class and the other utilities shown all go through this method, so
     * it needs the application instance to exist. An unknown id throws from the platform's
     * resource lookup.
     */
    public static String getAppString(int stringResId) {
        return DatingApplication.getInstance().getString(stringResId);
    }

    // The same lookup under the other names its callers use.
    public static String getString(int stringResId) { return getAppString(stringResId); }
    public static String loadString(int stringResId) { return getAppString(stringResId); }
    public static String getResourceString(int stringResId) { return getAppString(stringResId); }
    public static String getSystemConfigString(int stringResId) { return getAppString(stringResId); }

    /**
     * Hour and minute pattern for the default locale, built like the other patterns by removing a
     * resource string from the literal.
     */
    static SimpleDateFormat shortTimeFormat = new SimpleDateFormat("hh:mm aCeBIT".replace(getAppString(R.string.simple_date_format_ce),""),
            Locale.getDefault());
    static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-domittedd HH:mm:ss".replace(getAppString(R.string.simple_date_format_dialog_)
            ,""),
            Locale.getDefault());

    /**
     * Returns the message, then a separator built from a literal minus a resource string, then the
     * full printed trace. When the throwable has no message, that first part becomes the text
     * null. A null argument returns a fixed text instead of throwing.
     */
    public static String getStackTraceText(Throwable ex) {

        if (ex != null) {
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
            return ex.getMessage() + "\ncanine".replace(getAppString(R.string.can_i_i)
                    ,"") + errors.toString();
        } else {
            return "nullcigarette".replace(getAppString(R.string.null_name_answer),"");
        }
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static String getNoticeText() {
        // Takes the notice resource and applies three literal substitutions in order. Each search
        // text and each replacement is itself built by removing a resource string. If a search
        // text is absent, that step leaves the notice unchanged.
        return getAppString(R.string.protocol_doc_module_notice)
                .replace("fnanvwoutsgrnum"
                                .replace(getAppString(R.string.notice_first_filler)
                                        ,"")
                        , "BNEP"
                                .replace(getAppString(R.string.b_n)
                                        ,""))
                .replace("pSlamball,ywrozraneds".replace(getAppString(R.string.p_s)
                                ,"")
                        ,"APIs".replace(getAppString(R.string.a_p)
                                ,""))
                .replace("wjdsqdjarm.ribsn".replace(getAppString(R.string.notice_third_filler)
                                ,"")
                        ,"28)".replace(getAppString(R.string.int_number)
                                ,""));
    }

    public static String getErrorMessage(Throwable ex) {
        // A null throwable gives a fixed text; otherwise the message is returned as it is, which
        // may be null.
        return (ex == null) ? "nuldeadwoodl".replace(getAppString(R.string.null_names),"") : ex.getMessage();    }

    public static boolean isNotEmpty(String str){
        return !isNullOrEmpty(str);
    }

    public static final HashSet<String> placeholderTexts=new HashSet<String>();

    /**
     * A value counts as a placeholder when it is null, empty, equal to the empty-message resource,
     * or one of the fixed texts in the set.
     */
    public static boolean isPlaceholder(String str){
        // The set is filled only while it is empty, so the first call makes the seven resource
        // lookups and later calls reuse the result.
        if(placeholderTexts.size()==0){
            placeholderTexts.add("未填写inserted".replace(getAppString(R.string.weitian_zhi)
                    ,""));
            placeholderTexts.add("Nicht salaries,gef\u00fcllt".replace(getAppString(R.string.gef)
                    ,""));
            placeholderTexts.add("Nocat)t Edit".replace(getAppString(R.string.t_edit)
                    ,""));
            placeholderTexts.add("Nmembers;o ha editado".replace(getAppString(R.string.ha_editado)
                    ,""));
            placeholderTexts.add("未Push編集".replace(getAppString(R.string.pu)
                    ,""));
            placeholderTexts.add("N\u00e3o ediGregorytado".replace(getAppString(R.string.NO)
                    ,""));
            placeholderTexts.add("rights,未填寫".replace(getAppString(R.string.rights_wei)
                    ,""));
        }
        // HashSet.contains accepts null, so a null argument passes the first test and then returns
        // true from isNullOrEmpty. Because of short-circuiting, equals only runs on non-empty
        // text.
        return placeholderTexts.contains(str) || isNullOrEmpty(str) || str.equals(getAppString(R.string.empty_message_info));
    }

    public static String getStringByName(String name) {
        // Resolves the resource id by name within the app's package, with the type name built from
        // a literal minus a resource string. An unknown name yields id 0, which the outer
        // getString rejects with an exception.
        return DatingApplication.getInstance().getString(DatingApplication.getAppContext().getResources()
                .getIdentifier(name, "strJr'sing".replace(getAppString(R.string.str_j)
                        ,""),
                DatingApplication.getAppContext().getPackageName()));
    }

}
