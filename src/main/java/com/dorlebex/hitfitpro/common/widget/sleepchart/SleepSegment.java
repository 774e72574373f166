/*
 * One sleep interval: start and end minutes, plus a stage code that picks its color.
 */
package com.dorlebex.hitfitpro.common.widget.sleepchart;

public class SleepSegment {
	// minutes based on 00:00
	int start;
	int end;
	int stage;

	public int getEnd() {
		return end;
	}

	public int getStage() {
		return stage;
	}

	public int getStart() {
		return start;
	}

}
