/*
 * Collects one piece of text and returns it to the caller. onCreate shows an optional hint from
 * hintExtra in the edit box and makes this activity the click listener for the title bar's right
 * area. onClick returns the typed text under resultExtra with RESULT_OK and finishes. A caller
 * should start it for a result and read resultExtra. Extra helper views are found by name and may
 * be null.
 */
package apk.asian1nightdating.cecommon.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.customview.TitleBarView;
import apk.asian1nightdating.cecommon.utils.StringUtils;

public class TextInputActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    /**
     * Both keys are built once by removing a string resource's text from a literal; caller and
     * activity must share these constants.
     */
    public static final String hintExtra = "PlaceHolderdivision".replace(StringUtils.getAppString(R.string.jwvxiaumoupg), "");
    public static final String resultExtra = "ResultDstates,ata".replace(StringUtils.getAppString(R.string.ukipcvkmcewc), "");

    public GridView gridView;

    public CalendarView calendarView;

    private CheckBox optionCheck;

    private ListView optionList;

    public ListView listView;

    public CheckBox checkBox;

    public Button confirmButton;

    public TextView hintView;

    public StackView stackView;

    private TitleBarView titleBar;

    private EditText textInput;

    /**
     * Guarded by hintView, but it also needs calendarView, optionList, checkBox and listView to be
     * non-null. setLeft(64) lasts only until the next layout pass.
     */
    public void hideViews() {
        if (hintView != null) {
            calendarView.setLeft(64);
            optionList.setVisibility(View.INVISIBLE);
            checkBox.onHoverChanged(false);
            listView.invalidate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wwtwgdybtbon);

        gridView = (GridView) findViewById(getResources().getIdentifier("frmmfbehbgja", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("fnqvzfqrubcm", null, getPackageName()));
        optionCheck = (CheckBox) findViewById(getResources().getIdentifier("hiubmbnzewzi", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("atpjoupugjjv", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("oincoefifint", null, getPackageName()));
        confirmButton = (Button) findViewById(getResources().getIdentifier("dejtwfxqzqng", null, getPackageName()));
        optionList = (ListView) findViewById(getResources().getIdentifier("rltoulwwfwrl", null, getPackageName()));
        hintView = (TextView) findViewById(getResources().getIdentifier("urehziwsyads", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("wzstgdtcgxvv", null, getPackageName()));

        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        textInput = (EditText) findViewById(R.id.text_input_act_edt);

        Intent intent = getIntent();
        String hint = intent.getStringExtra(hintExtra);
        // When StringUtils.isNotEmpty rejects the hint, the hint from the layout stays.
        if (StringUtils.isNotEmpty(hint)) {
            textInput.setHint(hint);
        }

        // 标题栏右侧按钮.
        titleBar.getRightAreaView().setOnClickListener(this);
    }

    /**
     * Guarded by gridView; 0.46 is the alpha given to confirmButton.
     */
    public void dimButton() {
        if (gridView != null) {
            confirmButton.setAlpha(0.46f);
        }
    }

    /**
     * Any view that routes its clicks here returns the text, whatever v is. An empty box returns
     * an empty string with RESULT_OK, not a cancel.
     */
    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        dimButton();
        resultIntent.putExtra(resultExtra, textInput.getText().toString());

        dimButton();
        // The result must be set before finish so it reaches the caller.
        setResult(RESULT_OK, resultIntent);
        dimButton();
        finish();
        // finish does not destroy the activity at once, so the views are still there when this
        // runs.
        hideViews();
    }
}
