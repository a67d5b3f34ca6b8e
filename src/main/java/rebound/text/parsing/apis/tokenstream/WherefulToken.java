package rebound.text.parsing.apis.tokenstream;

/**
 * A token that knows where it stands in its source.
 */
public interface WherefulToken
extends Tokenlike
{
	/**
	 * The line or column number of a token that does not know it.
	 */
	public static final int Unknown = -1;
	
	/**
	 * Returns the index of the token's first character in the source.
	 */
	public int getStartingCharacterIndexInSource();
	
	/**
	 * Returns the index just past the token's last character in the source (exclusive).
	 */
	public int getEndingIndexInSource();
	
	/**
	 * Returns the 1-based line the token starts on, or {@link #Unknown}.
	 */
	public int getStartingLineNumberInSource1Based();
	
	/**
	 * Returns the 1-based column the token starts at, or {@link #Unknown}.
	 */
	public int getStartingColumnNumberInSource1Based();
}
