package rebound.exceptions;

/**
 * An unchecked error in the syntax of a text being read; {@link TextSyntaxCheckedException} is
 * its checked counterpart.
 */
public class TextSyntaxException
extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	
	public TextSyntaxException(String message)
	{
		super(message);
	}
	
	/**
	 * Used when a checked syntax error is turned into this one, so that its cause is kept.
	 */
	public TextSyntaxException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
