package com.dalneza;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalneza.utils.CommonUtils;
import com.dalneza.views.ExtendedViewPager;
import com.dalneza.views.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the "images" extra, starting at "index". The top bar and bottom switcher
 * hide after a delay.
 */
public abstract class BasePhotoViewerActivity extends BaseActivity implements GestureDetector.OnDoubleTapListener {
	private MyPagerAdapter adapter;
	private ViewSwitcher linBottom;
	private ExtendedViewPager pager;
	private RelativeLayout relTop;
	private ImageButton imgNext, imgPrev;
	private List<String> items = new ArrayList<>();
	private int cIndex = 0;
	private TextView tvCount;
	private View.OnClickListener clicked = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.imgNext) {
				// Next and previous wrap around. With 5 items, next from 4 goes to 0 and previous
				// from 0 goes to 4.
				int pos = pager.getCurrentItem() + 1;
				if (pos >= adapter.getCount()) {
					pos = 0;
				}
				pager.setCurrentItem(pos, true);
			} else if (view.getId() == R.id.imgPrev) {
				int pos = pager.getCurrentItem() - 1;
				if (pos < 0) {
					pos = adapter.getCount() - 1;
				}
				pager.setCurrentItem(pos, true);
			}
			// Each button press restarts the 2 s hide timer.
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, 2000);
		}
	};
	Handler mHandler = new Handler();
	/**
	 * Hides the controls only if they are showing. Child 1 of the bottom switcher is the hidden
	 * state.
	 */
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (relTop.getVisibility() == View.VISIBLE) {
				linBottom.setDisplayedChild(1);
				relTop.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_viewer);
		items = getIntent().getStringArrayListExtra("images");
		cIndex = getIntent().getIntExtra("index", 0);
		pager = (ExtendedViewPager) findViewById(R.id.pager);
		linBottom = (ViewSwitcher) findViewById(R.id.linFullViewBottom);
		relTop = (RelativeLayout) findViewById(R.id.relFullViewTop);
		imgNext = (ImageButton) findViewById(R.id.imgNext);
		imgPrev = (ImageButton) findViewById(R.id.imgPrev);
		tvCount = (TextView) findViewById(R.id.textCount);
		adapter = new MyPagerAdapter();
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				cIndex = position;
				tvCount.setText((position + 1) + "/" + adapter.getCount());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// onPageSelected fires only when the page changes, so the counter for the starting page is
		// set here.
		tvCount.setText((cIndex + 1) + "/" + adapter.getCount());
		pager.setCurrentItem(cIndex);
		imgPrev.setOnClickListener(clicked);
		imgNext.setOnClickListener(clicked);
		final View decorView = getWindow().getDecorView();
		// Low profile dims the system bars. When the system clears the flag, the controls reappear
		// and hide again after 2 s. When it is set, they hide at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			hideNavigationBar();
			mHandler.postDelayed(mRunnable, 3000);
			decorView.setOnSystemUiVisibilityChangeListener
					(new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							if ((visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
								linBottom.setDisplayedChild(0);
								relTop.setVisibility(View.VISIBLE);
								mHandler.removeCallbacks(mRunnable);
								mHandler.postDelayed(mRunnable, 2000);
							} else {
								mHandler.removeCallbacks(mRunnable);
								linBottom.setDisplayedChild(1);
								relTop.setVisibility(View.GONE);
								hideNavigationBar();
							}
						}
					});
		}
	}

	public void onBack(View view) {
		finish();
	}

	public void onShare(View view) {
		String p = items.get(cIndex);
		Log.e("path" + cIndex, p);
		CommonUtils.onSharePicture(this, p);
	}

	private void hideNavigationBar() {
		try {
			getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		} catch (Exception e) {
		}
	}

	/**
	 * A single tap toggles the controls. Showing them starts a 3 s hide timer; hiding cancels any
	 * pending one.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (relTop.getVisibility() == View.VISIBLE) {
			linBottom.setDisplayedChild(1);
			relTop.setVisibility(View.GONE);
			mHandler.removeCallbacks(mRunnable);
		} else {
			mHandler.removeCallbacks(mRunnable);
			linBottom.setDisplayedChild(0);
			relTop.setVisibility(View.VISIBLE);
			mHandler.postDelayed(mRunnable, 3000);
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = getLayoutInflater().inflate(R.layout.layout_image, container, false);
			final ViewSwitcher mvSwitcher = (ViewSwitcher) view.findViewById(R.id.viewSwicher);
			final TouchImageView zoomView = (TouchImageView) view.findViewById(R.id.imgZoomView);
			// The activity is the double-tap listener, so single taps on the zoom view reach
			// onSingleTapConfirmed.
			zoomView.setOnDoubleTapListener(BasePhotoViewerActivity.this);
			// Child 1 shows while the image loads and child 0 after success. On error it stays on
			// child 1.
			mvSwitcher.setDisplayedChild(1);
			Picasso.with(BasePhotoViewerActivity.this).load(new File(items.get(position))).into(zoomView, new Callback() {
				@Override
				public void onSuccess() {
					mvSwitcher.setDisplayedChild(0);
				}

				@Override
				public void onError() {
				}
			});
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved. Pages are rebuilt from items.
			return null;
		}
	}
}
