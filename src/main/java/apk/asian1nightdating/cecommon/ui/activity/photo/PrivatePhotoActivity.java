/*
 * Specialises the image picker for private photos. Once the picker has a file path, the file is
 * uploaded as a PrivatePhoto cloud object, and the callback handles the server's updated profile
 * or the failure.
 */
package apk.asian1nightdating.cecommon.ui.activity.photo;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.ServerUploader;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Adds one private photo: the picked and cropped image is uploaded to the current user's private
 * photos, the returned profile is stored, and RESULT_OK goes back to the list. A failed upload
 * leaves this screen open, so another image can be picked.
 */
public class PrivatePhotoActivity extends ImageSelectActivity {

    @Override
    protected void onImagePathReady(String imagePath) {
        // The picker's own handling of the path runs first; the upload starts after it.
        super.onImagePathReady(imagePath);
        ServerUploader.uploadCloudObject(imagePath, CoreEnums.CloudObjectType.PrivatePhoto, new ResponseCallback<MemberProfile>() {
            @Override
            public void onSuccess(MemberProfile profile) {
                // The profile is stored before RESULT_OK is set and the activity finishes, so
                // whatever acts on that result finds the new profile already saved.
                PreferenceStore.getInstance().saveProfile(profile);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                // No result is set and the activity stays open, so the user sees the message and
                // can pick again.
                showMessage(R.string.uevwqpflyxst);
            }
        }, this);
    }
}
