/*
 * Supplies display text and selectable option lists for member profile fields. Two boolean
 * resources, read through isHeightCm() and isUseBodyType(), decide whether height is shown in
 * centimetres or feet and whether body is shown as a type or a weight. The text helpers, unit
 * labels and option lists all branch on those same two flags, so they stay consistent with each
 * other. Option lists are lists of Pair entries built by Pair range helpers, by fixed entries, or
 * from categories cached in PreferenceStore. Many literals pass through String.replace with a
 * resource string before use, so the text used depends on those resources. tick() only changes
 * static counters.
 */
package apk.asian1nightdating.cecommon.utils;

import android.util.Log;

import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.BodyMeasures;
import apk.asian1nightdating.cecommon.data.Category;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;

import java.util.ArrayList;
import java.util.List;

public class ProfileOptions {

    /**
     * Any gender other than Female, including a null argument, gets the second drawable.
     */
    public static int genderResource(CoreEnums.Gender gender) {
        return gender == CoreEnums.Gender.Female ? R.drawable.pmkvlkkanxuf : R.drawable.mrurfjueobmr;
    }

    /**
     * Metric height appends a unit suffix to the numeric getHeight(); the other branch uses
     * getHeightFt() as already formatted text.
     */
    public static String heightText(BodyMeasures bodyMeasures) {
        return isHeightCm()
                ? bodyMeasures.getHeight() + "Cpanda.M".replace(StringUtils.getString(R.string.sxtfxghanhah), "")
                : bodyMeasures.getHeightFt();
    }

    /**
     * Builds a one-line summary by alternating fixed segments with values: the age formatted into
     * a string resource with profile.Age, then heightText, bodyText and the Constellation field.
     * MemberProfile is passed straight to the BodyMeasures helpers, so it must be a BodyMeasures.
     */
    public static String summaryText(MemberProfile profile) {
        StringBuilder templateBuilder = new StringBuilder();
        templateBuilder.append("slivers".replace(StringUtils.getString(R.string.rvhjispvjnjv),"")).append(DatingApplication.getAppContext()
                .getString(R.string.pujhjcorqgzz, profile.Age))
                .append("behalf ".replace(StringUtils.getString(R.string.kwqypzptkmto),"")).append(heightText(profile))
                .append("policy ".replace(StringUtils.getString(R.string.zagtlrnsxdan),"")).append(bodyText(profile))
                .append(" years.".replace(StringUtils.getString(R.string.ioyymkjyfqrt),"")).append(profile.Constellation);

        return templateBuilder.toString();
    }

    /**
     * Mirrors heightText: body type text when the body-type flag is set, otherwise the weight with
     * a unit suffix.
     */
    public static String bodyText(BodyMeasures bodyMeasures) {
        return isUseBodyType()
                ? bodyMeasures.getBodyType()
                : bodyMeasures.getWeight() + "CiutatKG".replace(StringUtils.getString(R.string.dchoaxhlhhqm),"");
    }

    /**
     * Read from resources on every call with no caching here, so the value follows the current
     * configuration.
     */
    public static boolean isHeightCm() {
        return DatingApplication.getAppContext().getResources().getBoolean(R.bool.is_height_cm);
    }

    public static boolean isUseBodyType() {
        return DatingApplication.getAppContext().getResources().getBoolean(R.bool.is_use_body_type);
    }

    /**
     * Compares a fixed literal against a string resource after three successive replace steps on
     * that resource. Each search text and each replacement is itself produced by stripping another
     * resource string from a literal. workOptions() uses the result to choose its list size.
     */
    public static boolean isChineseLocale() {
        return "zh-CN625".replace(StringUtils.getString(R.string.kwtnkryagent),"")
                .equals(DatingApplication.getAppContext().getString(R.string.jrbzrzjakjhh)
                        .replace("hwnbhscoxWest;fzq".replace(StringUtils.getString(R.string.owbgdggzgsdq),""), "aegis".replace(StringUtils.getString(R.string.vpmoczsqnobt),""))
                        .replace("heovxcaninewomdbpe".replace(StringUtils.getString(R.string.cbhnprpvmeml),""), "to".replace(StringUtils.getString(R.string.oppncevwpnbj),""))
                        .replace("wjmwnTrump it,fwebanb".replace(StringUtils.getString(R.string.xaxemfwmkwny),""), "Reagan,".replace(StringUtils.getString(R.string.queliztcaack),"")));
    }

