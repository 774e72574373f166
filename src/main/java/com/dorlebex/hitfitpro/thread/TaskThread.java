/*
 * Runs one task on its own thread and prints any Exception it throws; the finally block lowers the
 * shared counter whether the task returns or fails.
 */
package com.dorlebex.hitfitpro.thread;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskThread extends Thread {
	
	private Runnable task;
	
	private AtomicInteger counter;

	public TaskThread(Runnable r, AtomicInteger counter) {
		this.task  = r;
		this.counter = counter;
	}

	@Override
	public void run() {
		try {
			task.run();
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			counter.getAndDecrement();
		}
	}
	
}
