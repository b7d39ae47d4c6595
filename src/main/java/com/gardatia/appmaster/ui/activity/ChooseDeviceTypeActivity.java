package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.util.PermissionHelper2;

/**
 * Chooses the device model that disguised apps see (DisguiseAppsFragment opens it with request
 * code 0 and reloads its list on return). The choice is saved through PermissionHelper2, where
 * loadDisguiseDevice reads it back.
 */
public class ChooseDeviceTypeActivity extends android.support.v7.app.AppCompatActivity
        implements AdapterView.OnItemClickListener {

    private final String tag = "ChooseDeviceTypeActivity";

    private String[] names;
    private String[] models;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_device_type_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ui_bm_choose_device_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The two arrays are parallel: names[i] is shown, models[i] is what the apps read.
        names = getResources().getStringArray(R.array.ui_bm_device_names);
        models = getResources().getStringArray(R.array.ui_bm_device_models);
        ListView list = (ListView) findViewById(R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        list.setOnItemClickListener(this);

        DeviceType current = PermissionHelper2.loadDisguiseDevice(this);
        if (current != null) {
            for (int i = 0; i < models.length; i++) {
                if (models[i].equals(current.model)) {
                    list.setItemChecked(i, true);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PermissionHelper2.saveDisguiseDevice(this, new DeviceType(names[position], models[position]));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }
}