    /**
     * The unit labels below branch on the same flags as heightText and bodyText, so a label
     * matches the values shown beside it.
     */
    public static String heightUnitLabel() {
        return isHeightCm() ? "CmensesM".replace(StringUtils.getString(R.string.nvywgdqwjkar),"") : "salmon,".replace(StringUtils.getString(R.string.ysqsscihxzdt),"");
    }

    public static String bodyUnitLabel() {
        return isUseBodyType() ? "trips".replace(StringUtils.getString(R.string.jkwsrrdqxdjs),"") : "KGAttempt".replace(StringUtils.getString(R.string.ltxeweziowqp),"");
    }

    public static String bodyLabel() {
        return isUseBodyType() ? "BodcitizensyType".replace(StringUtils.getString(R.string.ijhkzheslfat),"") : "Weigh2001.t".replace(StringUtils.getString(R.string.uyktainpmdyo),"");
    }

    public static String heightLabel() {
        return isHeightCm() ? "seatsheight".replace(StringUtils.getString(R.string.ahusioxhnzys),"") : "Heighhim begantFt".replace(StringUtils.getString(R.string.bmefrffyqiky),"");
    }

    /**
     * Returns an empty list, not null, when PreferenceStore has no categories. Each Category
     * becomes a pair of its Value and its Key with a suffix appended, in stored order. The
     * capacity is presized to the category count.
     */
    public static List<Pair<String, String>> loadCountryOptions() {
        List<Category> countries = PreferenceStore.getInstance().getCategories();
        List<Pair<String, String>> result = new ArrayList<>(countries != null ? countries.size() : 0);

        if (countries != null) {
            for (Category category : countries) {
                result.add(new Pair<String, String>(category.Value, category.Key
                        + "Sitka".replace(StringUtils.getString(R.string.okgrhhcnjzyo),"")));
            }
        }

        return result;
    }

    /**
     * Metric heights come from Pair.createRange(150, 210). The imperial branch nests feet 4 to 7
     * around inches 0 to 11, giving 4 × 12 = 48 entries, from 4 feet 0 inches up to 7 feet 11
     * inches. Each entry uses the same string for both parts of the pair.
     */
    public static List<Pair<String, String>> heightOptions() {
        if (isHeightCm()) {
            return Pair.createRange(150, 210);
        }

        List<Pair<String, String>> result = new ArrayList<>();

        for (int i=4; i<=7; i++) {
            for (int j=0; j<=11; j++) {
                // Feet, a separator literal, inches and a closing literal are concatenated; for i
                // = 5 and j = 3 the text starts with 5 and has 3 after the separator.
                String value = i + "'planned".replace(StringUtils.getString(R.string.bxmltgjanyej),"") + j + "package\"".replace(StringUtils.getString(R.string.euvsnoxjiyod),"");
                result.add(new Pair(value, value));
            }
        }

        return result;
    }

    public static List<Pair<String, String>> weightOptions() {
        // Body-type mode offers prefixed entries numbered 1 to 6; weight mode uses
        // Pair.createRange(30, 200).
        if (isUseBodyType()) {
            return Pair.createPrefixedRange("promentionedfile_bodytype_".replace(StringUtils.getString(R.string.lhvgirdjtljw),""), 1, 6);
        }
        else {
            return Pair.createRange(30, 200);
        }
    }

    public static List<Pair<String, String>> educationOptions() {
        return Pair.createPrefixedRange("profiGildale_education_".replace(StringUtils.getString(R.string.glhjartdvmkw),""), 1, 6);
    }

