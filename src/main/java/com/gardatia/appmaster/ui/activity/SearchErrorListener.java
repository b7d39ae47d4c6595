package com.gardatia.appmaster.ui.activity;

class SearchErrorListener implements com.android.volley.w {
    final AppStoreSearchActivity activity;

    SearchErrorListener(AppStoreSearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void a(com.android.volley.ac error) {
        // A failed tag request still sends message 1, as success does.
        this.activity.handler.sendEmptyMessage(1);
    }
}
