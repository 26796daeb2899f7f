/*
 * Builds and sends user-related requests to one server endpoint. Each public call creates a new
 * ServerParams, sets the shared endpoint, puts a method name in the body and adds named
 * parameters. It then hands the params, the caller's callback and context, and a Gson TypeToken to
 * ServerClient.request. Every wire name is a literal with filler text removed by a string
 * resource, so the names actually sent depend on those resource values. Several calls also invoke
 * static helpers that change the counters and string fields at the end of the class and write
 * Android log lines, without touching any request.
 */
package apk.asian1nightdating.cecommon.server;

import android.content.Context;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.customview.EditorItem;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.data.PasswordResult;
import apk.asian1nightdating.cecommon.data.Photo;
import apk.asian1nightdating.cecommon.data.LoginResult;
import apk.asian1nightdating.cecommon.data.MemberDetail;
import apk.asian1nightdating.cecommon.data.RegisterResult;
import apk.asian1nightdating.cecommon.data.SearchFilter;
import apk.asian1nightdating.cecommon.data.UploadToken;
import apk.asian1nightdating.cecommon.data.VipInfo;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Random;

/**
 * User-related server interface.
 */
public class UserApi {

    // Each literal carries filler text that is stripped out with a string resource.
    private static final String userEndpoint = "UserallottedV2".replace(StringUtils.getAppString(R.string.server_endpoint_user), "");

    /**
     * Get other user's detail profile.
     */
    public static void fetchProfile(long id, ResponseCallback<MemberProfile> callback, Context context) {
        // A fresh ServerParams per call keeps parameters from one request out of the next; the
        // setters chain because each returns an object that accepts the next call.
        ServerParams params = new ServerParams();
        params.setUrl(userEndpoint)
                .setBody("refusedViewProfile".replace(StringUtils.getAppString(R.string.strip_view_profile_method), ""))
                .addLongParam("userIservicesd".replace(StringUtils.getAppString(R.string.strip_view_profile_user_id), ""), id);

        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can
        // deserialize the reply as MemberProfile; every call below uses the same idiom with its
        // own result type.
        ServerClient.request(params, callback, context, new TypeToken<MemberProfile>() {});
    }

    /**
     * Reports the user with given ID.
     * @param abuseType     Reason of the report.
     */
    public static void reportUser(long userId, int abuseType, ResponseCallback<ServerClient.ServerResult> callback, Context context) {
        ServerParams params = new ServerParams();
        // abuseType is passed on unchecked, so any int, including zero or a negative value,
        // reaches the server as the reason.
        params.setUrl(userEndpoint)
                .setBody("Discbelievinglose".replace(StringUtils.getAppString(R.string.strip_report_method), ""))
                .addLongParam("userIdrain".replace(StringUtils.getAppString(R.string.strip_report_user_id), ""), userId)
                .addIntParam("names,reasonId".replace(StringUtils.getAppString(R.string.strip_report_reason_id), ""), abuseType);

        ServerClient.request(params, callback, context, new TypeToken<ServerClient.ServerResult>() {});
    }

    /**
     * Register a new user with given information.
     */
    public static void registerUser(CoreEnums.Gender gender, int age, float latitude, float longitude, ResponseCallback<RegisterResult> callback, Context context) {
        ServerParams params = new ServerParams();
        // Gender goes through the generic addParam, so the way the enum is encoded is up to
        // ServerParams; age is added as a plain int.
        params.setUrl(userEndpoint)
                .setBody("Registebasisr".replace(StringUtils.getAppString(R.string.strip_register_method), ""))
                .addParam("Gendaccompanyer".replace(StringUtils.getAppString(R.string.strip_register_gender), ""), gender)
                .addIntParam("Adeadwoodge".replace(StringUtils.getAppString(R.string.strip_register_age), ""), age);

        ServerClient.request(params, callback, context, new TypeToken<RegisterResult>() {});
    }

