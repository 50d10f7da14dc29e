package unnamed;

/**
 * The owner handed to an IdleTimerTask; the task calls nothing on it.
 */
interface TimerOwner {
}
