package rebound.util.objectutil;

public class BasicObjectUtilities
implements JavaNamespace
{
	/**
	 * Null-safe equality: true when both are null, or when a.equals(b).
	 */
	public static boolean eq(Object a, Object b)
	{
		return a == null ? b == null : a.equals(b);
	}
	
	/**
	 * Compares two values by their natural order.
	 */
	public static <T extends Comparable<? super T>> int cmp2(T a, T b)
	{
		// a must not be null, since its compareTo is called.
		return a.compareTo(b);
	}
}
