/*
 * Shows a loading indicator by alternating between two drawables on each draw, inside a rectangle
 * the caller provides through setBounds. Nothing is drawn until bounds are set. While the view is
 * VISIBLE, a LoadingRedrawTask bound to this view is posted to its message queue. Any other
 * visibility removes it.
 */
package com.calvatix.recitewords.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import unnamed.LoadingRedrawTask;

public class LoadingViewEx extends View {

	private Drawable evenFrame;
	private Drawable oddFrame;
	private int frameIndex;
	private Rect bounds;
	
	private Runnable frameTicker = new LoadingRedrawTask(this);
	
	public LoadingViewEx(Context context) {
		super(context);
		evenFrame = getResources().getDrawable(2130837511);
		oddFrame = getResources().getDrawable(2130837512);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (bounds != null) {
			if (frameIndex % 2 == 0) {
				evenFrame.setBounds(bounds);
				evenFrame.draw(canvas);
				
			} else {
				oddFrame.setBounds(bounds);
				oddFrame.draw(canvas);
				
			}
			// The frame counter advances on every actual draw, so the frame alternates once per
			// redraw rather than by elapsed time.
			frameIndex += 1;
		}
		
	}
	
	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		
		if (visibility == VISIBLE) {
			// Removing before posting keeps at most one pending copy of the task, even when
			// VISIBLE is set several times in a row.
			removeCallbacks(frameTicker);
			post(frameTicker);
		} else {
			removeCallbacks(frameTicker);
		}
	}

	

}