    /**
     * Send login request with given user id and authentication information.
     */
    public static void loginWithPassword(long userId, String password, ResponseCallback<LoginResult> callback, Context context) {
        ServerParams params = new ServerParams();
        // The user ID and password are added as given, with no hashing or trimming here, so an
        // empty password is sent unchanged.
        params.setUrl(userEndpoint)
                .setBody("19452 anLogin2".replace(StringUtils.getAppString(R.string.strip_login_method), ""))
                .addLongParam("ICharterd".replace(StringUtils.getAppString(R.string.strip_login_id), ""), userId)
                .addStringParam("PLakersassword".replace(StringUtils.getAppString(R.string.strip_login_password), ""), password);

        ServerClient.request(params, callback, context, new TypeToken<LoginResult>() {});
    }


    /**
     * Update search filter for current logging user to server.
     */
    public static void applySearchFilter(SearchFilter filter, ResponseCallback<ServerClient.ServerResult> callback, Context context) {
        ServerParams params = new ServerParams();
        // refreshTokens only adjusts static counters and fields and writes a log line; it adds
        // nothing to params, so its position before the request does not change what is sent.
        refreshTokens();
        // filter must be non-null, or reading filter.Province throws NullPointerException. Only
        // that one field is sent, and this request is forced to Post.
        params.setUrl(userEndpoint)
                .setBody("SetSearchFspoof,ilter".replace(StringUtils.getAppString(R.string.strip_search_filter_method), ""))
                .addParam("ProSDPvince".replace(StringUtils.getAppString(R.string.strip_search_filter_province), ""), filter.Province)
                .setMethod(ServerParams.Method.Post);

        ServerClient.request(params, callback, context, new TypeToken<ServerClient.ServerResult>() {});
    }

    /**
     * Fetch VIP information of current logging user.
     */
    public static void fetchVipInfo(ResponseCallback<VipInfo> callback, Context context, boolean isBackground) {
        ServerParams params = new ServerParams();
        params.setUrl(userEndpoint)
                .setBody("MyIIVipInfo".replace(StringUtils.getAppString(R.string.strip_vip_info_method), ""));

        // isBackground goes straight to the five-argument request overload, while most calls here
        // use the four-argument form.
        ServerClient.request(params, callback, context, new TypeToken<VipInfo>() {}, isBackground);
    }

    /**
     * Change password of current logging user.
     */
    public static void changePassword(String oldPassword, String newPassword, ResponseCallback<PasswordResult> callback, Context context) {
        ServerParams params = new ServerParams();
        // The old and new passwords travel as two separate string parameters; nothing here checks
        // that they differ or are non-empty.
        params.setUrl(userEndpoint)
                .setBody("ModifyPtimes,assword".replace(StringUtils.getAppString(R.string.strip_modify_password_method), ""))
                .addStringParam("oldPassworwillingd".replace(StringUtils.getAppString(R.string.strip_modify_password_old), ""), oldPassword)
                .addStringParam("newPasswoDirectrd".replace(StringUtils.getAppString(R.string.strip_modify_password_new), ""), newPassword);

        ServerClient.request(params, callback, context, new TypeToken<PasswordResult>() {});
    }

    /**
     * Get a recommended list of users from server.
     */
    public static void fetchRecommendedUsers(int userCount, ResponseCallback<List<MemberProfile>> callback, Context context) {
        ServerParams params = new ServerParams();
        // rotateTags only replaces logPrefix with fixed text plus a random int, so it leaves the
        // request untouched.
        rotateTags();
        params.setUrl(userEndpoint).setBody("RecommendUsersFo(4,470rBatchSayHi".replace(StringUtils.getAppString(R.string.strip_recommend_method), ""))
                .addIntParam("userCouncoalitiont".replace(StringUtils.getAppString(R.string.strip_recommend_user_count), ""), userCount);

        ServerClient.request(params, callback, context, new TypeToken<List<MemberProfile>>() {});
    }

