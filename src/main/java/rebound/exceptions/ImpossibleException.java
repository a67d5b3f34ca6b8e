package rebound.exceptions;

/**
 * Thrown where the code has reached a state that its own logic rules out, such as an I/O failure
 * from an in-memory stream.
 */
public class ImpossibleException
extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	
	public ImpossibleException()
	{
		super();
	}
	
	public ImpossibleException(String message)
	{
		super(message);
	}
	
	/**
	 * For a cause such as an IOException that an in-memory stream declares but does not throw.
	 */
	public ImpossibleException(Throwable cause)
	{
		super(cause);
	}
	
	public ImpossibleException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
