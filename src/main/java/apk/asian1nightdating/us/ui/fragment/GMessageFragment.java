/*
 * Hosts a three-page message screen: a ViewPager of three GTabMessageListFragment tabs linked to a
 * TabLayout, plus an unread-count badge. initViews runs once the views are bound. It draws the
 * badge, builds the MessageTabAdapter, links the tabs to the pager and registers a broadcast
 * receiver on the activity. MessageManager broadcasts then pass through the receiver into the
 * adapter, which redraws one row, reloads all three tabs, or the badge is redrawn. The receiver
 * stays registered until onDestroyView removes it, so each view registers it once and unregisters
 * it once.
 */
package apk.asian1nightdating.us.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import apk.asian1nightdating.cecommon.chat.MessageManager;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.BaseFragment;
import apk.asian1nightdating.us.ui.activity.ProfileDetailActivity;
import apk.asian1nightdating.us.widget.UnreadCountView;

import butterknife.BindView;
import butterknife.OnClick;

public class GMessageFragment extends BaseFragment {

    /**
     * Adds nothing to the superclass; all view setup happens in initViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Assigned in initViews and null before that, so getPagerAdapter and the receiver rely on
     * initViews having run.
     */
    private MessageTabAdapter pagerAdapter;

    @BindView(R.id.message_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.message_view_pager)
    ViewPager viewPager;

    @BindView(R.id.message_un_read_count)
    UnreadCountView tvMessageCount;

    /**
     * The layout must contain the tab layout, pager, badge and nav_menu views, because the view
     * binding looks each one up as required.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.shsxbowlpgdd;
    }

    @Override
    public void initViews() {

        // The badge is drawn at once, so it shows a count even if no unreadCountChangeAction
        // broadcast ever arrives.
        resetUnreadCount();

        // The child fragment manager is used because the tab fragments are nested inside this
        // fragment.
        pagerAdapter = new MessageTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes its tab titles from the adapter's getPageTitle, so the adapter
        // has to be set on the pager first.
        tabLayout.setupWithViewPager(viewPager);
        // Registered last, after pagerAdapter is assigned, because onReceive dereferences
        // pagerAdapter for most actions.
        registerMessageReceiver();
    }


    /**
     * UnreadCountView works out its own number; this only asks it to redraw. Called from initViews
     * and from the receiver.
     */
    public void resetUnreadCount() {
        tvMessageCount.updateCount();
    }


