/*
 * Builds per-permission summary rows for one protection category and shows them in a list. Each
 * row's numbers come from row counts on ConfigAppContract.CONTENT_URI2, or from AppsContract app
 * counts, limited to apps with uuvc>0 that are not deleted. A plural string resource turns those
 * counts into the row label. onCreate sets up the title and list. Every onResume reads the
 * category from the intent extras and hands LoadCategoryRunnable to TaskExecutor. The get*Items
 * methods build the background, privacy and other groups of rows.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;
import com.gardatia.appmaster.common.model.PermissionConfig;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.permission.ProtectionMode;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.provider.RowCounter;
import com.gardatia.appmaster.util.ByteFormatter;
import com.gardatia.appmaster.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class PermissionCategoryActivity extends BaseAppActivity implements View.OnClickListener {
    private static final String tag = PermissionCategoryActivity.class.getCanonicalName();
    /**
     * Group built by getBootItems, one row per entry.
     */
    private static final PermissionType[] backgroundPermissions = new PermissionType[]{
            PermissionType.RECEIVE_BOOT_COMPLETED, PermissionType.BACKGROUND_SERVICE
    };

    /**
     * Group built by getPrivacyItems; rows follow this array's order.
     */
    private static final PermissionType[] privacyPermissions = new PermissionType[]{
            PermissionType.SEND_SMS, PermissionType.CALL_PHONE,
            PermissionType.READ_SMS,
            PermissionType.READ_CALLLOG,
            PermissionType.READ_CONTACTS,
            PermissionType.READ_PHONE_STATE,
            PermissionType.ACCESS_FINE_LOCATION,
    };

    private TextView titleView;
    private ImageView backView;
    private ListView listView;
    PermissionCategoryAdapter adapter;
    Context context;
    private final String tag2 = "PermissionCategoryActivity";
    /**
     * The builder methods below return their own local lists, which shadow this field's name.
     */
    List items = new ArrayList();
    ProtectionMode category;
    String categoryName;

    /**
     * Level is set from getVisibleCount, mode from the matching-row count and type from the
     * Forbidden count. The label formats the plural resource with the matching count and the
     * Forbidden count.
     */
    private PermissionConfig createPermissionItem(PermissionType type) {
        PermissionConfig item = new PermissionConfig();
        item.setName(getString(type.getLabelRes()));
        ItemCounts counts = queryCounts(type);
        item.setLevel(counts.getVisibleCount());
        item.setMode(counts.grantedCount);
        item.setType(counts.skippedCount);
        item.setPermission(type);
        item.setLabel(ByteFormatter.getPluralString(2131558402,
                counts.grantedCount, counts.grantedCount, counts.skippedCount));
        return item;
    }

    private List createPermissionItems(PermissionType[] permArray) {
        List items = new ArrayList();
        for (int i = 0; i < permArray.length; i++) {
            PermissionConfig item = createPermissionItem(permArray[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * Both counts use the same filter. grantedCount counts config rows of this type for apps with
     * uuvc>0 that are not deleted. skippedCount counts the subset of those rows whose int2 equals
     * PermissionState.Forbidden's value. The second query is the first query's filter with " AND
     * int2=..." appended.
     */
    private ItemCounts queryCounts(PermissionType type) {
        ItemCounts result = new ItemCounts();
        String clause1 = "uuvc>0 AND deleted=0";
        String clause2 = "configItemType=1 AND int1=" + type.getCode();
        result.grantedCount = RowCounter.countRows(this, ConfigAppContract.CONTENT_URI2, clause1 + " AND " + clause2, null);
        String clause5 = "int2=" + PermissionState.Forbidden.getValue();
        result.skippedCount = RowCounter.countRows(this, ConfigAppContract.CONTENT_URI2, clause1 + " AND " + clause2 + " AND " + clause5, null);
        return result;
    }

    private void initViews() {
        context = this;
        backView = (ImageView) findViewById(R.id.btnBack);
        backView.setOnClickListener(this);

        titleView = (TextView) findViewById(2131690399);
        // The launching intent must carry extras. getExtras returns null otherwise, and reading
        // from the bundle here or in loadCategory would then throw.
        Bundle bundle = getIntent().getExtras();
        // The title is the text PermissionScanActivity passes in the launching intent's extras.
        titleView.setText(bundle.getString("permission-cat-title"));

        listView = (ListView) findViewById(R.id.lvCategoryPkgs);
        adapter = new PermissionCategoryAdapter(this);
        listView.setAdapter(adapter);
    }

    private void loadCategory() {
        Bundle bundle = getIntent().getExtras();
        // Read again on every resume; a missing "permission-cat-type" reads as 0, as Bundle.getInt
        // does.
        category = ProtectionMode.fromValue(bundle.getInt("permission-cat-type"));
        Logger.error(tag, "mType: " + category);
        loadData();
    }

    private void loadData() {
        // Each call queues another LoadCategoryRunnable, so every resume starts a new load.
        TaskExecutor.getInstance().execute(new LoadCategoryRunnable(this));
    }

    final List getBootItems() {
        return createPermissionItems(backgroundPermissions);
    }

    final List getPrivacyItems() {
        return createPermissionItems(privacyPermissions);
    }

    /**
     * Holds the location row, built with its Fake count, followed by the None row.
     */
    final List getMiscItems() {
        List items = new ArrayList();
        PermissionConfig item1 = createLocationItem();
        items.add(item1);
        PermissionConfig item = createNoneItem();
        items.add(item);
        return items;
    }

    /**
     * Counts fine-location config rows set to PermissionState.Fake for live apps, using the same
     * base filter as queryCounts.
     */
    private int countLocationFakes() {
        String cond = "uuvc>0 AND deleted=0 AND configItemType=1 AND int1="
                + PermissionType.ACCESS_FINE_LOCATION.getCode() + " AND int2="
                + PermissionState.Fake.getValue();
        return RowCounter.countRows(this, ConfigAppContract.CONTENT_URI2, cond, null);
    }

    /**
     * grantedCount holds apps with uuvc>0 that are not deleted. deniedCount holds apps with
     * uuvc<=0 that are not deleted, have flag bit 1 clear, are not ignored and support purge. The
     * result is whatever getVisibleCount derives from this pair.
     */
    private int countUnhandledPackages() {
        ItemCounts counts = new ItemCounts();
        String clause1 = "uuvc>0 AND deleted=0";
        counts.grantedCount = AppsContract.countApps(this, clause1);
        String preprocess = "uuvc<=0 AND deleted=0 AND flags&1=0 AND ignored=0 AND purgeSupported!=0";
        counts.deniedCount = AppsContract.countApps(this, preprocess);
        return counts.getVisibleCount();
    }

    /**
     * Counts configItemType=4 rows of live apps where both text1 and text2 are set.
     */
    private int countUnusualConfig() {
        String clause1 = "uuvc>0 AND deleted=0";
        String clause2 = "configItemType=4";
        String clause3 = "text1 IS NOT NULL";
        String clause4 = "text2 IS NOT NULL";
        String cond = clause1 + " AND " + clause2 + " AND " + clause3 + " AND " + clause4;
        return RowCounter.countRows(this, ConfigAppContract.CONTENT_URI2, cond, null);
    }

    private PermissionConfig createNoneItem() {
        PermissionConfig item = new PermissionConfig();
        item.setName(getString(2131230878));
        int c = countUnhandledPackages();
        int d = countUnusualConfig();
        item.setLevel(c);
        item.setMode(d);
        String p1 = ByteFormatter.getPluralString(2131558403,
                c, c, d);
        item.setLabel(p1);
        item.setPermission(PermissionType.None);
        // Among the rows built here, only this one sets id to 2.
        item.id = 2;
        return item;
    }

    private PermissionConfig createLocationItem() {
        PermissionConfig item = new PermissionConfig();
        item.setName(getString(PermissionType.ACCESS_FINE_LOCATION.getLabelRes()));
        int b = countLocationFakes();

        // Level comes from getVisibleCount as in createPermissionItem, but mode takes the Fake
        // count instead of the matching-row count.
        ItemCounts counts = queryCounts(PermissionType.ACCESS_FINE_LOCATION);
        int a = counts.getVisibleCount();
        item.setLevel(a);
        item.setMode(b);
        String p1 = ByteFormatter.getPluralString(2131558403,
                a, a, b);
        item.setLabel(p1);
        item.setPermission(PermissionType.ACCESS_FINE_LOCATION);
        return item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903242);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag2);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling loadCategory here rather than in onCreate recomputes the counts each time the
        // screen returns to the foreground.
        loadCategory();
        MobclickAgent.onPageStart(tag2);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