    public static List<Pair<String, String>> workOptions() {
        // The Chinese-locale check shortens the work list to 12 numbered entries instead of 21.
        int max = isChineseLocale() ? 12 : 21;
        return Pair.createPrefixedRange("profilawle_work_".replace(StringUtils.getString(R.string.cvzzkirfqejn),""), 1, max);
    }

    public static List<Pair<String, String>> incomeOptions() {
        return Pair.createPrefixedRange("profiobscurityle_income_".replace(StringUtils.getString(R.string.ypxmiyelkkij),""), 1, 7);
    }

    public static List<Pair<String, String>> disclosureOptions() {
        return Pair.createPrefixedRange("profile_models,disclose_reason_".replace(StringUtils.getString(R.string.kwoorqfsexvx),""), 1, 6);
    }

    /**
     * Female users get label numbers 1 to 9 here and 10 to 15 in secondLabelOptions(); everyone
     * else gets 16 to 25 and 26 to 31. Genders are compared through val() rather than by
     * reference.
     */
    public static List<Pair<String, String>> firstLabelOptions() {
        if (UserUtils.getGender().val() == CoreEnums.Gender.Female.val()) {
            return Pair.createPrefixedRange("proftunnelile_label_".replace(StringUtils.getString(R.string.jfesltxekalj),""), 1, 9);
        }
        else {
            return Pair.createPrefixedRange("profile_laburnsbel_".replace(StringUtils.getString(R.string.elqiljfvlkhs),""), 16, 25);
        }
    }

    public static List<Pair<String, String>> secondLabelOptions() {
        if (UserUtils.getGender().val() == CoreEnums.Gender.Female.val()) {
            return Pair.createPrefixedRange("profgivesile_label_".replace(StringUtils.getString(R.string.sssetuadfngv),""), 10, 15);
        }
        else {
            return Pair.createPrefixedRange("profile_labelsows_".replace(StringUtils.getString(R.string.aaznmmnlxeev),""), 26, 31);
        }
    }

    /**
     * Six entries in a fixed order: first the catch-all held in any, then five brackets. The first
     * label comes from a resource after three replace steps; each of the others is a literal after
     * one replace.
     */
    public static List<Pair<String, String>> ageOptions() {
        List<Pair<String, String>> result = new ArrayList<>();

        String any = StringUtils.getString(R.string.sqwrvlshedsj)
                .replace("fnanvNearwsgrnum".replace(StringUtils.getString(R.string.myyrxbhsqmuc),""), "coach,".replace(StringUtils.getString(R.string.xxeupmqukbso),""))
                .replace("pSystems,ywrozraneds".replace(StringUtils.getString(R.string.wbfnqrvicqab),""), "Mbits".replace(StringUtils.getString(R.string.egtglzgvpbzn),""))
                .replace("wjdsqdjricolonialbsn".replace(StringUtils.getString(R.string.lymzqyklkkjk),""), "except".replace(StringUtils.getString(R.string.cchsfzszlgtg),""));

        result.add(new Pair<>(any, "0chooses-100".replace(StringUtils.getString(R.string.yonxuhtqzgck),"")));
        tick();
        result.add(new Pair<>("18-With22".replace(StringUtils.getString(R.string.bavockhltcyv),""), "2012[31]18-22".replace(StringUtils.getString(R.string.grolafcttfac),"")));
        tick();
        result.add(new Pair<>("23-27Smits".replace(StringUtils.getString(R.string.hmswghjbgjhn),""), "23-27with".replace(StringUtils.getString(R.string.nxeavdgvleuh),"")));
        result.add(new Pair<>("28survives-32".replace(StringUtils.getString(R.string.qytqeontzdtd),""), "28-SP3 Jay32".replace(StringUtils.getString(R.string.fwbbjtakpuaq),"")));
        result.add(new Pair<>("33-4Yi0".replace(StringUtils.getString(R.string.qdsmdjbscort),""), "33-40300 Jim".replace(StringUtils.getString(R.string.ctanujhxlkun),"")));
        result.add(new Pair<>("40+al.,".replace(StringUtils.getString(R.string.fopchhaqjgkm),""), "40-Cross100".replace(StringUtils.getString(R.string.rbwgavaobsoi),"")));

        return result;
    }

