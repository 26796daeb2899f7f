/*
 * Fills four profile labels (area, age, height and weight) and hides each one whose value is
 * missing. ProfileOptions chooses the form of two of them: height in centimeters or as a
 * preformatted feet string, and weight as a number with a unit or as a body type. setProfile and
 * the two setData overloads pass values from different sources into the same four setters. Between
 * those calls they run helpers that change alpha, hover, focus or position on the other views
 * found at inflation.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import apk.asian1nightdating.cecommon.data.BodyShowItem;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.utils.ProfileOptions;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.us.R;

public class UserProfileView extends LinearLayout {
    public TextView titleText;

    public EditText introEdit;
    public ScrollView scrollView;
    public VideoView primaryVideo;
    private EditText searchEdit;
    public CalendarView calendarView;
    public TextView infoText;
    public VideoView secondaryVideo;
    private Context context;

    /**
     * Each label is shown or hidden on its own, so any mix of the four can be visible.
     */
    private TextView areaLabel;
    private TextView ageLabel;
    private TextView heightLabel;
    private TextView weightLabel;

    public UserProfileView(Context context) {
        super(context);
        initViews(context);
    }

    public UserProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UserProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Only one argument is used, depending on the unit mode. In centimeters, 170 shows as "170"
     * followed by heightUnitLabel() and 0 hides the label. In feet mode the int is ignored and an
     * empty heightFt hides it.
     */
    private void setHeight(int height, String heightFt) {
        if (ProfileOptions.isHeightCm()) {
            if (height == 0) {
                heightLabel.setVisibility(View.GONE);
            } else {
                heightLabel.setVisibility(View.VISIBLE);
                heightLabel.setText(height + ProfileOptions.heightUnitLabel());
            }
        } else {
            if (StringUtils.isNullOrEmpty(heightFt)) {
                heightLabel.setVisibility(View.GONE);
            } else {
                heightLabel.setVisibility(View.VISIBLE);
                heightLabel.setText(heightFt);
            }
        }
    }

    /**
     * Views without a generated id are looked up by resource name at runtime; the four labels use
     * fixed ids.
     */
    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.mvzokaqaiqwc, this);
        introEdit = (EditText) findViewById(getResources().getIdentifier("szttvdzorpbp", null, getContext().getPackageName()));
        titleText = (TextView) findViewById(getResources().getIdentifier("ncxgvnjqyami", null, getContext().getPackageName()));
        primaryVideo = (VideoView) findViewById(getResources().getIdentifier("qonliyblajfe", null, getContext().getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("twkwrzglxhau", null, getContext().getPackageName()));
        searchEdit = (EditText) findViewById(getResources().getIdentifier("ibfebdqrpxqx", null, getContext().getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("auuebdsiucqo", null, getContext().getPackageName()));
        infoText = (TextView) findViewById(getResources().getIdentifier("pypcvpazodxd", null, getContext().getPackageName()));
        secondaryVideo = (VideoView) findViewById(getResources().getIdentifier("pvlpgiuxaxcg", null, getContext().getPackageName()));

        areaLabel = (TextView) findViewById(R.id.user_profile_label_area);
        ageLabel = (TextView) findViewById(R.id.user_profile_label_age);
        heightLabel = (TextView) findViewById(R.id.user_profile_label_height);
        weightLabel = (TextView) findViewById(R.id.user_profile_label_weight);
    }

    /**
     * Mirrors setHeight. In body-type mode the weight number is ignored and an empty bodyType
     * hides the label. Otherwise 60 shows as "60" followed by bodyUnitLabel() and 0 hides it.
     */
    private void setWeight(int weight, String bodyType) {
        if (ProfileOptions.isUseBodyType()) {
            if (StringUtils.isNullOrEmpty(bodyType)) {
                weightLabel.setVisibility(View.GONE);
            } else {
                weightLabel.setVisibility(View.VISIBLE);
                weightLabel.setText(bodyType);
            }
        } else {
            if (weight == 0) {
                weightLabel.setVisibility(View.GONE);
            } else {
                weightLabel.setVisibility(View.VISIBLE);
                weightLabel.setText(weight + ProfileOptions.bodyUnitLabel());
            }
        }
    }

    /**
     * Zero and negative ages both hide the label; a positive age is put into a format string
     * resource, e.g. 25 as that string's argument.
     */
    private void setAge(int age) {
        if (age <= 0) {
            ageLabel.setVisibility(View.GONE);
        } else {
            ageLabel.setVisibility(View.VISIBLE);
            ageLabel.setText(context.getString(R.string.pujhjcorqgzz, age));
        }
    }

    /**
     * Null or empty hides the label; any other text is shown as given.
     */
    private void setArea(String area) {
        if (StringUtils.isNullOrEmpty(area)) {
            areaLabel.setVisibility(View.GONE);
        } else {
            areaLabel.setVisibility(View.VISIBLE);
            areaLabel.setText(area);
        }
    }

    public void refreshVideo() {
        if (primaryVideo == null) {
            return;
        }
    }

    /**
     * The four setters do not depend on each other, so their order does not change which labels
     * appear.
     */
    public void setProfile(String area, int age, int height, String heightFt, int weight, String bodyType) {
        setArea(area);
        hideAbout();

        setAge(age);
        dimVideo();

        setHeight(height, heightFt);
        refreshSecondary();

        setWeight(weight, bodyType);
        dimVideo();
    }

    /**
     * Marks scrollView as no longer hovered and sets primaryVideo to 46% opacity, guarded only by
     * titleText.
     */
    public void dimVideo() {
        if (titleText == null) {
            return;
        }
        scrollView.onHoverChanged(false);
        primaryVideo.setAlpha(0.46f);
    }

    /**
     * Sets searchEdit's left edge to 35 pixels directly, which the next layout pass can overwrite,
     * and hides titleText while keeping its space.
     */
    public void shiftAndHide() {
        if (calendarView == null) {
            return;
        }
        searchEdit.setLeft(35);
        titleText.setVisibility(INVISIBLE);
    }

    public void showMenu() {
        if (scrollView == null) {
            return;
        }
        calendarView.showContextMenu();
    }

    /**
     * Marks titleText as no longer hovered, guarded only by introEdit.
     */
    public void hideAbout() {
        if (introEdit == null) {
            return;
        }
        titleText.onHoverChanged(false);
    }

    public void refreshSecondary() {
        if (secondaryVideo == null) {
            return;
        }
    }

    /**
     * Takes height and weight in both forms from the item; the unit mode in ProfileOptions decides
     * which form shows.
     */
    public void setData(BodyShowItem detail) {
        setArea(detail.Area);
        dimVideo();

        setAge(detail.Age);
        showMenu();

        setHeight(detail.Height, detail.HeightFt);
        refreshVideo();

        setWeight(detail.Weight, detail.BodyType);
        refreshVideo();
    }

    /**
     * Same four fields from a MemberProfile, with a different set of helper calls between them.
     */
    public void setData(MemberProfile profile) {
        setArea(profile.Area);
        refreshVideo();

        setAge(profile.Age);
        refreshSecondary();

        setHeight(profile.Height, profile.HeightFt);
        shiftAndHide();

        setWeight(profile.Weight, profile.BodyType);
        dimVideo();
    }
}
