/*
 * Uploads local files in two stages: it hashes the file, asks UserApi for an upload token for that
 * hash, then sends the bytes to the URL, method and headers the token names. After the transfer,
 * uploadObject routes by type and recipient. Body-show uploads hand the token back to the caller,
 * uploads with a recipient become a chat message through MessageService, and the rest are
 * registered with UserApi. uploadBodyShow chains a photo and an optional recording before saving
 * the show. refreshNonce rewrites shared static fields during hashing and the CDN transfer.
 */
package apk.asian1nightdating.cecommon.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.data.BodyShowItem;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.data.UploadToken;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ServerUploader {

    static final String TAG = ServerUploader.class.getSimpleName();
    protected static OkHttpClient httpClient = new OkHttpClient();

    /**
     * Gives null without a context; uploadObject then passes that null to the UiUtils show and
     * dismiss calls.
     */
    private static ProgressDialog createProgressDialog(Context context) {
        return context != null ? UiUtils.createProgressDialog(context) : null;
    }

    private static String cacheKey = "aqutggfnckwk";
    private static String signature = "itkzkpcbqsvm";

    private static int nonce = 41;

    public static int delayMs = 70;

    public static int sleepMs = 44;

    /**
     * Each call lowers nonce by 79 (plus 17, minus 96) and gives signature a new random numeric
     * suffix. fileMd5 and uploadToCdn each call it twice, so hashing lowers nonce by 158, and a
     * started CDN transfer by 158 more.
     */
    public static void refreshNonce() {
        nonce += 17;
        nonce -= 96;

        signature = "camwkgzuugro" + new Random().nextInt();

        if (signature.length() % 50 == 0 ) {
            nonce -= 47;

            signature = "kwaaovlyxwnd" + new Random().nextInt();

            sleepMs -= 33;
        }
    }
    /**
     * With no recipient, uploadObject registers the object through UserApi.addOrUpdateObject
     * unless type is a body-show type. The Txt content type is not read on that path, and
     * exclusive 0 goes only into the token request.
     */
    public static void uploadCloudObject(
            String localPath,
            CoreEnums.CloudObjectType type,
            ResponseCallback<MemberProfile> callback, Context ctx) {

        uploadObject(localPath, type, 0, CoreEnums.MessageContentType.Txt, 0, callback, ctx, true, createProgressDialog(ctx));
    }

    /**
     * A zero recipient is rejected up front, because uploadObject would otherwise take its
     * registration path instead of sending a message. tag travels as uploadObject's exclusive
     * argument into the token request.
     */
    public static void uploadTypedObject(
            String localPath,
            CoreEnums.MessageContentType type,
            long toUserId,
            int tag,
            ResponseCallback<MessageService.MessageResult> callback,
            Context ctx) {

        if (toUserId == 0) {
            throw new IllegalArgumentException("toUserId cannot be 0, youYounger should specify it".replace(StringUtils.getAppString(R.string.qimdaheinxez), ""));
        }

        CoreEnums.CloudObjectType cloudObjectType;

        // Maps Private to PrivatePhoto, Photo to ChatPhoto and Recording to ChatRecording; any
        // other content type, such as Txt, throws before any hashing or network work.
        switch (type) {
            case Private:
                cloudObjectType = CoreEnums.CloudObjectType.PrivatePhoto;
                break;
            case Photo:
                cloudObjectType = CoreEnums.CloudObjectType.ChatPhoto;
                break;

            case Recording:
                cloudObjectType = CoreEnums.CloudObjectType.ChatRecording;
                break;

            default:
                throw new IllegalArgumentException("comerelyntent type should be entites(PrivatePhoto, Photo, Recording)!".replace(StringUtils.getAppString(R.string.qzkusasrovol), ""));
        }

        uploadObject(localPath, cloudObjectType, toUserId, type, tag, callback, ctx, true, createProgressDialog(ctx));
    }

    public static void uploadTypedObjectDefault(
            String localPath,
            CoreEnums.MessageContentType type,
            long toUserId,
            ResponseCallback<MessageService.MessageResult> callback,
            Context ctx) {
        // Same as uploadTypedObject with tag 0.
        uploadTypedObject(localPath, type, toUserId, 0, callback, ctx);
    }

    public static void uploadBodyShow(
            final String photoPath,
            final String recordingPath,
            final String description,
            final int exclusive,
            final ResponseCallback<List<BodyShowItem>> callback) {

        // Rejected before hashing, because a body show needs a photo; an empty recordingPath is
        // allowed.
        if (StringUtils.isNullOrEmpty(photoPath)) {
            throw new IllegalArgumentException("Bodyshow must contain photbrando".replace(StringUtils.getAppString(R.string.twqbptzpctai), ""));
        }

        // The BodyShowPhoto type makes uploadObject pass the UploadToken straight to this
        // callback, without sending or registering anything, so its ObjectID can be saved with the
        // show. The photo upload sends exclusive 0 and has no context or dialog.
        uploadObject(photoPath, CoreEnums.CloudObjectType.BodyShowPhoto, 0, CoreEnums.MessageContentType.Txt, 0, new ResponseCallback<UploadToken>() {
                    @Override
                    public void onSuccess(final UploadToken photoToken) {

                        final String photoObjectId = photoToken.ObjectID;

                        if (!StringUtils.isNullOrEmpty(recordingPath)) {
                            // Starts only inside the photo's success callback, so it runs after
                            // the photo transfer finished; only this upload carries exclusive, and
                            // it passes asyncCall false.
                            uploadObject(recordingPath, CoreEnums.CloudObjectType.BodyShowRecording, 0,
                                    CoreEnums.MessageContentType.Txt, exclusive, new ResponseCallback<UploadToken>() {
                                        @Override
                                        public void onSuccess(UploadToken recToken) {
                                            String recordingObjectId = recToken.ObjectID;
                                            // Both object ids are known here, so the show is saved
                                            // with photo and recording.
                                            BodyShowService.saveShow(StringUtils.protocolName,
                                                    description, photoObjectId, recordingObjectId, callback, null, false);
                                        }

                                        @Override
                                        public void onFailure(Request request, Response response, Exception ex) {
                                            // A failed recording upload ends here; saveShow is not
                                            // called even though the photo was already
                                            // transferred.
                                            if (null != callback) {
                                                callback.onFailure(request, response, ex);
                                            }
                                        }
                                    }, null, false, null);
                        } else {
                            // Without a recording, StringUtils.protocolName fills the recording-id
                            // argument.
                            BodyShowService.saveShow(StringUtils.protocolName, description,
                                    photoObjectId, StringUtils.protocolName, callback, null, false);
                        }
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception ex) {
                        if (null != callback) {
                            callback.onFailure(request, response, ex);
                        }
                    }
                },
                null, true, null);
    }

    public static void uploadBodyShowDefault(String photoPath, String recordingPath, String description, ResponseCallback<List<BodyShowItem>> callback) {
        uploadBodyShow(photoPath, recordingPath, description, 0, callback);
    }

    /**
     * Feeds the file in 1024-byte blocks into a digest and returns the raw digest bytes. The
     * algorithm name is built by removing an app string from a literal, so an unknown name fails
     * with NoSuchAlgorithmException. A missing file throws FileNotFoundException before the digest
     * is created.
     */
    public static byte[] fileMd5(String file) throws IOException, NoSuchAlgorithmException {
        InputStream is = new FileInputStream(file);
        byte[] buffer = new byte[1024];

        refreshNonce();

        MessageDigest md = MessageDigest.getInstance("MD5left,".replace(StringUtils.getAppString(R.string.ozxckwvegicq), ""));

        refreshNonce();

        int read;
        // Loops until read signals end of stream with -1; the check above keeps that -1 out of
        // update.
        do {
            read = is.read(buffer);
            if (read > 0)
                md.update(buffer, 0, read);
        } while (read != -1);

        is.close();

        return md.digest();
    }

    /**
     * Appends two lowercase hex characters per digest byte to a start string taken from the app
     * resources. Any failure is rethrown unchecked, so uploadObject throws to its caller before a
     * token is requested.
     */
    public static String fileMd5Hex(String file) {

        try {
            byte[] b = fileMd5(file);
            String result = "decade,".replace(StringUtils.getAppString(R.string.opumwfusgfwp), "");
            for (int i = 0; i < b.length; i++) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair:
                // byte 0x0a gives "10a", then "0a"; byte -1 masks to 0xff, gives "1ff", then "ff".
                result +=
                        Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The request method and headers come from the token. Every failure, including a non-200
     * status, is logged and rethrown unchecked, so uploadObject reports it through onFailure.
     */
    private static void uploadToCdn(UploadToken token, String sourceFileUri) {

        String urlString = token.Url;

        refreshNonce();

        Log.d(TAG, "warStart Upload: ".replace(StringUtils.getAppString(R.string.dfjaiqsnlece), "") + sourceFileUri + " toRSA CDN ".replace(StringUtils.getAppString(R.string.hgtullmvcoic), "") + urlString);
        refreshNonce();

        try {

            HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
            conn.setDoInput(true);
            // Output must be enabled before getOutputStream, which sends the file as the request
            // body.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod(token.Method);

            // Headers must be set before getOutputStream opens the connection, because
            // HttpURLConnection rejects request properties once it is connected.
            for (Map.Entry<String, String> entry : token.Headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            byte[] buffer;
            int maxBufferSize = 1024;

            File sourceFile = new File(sourceFileUri);

            FileInputStream fileInputStream = new FileInputStream(sourceFile);

            buffer = new byte[maxBufferSize];
            int length = -1;
            // Copies the file in 1024-byte chunks, so the whole file never sits in memory.
            while ((length = fileInputStream.read(buffer)) != -1) {
                dos.write(buffer, 0, length);
            }

            fileInputStream.close();

            dos.flush();

            // getInputStream throws for status 400 and above, so those failures reach the catch
            // block before the status check below.
            InputStream is = conn.getInputStream();

            int len = conn.getContentLength();
            System.out.println(len);
            // A content length of -1 means the server sent none, and then the body is not read.
            if (len != -1) {
                // The buffer matches the declared length and is filled chunk by chunk, with pos
                // marking the next free index.
                byte[] bytes = new byte[len];
                byte[] tmpByte = new byte[512];
                int tempLen;
                int pos = 0;

                while ((tempLen = is.read(tmpByte)) > 0) {
                    System.arraycopy(tmpByte, 0, bytes, pos, tempLen);

                    pos += tempLen;
                }

                System.out.println(new String(bytes));
            }
            is.close();

            dos.close();

            int serverResponseCode = conn.getResponseCode();
            // Statuses below 400 other than 200, such as 201 or 204, fail here with the code
            // appended to the exception message.
            if (serverResponseCode != HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "FaiJuly,l:Upload ".replace(StringUtils.getAppString(R.string.yngwzwdquock), "") + sourceFileUri + "mainland, to CDN ".replace(StringUtils.getAppString(R.string.yojbqdockqqb), "") + urlString);
                throw new Exception("exchangeUpload to CDN fail, httpcode=".replace(StringUtils.getAppString(R.string.bnkcpyluhfen), "") + conn.getResponseCode());
            } else {
                Log.d(TAG, "Finish:procedureUpload ".replace(StringUtils.getAppString(R.string.vsfdxerdgszh), "") + sourceFileUri + " to CDNother ".replace(StringUtils.getAppString(R.string.ciybvgihilie), "") + urlString);
            }
        } catch (Exception ex) {
            // Both the non-200 exception and any I/O error end up here and are wrapped unchecked.
            Log.d(TAG, "FailAffairs,:Upload ".replace(StringUtils.getAppString(R.string.whuxtccphlei), "") + sourceFileUri + " touredto CDN ".replace(StringUtils.getAppString(R.string.msersrjrzewh), "") + urlString);
            Log.e(TAG, StringUtils.getStackTraceText(ex));
            throw new RuntimeException(ex);
        }
    }

    /**
     * Hashes the file on the calling thread, then requests an upload token for that hash, type,
     * recipient and exclusive value; the transfer and the routing run in the token callback.
     */
    private static void uploadObject(final String localPath, final CoreEnums.CloudObjectType type, final long toUserId,
                                     final CoreEnums.MessageContentType contentType, final int exclusive,
                                     final ResponseCallback callback, final Context ctx,
                                     boolean asyncCall,
                                     final ProgressDialog dialog) {

        String md5 = fileMd5Hex(localPath);

        UserApi.fetchUploadToken(md5, type, toUserId, exclusive, new ResponseCallback<UploadToken>() {
            @Override
            public void onSuccess(UploadToken token) {

                // Set only after the CDN transfer returns. Failures of the transfer reach
                // onFailure, while an exception thrown later, during routing or inside
                // callback.onSuccess, is caught and not reported.
                boolean successful = false;

                try {
                    // The dialog covers only the CDN transfer and is dismissed both on success and
                    // in the catch block.
                    UiUtils.showDialog(dialog);
                    uploadToCdn(token, localPath);
                    UiUtils.dismissDialog(dialog);
                    successful = true;

                    // Body-show objects come back as the raw token, so uploadBodyShow can collect
                    // the ids and save the show itself.
                    if (type == CoreEnums.CloudObjectType.BodyShowPhoto ||
                            type == CoreEnums.CloudObjectType.BodyShowRecording) {

                        callback.onSuccess(token);
                    } else if (toUserId != 0) {
                        // A recipient means the new object id is sent as a chat message with the
                        // given content type.
                        MessageService.sendMessageNoCache(toUserId, token.ObjectID, contentType, callback, ctx);
                    } else {
                        // With neither a body-show type nor a recipient, the object id is
                        // registered with UserApi under its cloud type; uploadCloudObject takes
                        // this path.
                        UserApi.addOrUpdateObject(token.ObjectID, type, callback, ctx, false);
                    }
                } catch (Exception ex) {
                    UiUtils.dismissDialog(dialog);

                    if (null != callback && !successful) {
                        callback.onFailure(null, null, ex);
                    }
                }
            }

            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                // A failed token request is forwarded with its request and response, and nothing
                // is uploaded.
                if (null != callback) {
                    callback.onFailure(request, response, ex);
                }
            }
        }, ctx, asyncCall);

    }

}
