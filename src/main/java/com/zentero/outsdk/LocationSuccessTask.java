/*
 * Posted to mainHandler once a fix appears. It reads owner.lastLocation when it runs rather than
 * when it was posted.
 */
package com.zentero.outsdk;

final class LocationSuccessTask implements Runnable {
    final LocationWaitThread waitThread;

    LocationSuccessTask(LocationWaitThread locationWaitThread) {
        waitThread = locationWaitThread;
    }

    @Override
    public final void run() {
        waitThread.callback.onLocationResult(waitThread.owner.lastLocation, waitThread.owner);
    }
}
