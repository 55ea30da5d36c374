/*
 * A GestureDetector recognises single taps; the intercept hook sees each touch first and, on a
 * tap, reports the row under the touch point to the listener.
 */
package com.torvanex;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Reports a tap on a RecyclerView row with the row's view and position. */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private final OnItemClickListener listener;
	private final GestureDetector detector;

	public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
		this.listener = listener;
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
		View child = view.findChildViewUnder(e.getX(), e.getY());
		// The detector is true only when a tap that stayed in place lifts, so scrolls and long
		// presses report nothing; touches between rows find no child.
		if (child != null && detector.onTouchEvent(e)) {
			listener.onItemClick(child, view.getChildAdapterPosition(child));
		}
		// False keeps the touch going to the rows and scrolling.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
	}
}
