/*
 * Shows nearby members in a three-column grid with pull-to-refresh and paging on scroll.
 * requestUsers sets pageIndex, resetting it to 0 on a refresh and adding one on a load-more, and
 * then loadUsers fetches that page. A successful page has blocked profiles removed and is handed
 * to NearbyUserAdapter.updateUsers with the refresh flag. The loading flag keeps the scroll
 * listener from starting a second request while one is running; hideRefreshing clears it.
 * onActivityResult removes one user from the grid when a result for request 1001 names them.
 */
package apk.asian1nightdating.us.ui.fragment;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;
import apk.asian1nightdating.cecommon.utils.UserFilterUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.BaseFragment;
import apk.asian1nightdating.us.ui.adapter.NearbyUserAdapter;

import butterknife.BindView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class GNearbyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.nearby_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.nearby_user_list)
    RecyclerView recyclerView;

    private NearbyUserAdapter userAdapter;

    /**
     * The page last requested; 0 is the first page.
     */
    private int pageIndex = 0;
    /**
     * Checked only by the scroll listener. Pull-to-refresh sets it but does not test it.
     */
    private boolean loading = false;

    @Override
    public int getLayoutResId() {
        return R.layout.bddbtljyxdtt;
    }

    @Override
    public void initViews() {
        refreshLayout.setColorSchemeResources(R.color.rijgmznigsoq);

        refreshLayout.setOnRefreshListener(this);

        // Three columns; the spacing decoration is also given 3 columns and 2 dp of spacing.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new com.diycoder.library.decoration.GridSpacingItemDecoration(3, UiUtils.dipToPx(2.0F), true));
        userAdapter = new NearbyUserAdapter(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // GridLayoutManager extends LinearLayoutManager, so this cast holds and
                // findLastVisibleItemPosition works for the grid.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // For example, with 30 items the next page is requested once position 28 or later
                // is visible, the list moved down (dy > 0) and no load is running.
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                // load the next page when scrolling down near the end of the list
                if (lastVisibleItem >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0 && !loading) {
                    loading = true;
                    requestUsers(false);
                }
            }
        });
        recyclerView.setAdapter(userAdapter);

        // The first page is loaded at once with isRefresh true, so pageIndex starts at 0.
        requestUsers(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("dangerNearbyFragment".replace(StringUtils.getAppString(R.string.yxuthwjfxfwi), ""), "requPitchwoodestCode: ".replace(StringUtils.getAppString(R.string.ahxuyvsjsybg), "") + requestCode + ", resultCo496de: ".replace(StringUtils.getAppString(R.string.wzbdbamuxihp), "") + resultCode);

        switch (requestCode) {
            case 1001: {
                if (resultCode ==
                        -16870 && data != null) {
                    long userId = data.getLongExtra(UserFilterUtils.
                            EXTRA_USER_ID, 0L);
                    // Only an index other than -1 removes a row; otherwise the grid is left as it
                    // is.
                    int index = userAdapter.indexOfUser(userId);
                    if (index != -1) {
                        userAdapter.removeUser(index);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onRefresh() {
        // Setting loading also keeps a scroll during the refresh from starting a load-more.
        loading = true;
        requestUsers(true);
    }

    /**
     * The index moves before the request is sent and stays moved unless a load-more fails. E.g.
     * after three load-mores it is 3, and a refresh sets it back to 0.
     */
    public void requestUsers(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }
        // loadUsers reads pageIndex only after it has been moved here.
        loadUsers(isRefresh);
    }

    private void loadUsers(final boolean isRefresh) {
        UserApi.fetchUserList(pageIndex, new ResponseCallback<List<MemberProfile>>() {
            @Override
            public void onSuccess(final List<MemberProfile> list) {
                // Once the fragment has left its activity there is nothing to show the page on.
                if (!isAdded()) {
                    return;
                }
                // An empty page shows a snackbar and leaves the list unchanged, while pageIndex
                // keeps its increment.
                if (list.size() == 0) {
                    Snackbar.make(recyclerView, R.string.no_more_data, Snackbar.LENGTH_SHORT).show();
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Blocked profiles are removed before the adapter sees the page, so a
                            // page can add fewer cells than the server sent.
                            List<MemberProfile> userProfiles = UserFilterUtils.filterBlockedProfiles(list);
                            userAdapter.updateUsers(userProfiles, isRefresh);
                            userAdapter.notifyDataSetChanged();
                        }
                    });
                }
                // Runs on both the empty and the non-empty path, clearing loading and the spinner.
                hideRefreshing();
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                if (!isAdded()) {
                    return;
                }
                // A failed load-more gives its page back, so the next scroll asks for it again.
                if (!isRefresh) {
                    pageIndex--;
                }
                hideRefreshing();
            }
        }, null);
    }

    private void hideRefreshing() {
        // loading is cleared before the UI post, so a scroll can start the next load before the
        // spinner is hidden.
        loading = false;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
