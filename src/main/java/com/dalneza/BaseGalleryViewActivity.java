package com.dalneza;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ViewSwitcher;

import com.dalneza.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the files of the app folder in a grid, in the reverse of listFiles order. Subclasses
 * supply the capture and viewer intents.
 */
public abstract class BaseGalleryViewActivity extends BaseActivity {
	private final List<String> mImagePaths = new ArrayList<>();
	private LazyAdapter adapter;
	private GridView myGrid;
	private File mDirectory;
	private ViewSwitcher mSwitcher;
	private Thread mThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_gallery);
		mSwitcher = (ViewSwitcher) findViewById(R.id.progressCenter);
		myGrid = (GridView) findViewById(R.id.gridVphoto);
		adapter = new LazyAdapter(this, mImagePaths);
		// The switcher stands in for the grid while the list is empty. Loading flips it to child
		// 1, so an empty folder no longer shows child 0.
		myGrid.setEmptyView(mSwitcher);
		myGrid.setLongClickable(true);
		myGrid.setAdapter(adapter);
		myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				viewImage(position);
			}
		});
		myGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, final int current, long id) {
				showOption(current);
				// Returning true consumes the long press, so the item click does not fire as well.
				return true;
			}
		});
		loadImages();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		showAds();
	}

	/**
	 * Capture starts only when this activity was launched with extras. The activity always closes.
	 */
	public void onNew(View v) {
		if (getIntent().getExtras() != null) {
			startCapture();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		try {
			if (mThread != null) {
				if (mThread.isAlive()) {
					mThread.interrupt();
				}
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	public void loadImages() {
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The folder is named by a string resource under the external storage root,
					// and it is created when absent.
					mDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name));
					if (!mDirectory.exists()) {
						mDirectory.mkdirs();
					}
					if (!mDirectory.canRead()) {
						throw new Exception("Can't read this path");
					}
					if (!mDirectory.isDirectory()) {
						throw new Exception("Path is a not a directory");
					}
					File files[] = mDirectory.listFiles();
					mImagePaths.clear();
					for (int i = 0; i < files.length; i++) {
						mImagePaths.add(files[i].getAbsolutePath());
					}
					// Reversing the list keeps grid positions equal to the indices later passed to
					// the viewer, delete and share.
					Collections.reverse(mImagePaths);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mSwitcher.setDisplayedChild(1);
							adapter.notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mThread.start();
	}

	public void showOption(final int current) {
		final String options[] = new String[]{"View", "Delete", "Share"};
		final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme));
		builder.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						viewImage(current);
						break;
					case 1:
						deleteFile(current);
						break;
					case 2:
						sharePicture(current);
						break;
				}
			}
		});
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				builder.create().show();
			}
		});
	}

	private void viewImage(int position) {
		Intent intent = getViewIntent();
		intent.putExtra("index", position);
		// The viewer gets this same list and the grid position, so the index points at the tapped
		// file. The cast holds because the field is an ArrayList.
		intent.putStringArrayListExtra("images", (ArrayList<String>) mImagePaths);
		// Whatever the viewer returns, onActivityResult only shows ads.
		startActivityForResult(intent, 300);
	}

	public void deleteFile(int position) {
		if (adapter == null) {
			return;
		}
		File file = new File(mImagePaths.get(position));
		// The entry is dropped only after the file is really gone, so the list stays in step with
		// the folder.
		if (file.delete()) {
			mImagePaths.remove(position);
			adapter.notifyDataSetChanged();
		}
	}

	public void sharePicture(int position) {
		try {
			CommonUtils.onSharePicture(this, mImagePaths.get(position));
		} catch (Exception e) {
		}
	}

	public abstract void startCapture();

	public abstract Intent getViewIntent();
}
