/*
 * Builds a two-tab screen: a NavigationTabBar switches between a mutual list and a user list. Each
 * list is a RecyclerView fed by its own HeartMoveUserListAdapter. Tab 0 shows the mutual list and
 * turns delete mode off. The other tab shows the user list and the edit icon. Delete mode is held
 * only by the user adapter. The edit button toggles it, and the back button either leaves it or
 * passes the press to a MenuListener. Views must be found, adapters built and listeners bound in
 * that order, because the click handlers dereference userAdapter.
 */
package apk.asian1nightdating.us.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.utils.DialogHelper;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.ui.adapter.HeartMoveUserListAdapter;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;

public class HeartMoveView extends FrameLayout implements View.OnClickListener {
    public StackView headerStack;
    private ImageView editIcon;
    private ImageView backIcon;
    private TextView titleText;
    public ScrollView scrollView;
    private NavigationTabBar tabBar;
    /**
     * Holds the delete-mode flag that setDeleteStatus and onClick read and write; the mutual
     * adapter never enters delete mode.
     */
    private HeartMoveUserListAdapter userAdapter;
    private RecyclerView userListView;
    private RecyclerView mutualListView;
    private HeartMoveUserListAdapter mutualAdapter;
    /**
     * Kept for building adapters and layout managers after the constructor's argument is out of
     * scope.
     */
    private Context context;

    public HeartMoveView(Context context) {
        super(context);
        initViews(context);
    }

    public HeartMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HeartMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        inflate(context, R.layout.mnnrctdildip, this);
        headerStack = (StackView) findViewById(getResources().getIdentifier("zqhlopurhxil", null, getContext().getPackageName()));
        titleText = (TextView) findViewById(getResources().getIdentifier("zwktqzciupht", null, getContext().getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("zrvfetvpytdk", null, getContext().getPackageName()));
        tabBar = (NavigationTabBar) findViewById(R.id.ntb_heart_move);
        backIcon = (ImageView) findViewById(R.id.nav_back);
        editIcon = (ImageView) findViewById(R.id.nav_edit);
        userListView = (RecyclerView) findViewById(R.id.heart_move_user_list_view);
        mutualListView = (RecyclerView) findViewById(R.id.heart_move_mutual_user_list_view);

        // Adapters are created in setupLists before bindListeners wires the edit and back buttons,
        // whose handler calls userAdapter.isDeleteMode().
        setupTabBar();
        setupLists();
        bindListeners();
    }

    private void setupTabBar() {
        // The tab color comes from a literal with the app string's text removed. Color.parseColor
        // throws IllegalArgumentException if what is left is not a valid color string.
        String heartColor = StringUtils.getAppString(R.string.xuhqciqjsenh);
        heartColor = "#f4terms.UNbb0f".replace(heartColor, "");
        int tabColor = Color.parseColor(heartColor);

        // Both tabs share one color and differ only by icon; the first model added is index 0, the
        // mutual tab in the listener below.
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ldljonsssibz),
                        tabColor)
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.hhpgtkqidvte),
                        tabColor)
                        .build()
        );
        tabBar.setModels(models);
        // Starts on the first tab, matching the mutual list shown by showMutualList.
        tabBar.setModelIndex(0);

        tabBar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
            @Override
            public void onStartTabSelected(NavigationTabBar.Model model, int index) {

            }

            @Override
            public void onEndTabSelected(NavigationTabBar.Model model, int index) {
                // Index 0 goes through showMutualList, which also forces delete mode off. Any other
                // index only swaps the lists and shows the edit icon, and keeps the current delete
                // mode.
                if (index == 0) {
                    showMutualList();
                } else {
                    editIcon.setVisibility(View.VISIBLE);
                    mutualListView.setVisibility(View.GONE);
                    userListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides the edit icon so delete mode cannot be toggled while the mutual list is showing.
     */
    private void showMutualList() {
        editIcon.setVisibility(View.GONE);
        refresh();
        mutualListView.setVisibility(View.VISIBLE);
        userListView.setVisibility(View.GONE);
        // Forces the user adapter out of delete mode and restores the normal icons, so returning
        // to the user tab always starts in view mode.
        setDeleteStatus(false);
    }

    private void setupLists() {
        setupUserList();
        setupMutualList();

        DialogHelper.logRotateTrace();
    }

    private void setupMutualList() {
        // The second constructor argument, 0 here and 1 for the user list, is the only difference
        // between the two adapters.
        mutualAdapter = new HeartMoveUserListAdapter(context, 0);
        // A GridLayoutManager with span count 1 places one item per row.
        mutualListView.setLayoutManager(new GridLayoutManager(context, 1));
        mutualListView.setAdapter(mutualAdapter);
    }

    private void setupUserList() {
        userAdapter = new HeartMoveUserListAdapter(context, 1);
        refresh();
        userListView.setLayoutManager(new LinearLayoutManager(context));
        userListView.setAdapter(userAdapter);
    }

    /**
     * Changes the adapter flag and both nav icons together, so icons match the mode whenever it
     * changes through here.
     */
    private void setDeleteStatus(boolean isEditStatus) {
        if (isEditStatus) {
            userAdapter.setDeleteMode(true);

            editIcon.setImageResource(R.drawable.eprnexaniyrr);
            backIcon.setImageResource(R.drawable.kpzegsoezzlo);
        } else {
            userAdapter.setDeleteMode(false);

            editIcon.setImageResource(R.drawable.txolzimlcrqp);
            backIcon.setImageResource(R.drawable.qanfwzrdotaj);
        }

        // Asks the adapter to redraw its rows in the new mode.
        userAdapter.refreshList();
    }

    public void refresh() {
        if (titleText == null){
            return;
        }
    }

    private MenuListener menuListener;

    /**
     * Must be set before a back press outside delete mode; onClick calls menuListener without a
     * null check.
     */
    public void setMenuCallback(MenuListener listener) {
        this.menuListener = listener;
    }

    public void resetTabs() {
        // Calls showMutualList directly so the reset works without relying on the tab listener.
        tabBar.setModelIndex(0);
        showMutualList();
    }

    public void bindListeners() {
        editIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_edit: {
                // Reads the current mode from the adapter, the single source of truth, and flips
                // it.
                setDeleteStatus(!userAdapter.isDeleteMode());
                break;
            }
            case R.id.nav_back: {
                // While in delete mode, back only leaves that mode (icons included). Only a back
                // press outside delete mode reaches menuListener.
                if (userAdapter.isDeleteMode()) {
                    setDeleteStatus(false);
                } else {
                    menuListener.onBackPressed();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Implemented by the host to handle a back press that this view does not consume itself.
     */
    public interface MenuListener {
        void onBackPressed();
    }
}