    /**
     * Get a list of users.
     */
    public static void fetchUserList(int page, ResponseCallback<List<MemberProfile>> callback, Context context) {
        ServerParams params = new ServerParams();
        // The page size is fixed at 99 and only the page index varies between calls.
        params.setUrl(userEndpoint)
                .setBody("Homode,meUserList".replace(StringUtils.getAppString(R.string.strip_user_list_method), ""))
                .addIntParam("Pag2009e".replace(StringUtils.getAppString(R.string.strip_user_list_page), ""), page)
                .addIntParam("Conight)unt".replace(StringUtils.getAppString(R.string.strip_user_list_count), ""), 99);

        ServerClient.request(params, callback, context, new TypeToken<List<MemberProfile>>() {});
    }

	/**
	 * Get the move list.
	 * @param page Current page index.
	* @param callback Callback which should be notified when Get is done.
	 */
	public static void fetchMoveList(int page, ResponseCallback<List<MemberProfile>> callback, Context context) {
		ServerParams params = new ServerParams();
		refreshTokens();
		// Uses the same paging scheme as fetchUserList, with a fixed count of 99, but this request
		// is sent as Post.
		params.setUrl(userEndpoint)
				.setBody("HeaaccordingrtMoveList".replace(StringUtils.getAppString(R.string.strip_move_list_method), ""))
				.addIntParam("viewing.page".replace(StringUtils.getAppString(R.string.strip_move_list_page), ""), page)
				.addIntParam("invadedcount".replace(StringUtils.getAppString(R.string.strip_move_list_count), ""), 99)
				.setMethod(ServerParams.Method.Post);

		ServerClient.request(params, callback, context, new TypeToken<List<MemberProfile>>() {});
	}


	/**
     * Get a private set photo list of user with given ID.
     */
    public static void fetchPrivatePhotos(long userId, int page, ResponseCallback<List<Photo>> callback, Context context) {
        ServerParams params = new ServerParams();
        // Pages by owner ID and page index; no page size is sent, so the server decides how many
        // photos make up a page.
        params.setUrl(userEndpoint)
                .setBody("PrivatThomson\u2022ePhotosList".replace(StringUtils.getAppString(R.string.strip_private_photos_method), ""))
                .addLongParam("usexcepterId".replace(StringUtils.getAppString(R.string.strip_private_photos_user_id), ""), userId)
                .addIntParam("paunderwentge".replace(StringUtils.getAppString(R.string.strip_private_photos_page), ""), page);

        ServerClient.request(params, callback, context, new TypeToken<List<Photo>>() {});
    }

    /**
     * Sends a greeting to another user.
     */
    public static void sayHello(long userId, ResponseCallback<ServerClient.ServerResult> callback, Context context) {
        ServerParams params = new ServerParams();
        // The greeting is keyed only by the recipient's user ID.
        params.setUrl(userEndpoint)
                .setBody("SayHleaguei".replace(StringUtils.getAppString(R.string.strip_say_hi_method), ""))
                .addLongParam("toUG\u00fcellserId".replace(StringUtils.getAppString(R.string.strip_say_hi_user_id), ""), userId);

        ServerClient.request(params, callback, context, new TypeToken<ServerClient.ServerResult>() {});
    }

    /**
     * Sends a greeting to multiple users.
     */
    public static void batchSayHi(int userCount, ResponseCallback<ServerClient.ServerResult> callback, Context context) {
        ServerParams params = new ServerParams();
        refreshTokens();
        // The request names no recipients, only how many users to greet, so the server picks the
        // targets.
        params.setUrl(userEndpoint).setBody("BatchSayEden,Hi".replace(StringUtils.getAppString(R.string.strip_batch_say_hi_method), ""))
                .addIntParam("userCou1234,nt".replace(StringUtils.getAppString(R.string.strip_batch_say_hi_count), ""), userCount);

        ServerClient.request(params, callback, context, new TypeToken<ServerClient.ServerResult>() {});
    }

