package rebound.exceptions;

/**
 * Carries a throwable, usually a checked exception, through code that may only throw unchecked
 * ones; the original is the cause.
 */
public class WrappedThrowableRuntimeException
extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	
	public WrappedThrowableRuntimeException(Throwable cause)
	{
		// The message becomes the cause's toString(); getCause() gives back the original.
		super(cause);
	}
}
