/*
 * Shows one photo whose path comes from the "photoUrl" argument, resolving it to a store URL and
 * loading it through the shared Volley image loader. Tapping the photo closes the host activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.net.ApiUrls;

public class PhotoPreviewFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Needs an arguments Bundle with "photoUrl"; getArguments returns null when none was set.
		String url = getArguments().getString("photoUrl");

		View view = inflater.inflate(R.layout.snippet_photo_preview, null);

		ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();

		ImageView photoView = (ImageView) view.findViewById(R.id.photo_preview);
		photoView.setTag(url);
		photoView.setOnClickListener(new PhotoCloseClickListener(this));

		String photoUrl = ApiUrls.resolveStoreUrl(url);
		// The two zero resource ids mean no default or error image is set.
		imageLoader.get(photoUrl, ImageLoader.getImageListener(photoView, 0, 0));

		return view;
	}

}
