/*
 * Groups one member's profile with that member's body-show items and private photos.
 */
package apk.asian1nightdating.cecommon.data;

import java.util.List;

public class MemberDetail {
    public MemberProfile Member;
    public List<BodyShowItem> BodyShows;
    public List<Photo> PrivatePhotos;
}
