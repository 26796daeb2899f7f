/*
 * Lets the user pick up to six profile labels from two tag groups and saves the choice to the
 * server. initContent fills each FlowLayout from the keys of a ProfileOptions list and restores
 * the current user's saved labels as selected positions. It also wires each layout's select
 * listener so the other layout's cap becomes six minus its own count. A tag click shows a tip once
 * both groups together reach six. The title bar's right area submits: an empty selection just
 * finishes, otherwise the labels are posted and the returned profile is stored before finishing.
 */
package apk.asian1nightdating.cecommon.ui.base;

import android.view.View;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.chat.PreferenceStore;
import apk.asian1nightdating.cecommon.customview.TitleBarView;
import apk.asian1nightdating.cecommon.customview.flowlayout.FlowLayout;
import apk.asian1nightdating.cecommon.customview.flowlayout.FlowLayoutAdapter;
import apk.asian1nightdating.cecommon.customview.flowlayout.FlowLayoutTag;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.utils.Pair;
import apk.asian1nightdating.cecommon.utils.ProfileOptions;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UserUtils;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LabelSelectActivity extends BaseGridActivity implements View.OnClickListener, FlowLayout.OnTagClickListener {
    private static final String TAG = "LabelSelectAcgoatstivity".replace(StringUtils.getAppString(R.string.zritbflsmwlo), "");
    private FlowLayout characterLayout;
    private FlowLayout bodyTypeLayout;
    private List<String> characterLabels;
    private List<String> bodyTypeLabels;

    private TextView maxSelectTip;

    /**
     * Turns the selected positions of each layout back into label strings, with all first-group
     * labels before all second-group labels. Within each group the order follows the iteration
     * order of the layout's selected set.
     */
    private List<String> getSelectedLabels() {
        List<String> selectedLabels = new ArrayList<>();
        List<Integer> cIndexes = new ArrayList<>(characterLayout.getSelectedList());
        List<Integer> btIndexes = new ArrayList<>(bodyTypeLayout.getSelectedList());
        for (Integer index : cIndexes) {
            selectedLabels.add(characterLabels.get(index));
        }
        for (Integer index : btIndexes) {
            selectedLabels.add(bodyTypeLabels.get(index));
        }
        return selectedLabels;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayoutTag tag) {
        // Six is the shared cap also set through setMaxSelectCount. For example, 4 first-group
        // tags plus 2 second-group tags give 6, which shows the tip. Below six the tip is made
        // INVISIBLE, so it keeps its space in the layout.
        int selectedSize = characterLayout.getSelectedList().size() + bodyTypeLayout.getSelectedList().size();
        if(selectedSize >= 6) {
            maxSelectTip.setVisibility(View.VISIBLE);
        } else {
            maxSelectTip.setVisibility(View.INVISIBLE);
        }

        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yuuicpyiyyhs;
    }

    @Override
    protected void initContent() {
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        characterLayout = (FlowLayout) findViewById(R.id.labels_character_layout);
        bodyTypeLayout = (FlowLayout) findViewById(R.id.labels_body_type_layout);
        maxSelectTip = (TextView) findViewById(R.id.label_select_act_max_select_tip_view);

        titleBarView.getRightAreaView().setOnClickListener(this);

        // Only the keys of each option pair are shown and compared, so a saved user label is
        // restored only if it equals one of these key strings.
        characterLabels = Pair.extractKeys(ProfileOptions.firstLabelOptions());
        bodyTypeLabels = Pair.extractKeys(ProfileOptions.secondLabelOptions());

        characterLayout.setAdapter(new FlowLayoutAdapter<String>(characterLabels) {
            @Override
            public View getView(FlowLayoutTag tag, int position, String data) {
                TextView tv = (TextView) View.inflate(LabelSelectActivity.this, R.layout.shjhfbusodke, null);
                tv.setText(data);
                return tv;
            }
        });
        // Keeps the combined limit at six. With 4 first-group tags selected, the second group may
        // hold at most 6 - 4 = 2.
        characterLayout.setOnSelectListener(new FlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectLists) {
                bodyTypeLayout.setMaxSelectCount(6 - characterLayout.getSelectedList().size());
            }
        });
        bodyTypeLayout.setAdapter(new FlowLayoutAdapter<String>(bodyTypeLabels) {
            @Override
            public View getView(FlowLayoutTag tag, int position, String data) {
                TextView tv = (TextView) View.inflate(LabelSelectActivity.this, R.layout.shjhfbusodke, null);
                tv.setText(data);
                return tv;
            }
        });
        bodyTypeLayout.setOnSelectListener(new FlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectLists) {
                characterLayout.setMaxSelectCount(6 - bodyTypeLayout.getSelectedList().size());
            }
        });

        bodyTypeLayout.setOnTagClickListener(this);
        characterLayout.setOnTagClickListener(this);

        // A label found in neither list is ignored. A label present in both lists is marked only
        // in the first group, because that list is checked first.
        String[] labels = UserUtils.getCurrentUser().Labels;
        if (labels != null && labels.length > 0) {
            Set<Integer> characterSelected = new HashSet<>();
            Set<Integer> bodyTypeSelected = new HashSet<>();

            for (String label : labels) {
                if (characterLabels.contains(label)) {
                    characterSelected.add(characterLabels.indexOf(label));
                } else if (bodyTypeLabels.contains(label)) {
                    bodyTypeSelected.add(bodyTypeLabels.indexOf(label));
                }
            }
            characterLayout.getAdapter().setSelectedList(characterSelected);
            bodyTypeLayout.getAdapter().setSelectedList(bodyTypeSelected);

            // Caps are set from the restored counts. With 3 and 1 restored, the first group is
            // capped at 6 - 1 = 5 and the second at 6 - 3 = 3.
            characterLayout.setMaxSelectCount(6 - bodyTypeLayout.getSelectedList().size());
            bodyTypeLayout.setMaxSelectCount(6 - characterLayout.getSelectedList().size());
        }
    }

    @Override
    public void onClick(View view) {
        List<String> labels = getSelectedLabels();
        // With nothing selected no request is sent, so the labels stored on the server stay as
        // they were.
        if (labels.isEmpty()) {
            finish();
        } else {
            UserApi.updateProfileList(labels, new ResponseCallback<MemberProfile>() {
                @Override
                public void onSuccess(MemberProfile data) {
                    // The profile returned by the server is saved to PreferenceStore before the
                    // screen closes, so later reads of the stored profile include the new labels.
                    PreferenceStore.getInstance().saveProfile(data);
                    finish();
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {

                }
            }, this);
        }
    }
}
