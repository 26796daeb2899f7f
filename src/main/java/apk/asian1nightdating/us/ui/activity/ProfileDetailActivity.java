/*
 * Builds the main screen once in initContent: three tab fragments fed to a ViewPager through
 * MainTabsAdapter, and a side menu whose titles and actions sit in two parallel lists, so the
 * position of a tapped row picks its action. The side menu's FrameLayout keeps its entry list as
 * the first child; showMenuPanel stacks a panel above it and showMenuEntries removes every child
 * after the first. Tab fragments call onEvent to open the drawer or to refresh the menu head, and
 * onBackPressed unwinds the panel first, then the drawer, then the screen.
 */
package apk.asian1nightdating.us.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.base.FragmentListener;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.ui.activity.BlacklistActivity;
import apk.asian1nightdating.cecommon.ui.activity.setting.TermsActivity;
import apk.asian1nightdating.cecommon.ui.base.BaseExitActivity;
import apk.asian1nightdating.cecommon.utils.UserUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.ui.fragment.GMessageFragment;
import apk.asian1nightdating.us.ui.fragment.GMyProfileFragment;
import apk.asian1nightdating.us.ui.fragment.GNearbyFragment;
import apk.asian1nightdating.us.widget.HeartMoveView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen after login or registration: the tabs (a ViewPager under a TabLayout) and the
 * side menu (a DrawerLayout). The tab fragments report to it through FragmentListener.
 */
public class ProfileDetailActivity extends BaseExitActivity implements FragmentListener {

    /** Boolean extra: true opens the batch say-hi screen over the main screen. */
    public static final String EXTRA_BATCH_HI_ALERT = "batchHiAlert";

    /** Fragment event: the nav button was pressed, open the side menu. */
    public static final int EVENT_OPEN_MENU = 4097;
    /** Fragment event: the user's own profile changed. */
    public static final int EVENT_PROFILE_CHANGED = 4100;

