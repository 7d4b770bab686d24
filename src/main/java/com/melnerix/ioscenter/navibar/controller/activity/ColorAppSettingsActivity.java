/*
 * Shows every launchable app except this one, each row with a swatch of the colour saved for it,
 * and lets the user pick a colour per app or switch the feature off. onCreate reads the enable
 * flag and builds an adapter over getLaunchableApps. Each row is filled by bindAppRow and then
 * coloured from the preference package + "app_color". Tapping a row opens showPalette, which saves
 * the chosen PALETTE entry and calls notifyDataSetChanged, so getView reads the preference again
 * and repaints the swatch. getLaunchableApps and bindAppRow are static, and
 * HideAppSettingsActivity builds its list with them as well.
 */
package com.melnerix.ioscenter.navibar.controller.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.melnerix.ioscenter.navibar.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * Lists the launchable apps with the bar colour saved for each. A row opens a small palette whose
 * first entry clears the colour again; the service reads 100 under package + "app_color" as none.
 */
public class ColorAppSettingsActivity extends AppCompatActivity {
    /**
     * Indexed by the position of the tapped item in R.array.setting_palette_names, so that array
     * must keep the same order and have no more entries than this one. Every entry after the 100
     * marker has a full 0xFF alpha byte.
     */
    public static final int[] PALETTE = {100, 0xFF000000, 0xFFFFFFFF, 0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835};

    public PreferenceStore preferenceStore;
    public ImageView enableSwitch;
    /**
     * Holds the enable_color_app preference in memory; each switch tap flips it and writes it
     * back.
     */
    public boolean enableColorApp;
    public ListView appList;
    public ArrayAdapter<ResolveInfo> appAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        preferenceStore = new PreferenceStore(this);
        ((TextView) findViewById(R.id.tv_app_settings_title)).setText(R.string.setting_color_app);

        // Per-app colours apply unless this switch has been turned off.
        enableColorApp = preferenceStore.getBoolean("enable_color_app", true);
        enableSwitch = findViewById(R.id.cb_enable_app_setting);
        // The icon alone shows the state; the ImageView has no checked state of its own.
        enableSwitch.setImageResource(enableColorApp ? R.drawable.switch_on : R.drawable.switch_off);
        enableSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first so that the saved value and the redrawn icon both use
                // the new state.
                enableColorApp = !enableColorApp;
                preferenceStore.putBoolean("enable_color_app", enableColorApp);
                enableSwitch.setImageResource(enableColorApp ? R.drawable.switch_on : R.drawable.switch_off);
            }
        });

        // Layout 0 is passed because getView inflates item_app_color itself through bindAppRow.
        // The app list is fetched once, so apps installed while the screen is open do not appear.
        appAdapter = new ArrayAdapter<ResolveInfo>(this, 0, getLaunchableApps(this)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ResolveInfo app = getItem(position);
                View row = bindAppRow(app, convertView, parent, R.layout.item_app_color);
                // The key is the package name with "app_color" appended and no separator. The
                // default 100 means nothing is saved, and that becomes a transparent swatch. A
                // saved palette entry is used directly as the ARGB background.
                int color = preferenceStore.getInt(app.activityInfo.packageName + "app_color", 100);
                row.findViewById(R.id.view_app_color).setBackgroundColor(color == 100 ? Color.TRANSPARENT : color);
                return row;
            }
        };
        appList = findViewById(R.id.list_apps);
        appList.setAdapter(appAdapter);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog gets only the package name and writes under that app's key.
                showPalette(appAdapter.getItem(position).activityInfo.packageName);
            }
        });
    }

    /**
     * The dialog's which is the index of the tapped name, and it is used directly as the PALETTE
     * index. notifyDataSetChanged makes every visible row bind again, so the swatch changes as
     * soon as the dialog closes.
     */
    public final void showPalette(final String packageName) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.setting_color_app)
                .setItems(R.array.setting_palette_names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferenceStore.putInt(packageName + "app_color", PALETTE[which]);
                        appAdapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    /**
     * The apps with a launcher entry, this one left out: the service never changes the bar while
     * this app is in front.
     */
    public static List<ResolveInfo> getLaunchableApps(Context context) {
        // ACTION_MAIN plus CATEGORY_LAUNCHER matches the activities the launcher shows. An app
        // with several such activities therefore appears once for each.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            // The check compares package names, so every launcher activity of this app is skipped.
            if (!info.activityInfo.packageName.equals(context.getPackageName())) apps.add(info);
        }
        return apps;
    }

    /**
     * Inflates the row when none is recycled and shows the app's icon and name.
     */
    public static View bindAppRow(ResolveInfo app, View row, ViewGroup parent, int layout) {
        // A recycled row is reused as it is, and only its icon and name are reset here. Each
        // caller must set every other per-row view itself, as both adapters do.
        if (row == null) row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        PackageManager packageManager = parent.getContext().getPackageManager();
        ((ImageView) row.findViewById(R.id.iv_app_icon)).setImageDrawable(app.loadIcon(packageManager));
        ((TextView) row.findViewById(R.id.tv_app_name)).setText(app.loadLabel(packageManager));
        return row;
    }
}
