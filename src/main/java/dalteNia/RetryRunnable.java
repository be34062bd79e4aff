/*
 * Delayed reconnect task posted by the listener; it calls connect on the helper with the
 * application context.
 */
package dalteNia;

class RetryRunnable implements Runnable {
    final ReferrerStateListener listener;

    RetryRunnable(ReferrerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.helper.connect(this.listener.context.getApplicationContext());
    }
}