    /**
     * Returns null until initViews has run.
     */
    public MessageTabAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * MessageManager's broadcasts keep the badge and the tabs current while the view exists: the
     * unread count redraws the badge, a read session redraws its row, new, sent or blocked
     * sessions reload the tabs. A tab the pager has not created yet reads its list when it is.
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only two actions are tested by name; every other registered action (new chat
            // message, sent message, new visitors, new block) reaches the last branch and reloads
            // all three tabs.
            String action = intent.getAction();
            if (MessageManager.unreadCountChangeAction.equals(action)) {
                resetUnreadCount();
            } else if (MessageManager.sessionReadAction.equals(action)) {
                // A missing behaviorType or user id extra arrives as 0. If behaviorType matches no
                // tab type, onSessionRead does nothing.
                onSessionRead(intent.getIntExtra(MessageManager.behaviorTypeExtra, 0),
                        intent.getLongExtra(MessageManager.userIdExtra, 0));
            } else {
                pagerAdapter.refreshAllTabs();
            }
        }
    };

    /**
     * The receiver is registered on the activity, not on the fragment, so it must be removed in
     * onDestroyView or it would outlive this view.
     */
    private void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MessageManager.unreadCountChangeAction);
        filter.addAction(MessageManager.sessionReadAction);
        filter.addAction(MessageManager.newChatMessageAction);
        filter.addAction(MessageManager.sendNewMessageAction);
        filter.addAction(MessageManager.newVisitorsAction);
        filter.addAction(MessageManager.newBlockUserAction);
        getActivity().registerReceiver(messageReceiver, filter);
    }

    /**
     * Checks the tab types in order 0, 1, 2 and acts on the first one that both matches and is
     * attached. For example, behaviorType equal to TAB_TYPES[1].val() with secondTab attached
     * calls onSecondTabChanged(userId). If secondTab is not attached yet, the later checks fail
     * too and nothing happens.
     */
    private void onSessionRead(int behaviorType, long userId) {
        if (behaviorType == GTabMessageListFragment.TAB_TYPES[0].val() && pagerAdapter.firstTab.isAdded()) {
            pagerAdapter.onFirstTabChanged(userId);
        } else if (behaviorType == GTabMessageListFragment.TAB_TYPES[1].val() && pagerAdapter.secondTab.isAdded()) {
            pagerAdapter.onSecondTabChanged(userId);
        } else if (behaviorType == GTabMessageListFragment.TAB_TYPES[2].val() && pagerAdapter.thirdTab.isAdded()) {
            pagerAdapter.onThirdTabChanged(userId);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView, so no broadcast is handled while the view is
        // being torn down. Unregistering a receiver that is not registered throws, so this has to
        // stay paired with the single registration in initViews.
        getActivity().unregisterReceiver(messageReceiver);
        super.onDestroyView();
    }


    /**
     * Creates the three tab fragments once, with indices 0, 1 and 2. getItem always returns these
     * same instances, so the on*TabChanged and clear methods act on the fragments it hands out.
     */
    public class MessageTabAdapter extends FragmentPagerAdapter {

        /**
         * These initializers run when the adapter is constructed, so each adapter owns its own
         * three fragments.
         */
        GTabMessageListFragment firstTab = GTabMessageListFragment.newInstance(0);
        GTabMessageListFragment secondTab = GTabMessageListFragment.newInstance(1);
        GTabMessageListFragment thirdTab = GTabMessageListFragment.newInstance(2);

        public MessageTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Positions outside 0..2 give null; getCount() reports 3 pages, so only 0..2 should be
            // asked for.
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = firstTab;
                    break;
                case 1:
                    fragment = secondTab;
                    break;
                case 2:
                    fragment = thirdTab;
                    break;
            }

            return fragment;
        }

        /**
         * A negative index (user not found) redraws the whole list. Otherwise the user's row is
         * redrawn: the rows have no header, so the index is the row's position.
         */
        public void onFirstTabChanged(long userId) {
            int position = firstTab.indexOfUser(userId);
            if (position < 0) {
                firstTab.getListAdapter().notifyDataSetChanged();
            } else {
                firstTab.getListAdapter().notifyItemChanged(position);
            }
        }

        /**
         * Fixed at three, matching the three fragment fields and the three getItem cases.
         */
        @Override
        public int getCount() {
            return 3;
        }


        /**
         * As in the first tab: not found redraws the list, so -1 never reaches notifyItemChanged.
         */
        public void onSecondTabChanged(long userId) {
            int position = secondTab.indexOfUser(userId);
            if (position < 0) {
                secondTab.getListAdapter().notifyDataSetChanged();
            } else {
                secondTab.getListAdapter().notifyItemChanged(position);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 to 2 return a string-resource title after three replace steps; any other
            // position falls back to the superclass title.
            switch (position) {

                case 0:
                    return GMessageFragment.this.getString(R.string.egrgkmzdvsyy)
                            .replace("oqamaucbccblueek".replace(StringUtils.getAppString(R.string.jkxrjkiifywh), ""), "enough".replace(StringUtils.getAppString(R.string.udydyimacuqy), ""))
                            .replace("iuzuezcejdqimodels,".replace(StringUtils.getAppString(R.string.kwoorqfsexvx), ""), "vague".replace(StringUtils.getAppString(R.string.sdvzoyaxhilv), ""))
                            .replace("ekryhazard;rgjfyrsi".replace(StringUtils.getAppString(R.string.rpqfekfbhqqf), ""), "cell.".replace(StringUtils.getAppString(R.string.ofjwtatxluyp), ""));
                case 1:
                    return GMessageFragment.this.getString(R.string.khviyzupnrjl)
                            .replace("oilooucjjJ.dhd".replace(StringUtils.getAppString(R.string.rhgzodzazoxv), ""), "(YMCA)".replace(StringUtils.getAppString(R.string.cszhloyhtaro), ""))
                            .replace("gydvdjHalifaxoaqqmg".replace(StringUtils.getAppString(R.string.twmlpmuqaner), ""), "referring".replace(StringUtils.getAppString(R.string.gwucsgdkymqh), ""))
                            .replace("qoeryqfmvnbsTrump it,".replace(StringUtils.getAppString(R.string.xaxemfwmkwny), ""), "stay".replace(StringUtils.getAppString(R.string.jsbekrvykvcz), ""));
                case 2:
                    return GMessageFragment.this.getString(R.string.obxqvqbyqeyj)
                            .replace("juktzhgxpbaPacificy".replace(StringUtils.getAppString(R.string.jhmwwcktwdrz), ""), "brand".replace(StringUtils.getAppString(R.string.twqbptzpctai), ""))
                            .replace("ppearlyvhmcjqhaaj".replace(StringUtils.getAppString(R.string.ydobbtxcnwuu), ""), "binding".replace(StringUtils.getAppString(R.string.hvnxcbkqwbjk), ""))
                            .replace("ticslamaetsnvgev".replace(StringUtils.getAppString(R.string.yzybxcpnlmpu), ""), "get".replace(StringUtils.getAppString(R.string.edopytvorlgt), ""));
            }

            return super.getPageTitle(position);
        }



        /**
         * As in the first tab: not found redraws the list, any other index redraws that row.
         */
        public void onThirdTabChanged(long userId) {
            int position = thirdTab.indexOfUser(userId);
            if (position < 0) {
                thirdTab.getListAdapter().notifyDataSetChanged();
            } else if (position == 0) {
                thirdTab.getListAdapter().notifyItemChanged(0);
            } else {
                thirdTab.getListAdapter().notifyItemChanged(position);
            }
        }


        /**
         * Clears the first two tabs together; the third is cleared on its own through
         * clearThirdUnread. Neither method checks isAdded the way onSessionRead does.
         */
        public void clearFirstAndSecondUnread() {
            firstTab.clearUnread();
            secondTab.clearUnread();
        }


        public void clearThirdUnread() {
            thirdTab.clearUnread();
        }


        /**
         * Called by the receiver for new, sent, visitor and block broadcasts; reloads the first,
         * second and third tab in that order.
         */
        public void refreshAllTabs() {
            firstTab.refresh();
            secondTab.refresh();
            thirdTab.refresh();
        }
    }


    /**
     * Wired by the view binding through a debouncing click listener; sends EVENT_OPEN_MENU with no
     * payload through BaseFragment's notifyListener.
     */
    @OnClick(R.id.nav_menu)
    void onNavMenuOpen() {
        // 打开侧滑
        notifyListener(ProfileDetailActivity.EVENT_OPEN_MENU, null);

    }
}
