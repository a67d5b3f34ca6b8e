package rebound.concurrency.immutability;

/**
 * Marks a class whose instances never change once made, so they may be shared between threads
 * freely.
 */
public interface StaticallyConcurrentlyImmutable
{
}
