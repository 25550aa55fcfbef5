/*
 * Animates the back panel's bar one step per run. Each run lays out the bar, indicator and label
 * for the current step, invalidates the view, and reposts itself after 30 ms until the end step
 * has been drawn.
 */
package unnamed;

public final class BarAnimator implements Runnable {
	
	private int currentStep;
	private int startStep;
	private int endStep;
	private int totalSteps;
	final BackPanelView view;
	
	public BarAnimator(BackPanelView view, int start, int end, int steps) {
		this.view = view;
		startStep = start;
		endStep = end;
		totalSteps = steps;
		currentStep = start;
	}
	
	/**
	 * Positions grow linearly with the step. With barWidth 300, totalSteps 10 and currentStep 4,
	 * the bar's right edge and the centers of the indicator and label sit 120 px right of the
	 * bar's left edge. The bar starts at startStep and is centered vertically on the indicator;
	 * totalSteps must be nonzero.
	 */
	@Override
	public final void run() {
		// Just changes the Bounds
		{
			int left = (view.viewWidth - view.barWidth) / 2;
			int top = view.viewHeight - view.indicatorHeight + (view.indicatorHeight - view.barHeight) / 2;
			view.barDrawable.setBounds(left + startStep * view.barWidth / totalSteps, top, 
					left + currentStep * view.barWidth / totalSteps, top + view.barHeight);
			int indicatorLeft = (view.viewWidth - view.barWidth) / 2 + currentStep * view.barWidth / totalSteps - view.indicatorWidth / 2;
			int indicatorTop = view.viewHeight - view.indicatorHeight;
			view.indicatorDrawable.setBounds(indicatorLeft, indicatorTop,
					indicatorLeft + view.indicatorWidth, view.viewHeight);
			int labelLeft = (view.viewWidth - view.barWidth) / 2 + currentStep * view.barWidth / totalSteps - view.labelWidth / 2;
			view.labelDrawable.setBounds(labelLeft, 0, 
					labelLeft + view.labelWidth, view.labelHeight);
		}
		view.invalidate();
		++currentStep;
		// Draws steps start through endStep inclusive, which is endStep - start + 1 runs.
		if (currentStep <= endStep) {
			view.postDelayed(this, 30);
		}
	}
}
