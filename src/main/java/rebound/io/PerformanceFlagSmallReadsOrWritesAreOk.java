package rebound.io;

/**
 * Marks a stream or reader on which many small reads or writes cost little, so it needs no
 * buffer around it.
 */
public interface PerformanceFlagSmallReadsOrWritesAreOk
{
}
