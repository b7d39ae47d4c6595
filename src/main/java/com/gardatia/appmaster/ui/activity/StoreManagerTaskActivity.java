package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;

/**
 * Store manager's download task list: a DownloadTaskFragment in R.id.task_frame under a header with
 * a title and a back button.
 */
public class StoreManagerTaskActivity extends UnregisteringActivity
{
    private DownloadTaskFragment taskFragment;

    private RelativeLayout headerLayout;

    private ImageView backButton;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_manager_task_activity);

        taskFragment = new DownloadTaskFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.task_frame, taskFragment).commit();

        titleView = (TextView) findViewById(R.id.task_title);
        titleView.setText(getResources().getString(R.string.manage_title_task));

        headerLayout = (RelativeLayout) findViewById(R.id.task_header_layout);
        headerLayout.getBackground().setAlpha(255);

        backButton = (ImageView) findViewById(R.id.task_back_button);
        backButton.setOnClickListener(new StoreManagerTaskFinishListener(this));
    }
}