    private DrawerLayout drawer;
    private FrameLayout sideMenu;
    private MainTabsAdapter tabs;
    private ArrayAdapter<String> menuTitles;
    /**
     * Parallel to menuTitles: row i of the ArrayAdapter runs menuActions[i], so the two lists must
     * only grow together, through addMenuEntry.
     */
    private final List<Runnable> menuActions = new ArrayList<Runnable>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_detail;
    }

    @Override
    protected void initContent() {
        drawer = (DrawerLayout) findViewById(R.id.main_drawer);
        sideMenu = (FrameLayout) findViewById(R.id.main_side_menu);

        tabs = new MainTabsAdapter(getSupportFragmentManager(), this);
        // The tabs, in order (nearby users, messages, my profile), one line each.
        tabs.addTab(R.string.main_tab_nearby, GNearbyFragment.class);
        tabs.addTab(R.string.main_tab_messages, GMessageFragment.class);
        tabs.addTab(R.string.main_tab_me, GMyProfileFragment.class);

        ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
        // With three tabs, a limit of 2 keeps every page alive whichever tab is shown, so
        // switching tabs never destroys a fragment.
        pager.setOffscreenPageLimit(2);
        // The adapter is set before setupWithViewPager so the TabLayout can read the three titles
        // from getPageTitle.
        pager.setAdapter(tabs);
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(pager);

        // Starts empty; addMenuEntry adds each title in the same step as its action.
        menuTitles = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        // The side-menu entries, one line each.
        addMenuEntry(R.string.main_menu_blacklist, BlacklistActivity.class);
        addMenuEntry(R.string.menu_mutual_likes, MutualHeartMoveActivity.class);
        addMenuEntry(R.string.menu_say_hi_sessions, SayHiChatActivity.class);
        // The likes entry stays inside the drawer and swaps in a panel instead of opening a
        // screen, so it does not close the drawer.
        addMenuEntry(R.string.menu_likes, new Runnable() {
            @Override
            public void run() {
                showLikes();
            }
        });
        addMenuEntry(R.string.menu_change_password, ModifyPasswordActivity.class);
        addMenuEntry(R.string.menu_terms, TermsActivity.class);

        ListView menuList = (ListView) findViewById(R.id.main_menu_list);
        menuList.setAdapter(menuTitles);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This works because titles and actions were added in pairs: position 3 is the
                // likes entry, so tapping it runs showLikes.
                menuActions.get(position).run();
            }
        });
        // Fills the menu head now; EVENT_PROFILE_CHANGED repeats this later.
        showProfile();

        // Started after the main screen is built, so the batch say-hi screen opens on top of it
        // and back returns here.
        if (getIntent().getBooleanExtra(EXTRA_BATCH_HI_ALERT, false)) {
            startActivity(new Intent(this, BatchSayHiActivity.class));
        }
    }

    /** Adds a side-menu entry that closes the menu and opens the screen. */
    protected void addMenuEntry(int titleRes, final Class<?> screen) {
        addMenuEntry(titleRes, new Runnable() {
            @Override
            public void run() {
                // Closes the drawer before starting the screen, so the main screen shows with the
                // menu shut on return.
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(ProfileDetailActivity.this, screen));
            }
        });
    }

    /** Adds a side-menu entry that runs the action. */
    protected void addMenuEntry(int titleRes, Runnable action) {
        menuTitles.add(getString(titleRes));
        menuActions.add(action);
    }

    /** Shows a panel in the side menu over its entries, until showMenuEntries. */
    public void showMenuPanel(View panel) {
        // Removes any panel already shown first, so at most one panel sits above the entries and
        // back clears it in one step.
        showMenuEntries();
        sideMenu.addView(panel);
    }

    /**
     * The likes panel in the side menu, opening on its first tab; its back (outside delete mode)
     * returns to the entries.
     */
    private void showLikes() {
        // A new view is built on every tap, so no delete mode or tab choice carries over from the
        // last opening.
        HeartMoveView likes = new HeartMoveView(this);
        likes.setMenuCallback(new HeartMoveView.MenuListener() {
            @Override
            public void onBackPressed() {
                showMenuEntries();
            }
        });
        likes.resetTabs();
        showMenuPanel(likes);
    }

    /** Takes a panel shown by showMenuPanel away. */
    public void showMenuEntries() {
        // Keeps child 0, the entry list, and removes the rest; with only one child the count is 0
        // and nothing is removed.
        sideMenu.removeViews(1, sideMenu.getChildCount() - 1);
    }

    /** The side menu's head: the user's own avatar and name. */
    private void showProfile() {
        MemberProfile me = UserUtils.getCurrentUser();
        // With no current user the head is left as it was, and nothing fails.
        if (me != null) {
            ImageLoader.getInstance().displayImage(me.IconUrl, (ImageView) findViewById(R.id.main_menu_head),
                    ImageOptions.avatarOptions);
            ((TextView) findViewById(R.id.main_menu_name)).setText(me.Name);
        }
    }

    @Override
    public void onEvent(String tag, int event, Object param) {
        // The tag is not checked; only the event number decides, and any other event is ignored.
        if (event == EVENT_OPEN_MENU) {
            drawer.openDrawer(GravityCompat.START);
        } else if (event == EVENT_PROFILE_CHANGED) {
            showProfile();
        }
    }

    @Override
    public void onBackPressed() {
        // More than one child means a panel covers the entries, so back closes it first, then an
        // open drawer, and only then leaves through the base class.
        if (sideMenu.getChildCount() > 1) {
            showMenuEntries();
        } else if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /** The tab pages: a title and a fragment class each, created when the pager first shows it. */
    static class MainTabsAdapter extends FragmentPagerAdapter {
        private final Context context;
        private final List<Integer> titles = new ArrayList<Integer>();
        /**
         * Parallel to titles: tab i shows titles[i] and pages[i]; getCount counts pages, so addTab
         * must be the only way to add a tab.
         */
        private final List<Class<? extends Fragment>> pages = new ArrayList<Class<? extends Fragment>>();

        MainTabsAdapter(FragmentManager manager, Context context) {
            super(manager);
            this.context = context;
        }

        void addTab(int titleRes, Class<? extends Fragment> page) {
            titles.add(titleRes);
            pages.add(page);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragment.instantiate builds the page by reflection, so each page class needs a
            // public no-argument constructor; no arguments bundle is passed.
            return Fragment.instantiate(context, pages.get(position).getName());
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are kept as resource ids and read through the activity's context, so they
            // follow its current locale.
            return context.getString(titles.get(position));
        }
    }
}
