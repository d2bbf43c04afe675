package pl.weldevo.bestruler;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RuleArrowOnTouchListener implements View.OnTouchListener {
	public int counter;
	/**
	 * Repeat period in ms; the first update fires only 500 ms after the press.
	 */
	private final static long TIME_INTERVAL = 500l;
	private boolean increment;
	private RuleArrowObserver observer;
	private RulerMode mode;
	private boolean isClick;
	private Handler handler;

	public RuleArrowOnTouchListener(RulerMode mode, boolean increment,
			RuleArrowObserver observer) {
		this.mode = mode;
		this.increment = increment;
		this.observer = observer;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isClick = true;
			counter = 0;
			if (handler != null) handler.removeCallbacks(runnable);
			handler= new Handler();
			handler.postDelayed(runnable, TIME_INTERVAL);
			break;
		case MotionEvent.ACTION_UP:
			isClick = false;
			break;
		case MotionEvent.ACTION_OUTSIDE:
			isClick = false;
			break;

		case MotionEvent.ACTION_CANCEL:
			isClick = false;
			break;
		default:
			break;
		}
		// Consuming the event ensures the later UP reaches this listener.
		return true;

	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			counter++;
			observer.update(mode, increment, counter);
			// The runnable always reports before checking isClick, so even a tap shorter than 500
			// ms gives one update with counter 1.
			if (isClick) {
				handler.postDelayed(runnable, TIME_INTERVAL);
			} else {
				handler.removeCallbacks(null);
			}
		}
	};
}