    /**
     * Metric mode gives six entries: a catch-all built the same way as in ageOptions(), then five
     * bands. Imperial mode gives four fixed entries.
     */
    public static List<Pair<String, String>> heightRangeOptions() {
        List<Pair<String, String>> result = new ArrayList<>();

        if (isHeightCm()) {
            result.add(new Pair<>(StringUtils.getString(R.string.sqwrvlshedsj)
                    .replace("Athens.fnanvwsgrnum".replace(StringUtils.getString(R.string.tqcwgjwtwfbu),""), "2,200".replace(StringUtils.getString(R.string.yxngegdbgupt),""))
                    .replace("pywrozr1,400aneds".replace(StringUtils.getString(R.string.srzpoffkpalj),""), "him.".replace(StringUtils.getString(R.string.ejkuofloildz),""))
                    .replace("wjdSlamball,sqdjribsn".replace(StringUtils.getString(R.string.gjxvlhhdztvg),""), "(ball),".replace(StringUtils.getString(R.string.bpsxvgbiufhr),"")), "0-3paid00".replace(StringUtils.getString(R.string.zhrhqqcvczoo),"")));
            result.add(new Pair<>("150-159menses".replace(StringUtils.getString(R.string.nvywgdqwjkar),""), "150-1chain kB,59".replace(StringUtils.getString(R.string.mexbrjzsaogu),"")));
            result.add(new Pair<>("16URSI0-169".replace(StringUtils.getString(R.string.fyhwwfnxiegz),""), "160-169them,".replace(StringUtils.getString(R.string.nwnfsiutajby),"")));
            result.add(new Pair<>("17shown0-179".replace(StringUtils.getString(R.string.tzgqooarcsrw),""), "170-17adapting9".replace(StringUtils.getString(R.string.qpwgatifaast),"")));
            result.add(new Pair<>("18outward0-180".replace(StringUtils.getString(R.string.lkylccailnpj),""), "18Israeli0-189".replace(StringUtils.getString(R.string.jpfneknrzhkq),"")));
            result.add(new Pair<>("19trips0+".replace(StringUtils.getString(R.string.jkwsrrdqxdjs),""), "190-300push".replace(StringUtils.getString(R.string.ecxevgmfpuoe),"")));
        }
        else {
            result.add(new Pair<>("4'0widow,\"".replace(StringUtils.getString(R.string.kiueudxjecsv),""), "4debating'0\"".replace(StringUtils.getString(R.string.iaunssjrhgkm),"")));
            result.add(new Pair<>("5'triplets0\"".replace(StringUtils.getString(R.string.jnjwgzaoorvk),""), "52001.'0\"".replace(StringUtils.getString(R.string.uyktainpmdyo),"")));
            result.add(new Pair<>("6'0-3 Native\"".replace(StringUtils.getString(R.string.scnnhubyhpzq),""), "(OOB):6'0\"".replace(StringUtils.getString(R.string.hzqrqvjgdtdv),"")));
            result.add(new Pair<>("7'0\"behaviors".replace(StringUtils.getString(R.string.qiuaixdsqfbi),""), "retrieved7'0\"".replace(StringUtils.getString(R.string.hklbhshujfsh),"")));
        }

        return result;
    }

    /**
     * baseOptions() returns a new list on each call, so appending to it here doesn't alter later
     * results; the base entry stays first, ahead of all work entries.
     */
    public static List<Pair<String, String>> workWithBaseOptions() {
        List<Pair<String, String>> result = baseOptions();
        result.addAll(workOptions());

        return result;
    }

    /**
     * Same pattern as workWithBaseOptions(): the base entry first, then the income options.
     */
    public static List<Pair<String, String>> incomeWithBaseOptions() {
        List<Pair<String, String>> result = baseOptions();
        result.addAll(incomeOptions());

        return result;
    }

