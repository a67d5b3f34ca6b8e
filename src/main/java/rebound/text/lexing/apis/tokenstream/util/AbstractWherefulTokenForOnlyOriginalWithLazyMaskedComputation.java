package rebound.text.lexing.apis.tokenstream.util;

import rebound.text.parsing.apis.tokenstream.SimpleTokenWithMemoryOfOriginalSource;
import rebound.text.parsing.apis.tokenstream.WherefulToken;

/**
 * A token that keeps the whole source it was read from, with where it starts and its length; its
 * own text is sliced out of the source the first time it is asked for. What kind of token it is is
 * left to subclasses.
 */
public abstract class AbstractWherefulTokenForOnlyOriginalWithLazyMaskedComputation
extends AbstractWherefulToken
implements SimpleTokenWithMemoryOfOriginalSource
{
	/**
	 * The length is kept instead of the end, so getEndingIndexInSource needs no slicing.
	 */
	protected final int lengthOfMaskedSource;
	protected final String originalSource;
	
	/**
	 * Null until {@link #getMaskedSource()} first computes it.
	 */
	protected String maskedSource;
	
	/**
	 * Creates a token whose line and column are {@link WherefulToken#Unknown}. A String source is
	 * kept as the very same object.
	 */
	public AbstractWherefulTokenForOnlyOriginalWithLazyMaskedComputation(int startingCharacterIndexInSource, int lengthOfMaskedSource, CharSequence originalSource)
	{
		// String.toString() returns the String itself, so a String source is kept as that object;
		// other sequences are copied into a String once, here.
		this(startingCharacterIndexInSource, lengthOfMaskedSource, Unknown, Unknown, originalSource.toString());
	}
	
	public AbstractWherefulTokenForOnlyOriginalWithLazyMaskedComputation(int startingCharacterIndexInSource, int lengthOfMaskedSource, int startingLineNumberInSource1Based, int startingColumnNumberInSource1Based, String originalSource)
	{
		super(startingCharacterIndexInSource, startingLineNumberInSource1Based, startingColumnNumberInSource1Based);
		this.lengthOfMaskedSource = lengthOfMaskedSource;
		this.originalSource = originalSource;
	}
	
	@Override
	public String getMaskedSource()
	{
		// There is no synchronization, so two threads may each make the slice; both store equal
		// strings.
		if(maskedSource == null)
			maskedSource = originalSource.substring(startingCharacterIndexInSource, getEndingIndexInSource());
		return maskedSource;
	}
	
	@Override
	public String getOriginalSource()
	{
		return originalSource;
	}
	
	@Override
	public int getEndingIndexInSource()
	{
		return startingCharacterIndexInSource + lengthOfMaskedSource;
	}
}
