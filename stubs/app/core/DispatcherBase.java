package app.core;

import kotlinx.coroutines.EventLoopImplPlatform;

/**
 * Stand-in for kotlinx.coroutines' EventLoopImplPlatform, the base that QueueDispatcher (a copy of
 * EventLoopImplBase's queue) names under this app name: it is the library class itself, which gives
 * the dispatcher thread (getThread) and the rest of the event loop.
 */
public abstract class DispatcherBase extends EventLoopImplPlatform {
}
