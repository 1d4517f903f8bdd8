/*
 * A thread that lowers its own priority and then waits on itself until interrupted; the interrupt
 * ends run.
 */
package app.core;

/**
 * Lowest-priority thread named "GmsDynamite" that idles until it is interrupted.
 */
public final class DynamiteThread extends Thread {

    public DynamiteThread(ThreadGroup group, String name) {
        super(group,"GmsDynamite");
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        synchronized (this) {
            try {
                while (true) {
                    // The wait is looped so that any wake-up other than an interrupt waits again;
                    // only InterruptedException leaves the loop.
                    wait();
                }
            } catch (InterruptedException w) {
                // ignore
            }
        }
    }
}
