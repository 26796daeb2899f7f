/*
 * Shows the terms page by loading AppConfig.termUrl into a WebView. The title bar's center text
 * color can be set through the caller's intent, using the same extra key as BaseActivity. This
 * class extends AppCompatActivity directly, so it reads that key itself. Other views are found by
 * resource name at runtime and their fields may be null.
 */
package apk.asian1nightdating.cecommon.ui.activity.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import apk.asian1nightdating.cecommon.AppConfig;
import apk.asian1nightdating.cecommon.R;
import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.cecommon.customview.TitleBarView;

public class TermsActivity extends AppCompatActivity {

    public CheckBox agreeCheck;

    private StackView mainStack;

    public TextView titleText;

    private GridView gridView;

    private TextView contentText;

    private EditText inputText;

    public Button actionButton;

    private VideoView videoView;

    private StackView sideStack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hgmrphkijyie);
        agreeCheck = (CheckBox) findViewById(getResources().getIdentifier("btwpldnwfagv", null, getPackageName()));
        mainStack = (StackView) findViewById(getResources().getIdentifier("xlgoadvdwxte", null, getPackageName()));
        titleText = (TextView) findViewById(getResources().getIdentifier("pqjmvpwpbzzz", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("avfwrxnsxrtz", null, getPackageName()));
        contentText = (TextView) findViewById(getResources().getIdentifier("gkdgnwkhrztj", null, getPackageName()));
        inputText = (EditText) findViewById(getResources().getIdentifier("uqexskkqapsr", null, getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("zvgnrlfuorrc", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("zqkvnutgurlk", null, getPackageName()));
        sideStack = (StackView) findViewById(getResources().getIdentifier("hjphikcuwkcb", null, getPackageName()));

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.ce_activity_term_title_bar);
        // -1 marks "no extra given". With no extra, the title bar keeps its layout color; any
        // other value is passed to setCenterTextColorRes as is.
        int centerTextColor = getIntent().getIntExtra(BaseActivity.centerTextColorExtra, -1);
        if (centerTextColor != -1) {
            titleBarView.setCenterTextColorRes(centerTextColor);
        }

        WebView webView = (WebView) findViewById(R.id.ce_activity_term_content);
        // The page loads again on every onCreate, including when the activity is recreated.
        webView.loadUrl(AppConfig.termUrl);
    }
}
