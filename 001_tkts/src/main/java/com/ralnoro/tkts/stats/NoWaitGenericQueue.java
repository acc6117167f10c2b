/*
 * Unbounded non-blocking object queue: put adds and wakes one thread waiting on this queue's
 * monitor, while get returns null immediately when empty.
 */
package com.ralnoro.tkts.stats;

public class NoWaitGenericQueue extends java.util.concurrent.ConcurrentLinkedQueue<Object> {
	private static final long serialVersionUID = 8765199999836714158L;
	
	public boolean put(Object object) {
		boolean result = offer(object);
		// Calling notify without holding this monitor would throw IllegalMonitorStateException.
		synchronized (this) {
			notify();
		}
		return result;
	}
	
	public int getQueueDepth() {
		return size();
	}

	public Object get() {
		Object object = poll();
		return object;
	}
}
