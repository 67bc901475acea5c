package com.eldatix.clean.sdk23permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.eldatix.clean.activity.PlainTitleActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks the user for the permissions it is given, then returns to the screen that opened it:
 * RESULT_OK when all were granted, RESULT_CANCELED otherwise, with the id of the button that
 * asked ("key_button_id") and the permissions asked for ("key_permissions").
 */
public class CleanPermissionSDK23Activity extends PlainTitleActivity {

    private static final int REQUEST_PERMISSIONS = 1;

    public static void startByFragment(Fragment fragment, int requestCode, String[] permissions) {
        // The result then carries button id 0.
        startByFragment(fragment, requestCode, permissions, 0, null);
    }

    public static void startByFragment(Fragment fragment, int requestCode, String[] permissions, int buttonViewId, String from) {
        Intent intent = new Intent(fragment.getActivity(), CleanPermissionSDK23Activity.class);
        intent.putExtra("key_permissions", new ArrayList<>(Arrays.asList(permissions)));
        intent.putExtra("key_button_id", buttonViewId);
        intent.putExtra("key_from", from);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** From a screen that takes no result back (e.g. the splash): just asks. */
    public static void startByContext(Context context, String[] permissions) {
        Intent intent = new Intent(context, CleanPermissionSDK23Activity.class);
        intent.putExtra("key_permissions", new ArrayList<>(Arrays.asList(permissions)));
        context.startActivity(intent);
    }

    @Override
    public void initViewAndData() {
        super.initViewAndData();
        // Both start methods always put key_permissions; started any other way, this list is null
        // and the request throws.
        ArrayList<String> permissions = getIntent().getStringArrayListExtra("key_permissions");
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result counts as refused, since the request was interrupted; otherwise one
        // refusal is enough to refuse all.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        Intent data = new Intent();
        // Echoes what the caller sent in the Intent, not the arrays of this callback, so the
        // caller can tell which button asked.
        data.putExtra("key_button_id", getIntent().getIntExtra("key_button_id", 0));
        data.putStringArrayListExtra("key_permissions", getIntent().getStringArrayListExtra("key_permissions"));
        setResult(granted ? RESULT_OK : RESULT_CANCELED, data);
        // setResult comes first so the result goes back when this screen finishes.
        finish();
    }
}
