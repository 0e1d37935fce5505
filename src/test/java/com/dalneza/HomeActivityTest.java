/*
 * Robolectric tests of the home screen. They cover ad setup and the once-only welcome dialog, and
 * the camera button with permissions granted, requested, and refused for good. They also cover
 * picking a photo through a chooser, opening the gallery, and the share, privacy and page links.
 * Request codes checked are 10 for capture, 11 for the picker, 12 for the permission request and
 * the gallery, and 13 for capturing a picked photo.
 */
package com.dalneza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.startapp.sdk.adsbase.StartAppSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends TestSupport {
	/**
	 * Permissions the tests grant on the shadow application or report back as granted.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Without granted, both permissions stay denied as Robolectric starts them.
	 */
	private HomeActivity launch(boolean granted) {
		if (granted) {
			shadowOf(app).grantPermissions(PERMISSIONS);
		}
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/**
	 * Checks that the next activity started for a result is the given class with the given request
	 * code, and returns its intent for further checks.
	 */
	private static Intent started(HomeActivity home, Class<?> activity, int requestCode) {
		IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(activity.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return next.intent;
	}

	@Test
	public void launchInitsAdsAndWelcomesOnlyOnce() {
		HomeActivity home = launch(false);
		// Launch passes getAdId to StartAppSDK.init.
		assertEquals(home.getAdId(), StartAppSDK.getAppId());
		assertNotNull(home.findViewById(R.id.bottomImage));
		// The first launch shows the welcome dialog and the second shows none, so the launched
		// flag persists between activities in one test.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		launch(false);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void cameraStartsCaptureWhenPermitted() {
		HomeActivity home = launch(true);
		click(home, "Camera");
		started(home, CaptureActivity.class, 10);
	}

	@Test
	public void cameraAsksPermissionsThenCaptures() {
		HomeActivity home = launch(false);
		click(home, "Camera");
		// Without permissions the button requests them with code 12; the grant is fed back by
		// hand.
		assertEquals(12, shadowOf(home).getLastRequestedPermission().requestCode);
		shadowOf(app).grantPermissions(PERMISSIONS);
		home.onRequestPermissionsResult(12, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		started(home, CaptureActivity.class, 10);
	}

	@Test
	public void cameraRefusedForGoodLeadsToSettings() {
		HomeActivity home = launch(false);
		// Records that permission was asked before, so a still-denied camera leads to the settings
		// dialog instead of a new request.
		BaseHomeActivity.firstTimeAskingPermission(home, false);
		click(home, "Camera");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Requires Permission!!", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work queued by the positive button before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(home).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The settings intent targets this app through a package: Uri.
		assertEquals("package:com.dalneza", settings.getDataString());
	}

	@Test
	public void pickedPhotoGoesToCapture() {
		HomeActivity home = launch(true);
		click(home, "Gallery");
		IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(11, chooser.requestCode);
		assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		// A file Uri becomes its path and goes to capture with request code 13.
		shadowOf(home).receiveResult(chooser.intent, HomeActivity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/suit.jpg")));
		assertEquals("/sdcard/suit.jpg", started(home, CaptureActivity.class, 13).getStringExtra("filePath"));
		shadowOf(home).receiveResult(chooser.intent, HomeActivity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// The content Uri yields no path here, and no capture may start.
		assertNull(shadowOf(home).getNextStartedActivityForResult());
		shadowOf(home).receiveResult(chooser.intent, HomeActivity.RESULT_CANCELED, null);
		assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myPhotosOpensGalleryDirectly() {
		HomeActivity home = launch(true);
		click(home, "My Photos");
		assertTrue(started(home, GalleryViewActivity.class, 12).getBooleanExtra("direct", false));
	}

	@Test
	public void shareAppPrivacyAndFacebookLinks() {
		HomeActivity home = launch(true);
		click(home, "Share App");
		assertEquals("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID, chosen(home).getStringExtra(Intent.EXTRA_TEXT));
		click(home, "Privacy Policy");
		assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("privacy-policy"));
		click(home, "Facebook");
		assertEquals("https://www.facebook.com/SamplePage", shadowOf(home).getNextStartedActivity().getDataString());
		// Once some handler is registered for the page Uri, the button opens that Uri instead of
		// the web address.
		Uri page = Uri.parse("fb://page/1000000000000000");
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), new ResolveInfo());
		click(home, "Facebook");
		assertEquals(page, shadowOf(home).getNextStartedActivity().getData());
	}
}
