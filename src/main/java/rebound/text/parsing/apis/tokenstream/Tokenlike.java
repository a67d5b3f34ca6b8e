package rebound.text.parsing.apis.tokenstream;

/**
 * Anything that stands for a piece of a source text.
 */
public interface Tokenlike
{
	/**
	 * Returns the token's own text, as it stands in the source.
	 */
	public String getMaskedSource();
}
