/*
 * ImageView that passes every touch to a GestureDetector. Single taps go to an optional listener.
 * Double taps go to that listener first; if it doesn't consume them, they toggle a 2x zoom around
 * the tapped point.
 */
package com.dalneza.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
	private static final float ZOOM = 2f;
	private GestureDetector.OnDoubleTapListener doubleTapListener;
	private final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true on down keeps the rest of the gesture coming to this view, without
			// which no tap could be recognised.
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (doubleTapListener != null && doubleTapListener.onDoubleTap(e)) {
				return true;
			}
			// Any scale other than 1 resets to 1; at 1 it becomes ZOOM, pivoted at the tap, so a
			// double tap at (10,10) scales 2x about that point.
			float scale = getScaleX() == 1f ? ZOOM : 1f;
			setPivotX(e.getX());
			setPivotY(e.getY());
			setScaleX(scale);
			setScaleY(scale);
			return true;
		}
	});

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
		doubleTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's answer is returned as is, so the view consumes the events the gestures
		// above accept.
		return detector.onTouchEvent(event);
	}
}
