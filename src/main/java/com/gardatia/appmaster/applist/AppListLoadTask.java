/*
 * Runs buildAppLists for one load mode on an AsyncTask worker thread and passes the resulting
 * SparseArray to a ResultCallback when the task finishes. The raw AsyncTask methods only cast
 * their arguments and forward them to the typed helpers.
 */
package com.gardatia.appmaster.applist;

import android.os.AsyncTask;
import android.util.SparseArray;

class AppListLoadTask extends AsyncTask {
	final int mode;
	final ResultCallback callback;
	final AppListRepository repository;
	
	AppListLoadTask(AppListRepository repository, int mode, ResultCallback callback){
		this.repository = repository;
		this.mode = mode;
		this.callback = callback;
	}

    protected SparseArray loadInBackground(Void... params) {
		return AppListRepository.buildAppLists(mode);
    }

    protected void deliverResult(SparseArray result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

	/**
	 * The cast holds because loadAppLists starts the task with a Void array.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return loadInBackground((Void[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled(new SparseArray());
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((SparseArray) result);
	}
}
