package rebound.exceptions;

import rebound.text.parsing.apis.tokenstream.WherefulToken;

/**
 * A checked error in the syntax of a text being read. It extends Exception and not IOException,
 * so that syntax errors and I/O failures are caught apart.
 */
public class TextSyntaxCheckedException
extends Exception
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Protected, so instances come from the inst and instPos factories.
	 */
	protected TextSyntaxCheckedException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	protected TextSyntaxCheckedException(Throwable cause)
	{
		super(cause);
	}
	
	/** Returns a new exception with the message. */
	public static TextSyntaxCheckedException inst(String message)
	{
		return new TextSyntaxCheckedException(message, null);
	}
	
	/** Returns a new exception caused by the throwable, taking its description as the message. */
	public static TextSyntaxCheckedException inst(Throwable cause)
	{
		// Throwable(cause) makes the message cause.toString(), or null when the cause is null.
		return new TextSyntaxCheckedException(cause);
	}
	
	/** Returns a new exception with the message and the cause. */
	public static TextSyntaxCheckedException inst(String message, Throwable cause)
	{
		return new TextSyntaxCheckedException(message, cause);
	}
	
	/** Returns a new exception whose message ends with where the token stands in the source. */
	public static TextSyntaxCheckedException instPos(String message, WherefulToken token)
	{
		return instPos(message, token, null);
	}
	
	/** Returns a new exception with the cause, whose message ends with where the token stands in the source. */
	public static TextSyntaxCheckedException instPos(String message, WherefulToken token, Throwable cause)
	{
		StringBuilder fullMessage = new StringBuilder(message);
		fullMessage.append("  (at character index ").append(token.getStartingCharacterIndexInSource());
		// An Unknown line or column is left out of the message, not written as -1.
		if(token.getStartingLineNumberInSource1Based() != WherefulToken.Unknown)
			fullMessage.append(", line ").append(token.getStartingLineNumberInSource1Based());
		if(token.getStartingColumnNumberInSource1Based() != WherefulToken.Unknown)
			fullMessage.append(", column ").append(token.getStartingColumnNumberInSource1Based());
		fullMessage.append(")");
		return new TextSyntaxCheckedException(fullMessage.toString(), cause);
	}
	
	/** Returns an unchecked {@link TextSyntaxException} with the same message and cause. */
	public TextSyntaxException toSyntaxRuntimeException()
	{
		// The cause is kept, so the original failure survives the switch to an unchecked
		// exception.
		return new TextSyntaxException(getMessage(), getCause());
	}
}
