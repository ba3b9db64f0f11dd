package com.obvelor.lisa.asset;

import com.obvelor.lisa.test.TestExec;

/**
 * Utilities to handle passing a UI progress callback through layers of the system. Useful for
 * connecting UI progress indicators with long-running background operations.
 * <p>
 * The basic idea is to store a progress callback in the state of the test execution doing the long
 * running operations, and then wrap the callback as needed.
 * </p>
 */
public class ProgressUtils {
	private ProgressUtils() {
		// utility class
	}

	/**
	 * Gets the currently associated progress callback, if any.
	 */
	public static ProgressCallback getProgressCallback(TestExec exec) {
		return (ProgressCallback) exec.getStateValue(PROP_PROGRESSCALLBACK);
	}

	/**
	 * Sets the current progress callback.
	 */
	public static void setProgressCallback(TestExec exec, ProgressCallback progress) {
		exec.setStateValue(PROP_PROGRESSCALLBACK, progress, false);
	}

	/**
	 * Removes any associated progress callback.
	 */
	public static void removeProgressCallback(TestExec exec) {
		exec.removeState(PROP_PROGRESSCALLBACK);
	}

	/**
	 * Gets a wrapper around a progress callback that maps determinate progress into the range
	 * provided before passing it to the underlying callback.
	 */
	public static ProgressCallback wrap(ProgressCallback progress, double start, double end) {
		// A null callback gives a null wrapper, so callers must null-check the result before
		// reporting progress.
		if (progress == null) {
			return null;
		}
		return new DeterminateWrapper(progress, start, end);
	}

	/**
	 * Gets a wrapper around a progress callback that maps determinate progress into the range of a
	 * single step. The progress is reported in <code>steps</code> total steps, of which this is step
	 * <code>i</code>.
	 */
	public static ProgressCallback wrap(ProgressCallback progress, int i, int steps) {
		if (progress == null) {
			return null;
		}
		// The casts avoid integer division. Step i of steps covers [i/steps, (i+1)/steps]; for
		// example, i=1 and steps=4 give 0.25 to 0.5. With steps of 0 the bounds are not finite.
		return new DeterminateWrapper(progress, ((double)i) / steps, ((double)(i + 1))
				/ steps);
	}

	/**
	 * Gets a wrapper around a progress callback that sets the underlying callback to indeterminate
	 * progress and ignores determinate updates.
	 */
	public static ProgressCallback wrapIndeterminate(ProgressCallback progress) {
		if (progress == null) {
			return null;
		}
		return new IndeterminateWrapper(progress);
	}

	/**
	 * Gets a wrapper around a progress callback that only passes on the status. Useful as a "null
	 * object" callback
	 */
	public static ProgressCallback wrapJustStatus(ProgressCallback progress) {
		if (progress == null) {
			return null;
		}
		return new JustStatusWrapper(progress);
	}
	
