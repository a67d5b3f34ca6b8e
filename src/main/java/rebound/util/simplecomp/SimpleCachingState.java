package rebound.util.simplecomp;

/**
 * There is no "empty" constant; a null state means nothing is cached.
 */
public enum SimpleCachingState
{
	/**
	 * Cache contains results.
	 */
	SUCCESS,
	
	/**
	 * Cache contains throwable.
	 */
	ERROR,
	;
}
