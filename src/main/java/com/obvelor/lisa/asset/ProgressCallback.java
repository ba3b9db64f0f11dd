package com.obvelor.lisa.asset;

/**
 * Receives the progress of a long-running operation, typically to show it in the UI.
 */
public interface ProgressCallback {
	/** The amount of work left is unknown. */
	void setIndeterminate();

	/** The fraction done, from 0.0 to 1.0. */
	void setDeterminate(double fraction);

	void setStatus(String status);

	void setFinished();
}
