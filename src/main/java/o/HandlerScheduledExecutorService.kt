package o

import java.util.concurrent.ScheduledExecutorService

/** A scheduled executor that runs its tasks on a handler's thread. */
interface HandlerScheduledExecutorService : ScheduledExecutorService
