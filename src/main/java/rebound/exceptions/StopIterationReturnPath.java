package rebound.exceptions;

import java.util.NoSuchElementException;

/**
 * Thrown by an iterator to say that it has no more elements. It is a return path and not an error,
 * so one shared instance without a stack trace serves every throw.
 */
public class StopIterationReturnPath
extends Exception
{
	private static final long serialVersionUID = 1L;
	
	/** The shared instance to throw. */
	public static final StopIterationReturnPath I = new StopIterationReturnPath();
	
	protected StopIterationReturnPath()
	{
		// Suppression and the stack trace are off, so the shared instance builds no trace and
		// collects nothing across throws.
		super(null, null, false, false);
	}
	
	/**
	 * Returns a new ordinary exception saying that the iteration stopped, for use as the cause of
	 * an error raised because of the stop.
	 */
	public Exception toException()
	{
		return new NoSuchElementException("The iteration stopped (no more elements)");
	}
}
