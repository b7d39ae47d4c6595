package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.channel.ChannelConfigManager;
import com.gardatia.appmaster.common.channel.ConfigException;

/**
 * Debug screen (reached from the store settings only in debug mode): shows the hosts and the
 * market switch that the channel config currently gives.
 */
public class ChannelConfigDebugActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_config_debug_activity);
        TextView configText = (TextView) findViewById(R.id.channel_config_text);
        ChannelConfigManager manager = ChannelConfigManager.getInstance();
        StringBuilder builder = new StringBuilder();
        builder.append("auth: ").append(manager.getAuthHost()).append('\n');
        builder.append("store: ").append(manager.getStoreHost()).append('\n');
        builder.append("device: ").append(manager.getDeviceHost()).append('\n');
        builder.append("purge: ").append(manager.getPurgeHost()).append('\n');
        builder.append("config: ").append(manager.getConfigHost()).append('\n');
        builder.append("collector: ").append(manager.getCollectorHost()).append('\n');
        builder.append("upgrade: ").append(manager.getUpgradeHost()).append('\n');
        try {
            builder.append("has_market: ").append(manager.hasMarket()).append('\n');
        } catch (ConfigException e) {
            builder.append("has_market: ").append(e.getMessage()).append('\n');
        }
        builder.append("cache: ").append(manager.getCacheFile().getAbsolutePath());
        configText.setText(builder.toString());
    }
}
