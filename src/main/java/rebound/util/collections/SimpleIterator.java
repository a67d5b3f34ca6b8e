package rebound.util.collections;

import rebound.exceptions.StopIterationReturnPath;

/**
 * An iterator with one method: each call returns the next element, or throws
 * {@link StopIterationReturnPath} when there are no more.
 */
@FunctionalInterface
public interface SimpleIterator<E>
{
	/**
	 * Returns the next element.
	 * @throws StopIterationReturnPath when there are no more elements
	 */
	public E nextrp() throws StopIterationReturnPath;
}
