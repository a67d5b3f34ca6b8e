package rebound.util.collections;

import java.util.Collection;
import java.util.function.Predicate;

import rebound.util.objectutil.JavaNamespace;

public class CollectionUtilities
implements JavaNamespace
{
	/**
	 * Returns true when every element passes the predicate; true for an empty collection.
	 */
	public static <E> boolean forAll(Predicate<? super E> predicate, Collection<E> collection)
	{
		for(E element : collection)
		{
			// The loop stops at the first failure, so later elements are not tested.
			if(!predicate.test(element))
				return false;
		}
		return true;
	}
}
