/*
 * Timer task that keeps no owner and does nothing when run.
 */
package unnamed;

import java.util.TimerTask;

final class IdleTimerTask extends TimerTask {

	public IdleTimerTask(TimerOwner owner) {
	}

	public final void run() {
	}
}