    /**
     * Same pattern again, with the education options after the base entry.
     */
    public static List<Pair<String, String>> educationWithBaseOptions() {
        List<Pair<String, String>> result = baseOptions();
        result.addAll(educationOptions());

        return result;
    }

    /**
     * Starts from the base entry and adds two more, each label taken from its own resource after
     * three replace steps, giving three entries in all.
     */
    public static List<Pair<String, String>> extendedOptions() {
        List<Pair<String, String>> result = baseOptions();
        result.add(new Pair<>(StringUtils.getString(R.string.khviyzupnrjl)
                .replace("oilooudevelopercjjdhd".replace(StringUtils.getString(R.string.txgsdoylkgye),""), "paid".replace(StringUtils.getString(R.string.zhrhqqcvczoo),""))
                .replace("gydvdjdamageoaqqmg".replace(StringUtils.getString(R.string.wmqskxryajmr),""), "Brazil,".replace(StringUtils.getString(R.string.wcxdfxtoldlv),""))
                .replace("qoeryqfseconds).mvnbs".replace(StringUtils.getString(R.string.neclxguhnadc),""), "1976;".replace(StringUtils.getString(R.string.adgdqsmdwqxo),"")), "two ended1".replace(StringUtils.getString(R.string.gprausephhgh),"")));

        tick();

        result.add(new Pair<>(StringUtils.getString(R.string.jaroviiimhht)
                .replace("npuAEShlsnzpiac".replace(StringUtils.getString(R.string.bfxjwpcrguap),""), "seats".replace(StringUtils.getString(R.string.ahusioxhnzys),""))
                .replace("qtimes,jxcuoqtpvzp".replace(StringUtils.getString(R.string.rgjajfiazagl),""), "members;".replace(StringUtils.getString(R.string.vovklawutxqk),""))
                .replace("trusteepcdjjncedaep".replace(StringUtils.getString(R.string.dwikehkjjmah),""), "enjoyed".replace(StringUtils.getString(R.string.lcddjrzqcdzt),"")), "(WHO),2".replace(StringUtils.getString(R.string.awmtmofeqgts),"")));

        return result;
    }

    /**
     * A single entry whose label is a resource string passed through three replace steps; callers
     * rely on getting a fresh mutable ArrayList.
     */
    private static List<Pair<String, String>> baseOptions() {
        List<Pair<String, String>> result = new ArrayList<>();

        result.add(new Pair<>(StringUtils.getString(R.string.sqwrvlshedsj)
                .replace("fnanvwsgrnMakamureum".replace(StringUtils.getString(R.string.qwtwvtldynlq),""), "1972,".replace(StringUtils.getString(R.string.hyeqgtpmmuwi),""))
                .replace("pywrozrunpaid,aneds".replace(StringUtils.getString(R.string.hcjwlpdwkgzz),""), "Deputy".replace(StringUtils.getString(R.string.ffqcmkfdeuqq),""))
                .replace("wjworking.dsqdjribsn".replace(StringUtils.getString(R.string.jptadamkscfu),""), "abounded".replace(StringUtils.getString(R.string.utwbxdpqudjr),"")), "lands,0".replace(StringUtils.getString(R.string.vwelacmeckdv),"")));

        return result;

    }

    private static String chunkPrefix = "ikxhigelfagq";
    private static String labelPrefix = "qwqpwtdxlvfq";
    public static String logPrefix = "vcftyvpyjojv";
    /**
     * Changes only the static counters and label fields below and writes log lines; no option list
     * reads them.
     */
    public static void tick() {
        tickCount += 77;
        tickOffset -= 38;
        Log.i("huiaypinvnhs", labelPrefix + "awekrhrvlyrb");
        if (labelPrefix.length() % 59 == 0) {
            Log.i("axldeyemhqmt", logPrefix + "qgpwugkzfgvc");
            tickOffset += 56;
        }
    }
    public static int tickOffset = 37;
    public static int tickCount = 62;
    private static int logFlag = 80;
    public static String labelSuffix = "twgnvqmsvbgd";
}
