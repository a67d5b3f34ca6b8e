package rebound.text.parsing.apis.tokenstream;

/**
 * A token that keeps the whole source it was read from, so its text can be sliced out of it.
 */
public interface SimpleTokenWithMemoryOfOriginalSource
extends Tokenlike
{
	/**
	 * Returns the whole source the token was read from. Tokens read from one source return the
	 * same String object.
	 */
	public String getOriginalSource();
	
	/**
	 * Returns true when the token keeps its original source.
	 */
	public static boolean is(Tokenlike token)
	{
		// instanceof gives false for null, so a null token counts as not keeping its source.
		return token instanceof SimpleTokenWithMemoryOfOriginalSource;
	}
}
