/*
 * Pairs a photo id with its URL; getUrlsList maps a list of photos to their URLs in the same
 * order, keeping null URLs.
 */
package apk.asian1nightdating.cecommon.data;

import java.util.ArrayList;
import java.util.List;

public class Photo {
    public long PhotoId;
    public String PhotoUrl;

    public static List<String> getUrlsList(List<Photo> photos) {
        List<String> result = new ArrayList<>();
        for (Photo photo : photos) {
            result.add(photo.PhotoUrl);
        }
        return result;
    }
}
