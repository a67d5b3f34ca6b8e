package rebound.exceptions;

/**
 * Thrown when an implementation does not support an option it was asked for. Unchecked, so that
 * callers which only ask for options every implementation supports need not handle it.
 */
public class UnsupportedOptionException
extends RuntimeException
{
	/**
	 * No constructor is declared, so it carries no message or cause.
	 */
	private static final long serialVersionUID = 1L;
}
