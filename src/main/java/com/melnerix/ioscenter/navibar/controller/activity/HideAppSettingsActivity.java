/*
 * Shows the same app list as the colour screen, with a check box per app for hiding the bar there,
 * plus a switch for the feature as a whole. It reuses the activity_app_settings layout and the
 * static list and row helpers of ColorAppSettingsActivity. getView sets each check box through
 * isHidden, and a row tap writes the opposite value and redraws, so the saved preference alone
 * decides what the box shows.
 */
package com.melnerix.ioscenter.navibar.controller.activity;

import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnerix.ioscenter.navibar.R;

import unnamed.PreferenceStore;

/**
 * Lists the launchable apps, each with a check stored under package + "app_hide". The service
 * only hides the bar in checked apps while the enable_hide_app switch is on.
 */
public class HideAppSettingsActivity extends AppCompatActivity {
    public PreferenceStore preferenceStore;
    public ImageView enableSwitch;
    public boolean enableHideApp;
    public ListView appList;
    public ArrayAdapter<ResolveInfo> appAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        preferenceStore = new PreferenceStore(this);
        ((TextView) findViewById(R.id.tv_app_settings_title)).setText(R.string.setting_hide_app);

        // Defaults to off, unlike the colour screen's switch, which defaults to on.
        enableHideApp = preferenceStore.getBoolean("enable_hide_app", false);
        enableSwitch = findViewById(R.id.cb_enable_app_setting);
        enableSwitch.setImageResource(enableHideApp ? R.drawable.switch_on : R.drawable.switch_off);
        enableSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped, saved, and then the icon is redrawn from the new value.
                enableHideApp = !enableHideApp;
                preferenceStore.putBoolean("enable_hide_app", enableHideApp);
                enableSwitch.setImageResource(enableHideApp ? R.drawable.switch_on : R.drawable.switch_off);
            }
        });

        appAdapter = new ArrayAdapter<ResolveInfo>(this, 0, ColorAppSettingsActivity.getLaunchableApps(this)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ResolveInfo app = getItem(position);
                // Layout item_app_hide must hold cb_app_hide as well as the icon and name views
                // that bindAppRow fills.
                View row = ColorAppSettingsActivity.bindAppRow(app, convertView, parent, R.layout.item_app_hide);
                ((CheckBox) row.findViewById(R.id.cb_app_hide)).setChecked(isHidden(app));
                return row;
            }
        };
        appList = findViewById(R.id.list_apps);
        appList.setAdapter(appAdapter);
        // A row click flips the app's check; the row is redrawn from the saved value.
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResolveInfo app = appAdapter.getItem(position);
                // The new value comes from the saved value, not from the check box. For example,
                // an app with no key counts as false and becomes true.
                preferenceStore.putBoolean(app.activityInfo.packageName + "app_hide", !isHidden(app));
                appAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * An app with no saved key counts as not hidden.
     */
    public final boolean isHidden(ResolveInfo app) {
        return preferenceStore.getBoolean(app.activityInfo.packageName + "app_hide", false);
    }
}
