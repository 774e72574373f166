/*
 * Gives every thread it creates the same counter, raised here on creation and lowered by
 * TaskThread when the thread's task ends.
 */
package com.dorlebex.hitfitpro.thread;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class CountingThreadFactory implements ThreadFactory {
	
	private AtomicInteger counter = new AtomicInteger( 0 );
	
	@Override
	public Thread newThread( @NonNull Runnable runnable ) {
		counter.incrementAndGet();
		return new TaskThread( runnable, counter );
	}
	
}
