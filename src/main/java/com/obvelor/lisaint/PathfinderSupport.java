package com.obvelor.lisaint;

import com.obvelor.lisa.test.TestExec;

/**
 * Pathfinder follows a request through the components of the system under test.
 */
public class PathfinderSupport {
	/** State key under which a test execution records that its Pathfinder data comes from an agent. */
	public static final String PROP_AGENT_BASED = "lisa.pathfinder.agentBased"; //$NON-NLS-1$

	private PathfinderSupport() {
	}

	/**
	 * Whether the test execution's Pathfinder data is agent-based, as its state records.
	 */
	public static boolean isPathfinderAgentBased(TestExec ts) {
		return Boolean.TRUE.equals(ts.getStateValue(PROP_AGENT_BASED));
	}
}
