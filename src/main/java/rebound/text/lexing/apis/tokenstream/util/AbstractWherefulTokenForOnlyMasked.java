package rebound.text.lexing.apis.tokenstream.util;

import rebound.text.parsing.apis.tokenstream.WherefulToken;

/**
 * A token that keeps only its own text and where it starts; what kind of token it is is left to
 * subclasses.
 */
public abstract class AbstractWherefulTokenForOnlyMasked
extends AbstractWherefulToken
{
	protected final String maskedSource;
	
	/**
	 * Creates a token whose line and column are {@link WherefulToken#Unknown}.
	 */
	public AbstractWherefulTokenForOnlyMasked(int startingCharacterIndexInSource, String maskedSource)
	{
		// Unknown is the -1 inherited from WherefulToken.
		this(startingCharacterIndexInSource, Unknown, Unknown, maskedSource);
	}
	
	public AbstractWherefulTokenForOnlyMasked(int startingCharacterIndexInSource, int startingLineNumberInSource1Based, int startingColumnNumberInSource1Based, String maskedSource)
	{
		super(startingCharacterIndexInSource, startingLineNumberInSource1Based, startingColumnNumberInSource1Based);
		// maskedSource is dereferenced by equals, hashCode and getEndingIndexInSource, so it must
		// not be null.
		this.maskedSource = maskedSource;
	}
	
	@Override
	public String getMaskedSource()
	{
		return maskedSource;
	}
	
	@Override
	public int getEndingIndexInSource()
	{
		// Start 10 with the text "abc" ends at 13, exclusive.
		return startingCharacterIndexInSource + maskedSource.length();
	}
}