    /**
     * Sends a recording invitation to the user with given ID.
     */
    public static void sendInvitation(long userId, ResponseCallback<ServerClient.ServerResult> callback, Context context) {
        ServerParams params = new ServerParams();
        // The invitation carries only the target user ID and is answered with a plain
        // ServerResult.
        params.setUrl(userEndpoint)
                .setBody("In(WHO),viteRecording".replace(StringUtils.getAppString(R.string.strip_invite_recording_method), ""))
                .addLongParam("usproteinerId".replace(StringUtils.getAppString(R.string.strip_invite_recording_user_id), ""), userId);

        ServerClient.request(params, callback, context, new TypeToken<ServerClient.ServerResult>() {});
    }

    /**
     * Sends a private photo invitation to the user with given ID.
     */
    public static void invitePrivatePhoto(long userId, ResponseCallback<ServerClient.ServerResult> callback, Context context) {
        ServerParams params = new ServerParams();
        // rotateLogKeys gives logPrefix and tokenPrefix new random suffixes and adds nothing to
        // params.
        rotateLogKeys();
        params.setUrl(userEndpoint)
                .setBody("InincludingvitePrivatePhoto".replace(StringUtils.getAppString(R.string.strip_invite_photo_method), ""))
                .addLongParam("College,userId".replace(StringUtils.getAppString(R.string.strip_invite_photo_user_id), ""), userId);

        ServerClient.request(params, callback, context, new TypeToken<ServerClient.ServerResult>() {});
    }

    /**
     * Sends a body show invitation to the user with given ID.
     */
    public static void inviteToShow(long userId, ResponseCallback<ServerClient.ServerResult> callback, Context context) {
        ServerParams params = new ServerParams();
        // rotateKeys changes only statusPrefix, tokenPrefix and flushCounter; the counter
        // arithmetic is traced at its declaration.
        rotateKeys();
        params.setUrl(userEndpoint)
                .setBody("InviteBody55Show".replace(StringUtils.getAppString(R.string.strip_invite_body_method), ""))
                .addLongParam("userIidled".replace(StringUtils.getAppString(R.string.strip_invite_body_user_id), ""), userId);

        ServerClient.request(params, callback, context, new TypeToken<ServerClient.ServerResult>() {});
    }

    /**
     * Identifies the photo to remove by its own ID rather than by its owner's user ID; the reply
     * is a plain ServerResult.
     */
    public static void deletePrivatePhoto(long photoId, ResponseCallback<ServerClient.ServerResult> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setUrl(userEndpoint)
                .setBody("DeletePrisimplevatePhoto".replace(StringUtils.getAppString(R.string.strip_delete_photo_method), ""))
                .addLongParam("ICJphotoId".replace(StringUtils.getAppString(R.string.strip_delete_photo_id), ""), photoId);

        ServerClient.request(params, callback, context, new TypeToken<ServerClient.ServerResult>() {});
    }

    /**
     * Fetch profile with body shows of the user with given ID.
     */
    public static void fetchProfileWithBody(long userId, ResponseCallback<MemberDetail> callback, Context context) {
        ServerParams params = new ServerParams();
        // Unlike fetchProfile, the reply is parsed as MemberDetail, the type meant to carry the
        // profile together with its body shows.
        params.setUrl(userEndpoint)
                .setBody("ViewProfileWithBodyS(BFQhows".replace(StringUtils.getAppString(R.string.strip_profile_with_body_method), ""))
                .addLongParam("PIN-baseduserId".replace(StringUtils.getAppString(R.string.strip_profile_with_body_user_id), ""), userId);

        ServerClient.request(params, callback, context, new TypeToken<MemberDetail>() {});
    }

   

