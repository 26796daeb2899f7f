/*
 * Base activity that inflates the layout a subclass names, looks up four views by identifiers
 * resolved at runtime from the app's package, binds ButterKnife fields, and then lets the subclass
 * build its views in initViews. The setupAppBar helpers fill an AppBarLayout's left icon, centered
 * title and right icon and wire click listeners. An icon whose drawable can't be loaded is hidden
 * instead. showLeftArea, hideGrid and highlightArea each check one of the looked-up views for null
 * before acting. They are called between the app bar steps and around unbinding.
 */
package apk.asian1nightdating.us.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.base.BaseActivity;
import apk.asian1nightdating.us.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** 带头部的Activity */
public abstract class AppBarActivity extends BaseActivity {

    private Unbinder unbinder;
    public ListView listView;
    public GridView gridView;
    private ImageButton backButton;
    private EditText searchEditText;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // These lookups yield null when the current layout has no view with the resolved id.
        backButton = (ImageButton) findViewById(getResources()
                .getIdentifier("nqdbjtjtckgg", null, this.getPackageName()));
        listView = (ListView) findViewById(getResources()
                .getIdentifier("kqqggxlorfac", null, this.getPackageName()));
        gridView = (GridView) findViewById(getResources()
                .getIdentifier("wpthwmjzbexq", null, this.getPackageName()));
        searchEditText = (EditText) findViewById(getResources()
                .getIdentifier("oheuzturscdj", null, this.getPackageName()));
        // Binding comes after setContentView so the annotated fields can find views in the
        // inflated layout, and before initViews so subclasses see them filled in.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    public abstract int getLayoutResId();

    /** Called after the views have been bound. */
    public abstract void initViews();


    /**
     * 设置AppBar
     * @param appbarlayout       need
     * @param title_id           要显示的标题的id
     */
    protected void setupAppBar(AppBarLayout appbarlayout, int title_id) {
        // Passes 0 for the left icon so the left area finishes the activity, and -1 for the right
        // icon. getDrawable(-1) throws NotFoundException, which hides the right icon.
        setupAppBarFull(appbarlayout, getString(title_id), 0, -1, null, null);
        hideGrid();
    }

    /**
     * 完整的定义 appbar 布局
     * @param appbarlayout          need
     * @param title                 显示的文字
     * @param leftIconId            左侧图标 id，如果为0，默认为返回键，-1表示不显示图标
     * @param rightIconId           右侧图标id，如果为0,表示不显示图标
     * @param onLeftIconClickListener   左侧图标点击事件，如果为 null，表示不监听点击事件
     * @param onRightClickListener      右侧图标点击事件，如果为 null，表示不监听点击事件
     *
     */
    protected void setupAppBarFull(AppBarLayout appbarlayout, String title, int leftIconId, int rightIconId, View.OnClickListener onLeftIconClickListener, View.OnClickListener onRightClickListener) {
        ImageView leftIcon = (ImageView) appbarlayout.findViewById(R.id.app_bar_left_area_icon);
        hideGrid();
        ImageView rightIcon = (ImageView) appbarlayout.findViewById(R.id.app_bar_right_area_icon);
        showLeftArea();
        TextView centerText = (TextView) appbarlayout.findViewById(R.id.app_bar_center_area_text);
        highlightArea();
        View leftArea = appbarlayout.findViewById(R.id.app_bar_left_area);
        highlightArea();
        View rightArea = appbarlayout.findViewById(R.id.app_bar_right_area);
        showLeftArea();
        centerText.setText(title);
        highlightArea();
        // A leftIconId of 0 keeps the layout's own left icon and makes the left area close this
        // activity; the supplied left listener is not used in this case.
        if (leftIconId == 0) {
            leftArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppBarActivity.this.finish();
                }
            });
        } else {
            try {
                // Any other id, including -1, is loaded here. A missing resource hides the icon
                // with INVISIBLE, which keeps its layout space, and skips attaching the listener.
                leftIcon.setImageDrawable(getResources().getDrawable(leftIconId));
                if (onLeftIconClickListener != null) {
                    leftArea.setOnClickListener(onLeftIconClickListener);
                }
            } catch (Resources.NotFoundException ex) {
                leftIcon.setVisibility(View.INVISIBLE);
            }
        }

        try {
            // The right icon has no default case: an id of 0 or -1 also reaches getDrawable, and
            // the resulting NotFoundException hides the icon without attaching
            // onRightClickListener.
            rightIcon.setImageDrawable(getResources().getDrawable(rightIconId));
            if (onRightClickListener != null) {
                rightArea.setOnClickListener(onRightClickListener);
            }
        } catch (Resources.NotFoundException ex) {
            rightIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 定义一个简单的ActionBar样式
     * @param appbarlayout       needed
     * @param title              要显示文字
     * @param rightIconId        右边图标id, 不显示时传入 -1
     * @param rightClickListener 右侧图标监听点击事件，为null时表示不监听点击事件
     */
    protected void setupAppBarSimple(AppBarLayout appbarlayout, String title, int rightIconId, View.OnClickListener rightClickListener) {
        // Delegates with leftIconId 0, so the left area finishes the activity.
        setupAppBarFull(appbarlayout, title, 0, rightIconId, null, rightClickListener);
        showLeftArea();
    }


    public void showLeftArea(){
        if (listView != null) {
            backButton.animate();
            backButton.showContextMenu();
            // Read as an ARGB int, 0x41 has an alpha of 0, so this background color is fully
            // transparent.
            listView.setBackgroundColor(0x41);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideGrid() {
        if (backButton != null) {
            // INVISIBLE hides the grid but keeps its space in the layout.
            gridView.setVisibility(View.INVISIBLE);
        }
    }

    public void highlightArea() {
        if (backButton != null) {
            backButton.setActivated(true);
            // 0x0e likewise has an alpha of 0 as an ARGB color, so it is fully transparent.
            listView.setBackgroundColor(0x0e);
            gridView.onHoverChanged(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showLeftArea();
        // Releases the ButterKnife bindings made in onCreate, clearing the bound fields.
        unbinder.unbind();
        showLeftArea();
    }


}
