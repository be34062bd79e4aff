/*
 * Builds ScheduledThreadPoolExecutor instances with named threads, and wraps each task passed to
 * execute or submit so that the running thread is renamed while the task runs. createPool and
 * createNamedPool both go through createExecutor with no core-thread timeout and a 60,000 ms
 * keep-alive. A shared pool is built once in the static initializer with core size 1 and maximum
 * 10, and getGlobalPool returns it. Every pool built here shares one rejection handler, which logs
 * a rejected task instead of throwing.
 */
package com.example.ali_sls.concurrent;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.example.ali_sls.logcat.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Factory class for thread pool */
public final class ThreadPools {

    private static final Logger logger = Logger.forClass(ThreadPools.class);
    /**
     * Must stay above the static block: static fields initialize in textual order, and the global
     * pool's constructor reads this handler. ThreadPoolExecutor rejects a null handler with a
     * NullPointerException.
     */
    private static final RejectedExecutionHandler rejectionHandler = new LoggingRejectionHandler();
    private static final ScheduledThreadPoolExecutor globalPool;

    static {
        // This is the first NamedThreadFactory ever created, so its threads are named
        // "p-global-1-t-1", "p-global-1-t-2", and so on.
        globalPool = createNamedPool("global", 1, 10);
    }

    private ThreadPools() {
    }

    public static synchronized ScheduledThreadPoolExecutor createPool(int coreSize, int maxSize) {
        return createNamedPool(null, coreSize, maxSize);
    }

    public static synchronized ScheduledThreadPoolExecutor createNamedPool(String threadName, int coreSize, int maxSize) {
        // A coreTimeout of 0 keeps core threads alive forever, so the 60,000 ms keep-alive applies
        // only to threads above the core size.
        return createExecutor(threadName, coreSize, 0, maxSize, 60_000);
    }

    public static synchronized ScheduledThreadPoolExecutor getGlobalPool() {
        return globalPool;
    }

    /**
     * Create a thread pool
     *
     * @param threadName for debug
     * @param coreSize            thread pool core size
     * @param coreTimeout         core thread timeout
     * @param maxSize             max thread size
     * @param timeout             keep alive time
     * @return a created thread pool
     */
    public static synchronized ScheduledThreadPoolExecutor createExecutor(
            String threadName,
            final int coreSize,
            int coreTimeout,
            final int maxSize,
            int timeout
    ) {
        // The constructor sets a zero keep-alive, and the lines below replace it. For example,
        // coreTimeout 5000 and timeout 60000 give a keep-alive of 60000 and let core threads time
        // out. Taking the max keeps the keep-alive positive whenever core timeout is enabled,
        // which allowCoreThreadTimeOut requires.
        ScheduledThreadPoolExecutor executor =
                new NamedScheduledExecutor(threadName, coreSize, maxSize, 0, TimeUnit.MILLISECONDS);
        /* Set the keep-alive time for threads */
        executor.setKeepAliveTime(Math.max(coreTimeout, timeout), TimeUnit.MILLISECONDS);
        /* Set whether to enable the keep-alive time to take effect on the core thread */
        executor.allowCoreThreadTimeOut(coreTimeout > 0);
        return executor;
    }

    private static class LoggingRejectionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // The task is dropped after logging, and no exception reaches the code that submitted
            // it.
            logger.error("Task " + r.toString() + " rejected from " + executor.toString());
        }
    }

    private static class NamedScheduledExecutor extends ScheduledThreadPoolExecutor {

        private NamedScheduledExecutor(
                String name,
                int coreThreads,
                int maxThreads,
                long keepAliveTime,
                TimeUnit keepAliveUnit
        ) {
            super(
                    coreThreads,
                    new NamedThreadFactory(name),
                    rejectionHandler);
            // super has already set the core size, factory and handler. The maximum size and
            // keep-alive are applied afterwards.
            setMaximumPoolSize(maxThreads);
            setKeepAliveTime(keepAliveTime, keepAliveUnit);
        }

        @NonNull
        @Override
        public Future<?> submit(Runnable task) {
            // Wrapping captures caller info when the task is submitted, not when it runs. Only the
            // execute and submit overloads are wrapped, so tasks passed to the schedule methods
            // keep the pool thread's own name.
            return super.submit(new NamedRunnable(task));
        }

        @Override
        public void execute(Runnable command) {
            super.execute(new NamedRunnable(command));
        }

        @NonNull
        @Override
        public <T> Future<T> submit(Runnable task, T result) {
            return super.submit(new NamedRunnable(task), result);
        }

        @NonNull
        @Override
        public <T> Future<T> submit(Callable<T> task) {
            return super.submit(new NamedCallable<>(task));
        }
    }

    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * Static and shared by every factory, so each pool gets its own number. For example, an
         * unnamed pool created second names its threads "p-2-t-1", "p-2-t-2", and so on.
         */
        private static final AtomicInteger poolCounter = new AtomicInteger(1);
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        private final ThreadGroup group;
        private final String namePrefix;

        private NamedThreadFactory(String threadName) {
            SecurityManager sm = System.getSecurityManager();
            group = (sm != null) ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "p-" + (TextUtils.isEmpty(threadName) ? "" : threadName + "-")
                    + poolCounter.getAndIncrement() + "-t-";
        }

        public Thread newThread(@NonNull Runnable r) {
            // A stack size of 0 means the JVM default. A new thread inherits daemon status and
            // priority from its creator, so both are reset below.
            Thread t = new Thread(group, r,
                    namePrefix + threadCounter.getAndIncrement(),
                    0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }

    }

    private static class NamedRunnable implements Runnable {

        private String threadName;
        private Runnable runnable;

        private NamedRunnable(Runnable runnable) {
            this.runnable = runnable;
            // The name is fixed at wrap time from Logger.getCallerInfo(3).
            this.threadName = Logger.getCallerInfo(3);
        }

        @Override
        public void run() {
            Thread currentThread = Thread.currentThread();
            // The old name is saved so the pool thread goes back to its "p-" name for the next
            // task.
            String oldName = currentThread.getName();
            Thread.currentThread().setName(threadName);
            runnable.run();
            currentThread.setName(oldName);
        }
    }

    private static class NamedCallable<V> implements Callable<V> {

        private String threadName;
        private Callable<V> callable;

        private NamedCallable(Callable<V> callable) {
            this.callable = callable;
            this.threadName = Logger.getCallerInfo(3);
        }

        public V call() throws Exception {
            Thread currentThread = Thread.currentThread();
            String oldName = currentThread.getName();
            // Same renaming as NamedRunnable.run, but the callable's result is passed back through
            // the Future.
            Thread.currentThread().setName(threadName);
            V result = callable.call();
            currentThread.setName(oldName);
            return result;
        }
    }
}
