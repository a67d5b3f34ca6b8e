package rebound.exceptions;

/**
 * Thrown when code that handles each constant of an enum meets one it does not handle.
 */
public class UnexpectedHardcodedEnumValueException
extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * @param value the value that was not handled; it is named in the message
	 */
	public UnexpectedHardcodedEnumValueException(Object value)
	{
		// Concatenation writes "null" for a null value, so building the message never throws.
		super("Unexpected hardcoded enum value: " + value);
	}
}
