/*
 * Checks ProgressUtils through a Recorder that logs each callback call as a string, so that one
 * list equality covers both the values and their order. The tests cover attaching a callback to a
 * TestExec, the range, step, indeterminate, status-only and counter wrappers, and the timer
 * thread.
 */
package com.obvelor.lisa.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.obvelor.lisa.test.TestExec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ProgressUtilsTest {
	/** Records what reaches it, one entry a call. */
	static class Recorder implements ProgressCallback {
		final List<String> calls = new ArrayList<>();

		public void setIndeterminate() {
			calls.add("indeterminate");
		}

		public void setDeterminate(double fraction) {
			calls.add(String.valueOf(fraction));
		}

		public void setStatus(String status) {
			calls.add("status " + status);
		}

		public void setFinished() {
			calls.add("finished");
		}
	}

	@Test
	public void callbackTravelsWithTheTestExecution() {
		TestExec exec = new TestExec();
		Recorder progress = new Recorder();
		ProgressUtils.setProgressCallback(exec, progress);
		assertSame(progress, ProgressUtils.getProgressCallback(exec));
		ProgressUtils.removeProgressCallback(exec);
		assertNull(ProgressUtils.getProgressCallback(exec));
	}

	@Test
	public void rangeAndStepWrappersMapFractions() {
		Recorder progress = new Recorder();
		// Going by the expected list, the range wrapper reports 0.2 on creation. Half way maps to
		// 0.2 + 0.5 × 0.4 = 0.4, and finishing reports 0.6 rather than finished.
		ProgressCallback range = ProgressUtils.wrap(progress, 0.2, 0.6);
		range.setDeterminate(0.5);
		range.setFinished();
		// Step 1 of 4 spans 0.25 to 0.5: it reports 0.25, and half of it is 0.25 + 0.5 × 0.25 =
		// 0.375.
		ProgressCallback step = ProgressUtils.wrap(progress, 1, 4);
		step.setDeterminate(0.5);
		step.setStatus("half");
		assertEquals(List.of("0.2", "0.4", "0.6", "0.25", "0.375", "status half"), progress.calls);
		assertNull(ProgressUtils.wrap(null, 0, 1));
	}

	@Test
	public void indeterminateAndStatusWrappersHoldBackProgress() {
		Recorder progress = new Recorder();
		ProgressCallback indeterminate = ProgressUtils.wrapIndeterminate(progress);
		indeterminate.setDeterminate(0.5);
		indeterminate.setFinished();
		ProgressCallback status = ProgressUtils.wrapJustStatus(progress);
		status.setDeterminate(0.5);
		status.setIndeterminate();
		status.setStatus("only this");
		status.setFinished();
		// The indeterminate wrapper turns a fraction into setIndeterminate; the status wrapper
		// lets only setStatus through.
		assertEquals(List.of("indeterminate", "finished", "status only this"), progress.calls);
	}

	@Test
	public void counterFinishesOnlyOnTheLastStep() {
		Recorder progress = new Recorder();
		// With two steps, half of the first step is 0.25, and the expected list holds a single
		// finished, after the second step.
		ProgressCallback counter = ProgressUtils.wrapCounter(progress, 2);
		ProgressUtils.nextCounter(counter).setDeterminate(0.5);
		counter.setFinished();
		ProgressUtils.nextCounter(counter).setFinished();
		assertEquals(List.of("0.25", "0.5", "finished"), progress.calls);
		Recorder plain = new Recorder();
		// A callback that is not a counter comes back from nextCounter as it is.
		assertSame(plain, ProgressUtils.nextCounter(plain));
	}

	@Test
	public void timerThreadEndsAtEndWhenInterrupted() throws InterruptedException {
		Recorder progress = new Recorder();
		Thread timer = ProgressUtils.createProgressTimerThread(progress, 0.2, 0.6, 60_000);
		timer.start();
		timer.interrupt();
		// The bounded join keeps a stuck timer from hanging the test, and after the thread ends
		// its calls are visible here.
		timer.join(5000);
		assertEquals("0.2", progress.calls.get(0));
		assertEquals("0.6", progress.calls.get(progress.calls.size() - 1));
	}
}
