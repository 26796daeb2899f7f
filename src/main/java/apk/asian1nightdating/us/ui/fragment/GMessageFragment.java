package apk.asian1nightdating.us.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.p;
import android.support.v4.app.t;
import android.support.v4.view.ViewPager;

import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.BaseFragment;
import apk.asian1nightdating.us.widget.UnreadCountView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Hosts the three message tabs in a ViewPager, with an unread-count badge and a nav-menu button.
 */
public class GMessageFragment extends BaseFragment {

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
    }

    private MessageTabAdapter pagerAdapter;

    @BindView(R.id.message_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.message_view_pager)
    ViewPager viewPager;

    @BindView(R.id.message_un_read_count)
    UnreadCountView tvMessageCount;

    @Override
    public int getLayoutResId() {
        return R.layout.shsxbowlpgdd;
    }

    @Override
    public void initViews() {

        // The badge is refreshed before the adapter exists, so it does not depend on the tab
        // fragments.
        resetUnreadCount();

        pagerAdapter = new MessageTabAdapter(f());
        // The adapter is attached before setupWithViewPager so the tab strip is built from its
        // three page titles.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    public void resetUnreadCount() {
        tvMessageCount.updateCount();
    }


    public MessageTabAdapter getPagerAdapter() {
        return pagerAdapter;
    }


    /**
     * Creates the three tab fragments once, with indices 0, 1 and 2. a(int) always returns these
     * same instances, so the on*TabChanged and clear methods act on the fragments it hands out.
     */
    public class MessageTabAdapter extends t {

        GTabMessageListFragment firstTab = GTabMessageListFragment.newInstance(0);
        GTabMessageListFragment secondTab = GTabMessageListFragment.newInstance(1);
        GTabMessageListFragment thirdTab = GTabMessageListFragment.newInstance(2);

        public MessageTabAdapter(p fm) {
            super(fm);
        }

        @Override
        public Fragment a(int position) {

            // Positions outside 0..2 give null; b() reports 3 pages, so only 0..2 should be asked
            // for.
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
         * A negative index (user not found) calls e(). Otherwise the index is shifted by one, e.g.
         * user index 2 gives c(3).
         */
        public void onFirstTabChanged(long userId) {
            int position = firstTab.indexOfUser(userId);
            if (position < 0) {
                firstTab.getListAdapter().e();
            } else {
                firstTab.getListAdapter().c(position + 1);
            }
        }

        @Override
        public int b() {
            return 3;
        }


        /**
         * The index is passed as is, without the +1 shift used by the other two tabs.
         */
        public void onSecondTabChanged(long userId) {
            int position = secondTab.indexOfUser(userId);
            secondTab.getListAdapter().c(position);
        }

        /**
         * Each title starts from its own string resource. The three replacements run in order, so
         * a later pattern sees the output of the earlier ones.
         */
        @Override
        public CharSequence c(int position) {
            switch (position) {

                case 0:
                    return GMessageFragment.this.a(R.string.egrgkmzdvsyy)
                            .replace("oqamaucbccblueek".replace(StringUtils.getAppString(R.string.jkxrjkiifywh), ""), "enough".replace(StringUtils.getAppString(R.string.udydyimacuqy), ""))
                            .replace("iuzuezcejdqimodels,".replace(StringUtils.getAppString(R.string.kwoorqfsexvx), ""), "vague".replace(StringUtils.getAppString(R.string.sdvzoyaxhilv), ""))
                            .replace("ekryhazard;rgjfyrsi".replace(StringUtils.getAppString(R.string.rpqfekfbhqqf), ""), "cell.".replace(StringUtils.getAppString(R.string.ofjwtatxluyp), ""));
                case 1:
                    return GMessageFragment.this.a(R.string.khviyzupnrjl)
                            .replace("oilooucjjJ.dhd".replace(StringUtils.getAppString(R.string.rhgzodzazoxv), ""), "(YMCA)".replace(StringUtils.getAppString(R.string.cszhloyhtaro), ""))
                            .replace("gydvdjHalifaxoaqqmg".replace(StringUtils.getAppString(R.string.twmlpmuqaner), ""), "referring".replace(StringUtils.getAppString(R.string.gwucsgdkymqh), ""))
                            .replace("qoeryqfmvnbsTrump it,".replace(StringUtils.getAppString(R.string.xaxemfwmkwny), ""), "stay".replace(StringUtils.getAppString(R.string.jsbekrvykvcz), ""));
                case 2:
                    return GMessageFragment.this.a(R.string.obxqvqbyqeyj)
                            .replace("juktzhgxpbaPacificy".replace(StringUtils.getAppString(R.string.jhmwwcktwdrz), ""), "brand".replace(StringUtils.getAppString(R.string.twqbptzpctai), ""))
                            .replace("ppearlyvhmcjqhaaj".replace(StringUtils.getAppString(R.string.ydobbtxcnwuu), ""), "binding".replace(StringUtils.getAppString(R.string.hvnxcbkqwbjk), ""))
                            .replace("ticslamaetsnvgev".replace(StringUtils.getAppString(R.string.yzybxcpnlmpu), ""), "get".replace(StringUtils.getAppString(R.string.edopytvorlgt), ""));
            }

            // Positions past 2 fall back to the superclass title.
            return super.c(position);
        }



        /**
         * Not found calls e(). Index 0 stays 0, and any later index n becomes n + 1, e.g. 1 gives
         * 2 and 3 gives 4.
         */
        public void onThirdTabChanged(long userId) {
            int position = thirdTab.indexOfUser(userId);
            if (position < 0) {
                thirdTab.getListAdapter().e();
            } else if (position == 0) {
                thirdTab.getListAdapter().c(0);
            } else {
                thirdTab.getListAdapter().c(position + 1);
            }
        }


        /**
         * The first and second tabs are always cleared together; the third has its own method.
         */
        public void clearFirstAndSecondUnread() {
            firstTab.clearUnread();
            secondTab.clearUnread();
        }


        public void clearThirdUnread() {
            thirdTab.clearUnread();
        }


        public void refreshAllTabs() {
            firstTab.refresh();
            secondTab.refresh();
            thirdTab.refresh();
        }
    }


    /**
     * Sends the same 4097 request as the nav-menu handler in GMyProfileFragment.
     */
    @OnClick(R.id.nav_menu)
    void onNavMenuOpen() {
        // 打开侧滑
        a(4097, (Object) null);

    }
}