	/**
	 * Creates a thread that advances determinate progress from <code>start</code> to
	 * <code>end</code> over the given duration, updating about once a second.
	 */
	public static Thread createProgressTimerThread(final ProgressCallback progress, final double start, final double end, final long durationInMillis) {
		// The thread is returned unstarted. The caller starts it and can interrupt it to end the
		// timer early.
		return new Thread(new Runnable() {

			@Override
			public void run() {
				long now = System.currentTimeMillis();
				long endAt = now + durationInMillis;
				long startAt = now;
				// With a zero or negative duration the loop is skipped, and only end is reported.
				while (now < endAt) {
					// Because the loop runs only while now < endAt, the divisor is positive. For
					// example, start 0.2, end 0.6, a 5 s duration and 2 s elapsed give 0.2 + 0.4 *
					// 0.4 = 0.36.
					progress.setDeterminate(start + (end - start) * (((double)(now - startAt))/(endAt - startAt)));
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// An interrupt stops the updates but still falls through to the final end
						// report.
						break;
					}
					now = System.currentTimeMillis();
				}
				// This is reached on every path, so the callback always ends at end.
				progress.setDeterminate(end);
			}
		}, "Progress timer thread");
	}

	/**
	 * Gets a wrapper around a progress callback that keeps track of the current counter so that
	 * successive calls can merely emit updates. The underlying progress callback will operate
	 * indeterminately if {@link ProgressCallback#setIndeterminate()} is called.
	 * 
	 * @param progress
	 *            the progress callback to wrap
	 * @param steps
	 *            the total number of steps to run.
	 * @return the new progress callback. This is also a {@link CountingWrapper}.
	 */
	public static ProgressCallback wrapCounter(ProgressCallback progress, int steps) {
		if (progress == null) {
			return null;
		}
		return new CountingWrapper(progress, steps);
	}

	/**
	 * Advances the current progress wrapper, if it is a {@link CountingWrapper}.
	 * 
	 * @param progress
	 *            the current progress
	 * @return the progress item for successive calls.
	 */
	public static ProgressCallback nextCounter(ProgressCallback progress) {
		// Callbacks that are not counting wrappers, including null, are returned unchanged.
		if (progress instanceof CountingWrapper) {
			((CountingWrapper)progress).next();
		}
		return progress;
	}


	private static class CountingWrapper implements ProgressCallback {
		private final ProgressCallback delegate;
		private final int steps;
		private int currentStep;

		public ProgressCallback next() {
			++currentStep;
			return this;
		}

		public CountingWrapper(ProgressCallback delegate, int steps) {
			// Starting at -1 means next() must be called once before the first step's updates. It
			// maps step 0 onto [0, 1/steps].
			this.currentStep = -1;
			this.delegate = delegate;
			this.steps = steps;
		}

		public void setIndeterminate() {
			delegate.setIndeterminate();
		}

		public void setDeterminate(double fraction) {
			// For example, with steps=4, currentStep=1 and fraction 0.5, this reports 1.5/4 =
			// 0.375.
			delegate.setDeterminate((currentStep + fraction) / steps);
		}

		public void setStatus(String status) {
			delegate.setStatus(status);
		}

		public void setFinished() {
			// Only the last step finishes the delegate. Earlier steps just report their own end;
			// for example, step 1 of 4 reports 0.5.
			if (currentStep == (steps - 1)) {
				delegate.setFinished();
			} else {
				setDeterminate(1.0);
			}
		}
	}

	private static class DeterminateWrapper implements ProgressCallback {
		private final ProgressCallback delegate;
		private final double start;
		private final double end;

		public DeterminateWrapper(ProgressCallback delegate, double start, double end) {
			this.delegate = delegate;
			this.start = start;
			this.end = end;
			// Creating the wrapper immediately reports start to the delegate.
			setDeterminate(0.0);
		}

		@Override
		public void setIndeterminate() {
			delegate.setIndeterminate();
		}

		@Override
		public void setDeterminate(double fraction) {
			delegate.setDeterminate(start + fraction * (end - start));
		}

		@Override
		public void setStatus(String status) {
			delegate.setStatus(status);
		}

		@Override
		public void setFinished() {
			// This reports end instead of finishing the delegate, so the outer callback stays open
			// for the ranges that follow.
			delegate.setDeterminate(end);
		}
	}

	private static class IndeterminateWrapper implements ProgressCallback {
		private final ProgressCallback delegate;

		/**
		 * Creates a new indeterminate progress wrapper, set to indeterminate
		 */
		public IndeterminateWrapper(ProgressCallback delegate) {
			this.delegate = delegate;
			// The delegate is switched to indeterminate as soon as the wrapper exists, before any
			// update.
			delegate.setIndeterminate();
		}

		@Override
		public void setIndeterminate() {
			// merely keep it indeterminate
		}

		@Override
		public void setDeterminate(double fraction) {
			// don't pass it through
		}

		@Override
		public void setStatus(String status) {
			delegate.setStatus(status);
		}

		@Override
		public void setFinished() {
			delegate.setFinished();
		}
	}

	private static class JustStatusWrapper implements ProgressCallback {
		private final ProgressCallback delegate;

		public JustStatusWrapper(ProgressCallback delegate) {
			this.delegate = delegate;
		}

		@Override
		public void setIndeterminate() {
			// do not pass progress through
		}

		@Override
		public void setDeterminate(double fraction) {
			// do not pass progress through
		}

		@Override
		public void setStatus(String status) {
			delegate.setStatus(status);
		}

		@Override
		public void setFinished() {
			// do not finish
		}

	}

	public static final String PROP_PROGRESSCALLBACK = "lisa.hidden.progress.callback"; //$NON-NLS-1$
}