    /**
     * Update one field of profile properties.
     * @param fieldName Name of that field.
     */
    public static void setProfileField(String fieldName, String value, ResponseCallback<MemberProfile> callback, Context context) {
        // The field name and value are added in two separate calls after Post is set; the helpers
        // between them change only static fields, so params still holds the field first and the
        // value second.
        ServerParams params = new ServerParams();
        rotateLogKeys();
        params.setUrl(userEndpoint)
                .setBody("SetProfreceivesile".replace(StringUtils.getAppString(R.string.strip_set_profile_method), ""))
                .setMethod(ServerParams.Method.Post);
        params.addStringParam("fielplayers.d".replace(StringUtils.getAppString(R.string.strip_set_profile_field), ""), fieldName);
        rotateLogKeys();
        params.addStringParam("vdeadwoodalue".replace(StringUtils.getAppString(R.string.strip_register_age), ""), value);
        rotateTags();
        // This is the only call in the class that uses the six-argument overload; the two true
        // flags are passed straight through.
        ServerClient.request(params, callback, context, new TypeToken<MemberProfile>() {}, true, true);
        // tickCounter only adds 8 to pollCounter, so running it after the request affects nothing
        // that was sent.
        tickCounter();
    }
    /**
     * Sends the whole list as one delimited value under a field name taken from a stripped literal
     * rather than from a caller argument.
     */
    public static void updateProfileList(List<String> listValues, ResponseCallback<MemberProfile> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setUrl(userEndpoint)
                .setBody("SetProplanksfile".replace(StringUtils.getAppString(R.string.strip_profile_list_method), ""))
                .setMethod(ServerParams.Method.Post);
        params.addStringParam("fmilitaryield".replace(StringUtils.getAppString(R.string.strip_profile_list_field), ""),
                "parklabels".replace(StringUtils.getAppString(R.string.strip_profile_list_name), ""));
        StringBuilder sb = new StringBuilder();
        // Each value is followed by the delimiter, so with delimiter D the list [a, b] builds
        // aDbD; the trim below cuts one character and gives aDb, which relies on the stripped
        // delimiter being a single character. Values that contain the delimiter are not escaped.
        for (String v:listValues) {
            sb.append(v);
            sb.append("life.;".replace(StringUtils.getAppString(R.string.server_delimiter), ""));
        }
        // Drop the trailing delimiter; an empty list sends an empty value.
        params.addStringParam("valugenocidee".replace(StringUtils.getAppString(R.string.strip_profile_list_value), ""),
                sb.length() > 0 ? sb.toString().substring(0, sb.length() -1) : "");
        ServerClient.request(params, callback, context, new TypeToken<MemberProfile>() {});
    }
    /**
     * Has the same shape as setProfileField, a field/value pair sent as Post, but it is answered
     * through the four-argument request overload.
     */
    public static void setDeviceProfile(String fieldName, String value, ResponseCallback<MemberProfile> callback, Context context) {
        ServerParams params = new ServerParams();
        rotateLogKeys();
        params.setUrl(userEndpoint)
                .setBody("Sedevice;tProfile".replace(StringUtils.getAppString(R.string.strip_device_profile_method), ""))
                .setMethod(ServerParams.Method.Post);
        params.addStringParam("fieldbrand".replace(StringUtils.getAppString(R.string.strip_device_profile_field), ""), fieldName);
        // rotateLogState runs between the two parameters and changes only static counters, so the
        // field/value order in params is kept.
        rotateLogState();
        params.addStringParam("valuactivee".replace(StringUtils.getAppString(R.string.strip_set_object_id), ""), value);
        rotateKeys();
        ServerClient.request(params, callback, context, new TypeToken<MemberProfile>() {});
    }

