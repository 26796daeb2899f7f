/*
 * Shows a four-column grid of recommended users, each cell with avatar, age and a gender icon,
 * plus a button that calls the batch say-hi request. initViews sets up the app bar and grid, then
 * loadUsers fetches twelve profiles. The success callback stores them in the shared users field
 * and installs the adapter on the UI thread, and the adapter reads that field for both its count
 * and its cells. batchSayHi closes the screen whatever the request's outcome.
 */
package apk.asian1nightdating.us.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apk.asian1nightdating.cecommon.ImageOptions;
import apk.asian1nightdating.cecommon.data.CoreEnums;
import apk.asian1nightdating.cecommon.data.MemberProfile;
import apk.asian1nightdating.cecommon.server.ResponseCallback;
import apk.asian1nightdating.cecommon.server.ServerClient;
import apk.asian1nightdating.cecommon.server.UserApi;
import apk.asian1nightdating.cecommon.utils.StringUtils;
import apk.asian1nightdating.cecommon.utils.UiUtils;
import apk.asian1nightdating.us.R;
import apk.asian1nightdating.us.fragment.AppBarActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.diycoder.library.decoration.GridSpacingItemDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class BatchSayHiActivity extends AppBarActivity implements View.OnClickListener {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.batch_say_hi_list_view)
    RecyclerView recyclerView;

    /**
     * Null until loadUsers succeeds; written by the fetch callback and read by the adapter, which
     * is created only after it is set.
     */
    private List<MemberProfile> users;

    @Override
    public int getLayoutResId() {
        return R.layout.oemhwnkutrge;
    }

    @Override
    public void initViews() {
        // The title is the string resource after three substring replacements, where each pattern
        // and each replacement is a literal with an app string removed from it.
        String title = getString(R.string.xbobnxbjjhrc)
                .replace("vkwCollege)uwqmugitq".replace(StringUtils.getAppString(R.string.uvcjiwpagifh), ""), "Denmark,".replace(StringUtils.getAppString(R.string.lfdkconjtuiw), ""))
                .replace("jfWeigold,mpibzjivrt".replace(StringUtils.getAppString(R.string.iidhdvasrffb), ""), "Big".replace(StringUtils.getAppString(R.string.lurowhscsduq), ""))
                .replace("vimmikfpeoples,gxnhz".replace(StringUtils.getAppString(R.string.tzwbujxwsyrp), ""), "mother".replace(StringUtils.getAppString(R.string.skexrnsurkhu), ""));
        // This activity is the app bar's click listener; onClick finishes only for the right-area
        // id.
        setupAppBarSimple(appBarLayout, title, R.drawable.fzgydoiivfgc, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The span count 4 is repeated here so the spacing lines up with the layout manager's four
        // columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, UiUtils.dipToPx(this, 7.0F), false));
        // Called last, so the grid already has its layout manager and decoration when the adapter
        // arrives.
        loadUsers();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_bar_right_area) {
            finish();
        }
    }

    private void loadUsers() {
        UserApi.fetchRecommendedUsers(12, new ResponseCallback<List<MemberProfile>>() {
            @Override
            public void onSuccess(List<MemberProfile> val) {
                users = val;
                // setAdapter touches the view, so it is posted with runOnUiThread, which runs it
                // at once if the callback is already on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setAdapter(new BatchSayHiAdapter());
                    }
                });
            }

            // On failure users stays null and the grid stays empty, since getItemCount returns 0,
            // and the error is shown.
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                showErrorMessage(R.string.uevwqpflyxst);
            }
        }, this);
    }

    @OnClick()
    void batchSayHi() {
        UserApi.batchSayHi(12, new ResponseCallback<ServerClient.ServerResult>() {
            @Override
            public void onSuccess(ServerClient.ServerResult val) {
                finish();
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                finish();
            }
        }, this);
    }

    class BatchSayHiAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return users == null ? 0 : users.size();
        }

        public BatchSayHiHolder createBatchSayHiHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so the inflater does not apply the item root's layout
            // params.
            return new BatchSayHiHolder(View.inflate(BatchSayHiActivity.this, R.layout.pcheubomqsgm, null));
        }

        public void bindHolder(BatchSayHiHolder holder, int position) {
            // position stays below users.size() because getItemCount reads the same list.
            MemberProfile user = users.get(position);
            ImageLoader.getInstance().displayImage(user.IconUrl, holder.ivHead, ImageOptions.avatarOptions);
            // Only a Gender equal to Male's val() gets the first drawable; every other value,
            // including unknown ones, gets the second.
            holder.ivGender.setImageResource(user.Gender == CoreEnums.Gender.Male.val() ?
                R.drawable.iyerqpcvckzo : R.drawable.slsmnskxfyxs);
            holder.tvAge.setText(getString(R.string.pujhjcorqgzz, user.Age));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createBatchSayHiHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            // The cast holds because onCreateViewHolder only ever returns a BatchSayHiHolder.
            bindHolder((BatchSayHiHolder) vh, position);
        }
    }

    class BatchSayHiHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.batch_say_hi_user_age)
        TextView tvAge;
        @BindView(R.id.batch_say_hi_user_head)
        ImageView ivHead;
        @BindView(R.id.batch_say_hi_user_gender)
        ImageView ivGender;

        BatchSayHiHolder(View itemView) {
            super(itemView);
            // Fills tvAge, ivHead and ivGender through the holder binding; this must happen here,
            // before bindHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
