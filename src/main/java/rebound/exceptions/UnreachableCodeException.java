package rebound.exceptions;

/**
 * Thrown after a call that never returns normally, so that the compiler sees the block end.
 */
public class UnreachableCodeException
extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	
	public UnreachableCodeException()
	{
		// If this is ever thrown, the call before it returned after all.
		super("This code should never be reached!");
	}
}
