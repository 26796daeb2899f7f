/*
 * Shows a string array as a three-column grid of labels in a RecyclerView. The layout manager and
 * spacing decoration are set once at inflation. Each setLabels call wraps the array in a list and
 * installs a new UserLabelAdapter, replacing any previous one. setLabels runs showMenus twice and
 * resetState once; those helpers act on the other views found at inflation.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.ui.adapter.UserLabelAdapter;

import java.util.Arrays;
import java.util.List;

public class UserLabelsView extends LinearLayout {
    private CheckBox checkBox;
    public TextView titleText;
    public StackView stackView;
    public ScrollView scrollView;
    private GridView gridPanel;
    public GridView gridView;
    public ListView listView;
    public ImageButton closeButton;
    public Button actionButton;

    private Context context;

    private RecyclerView labelsRecycler;

    public UserLabelsView(Context context) {
        super(context);
        initViews(context);
    }

    public UserLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UserLabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.ivurlfvbkydr, this);
        stackView = (StackView) findViewById(getResources().getIdentifier("thtkjbgeefof", null, getContext().getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("uolhfyxwtczp", null, getContext().getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("xwkhbbuqmblv", null, getContext().getPackageName()));
        titleText = (TextView) findViewById(getResources().getIdentifier("sflkcktjukms", null, getContext().getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("ydcokupljiyo", null, getContext().getPackageName()));
        closeButton = (ImageButton) findViewById(getResources().getIdentifier("gqusrdlqisbg", null, getContext().getPackageName()));
        gridPanel = (GridView) findViewById(getResources().getIdentifier("rrfelqbtzihj", null, getContext().getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("euleqcvcsvhy", null, getContext().getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("moikuxuamttf", null, getContext().getPackageName()));

        labelsRecycler = (RecyclerView) findViewById(R.id.detail_labels_recycler_view);
        // Three columns; the decoration below also gets span count 3, so its spacing lines up with
        // these columns.
        labelsRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        labelsRecycler.addItemDecoration(new com.diycoder.library.decoration.GridSpacingItemDecoration(3, 19, true));
    }

    /**
     * Guarded only by checkBox; it clicks gridView and makes gridPanel not long-clickable.
     */
    public void resetState() {
        if (checkBox != null) {
            gridView.performClick();
            gridPanel.setLongClickable(false);
        }
    }

    /**
     * Opens context menus on closeButton and gridView and swaps activated state between stackView
     * and listView, only when gridPanel was found.
     */
    public void showMenus() {
        if (gridPanel != null) {
            closeButton.showContextMenu();
            gridView.showContextMenu();
            stackView.setActivated(false);
            listView.setActivated(true);
        }
    }

    public void setLabels(String[] labels) {
        // Arrays.asList gives a fixed-size list backed by the array, so later writes to the array
        // show up in the adapter's list; a null array throws NullPointerException here.
        List<String> labelList = Arrays.asList(labels);
        showMenus();

        UserLabelAdapter adapter = new UserLabelAdapter(context, labelList);
        showMenus();

        // A new adapter replaces the old one each call, so labels are never merged across calls.
        labelsRecycler.setAdapter(adapter);

        resetState();
    }
}