    /**
     * Update multiple editor item fields of profile.
     * @return Whether a server request has been sent.
     */
    public static boolean updateProfileFields(List<EditorItem> updatingItems, ResponseCallback<MemberProfile> callback, Context context) {
        // Stays false unless at least one item reports isModified; this flag decides both whether
        // a request is sent and what the method returns.
        boolean requestSent = false;

        ServerParams params = new ServerParams();
        params.setUrl(userEndpoint)
                .setBody("SetshowsProfile".replace(StringUtils.getAppString(R.string.strip_set_profile_fields_method), ""))
                .setMethod(ServerParams.Method.Post);

        // Each modified item adds its own field/value pair under the same two keys, so the request
        // carries repeated keys whose pairing depends on insertion order. A null list throws
        // NullPointerException in this loop.
        for (EditorItem i: updatingItems) {

            if (i.isModified()) {
                params.addStringParam("fi16.8,eld".replace(StringUtils.getAppString(R.string.strip_set_profile_fields_field), ""), i.getServerParamName());
                params.addStringParam("valushow on,e".replace(StringUtils.getAppString(R.string.strip_set_profile_fields_value), ""), i.getValue());

                requestSent = true;
            }
        }
        // With an empty list, or no modified items, nothing is sent and this method never triggers
        // the callback, so callers have to act on the false return themselves.
        if (requestSent) {
            ServerClient.request(params, callback, context, new TypeToken<MemberProfile>() {});
        }

        return requestSent;
    }

    /**
     * Adds or updates one object of current logging user, of the given objectType.
     */
    public static void addOrUpdateObject(String objectId, CoreEnums.CloudObjectType objectType,
                                         ResponseCallback<MemberProfile> callback, Context context, boolean asyncCall) {
        // The object ID and type are sent. asyncCall is passed straight through to the request
        // overload.
        ServerParams params = new ServerParams();
        // objectType is an enum sent through the generic addParam, as gender is in registerUser.
        params.setUrl(userEndpoint)
                .setBody("SetOrAddObjeflushct".replace(StringUtils.getAppString(R.string.strip_set_object_method), ""))
                .addStringParam("oactivebjectId".replace(StringUtils.getAppString(R.string.strip_set_object_id), ""), objectId)
                .addParam("retrievedobjectType".replace(StringUtils.getAppString(R.string.strip_set_object_type), ""), objectType);

        ServerClient.request(params, callback, context, new TypeToken<MemberProfile>() {}, asyncCall);
    }

    /**
     * Get upload token from server.
     */
    public static void fetchUploadToken(String objectContentMD5, CoreEnums.CloudObjectType objectType, long userId, int objectDuration,
                                        ResponseCallback<UploadToken> callback, Context context, boolean asyncCall) {
        ServerParams params = new ServerParams();
        // The MD5 of the content, the object type, the target user ID and the duration together
        // describe the upload; no unit for the duration is fixed here.
        params.setUrl(userEndpoint)
                .setBody("GetObjectUplworking.oadToken".replace(StringUtils.getAppString(R.string.strip_upload_token_method), ""))
                .addStringParam("WhilecontentMD5".replace(StringUtils.getAppString(R.string.strip_upload_token_md5), ""), objectContentMD5)
                .addParam("objectTycreditpe".replace(StringUtils.getAppString(R.string.strip_upload_token_type), ""), objectType)
                .addLongParam("toUserseriesId".replace(StringUtils.getAppString(R.string.strip_upload_token_user_id), ""), userId)
                .addIntParam("duratioinchesn".replace(StringUtils.getAppString(R.string.strip_upload_token_duration), ""), objectDuration);

        ServerClient.request(params, callback, context, new TypeToken<UploadToken>() {}, asyncCall);
    }

    /**
     * The order JSON travels as a string parameter in a Post request, alongside the long argument.
     */
    public static void reportPurchaseFailure(long orderId, String orderJson, ResponseCallback<List<Photo>> callback, Context context) {

        ServerParams params = new ServerParams();
        params.setUrl(userEndpoint)
                .setBody("Reporpublic,tBuyFail".replace(StringUtils.getAppString(R.string.strip_buy_fail_method), ""))
                .addLongParam("use1981rId".replace(StringUtils.getAppString(R.string.strip_buy_fail_user_id), ""), orderId)
                .addStringParam("mWong;essage".replace(StringUtils.getAppString(R.string.strip_buy_fail_message), ""), orderJson)
                .setMethod(ServerParams.Method.Post);

        ServerClient.request(params, callback, context, new TypeToken<List<Photo>>() {});
    }

