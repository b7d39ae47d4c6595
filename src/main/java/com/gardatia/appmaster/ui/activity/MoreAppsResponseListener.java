package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.appstorebase.AppTopicParser;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.ConfigRecord;
import com.gardatia.appmaster.common.model.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges one page of apps into groups. Each app is wrapped as a one-host ConfigRecord and skipped
 * if it is already present.
 */
class MoreAppsResponseListener implements Response.Listener {
	final AppStoreBoutiqueFragment fragment;

	MoreAppsResponseListener(AppStoreBoutiqueFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		String result = (String) response;
		handleResponse(result);
	}

	public void handleResponse(String responseStr) {
		// Cleared first so the next load-more can fire whatever this page contains.
		fragment.loading = false;
		fragment.adapter.updateImageLoading();
		ScanResult result = AppTopicParser.parseAppPage(responseStr);
		if (fragment.totalCount == 0)
			fragment.totalCount = result.getCount();

		//处理数据，去除加载到的分组应用
		List items = result.getItems();
		if (items != null && items.size() > 0) {
			ConfigRecord ConfigItem;
			List configHosts;
			boolean b ;
			for (int i = 0; i < items.size(); i++) {
				ConfigItem = new ConfigRecord();
				configHosts = new ArrayList();
				configHosts.add(items.get(i));
				ConfigItem.setHosts(configHosts);
				b = false;
				// Compares against host 0 of each existing group using AppSettings.equals. The cost is
				// linear in groups per item.
				for (int j = 0; j < fragment.groups.size(); j++) {
					AppSettings item = (AppSettings) ((ConfigRecord) fragment.groups.get(j)).getHosts().get(0);
					if (null != item && item.equals(items.get(i))) {
						b = true;
						fragment.duplicateCount++;
						break;
					} 
				}
				if(b==false){
					fragment.groups.add(ConfigItem);
				}
			}
			fragment.stopPullRefresh();
			// The next request starts after all items received so far, including skipped
			// duplicates. Example: a page of 20 with 2 duplicates adds 18 groups, so if offset was
			// 40 it becomes 60.
			fragment.offset = fragment.groups.size() + fragment.duplicateCount;
			fragment.adapter.setBottomItems(fragment.groups);
			fragment.adapter.notifyDataSetChanged();
		} else {
			fragment.adapter.notifyDataSetChanged();
			fragment.stopPullRefresh();
		}
		// The empty view shows only when both topics and apps are empty.
		if (fragment.items.size() == 0 && fragment.groups.size() == 0) {
			fragment.showEmptyView();
		}

		// End of data. Loading stops once groups plus skipped duplicates reach totalCount. Example: totalCount 45 and
		// groups 45 disables load-more and shows the footer.
		if (fragment.totalCount != 0 && fragment.groups.size() + fragment.duplicateCount > 0
				&& fragment.groups.size() + fragment.duplicateCount >= fragment.totalCount) {
			fragment.listView.setPullLoadEnable(false);
			fragment.listView.setAutoLoadEnable(false);
			fragment.adapter.setShowFooter(true);
		}
	}
}
