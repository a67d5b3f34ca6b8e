package rebound.util;

import rebound.util.objectutil.JavaNamespace;

public class ExceptionUtilities
implements JavaNamespace
{
	/**
	 * Throws the throwable itself, unwrapped, even a checked exception that the caller does not
	 * declare.
	 */
	public static void throwGeneralThrowableAttemptingUnverifiedThrow(Throwable throwable)
	{
		// With T given as RuntimeException, this method declares no checked exception. At run time
		// the erased cast does nothing.
		ExceptionUtilities.<RuntimeException>throwUnverified(throwable);
	}
	
	/**
	 * The cast is erased, so the compiler's check of checked exceptions is passed by and the
	 * throwable is thrown as it is.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void throwUnverified(Throwable throwable) throws T
	{
		throw (T)throwable;
	}
}
