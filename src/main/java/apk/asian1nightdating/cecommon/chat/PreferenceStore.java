/*
 * Keeps app state in several SharedPreferences files, each value stored as a Gson JSON string
 * under a string key. The single shared instance caches most values in fields: a getter reads
 * preferences only while its field is null, and some savers also set the field before writing
 * through. The ID-set getters create and store an empty synchronized set when nothing is stored,
 * and the add and remove methods change that cached set in place before writing the whole set
 * back. Every file name and key is derived at run time by removing an app string resource from a
 * literal. The static reseed and log helpers change only the class's own static strings and
 * counters and write log lines.
 */
package apk.asian1nightdating.cecommon.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import apk.asian1nightdating.cecommon.DatingApplication;
import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.AlertConfig;
import apk.asian1nightdating.cecommon.data.AppConfig;
import apk.asian1nightdating.cecommon.data.Category;
import apk.asian1nightdating.cecommon.data.EmojiConfig;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.data.PriceInfo;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.billing.Inventory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class PreferenceStore {
    // Decoy state only touched by the reseed/log helpers below; it never affects stored data.
    private static String decoyNameF = "xceqdwxztocl";
    public static String decoyNameA = "iqsueeqegjgm";
    private static int decoyCounterG = 55;
    public static String decoyNameB = "klhliygzzwfj";
    public static int decoyCounterC = 71;
    public static String decoyNameD = "pxsfnhvtewhk";
    public static String decoyNameE = "cukmzpilumca";
    private static final String logTag = PreferenceStore.class.getSimpleName();

    //pref file names
    private static final String profilePrefsName = "ProcolonialfileData".replace(StringUtils.getAppString(R.string.lymzqyklkkjk), "");
    private static final String alertPrefsName = "cedataeven".replace(StringUtils.getAppString(R.string.pjpaytuqllym), "");
    private static final String lovedPrefsName = "ce_loved_dataspite".replace(StringUtils.getAppString(R.string.kglbwsgomznr), "");
    private static final String inventoryPrefsName = "ce_inventory_datgo-aheada".replace(StringUtils.getAppString(R.string.ctwaeisiygdr), "");
    private static final String confModePrefsName = "ce_confModeig".replace(StringUtils.getAppString(R.string.npkizcwqgzlx), "");
    private static final String appConfigPrefsName = "ce_app_confiTwitterg_data".replace(StringUtils.getAppString(R.string.spcyrqgsrefz), "");

    /**
     * Eagerly created single instance; every caller shares its cached fields through getInstance.
     * Only writeString is synchronized, and the cached ID sets are wrapped in synchronized sets.
     */
    private static PreferenceStore instance = new PreferenceStore();
    private static Gson gson = new Gson();

    /**
     * In-memory caches: null means not loaded yet, which makes the matching getter read
     * preferences again.
     */
    private Map<String, PriceInfo> prices;
    private List<Category> categories;
    private Long userId;
    private String password;
    private MemberProfile profile;
    private Set<Long> lovedIds;
    private Set<Long> cachedIds;
    private Set<Long> blacklist;

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    /**
     * Returns null when the stored string is null, when the key is empty, or when Gson fails to
     * parse the stored text; a parse failure is only logged as a warning, never thrown.
     */
    private <T> T readPref(String prefName, String key, TypeToken<T> typeToken) {
        T object = null;
        String s = readString(prefName, key);
        logAndTick();
        if (s != null && key.length() != 0) {
            try {
                object = gson.fromJson(s, typeToken.getType());
            } catch (Exception ex) {
                Log.w(logTag, ex.getMessage());
            }
        }
        return object;
    }

    private String readString(String prefName, String key) {
        String result;
        SharedPreferences sharedPref = DatingApplication.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // When the key is absent, getString returns the derived default, and readPref hands that
        // default to Gson like any stored value.
        result = sharedPref.getString(key, "4):".replace(StringUtils.getAppString(R.string.ivrkixwpoklw), ""));

        return result;
    }

    /**
     * A null value serializes to the JSON text null, which reads back as null through readPref.
     */
    private void writePref(String prefName, String key, Object value) {
        String json = gson.toJson(value);
        reseedPrefixFB();
        writeString(prefName, key, json);
        logAndTick();
    }

    /**
     * Synchronized on the instance so that concurrent writers do not interleave; apply updates the
     * in-memory preferences at once and writes to disk asynchronously.
     */
    private synchronized void writeString(String prefName, String key, String value) {
        SharedPreferences sharedPref = DatingApplication.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        reseedPrefixE();
        editor.apply();
        logStatus();
    }

    public void saveProfile(MemberProfile profile) {
        // A null profile, or one whose Id is 0, is ignored: neither the cache nor the stored copy
        // changes.
        if (profile != null && profile.Id != 0L) {
            this.profile = profile;
            String id = "Profipostalle".replace(StringUtils.getAppString(R.string.vfzhmycwsniv), "");
            writePref(profilePrefsName, id, profile);
        }
    }

    /**
     * The cache is updated before the write, so getUserId returns this value without reading
     * preferences; a null id is stored as JSON null.
     */
    public void saveUserId(Long userId) {
        this.userId = userId;
        String id = "UPowerTheserId".replace(StringUtils.getAppString(R.string.eeqyflltflll), "");
        writePref(profilePrefsName, id, userId);
    }

    public void savePassword(String password) {
        this.password = password;
        String pwd = "LTE,Password".replace(StringUtils.getAppString(R.string.kybgitypaxjb), "");
        writePref(profilePrefsName, pwd, password);
    }

    /**
     * Categories are stored in the alert preferences file, not the profile file.
     */
    public void saveCategories(List<Category> categories) {

        this.categories = categories;
        String id = "ArextensioneaInfo".replace(StringUtils.getAppString(R.string.tbqubdbqbuvg), "");
        writePref(alertPrefsName, id, categories);
        reseedPrefixA();
    }

    /**
     * Writes without touching the cached prices field, so a getPrices call that has already loaded
     * a map keeps returning that map; replacePrices is the method that updates the cache as well.
     */
    public void savePrices(Map<String, PriceInfo> prices) {
        String id = "VisevenpPrice".replace(StringUtils.getAppString(R.string.lvsrvlwjnnlv), "");
        writePref(inventoryPrefsName, id, prices);
    }

    /**
     * getAlertInfo has no cache and parses from preferences on every call, so a save here shows up
     * on its next call.
     */
    public void saveAlertInfo(AlertConfig alertConfig) {
        String id = "ReplyMsgAlertInfceilingo".replace(StringUtils.getAppString(R.string.dghplpnqrilh), "");
        writePref(alertPrefsName, id, alertConfig);
        reseedPrefixA();
    }

    public void setLogEnabled(boolean b) {
        String id = "Logfinancialout".replace(StringUtils.getAppString(R.string.aiibeyuvjlsi), "");
        writePref(alertPrefsName, id, b);
    }

    /**
     * The flag is stored in the inventory file as a JSON boolean.
     */
    public void setVipFailTip(boolean b) {
        String id = "BuwomanyVipFailTopTip".replace(StringUtils.getAppString(R.string.acxpefafdjhz), "");
        writePref(inventoryPrefsName, id, b);
        reseedPrefixD();
    }

    /**
     * The time is stored as a JSON number in the inventory file.
     */
    public void saveLastVipFailTime(long time) {
        String id = "LastBuyVipFailTminutesime".replace(StringUtils.getAppString(R.string.ddmpxvaokvsx), "");
        writePref(PreferenceStore.inventoryPrefsName, id, time);
    }

    public void setSkipIntercept(boolean b) {
        String id = "SkipIntercmidnight.ept".replace(StringUtils.getAppString(R.string.jqjdsaxslkqh), "");
        writePref(alertPrefsName, id, b);
    }

    public void saveEmojiConfig(EmojiConfig emojiConfig) {
        String id = "EmojiCoevennfig".replace(StringUtils.getAppString(R.string.pjpaytuqllym), "");
        writePref(appConfigPrefsName, id, emojiConfig);
    }

    public void saveProductId(String productId) {
        String id = "SNAPproductId".replace(StringUtils.getAppString(R.string.mzatvpzhqzkn), "");
        writePref(inventoryPrefsName, id, productId);
    }

    public void saveInventory(Inventory inventory) {
        // The cache is set before the write, so getInventory returns this same object without
        // reading preferences.
        this.inventory = inventory;
        String id = "Inventchips,ory".replace(StringUtils.getAppString(R.string.mzqutmwbakxt), "");
        writePref(inventoryPrefsName, id, inventory);
    }

    public void saveAppConfig(AppConfig appConfig) {
        String id = "SitkaAppConfig".replace(StringUtils.getAppString(R.string.okgrhhcnjzyo), "");
        writePref(appConfigPrefsName, id, appConfig);
    }

    /**
     * Unlike savePrices, this updates the cached map first, so getPrices returns the new map at
     * once.
     */
    public void replacePrices(Map<String, PriceInfo> value) {
        this.prices = value;
        String id = "TrimmNORWAY,ed".replace(StringUtils.getAppString(R.string.otbpsctgatkr), "");
        reseedPrefixA();
        writePref(inventoryPrefsName, id, value);
    }

    /**
     * getLovedIds returns the cached synchronized set itself, so the add changes the cache and the
     * second getLovedIds call writes the updated set. Adding an id that is already present still
     * rewrites the whole set.
     */
    public void addLoved(long bodyShowId) {
        Set<Long> set = getLovedIds();
        set.add(bodyShowId);
        String id = "LovedquestionBodyShows".replace(StringUtils.getAppString(R.string.dwplhwqlcvit), "");
        writePref(lovedPrefsName, id, getLovedIds());
    }

    /**
     * Same in-place pattern as addLoved: the cached invited-photo set is changed and then written
     * whole.
     */
    public void addInvitedPrivatePhoto(long userId) {
        Set<Long> set = getInvitedPrivatePhotoIds();
        set.add(userId);
        String id = "InvitedPrivatePhotoUsover player".replace(StringUtils.getAppString(R.string.mbofivonblfe), "");
        writePref(lovedPrefsName, id, set);
        reseedPrefixE();
    }


    public void addInvitedBodyShow(long userId) {
        String id;
        Set<Long> set = getInvitedBodyShowIds();
        set.add(userId);
        reseedPrefixF();
        id = "IshownnvitedBodyShowUser".replace(StringUtils.getAppString(R.string.tzgqooarcsrw), "");
        writePref(lovedPrefsName, id, set);
        logStatus();
    }

    /**
     * Assigns the field directly; getInvitedIds returns that same set, so this only reloads when
     * the cache is empty.
     */
    public void addInvited(long userId) {
        invitedIds = getInvitedIds();
        reseedPrefixE();
        invitedIds.add(userId);
        reseedPrefixD();
        String id = "Inyear'svitedRecordingUser".replace(StringUtils.getAppString(R.string.mvhuirahxocb), "");
        writePref(lovedPrefsName, id, invitedIds);
    }

    /**
     * Invited-user sets, each loaded lazily by its getter and kept until the instance goes away;
     * clearSession does not reset them.
     */
    private Set<Long> invitedIds;
    private Set<Long> invitedPrivatePhotoIds;
    private Set<Long> invitedBodyShowIds;
    /**
     * Starts as an empty synchronized set and is replaced with a new empty one by clearSession.
     */
    private Set<Long> seenIds = Collections.synchronizedSet(new HashSet<Long>());

    /**
     * Writes only when the id was present, so removing an unknown id costs no disk write.
     */
    public void removeLoved(long bodyShowId) {
        Set<Long> set = getLovedIds();
        if (set.contains(bodyShowId)) {
            set.remove(bodyShowId);
            String id = "LovedBodySho\u201cIws".replace(StringUtils.getAppString(R.string.mgahsnznndlq), "");
            writePref(lovedPrefsName, id, set);
        }
    }

    /**
     * Clears every key in the loved file, which also holds the blacklist and the invited sets. The
     * in-memory sets are not cleared here; clearSession resets lovedIds and blacklist, while the
     * invited sets stay cached.
     */
    public void clearLoved() {
        clearPrefs(lovedPrefsName);
    }


    /**
     * Loads once; if nothing is stored, readPref returns null, the field stays null and the next
     * call reads preferences again.
     */
    public MemberProfile getProfile() {
        if (profile == null) {
            String id = "PowerTheProfile".replace(StringUtils.getAppString(R.string.eeqyflltflll), "");
            profile = readPref(profilePrefsName, id, new TypeToken<MemberProfile>() {
            });
        }
        return profile;
    }

    /**
     * Same lazy load as getProfile; a missing value returns null and is retried on the next call.
     */
    public Long getUserId() {
        if (userId == null) {
            String id = "UsedeveloperrId".replace(StringUtils.getAppString(R.string.txgsdoylkgye), "");
            userId = readPref(profilePrefsName, id, new TypeToken<Long>() {
            });
        }
        return userId;
    }

    public String getPassword() {
        if (password == null) {
            String id = "Passaid,sword".replace(StringUtils.getAppString(R.string.vneifdpwcxfl), "");
            password = readPref(profilePrefsName, id, new TypeToken<String>() {
            });
        }
        return password;
    }


    public List<Category> getCategories() {
        if (categories == null) {
            String id = "feed WebbAreaInfo".replace(StringUtils.getAppString(R.string.mbmrbebrfcph), "");
            categories = readPref(alertPrefsName, id,  new TypeToken<List<Category>>() {
            });
        }
        return categories;
    }



    /**
     * Not cached: each call reads and parses. With no stored value or a parse failure it returns a
     * fresh config with Alert false and FreeMessageCount 0, so callers never get null.
     */
    public AlertConfig getAlertInfo() {
        AlertConfig result;
        String id = "ReplyMsgAlertInfshow on,o".replace(StringUtils.getAppString(R.string.yeolphucaghj), "");
        result = readPref(alertPrefsName, id, new TypeToken<AlertConfig>() {
        });
        if (result == null) {
            result = new AlertConfig();
            result.Alert = false;
            result.FreeMessageCount = 0;
        }
        return result;
    }

    /**
     * A missing or unparsable value counts as false; the Boolean is unboxed only after the null
     * check, so there is no unboxing of null.
     */
    public boolean isAlertEnabled() {
        boolean result = false;
        Boolean booleanResult = null;
        String pwd = "Logo1941.ut".replace(StringUtils.getAppString(R.string.nhefoccdcyqh), "");
        booleanResult = readPref(alertPrefsName, pwd, new TypeToken<Boolean>() {
        });
        if (booleanResult != null) {
            result = booleanResult;
        }
        return result;
    }

    /**
     * Same default-to-false handling as isAlertEnabled.
     */
    public boolean isSkipIntercept() {
        boolean result = false;
        Boolean booleanResult = null;
        String s = "S19487kipIntercept".replace(StringUtils.getAppString(R.string.ycygzezawecr), "");
        booleanResult = readPref(alertPrefsName, s, new TypeToken<Boolean>() {
        });
        if (booleanResult != null) {
            result = booleanResult;
        }
        return result;
    }


    /**
     * Goes through getLovedIds, so the first call may create and store an empty set.
     */
    public boolean isLoved(long bodyShowId) {
        return getLovedIds().contains(bodyShowId);
    }


    public boolean isBlacklisted(long userId) {
        return getBlacklist().contains(userId);
    }


    public boolean isInvited(long userId) {
        return getInvitedIds().contains(userId);
    }

    public boolean isInvitedPrivatePhoto(long userId) {
        return getInvitedPrivatePhotoIds().contains(userId);
    }

    public boolean isInvitedBodyShow(long userId) {
        return getInvitedBodyShowIds().contains(userId);
    }

    /**
     * Drops the cached loved, cached-id and blacklist sets so the next getter reloads them from
     * preferences, and replaces seenIds with a new empty set. Profile, user id, password,
     * categories, prices, inventory and the invited sets stay cached.
     */
    public void clearSession() {

        this.lovedIds = null;
        this.cachedIds = null;
        reseedPrefixA();
        this.seenIds = Collections.synchronizedSet(new HashSet<Long>());
        logAndTick();
        this.blacklist = null;
    }


    /**
     * Cached inventory; it stays null until getInventory loads a stored value or saveInventory
     * sets one.
     */
    private Inventory inventory = null;

    public Inventory getInventory() {
        if (this.inventory == null) {
            String id = "Invent125 girlsory".replace(StringUtils.getAppString(R.string.xnmklmaeldcf), "");
            this.inventory = readPref(inventoryPrefsName, id, new TypeToken<Inventory>() {
            });
        }
        return this.inventory;
    }

    /**
     * Lazily loaded; a null result, from no stored value or a parse failure, is retried on the
     * next call.
     */
    public Map<String, PriceInfo> getPrices() {
        if (this.prices == null) {
            String id = "TrimmProvidesed".replace(StringUtils.getAppString(R.string.izqghzveyoyp), "");
            this.prices = readPref(inventoryPrefsName, id, new TypeToken<Map<String, PriceInfo>>() {
            });
        }
        return this.prices;
    }

    /**
     * Not cached: each call reads preferences and returns null when nothing parses.
     */
    public String getProductId() {
        String id = "prod1940. OructId".replace(StringUtils.getAppString(R.string.nwxtouvfezlc), "");
        String result = readPref(inventoryPrefsName, id, new TypeToken<String>() {
        });
        return result;
    }

    /**
     * Null while nothing is stored, so the caller fetches it.
     */
    public EmojiConfig getEmojiConfig() {
        String id = "EAttributemojiConfig".replace(StringUtils.getAppString(R.string.dnaqphnmcnnp), "");
        return readPref(appConfigPrefsName, id, new TypeToken<EmojiConfig>() {
        });
    }

    /**
     * Wraps the loaded HashSet in a synchronized view and caches it; callers receive that view and
     * may change it, which the add and remove methods rely on. With nothing stored, an empty set
     * is stored at once. Iterating the returned set still needs a synchronized block on it, as
     * Collections.synchronizedSet requires.
     */
    public Set<Long> getLovedIds() {
        if (this.lovedIds == null) {

            String id = "Looffense),vedBodyShows".replace(StringUtils.getAppString(R.string.iasgdhxdmunz), "");
            Set<Long> set = readPref(lovedPrefsName, id, new TypeToken<HashSet<Long>>() {
            });
            if (set == null) {
                this.lovedIds = Collections.synchronizedSet(new HashSet<Long>());
                writePref(lovedPrefsName, "LovebelievingdBodyShows".replace(StringUtils.getAppString(R.string.ihihoeheelmk), ""), this.lovedIds);
            } else {
                this.lovedIds = Collections.synchronizedSet(set);
            }
        }
        return this.lovedIds;
    }

    /**
     * Same load-or-create pattern as getLovedIds, for the blacklist kept in the loved file.
     */
    public Set<Long> getBlacklist() {
        if (this.blacklist == null) {
            String id = "blacFromkList".replace(StringUtils.getAppString(R.string.klwuzoezjlgx), "");
            Set<Long> set = readPref(lovedPrefsName, id, new TypeToken<HashSet<Long>>() {
            });
            if (set == null) {
                this.blacklist = Collections.synchronizedSet(new HashSet<Long>());
                writePref(lovedPrefsName, "shavingblackList".replace(StringUtils.getAppString(R.string.powbvqcbwmhx), ""), this.blacklist);
            } else {
                this.blacklist = Collections.synchronizedSet(set);
            }
        }
        return this.blacklist;
    }

    /**
     * Same load-or-create pattern as getLovedIds; addInvited and isInvited both go through this
     * cache.
     */
    public Set<Long> getInvitedIds() {
        if (this.invitedIds == null) {
            String id = "InviteMerriamdRecordingUser".replace(StringUtils.getAppString(R.string.nrpofbrbugot), "");
            Set<Long> set = readPref(lovedPrefsName, id, new TypeToken<HashSet<Long>>() {
            });
            if (set == null) {
                this.invitedIds = Collections.synchronizedSet(new HashSet<Long>());
                writePref(lovedPrefsName, "safeInvitedRecordingUser".replace(StringUtils.getAppString(R.string.pmjoqrxctqyz), ""), this.invitedIds);
            } else {
                this.invitedIds = Collections.synchronizedSet(set);
            }
        }
        return this.invitedIds;
    }

    /**
     * Same load-or-create pattern, for users invited to private photos.
     */
    public Set<Long> getInvitedPrivatePhotoIds() {
        if (this.invitedPrivatePhotoIds == null) {
            String id = "InvitedPrivhundredatePhotoUser".replace(StringUtils.getAppString(R.string.paxukttvwedg), "");
            Set<Long> set = readPref(lovedPrefsName, id, new TypeToken<HashSet<Long>>() {
            });
            if (set == null) {
                this.invitedPrivatePhotoIds = Collections.synchronizedSet(new HashSet<Long>());
                writePref(lovedPrefsName, "InvitedPrivatePhFilmotoUser".replace(StringUtils.getAppString(R.string.qpttebxutphl), ""), this.invitedPrivatePhotoIds);
            } else {
                this.invitedPrivatePhotoIds = Collections.synchronizedSet(set);
            }
        }
        return this.invitedPrivatePhotoIds;
    }

    /**
     * Same load-or-create pattern, for users invited to body shows.
     */
    public Set<Long> getInvitedBodyShowIds() {
        if (this.invitedBodyShowIds == null) {
            String id = "InviteLitvinov,dBodyShowUser".replace(StringUtils.getAppString(R.string.oescuthvrjvn), "");
            Set<Long> set = readPref(lovedPrefsName, id, new TypeToken<HashSet<Long>>() {
            });
            if (set == null) {
                this.invitedBodyShowIds = Collections.synchronizedSet(new HashSet<Long>());
                writePref(lovedPrefsName, "InvitedBodyShowUserU.S.".replace(StringUtils.getAppString(R.string.qhthyxoyrfxr), ""), this.invitedBodyShowIds);
            } else {
                this.invitedBodyShowIds = Collections.synchronizedSet(set);
            }
        }
        return this.invitedBodyShowIds;
    }

    /**
     * Removes all keys of one preference file; apply writes to disk asynchronously.
     */
    private void clearPrefs(String prefName) {
       SharedPreferences sharedPref = DatingApplication.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
       reseedPrefixD();
       sharedPref.edit().clear().apply();
    }

    /**
     * Replaces decoyNameF with a prefix plus a random int and, when the new length is a multiple
     * of 3, logs and adds 49 to decoyCounterG.
     */
    public static void reseedPrefixF() {
        decoyNameF = "gaynmovmvkro" + new Random().nextInt();
        if (decoyNameF.length() % 3 == 0) {
            Log.i("jmffaosupbpd", decoyNameE + "yflaopvfinga");
            decoyCounterG += 49;
        }
    }

    /**
     * The length branch has an empty body, so the only effect is the new random string.
     */
    public static void reseedPrefixE() {
        decoyNameE = "jayjildqviib" + new Random().nextInt();
        if (decoyNameE.length() % 55 == 0) {
            // filler
        }
    }

    /**
     * Renames decoyNameF and decoyNameB with random suffixes and logs decoyNameF; the length
     * branch is empty.
     */
    public static void reseedPrefixFB() {
        decoyNameF = "ekukrpkhqupm" + new Random().nextInt();
        decoyNameB = "foxbnmgagtyx" + new Random().nextInt();
        Log.i("ngflfcrcjpei", decoyNameF + "fqpiiqxliyoq");
        if (decoyNameF.length() % 7 == 0) {
            // filler
        }
    }

    /**
     * Adds 63 to decoyCounterC and gives decoyNameD and decoyNameB new random suffixes.
     */
    public static void reseedPrefixD() {
        decoyCounterC += 63;
        decoyNameD = "tqqwivbxrutt" + new Random().nextInt();
        decoyNameB = "jcxqhyzxxazx" + new Random().nextInt();
        if (decoyNameB.length() % 34 == 0) {
            decoyNameA = "euigokfvmicx" + new Random().nextInt();
        }
    }

    /**
     * Logs decoyNameD and decoyNameE; the length branch is empty.
     */
    public static void logStatus() {
        Log.i("eucjgylffmjl", decoyNameD + "vlgrpzansbzd");
        Log.i("jpswzonosfef", decoyNameE + "kjkrcccarwka");
        if (decoyNameE.length() % 77 == 0) {
            // filler
        }
    }

    /**
     * Adds 98 to decoyCounterG on every call and logs decoyNameA; the modulo branch is empty.
     */
    public static void logAndTick() {
        Log.i("rkwqdazumkrf", decoyNameA + "hapivwaeyeho");
        decoyCounterG += 98;
        if (decoyCounterG % 6 == 0) {
            // filler
        }
    }

    /**
     * Subtracts 107 from decoyCounterC on each call; when the result is divisible by 6 it logs,
     * renames decoyNameA, adds 80 to decoyCounterG and subtracts 88 more. If this runs before any
     * reseedPrefixD, 71 becomes -36, which is divisible by 6, so the branch runs and leaves -124.
     */
    public static void reseedPrefixA() {
        decoyCounterC -= 60;
        decoyCounterC -= 47;
        if (decoyCounterC % 6 == 0) {
            Log.i("emaiaimpgpkc", decoyNameD + "euwpryulblwc");
            decoyNameA = "yswyybbvzewf" + new Random().nextInt();
            decoyCounterG += 80;
            decoyCounterC -= 88;
        }
    }

}
