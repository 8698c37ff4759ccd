/*
 * Process-wide singleton around a cached thread pool; execute hands any non-null task to the pool
 * and drops null. The inner WorkTaskQueue runs tasks one after another: an add to an empty queue
 * starts a single pool thread that runs the head, removes it, then carries on with the next head
 * until the queue is empty, so tasks added in the meantime run in order on that thread.
 */
package com.zenravex.sdk.common;

import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static ThreadManager instance;
    private ExecutorService mThreadPool;
    private Timer mTimer;
    private WorkTaskQueue queue = new WorkTaskQueue();
    
    private ThreadManager() {
        mThreadPool = Executors.newCachedThreadPool();
        mTimer = new Timer();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public void execute(Runnable task) {
        if (task != null) {
            mThreadPool.execute(task);
        }
    }

    private class WorkTaskQueue extends ConcurrentLinkedQueue<Runnable> {

        @Override
        public boolean add(final Runnable e) {
            super.add(e);
            // A size of 1 means this add made the queue non-empty, so no drain loop is running;
            // later adds only enqueue and are picked up by the loop's peek.
            if (size() == 1) {
                mThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Runnable runnable = e;
                        while (true) {
                            runnable.run();
                            // The head is removed only after it has run, so the size stays above
                            // zero while it runs and a concurrent add does not start a second
                            // loop.
                            WorkTaskQueue.this.poll();
                            runnable = WorkTaskQueue.this.peek();
                            if (runnable == null) {
                                break;
                            }
                        }
                    }
                });
            }
            return true;
        }
    }
}
