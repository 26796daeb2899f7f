/*
 * Text entry screen that hands the typed text back to its caller. onCreate binds the edit box and
 * wires the title bar's right area to returnResult. returnResult closes the screen with RESULT_OK
 * and the text under EXTRA_INPUT_TEXT, or closes without setting a result when the box is empty.
 */
package apk.asian1nightdating.cecommon.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.customview.TitleBarView;
import apk.asian1nightdating.cecommon.utils.StringUtils;

/**
 * 输入文字界面
 * */
public class InputTextActivity extends BaseActivity {
    //返回结果中输入文字的键
    public static final String EXTRA_INPUT_TEXT = "LeaveWordpackets).s".replace(StringUtils.getAppString(R.string.input_text_key_filler), "");
    //输入文本栏
    private EditText inputEdit;
    public TextView tipText;
    public Button actionButton;
    private Button leftButton;
    public VideoView videoView;
    private Button rightButton;
    private CalendarView dateCalendar;
    public CalendarView calendarView;
    private ImageButton clearButton;
    public ListView listView;
    /**
     * 返回输入的文字，为空时直接关闭
     */
    private void returnResult() {
        // Empty input finishes without setResult, so the caller gets the default RESULT_CANCELED
        // and no data; tapping confirm on a blank box then acts like backing out. The text is not
        // trimmed, so a single space counts as input and is returned.
        String inputText = getInputText();
        refreshCalendar();
        if(StringUtils.isNullOrEmpty(inputText)){
            finish();
        }else{
            Intent data = new Intent();
            data.putExtra(EXTRA_INPUT_TEXT, getInputText());
            setResult(RESULT_OK, data);
            finish();
        }
        
    }
    /**
     * 获取输入框中的文字
     * @return 输入的文字
     */
    private String getInputText() {
        // An empty box yields an empty string, which returnResult treats as no input.
        return inputEdit.getText().toString();
    }
    public void refreshCalendar(){
        if(dateCalendar != null){

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_text);
        tipText = (TextView) findViewById(getResources().getIdentifier(
                "spevjygvmdfi", null, getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier(
                "ppubqjiprkpv", null, getPackageName()));
        leftButton = (Button) findViewById(getResources().getIdentifier(
                "tzcqbyrgdunv", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier(
                "zfsgvemgwmiy", null, getPackageName()));
        rightButton = (Button) findViewById(getResources().getIdentifier(
                "geeablnsoitn", null, getPackageName()));
        dateCalendar = (CalendarView) findViewById(getResources().getIdentifier(
                "rebazbzxbatt", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier(
                "xsymqjddmqdw", null, getPackageName()));
        clearButton = (ImageButton) findViewById(getResources().getIdentifier(
                "nahekdhjksby", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier(
                "cibleaurnuna", null, getPackageName()));
        // The edit box must be bound here before the right-area click can reach getInputText.
        inputEdit = (EditText) findView(R.id.ce_activity_input_txt_edit_text);
        TitleBarView titleBar = (TitleBarView) findView(R.id.ce_activity_input_txt_title_bar);
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        titleBar.onBarHidden();
        titleBar.onBarShown();
    }
}