    /**
     * pollCounter drops by 20 per call, so from its start of 49 one call leaves 29. When
     * statusPrefix's length is a multiple of 95, logPrefix and tokenPrefix are replaced with fixed
     * text plus a random int.
     */
    public static void refreshTokens() {
        pollCounter -= 20;
        Log.i("qzyhxegmphif", statusPrefix + "umgmcvhjozhz");
        if (statusPrefix.length() % 95 == 0) {
            logPrefix = "czsclrdwhymn" + new Random().nextInt();
            Log.i("aibkdrjpxqux", tagPrefix + "fmhxkfvmfcfs");
            tokenPrefix = "dplcrogkjihn" + new Random().nextInt();
        }
    }

    /**
     * sequenceCounter starts at 66 and grows by 21 per call, so the branch first runs on the tenth
     * call, when it reaches 276, which is 3 times 92; pollCounter then gains 17 and two log lines
     * are written.
     */
    public static void rotateLogState() {
        sequenceCounter += 21;
        if (sequenceCounter % 92 == 0) {
            pollCounter += 17;
            Log.i("mgpwxglgikmv", logPrefix + "nmdeekiowfsw");
            Log.i("smyrvmanvyuh", logPrefix + "bjzwamaxfpho");
        }
    }

    /**
     * Each call adds 8 to pollCounter, so from 49 the first call gives 57.
     */
    public static void tickCounter() {
        pollCounter += 8;
        if (pollCounter % 49 == 0) {
        }
    }

    /**
     * flushCounter starts at 30 and falls by 26 per call. Java's remainder of a negative multiple
     * of 28 is zero, so the branch first runs on the thirteenth call, at -308, which is -11 times
     * 28. It then overwrites both prefixes again and writes a log line.
     */
    public static void rotateKeys() {
        statusPrefix = "azrjidrsfmji" + new Random().nextInt();
        tokenPrefix = "ynuduaoovrzr" + new Random().nextInt();
        flushCounter -= 26;
        if (flushCounter % 28 == 0) {
            statusPrefix = "xocxyijcgzjm" + new Random().nextInt();
            tokenPrefix = "kghzfrmymvbj" + new Random().nextInt();
            Log.i("ixjubegvqgbw", traceTag + "bcabhbpdmyjp");
        }
    }

    /**
     * The new logPrefix appears in the log lines that rotateLogState writes afterwards.
     */
    public static void rotateTags() {
        logPrefix = "tyifcrtpapuo" + new Random().nextInt();
        if (logPrefix.length() % 97 == 0) {
        }
    }

    /**
     * Every call gives both logPrefix and tokenPrefix fresh random suffixes.
     */
    public static void rotateLogKeys() {
        logPrefix = "csfvoinvrnnb" + new Random().nextInt();
        tokenPrefix = "xteoxsiounug" + new Random().nextInt();
        if (tokenPrefix.length() % 73 == 0) {
        }
    }
    /**
     * These static fields are the only state the helper methods share; none of the request
     * builders above reads them.
     */
    private static int flushCounter = 30;
    public static String tagPrefix = "cbojngqejtaj";
    private static int sequenceCounter = 66;
    public static String logPrefix = "jxoptiamldyq";
    public static String traceTag = "mwvftmntpbtw";
    private static int pollCounter = 49;
    private static String hiddenTag = "ialyaskmnrhu";
    public static String tokenPrefix = "synjodvqphrh";
    public static String statusPrefix = "gnbctpmprnaz";
}
