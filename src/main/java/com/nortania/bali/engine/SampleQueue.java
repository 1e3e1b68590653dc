/*
 * Passes recorded byte buffers from the recording thread to the analysis thread through one shared
 * bounded queue. The recorder creates and fills it, stop marks the end of input, and the analyzer
 * drains it and then calls reset.
 */
package com.nortania.bali.engine;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class SampleQueue {
	private static volatile BlockingQueue<byte[]> queue = null;
	private static volatile boolean running = true;

	public static void createQueue(int queueLimit) {
		queue = new ArrayBlockingQueue<byte[]>(queueLimit);
	}

	public static void push(byte[] samples) {
		if (queue != null) {
			try {
				// Blocks while the queue is full, holding the recorder until the analyzer takes a
				// buffer.
				queue.put(samples);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public static byte[] pop() throws InterruptedException {
		if (queue != null) {
			return queue.take();
		}
		return null;
	}

	public static int size() {
		if (queue != null) {
			return queue.size();
		}
		return 0;
	}

	public static void stop() {
		running = false;
	}

	public static void reset() {
		queue = null;
		running = true;
	}

	public static boolean isRunning() {
		return running;
	}
}
