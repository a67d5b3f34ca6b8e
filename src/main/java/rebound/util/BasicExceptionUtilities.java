package rebound.util;

import rebound.exceptions.UnexpectedHardcodedEnumValueException;
import rebound.util.objectutil.JavaNamespace;

public class BasicExceptionUtilities
implements JavaNamespace
{
	/**
	 * Returns, for the caller to throw, a NullPointerException when the value is null, else an
	 * {@link UnexpectedHardcodedEnumValueException} naming the value.
	 */
	public static RuntimeException newUnexpectedHardcodedEnumValueExceptionOrNullPointerException(Object value)
	{
		// The exception is returned rather than thrown, so callers can write throw ...(value); and
		// the compiler sees the branch end.
		if(value == null)
			return new NullPointerException();
		else
			return new UnexpectedHardcodedEnumValueException(value);
	}
}
