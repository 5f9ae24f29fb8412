/*
 * Posted to DeviceInfo's mainHandler when the wait thread times out. It hands the callback a null
 * location on the handler's thread.
 */
package com.zentero.outsdk;

final class LocationFailureTask implements Runnable {
    final LocationWaitThread waitThread;

    LocationFailureTask(LocationWaitThread locationWaitThread) {
        waitThread = locationWaitThread;
    }

    @Override
    public final void run() {
        waitThread.callback.onLocationResult(null, waitThread.owner);
    }
}
