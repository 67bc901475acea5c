/*
 * Binds each ApkInfo to a row: name, package and virus name as text, plus an icon looked up by
 * package name from the package manager.
 */
package com.eldatix.clean.antivirus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.entity.ApkInfo;
import com.mc.clean.R;

import java.util.List;

/**
 * Rows of the risky apps: icon (the installed app's, else the layout's), name, package and risk.
 * Backed by the list it is given, so removals from that list show after notifyDataSetChanged.
 */
public class VirusAppAdapter extends ArrayAdapter<ApkInfo> {

    /**
     * The layout inflated for new rows; recycled rows are assumed to come from this same layout.
     */
    private final int rowLayout;

    public VirusAppAdapter(Context context, int rowLayout, List<ApkInfo> apps) {
        super(context, rowLayout, apps);
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and every field is set again below, so no value from
        // its old item remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        ApkInfo app = getItem(position);
        ((TextView) row.findViewById(R.id.tv_virus_app_name)).setText(app.getAppName());
        ((TextView) row.findViewById(R.id.tv_virus_app_package)).setText(app.getPackName());
        ((TextView) row.findViewById(R.id.tv_virus_app_risk)).setText(app.getVirusName());
        ImageView icon = row.findViewById(R.id.iv_virus_app_icon);
        // An apk that is not installed, for example one found only as a file, throws
        // NameNotFoundException, and the row falls back to the bundled drawable.
        try {
            icon.setImageDrawable(getContext().getPackageManager().getApplicationIcon(app.getPackName()));
        } catch (PackageManager.NameNotFoundException e) {
            icon.setImageResource(R.drawable.clean_virus_app_icon);
        }
        return row;
    }
}
