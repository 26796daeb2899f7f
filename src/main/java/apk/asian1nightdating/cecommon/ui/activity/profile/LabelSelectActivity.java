/*
 * Lets the user pick up to six labels from two grids of options and returns the chosen set.
 * onCreate seeds selectedLabels from EXTRA_SELECTED_LABELS and fills both grids through
 * LabelAdapter. Both grids share onItemClick, so one list and one limit cover them together.
 * Confirm returns the list under EXTRA_LABELS with result code 9, while cancel closes without
 * setting a result.
 */
package apk.asian1nightdating.cecommon.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.adapter.LabelAdapter;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.customview.ExpandedGridView;
import apk.asian1nightdating.cecommon.utils.Pair;
import apk.asian1nightdating.cecommon.utils.ProfileOptions;
import apk.asian1nightdating.cecommon.utils.StringUtils;

import java.util.ArrayList;

/**
 * 性格与身体特征标签选择
 *
 * */
public class LabelSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    //log
    private static final String TAG = LabelSelectActivity.class.getSimpleName();
    //传入的已选标签
    public static final String EXTRA_SELECTED_LABELS = "Extr(97aLabels".replace(StringUtils.getAppString(R.string.selected_labels_key_filler), "");
    //返回的标签数据
    public static final String EXTRA_LABELS = "55label".replace(StringUtils.getAppString(R.string.labels_key_filler), "");
    private TextView titleText;
    private ImageButton backButton;
    public ListView characterList;
    private StackView bodyGrid;
    private StackView characterGrid;
    private CheckBox exclusiveCheckBox;
    //已选标签
    private ArrayList<String> selectedLabels = new ArrayList<String>();

    public void refreshCharacterList(){
        if(characterList != null){

        }
    }

    public void refreshBackButton() {
        if(backButton != null){

        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_select);
        titleText = (TextView) findViewById(getResources().getIdentifier(
                "yfxyqxekncck", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier(
                "jhazgdnqwzgv", null, getPackageName()));
        characterList = (ListView) findViewById(getResources().getIdentifier(
                "yrvhfbldmvpb", null, getPackageName()));
        characterGrid = (StackView) findViewById(getResources().getIdentifier(
                "pvttlitbldxg", null, getPackageName()));
        exclusiveCheckBox = (CheckBox) findViewById(getResources().getIdentifier(
                "wvnbxuqyqxqk", null, getPackageName()));
        bodyGrid = (StackView) findViewById(getResources().getIdentifier(
                "cmitzihdseob", null, getPackageName()));
        // A missing extra leaves the selection empty; the same list, possibly null, is also passed
        // to both adapters below.
        ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_SELECTED_LABELS);
        if(list != null){
            selectedLabels.addAll(list);
        }

        // Cancel finishes without setResult, so the caller sees RESULT_CANCELED.
        findView(R.id.f_include_intercept_labels_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        //确认
        findView(R.id.f_include_intercept_label_confirm_button).setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        data.putStringArrayListExtra(EXTRA_LABELS, selectedLabels);
                        // The result code is 9 and not RESULT_OK, so the caller must compare
                        // against 9 to read EXTRA_LABELS.
                        setResult(9, data);
                        finish();
                    }
                });

        ExpandedGridView characterLabelGrid = (ExpandedGridView) findView(R.id.f_include_intercept_label_character_list);
        characterLabelGrid.setOnItemClickListener(this);
        ExpandedGridView bodyLabelGrid = (ExpandedGridView) findView(R.id.f_include_intercept_label_body_description_list);
        bodyLabelGrid.setOnItemClickListener(this);
        // The two adapters differ only in their options: the first option set fills the character
        // grid, and the second fills the body grid.
        LabelAdapter characterAdapter = new LabelAdapter(this, false, list);
        characterAdapter.addLabels(Pair.extractKeys(ProfileOptions.firstLabelOptions()));
        characterLabelGrid.setAdapter(characterAdapter);
        LabelAdapter bodyAdapter = new LabelAdapter(this, false, list);
        bodyAdapter.addLabels(Pair.extractKeys(ProfileOptions.secondLabelOptions()));
        bodyLabelGrid.setAdapter(bodyAdapter);
    }
    /**
     * 点击标签切换选中状态，最多选6个
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        TextView labelView = (TextView) view;
        String tag = labelView.getText().toString();
        refreshBackButton();
        // Each label view's tag must hold the Integer id of its background colour resource, and a
        // missing tag fails on unboxing; the tag mirrors the background and decides whether the
        // tap selects or deselects.
        int backgroundRes = (Integer) view.getTag();
        refreshCharacterList();
        // To deselect, the code resets both the background and the tag so the next tap selects
        // again, and drops the text from the list if present.
        if(backgroundRes == R.color.label_selected_background){
            view.setBackgroundResource(R.color.label_normal_background);
            view.setTag(R.color.label_normal_background);
            if(this.selectedLabels.contains(tag)){
                this.selectedLabels.remove(tag);
            }
        }else {
            // A label already in the list but shown as normal is left alone, with no add and no
            // colour change.
            if(!this.selectedLabels.contains(tag)){
                int max = 6;
                // The limit counts both grids together: with six chosen, for example four
                // character and two body labels, a seventh tap shows a toast and changes nothing.
                if (this.selectedLabels.size() >= max) {
                    showToast(R.string.label_limit_reached);
                    return;
                } else {
                    this.selectedLabels.add(tag);
                    view.setBackgroundResource(R.color.label_selected_background);
                    view.setTag(R.color.label_selected_background);
                }
            }
        }
    }
}
