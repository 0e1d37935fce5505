package com.dalneza;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.dalneza.utils.AppFactory;
import com.dalneza.utils.CommonUtils;
import com.dalneza.utils.RealPathUtil;
import com.startapp.sdk.ads.splash.SplashConfig;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen. It starts the ad SDK and checks the storage and camera permissions before
 * capturing, picking an image or opening the folder.
 */
public abstract class BaseHomeActivity extends BaseActivity {
    public final int GALLERY_PHOTO = 11;
    private final List<String> perm = new ArrayList<>();
    private final List<String> disabled = new ArrayList<>();
    /**
     * These are status codes returned by checkPermissionStatus. They are only compared with each
     * other.
     */
    private static int ASK = 18;
    private static int PERMITTED = 17;
    private static int DENY = 19;
    private static int DISABLE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SplashConfig config = SplashConfig.getDefaultSplashConfig();
        config.setTheme(SplashConfig.Theme.GLOOMY);
        // The ad SDK is set up before super.onCreate, and the splash is shown after it using the
        // same saved state.
        StartAppSDK.init(this, getAdId(), false);
        super.onCreate(savedInstanceState);
        StartAppAd.showSplash(this, savedInstanceState, config);
        setContentView(R.layout.activity_home);
        Welcome.init(this);
        // Posting to the view defers the GL query until the layout is attached. If the query
        // leaves the value at 0, 1024 is used instead.
        findViewById(R.id.bottomImage).post(new Runnable() {
            @Override
            public void run() {
                int[] maxTextureSize = new int[1];
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
                BaseCaptureActivity.size = maxTextureSize[0] > 0 ? maxTextureSize[0] : 1024;
            }
        });
    }

    @Override
    protected void onDestroy() {
        AppFactory.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        CommonUtils.launchedApp(this);
    }

    public void onPrivacyClick(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/notes/sample-page/privacy-policy/1000000000000000")));
        } catch (Exception e) {
        }
    }

    public void onFbClick(View v) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        String facebookUrl = "https://www.facebook.com/SamplePage";
        // The Facebook app URI is tried first. When no activity resolves it, the web address is
        // opened instead.
        viewIntent.setData(Uri.parse("fb://page/1000000000000000"));
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() == 0) {
            viewIntent.setData(Uri.parse(facebookUrl));
        }
        startActivity(viewIntent);
    }
    /**
     * Runtime permissions exist only from API 23. Below that, every permission counts as granted.
     */
    public static boolean shouldAskPermission() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    private static boolean shouldAskPermission(Activity activity, String permission) {
        if (shouldAskPermission()) {
            int permissionResult = activity.checkSelfPermission(permission);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Granted returns PERMITTED. If a rationale should be shown (denied before), it returns DENY.
     * Otherwise it returns ASK while the "firsttime" flag is still set, and DISABLE after that
     * (denied with "don't ask again").
     */
    public static int checkPermissionStatus(Activity activityRef, String permission) {
        if (shouldAskPermission(activityRef, permission)) {
            if (activityRef.shouldShowRequestPermissionRationale(permission)) {
                return DENY;
            } else {
                if (isFirstTimeAskingPermission(activityRef)) {//Ask for First Time
                    return ASK;
                } else {//Disabled by User
                    return DISABLE;
                }
            }
        } else {//Already Permitted
            return PERMITTED;
        }
    }

    public static void firstTimeAskingPermission(Context context, boolean first) {
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        // One flag covers every permission. commit writes it synchronously.
        sharedPreference.edit().putBoolean("firsttime", first).commit();
    }

    public static boolean isFirstTimeAskingPermission(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("firsttime", true);
    }

    /**
     * Rebuilds both lists. perm holds permissions that can still be requested; disabled holds
     * those that can only be granted from Settings.
     */
    private void askablePermission() {
        perm.clear();
        disabled.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}) {
                int status = checkPermissionStatus(this, p);
                if (status == ASK || status == DENY) {
                    perm.add(p);
                } else if (status == DISABLE) {
                    disabled.add(p);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        askablePermission();
        // Continues only when every permission is now granted. Codes 14, 12 and 13 come from
        // onFolderClick, onCameraClick and onGalleryClick.
        if (!(perm.size() > 0 || disabled.size() > 0)) {
            if (requestCode == 14) {
                Intent intent = getGalleryIntent();
                intent.putExtra("direct", true);
                // The folder screen uses result code 12 and the camera uses 10, unlike their
                // permission request codes.
                startActivityForResult(intent, 12);
            } else if (requestCode == 12) {
                startActivityForResult(getCaptureIntent(), 10);
            } else if (requestCode == 13) {
                try {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_PHOTO);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns true when the action has to wait. Any disabled permission wins: the Settings alert
     * is shown and nothing is requested, even if others could be.
     */
    private boolean check(int requestCode) {
        if (askPermission()) {
            if (disabled.size() > 0) {
                showPermissionAlert();
            } else if (perm.size() > 0) {
                // The flag is cleared before the system dialog, so a later silent denial reads as
                // DISABLE rather than ASK.
                firstTimeAskingPermission(this, false);
                requestPermissions(perm.toArray(new String[0]), requestCode);
            }
            return true;
        }
        return false;
    }

    private boolean askPermission() {
        askablePermission();
        return perm.size() > 0 || disabled.size() > 0;
    }

    private void showPermissionAlert() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("Requires Permission!!").setMessage("This App requires permissions that is only used for save photo,Proceed to allow Permission from Settings.").setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        dialog.create().show();
    }

    public void onCameraClick(View view) {
        if (check(12)) {
            return;
        }
        startActivityForResult(getCaptureIntent(), 10);
    }

    public void onGalleryClick(View view) {
        if (check(13)) {
            return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_PHOTO);
    }

    public void onFolderClick(View view) {
        if (check(14)) {
            return;
        }
        Intent intent = getGalleryIntent();
        intent.putExtra("direct", true);
        startActivityForResult(intent, 12);
    }

    public void onShareAppClick(View view) {
        shareApps();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only image-picker results are handled here. Any other returning screen just triggers
        // ads.
        if (requestCode == GALLERY_PHOTO) {
            if (resultCode == RESULT_OK) {
                // The resolved path may be null, and onGallery then does nothing.
                String selectedImagePath = RealPathUtil.getPath(this, data);
                onGallery(selectedImagePath);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Canceled", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Oops!! Failed to pick Image", Toast.LENGTH_SHORT).show();
            }
        } else {
            showAds();
        }
    }

    private void onGallery(String mImagePath) {
        if (mImagePath == null) {
            return;
        }
        Intent intent = getCaptureIntent();
        intent.putExtra("filePath", mImagePath);
        // The picked file reaches the capture screen through "filePath" with request code 13.
        startActivityForResult(intent, 13);
    }

    public abstract String getAdId();

    public abstract Intent getCaptureIntent();

    public abstract Intent getGalleryIntent();

}
