package rebound.text.lexing.apis.tokenstream.util;

import rebound.text.parsing.apis.tokenstream.SimpleTokenWithMemoryOfOriginalSource;
import rebound.text.parsing.apis.tokenstream.WherefulToken;

/**
 * A token that keeps the whole source it was read from, with where it starts and its length; its
 * own text is sliced out of the source the first time it is asked for. What kind of token it is is
 * left to subclasses.
 */
public abstract class AbstractWherefulTokenForOnlyOriginalWithLazyMaskedComputation
implements WherefulToken, SimpleTokenWithMemoryOfOriginalSource
{
	protected final int startingCharacterIndexInSource;
	protected final int lengthOfMaskedSource;
	protected final int startingLineNumberInSource1Based;
	protected final int startingColumnNumberInSource1Based;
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
		this(startingCharacterIndexInSource, lengthOfMaskedSource, Unknown, Unknown, originalSource.toString());
	}
	
	public AbstractWherefulTokenForOnlyOriginalWithLazyMaskedComputation(int startingCharacterIndexInSource, int lengthOfMaskedSource, int startingLineNumberInSource1Based, int startingColumnNumberInSource1Based, String originalSource)
	{
		this.startingCharacterIndexInSource = startingCharacterIndexInSource;
		this.lengthOfMaskedSource = lengthOfMaskedSource;
		this.startingLineNumberInSource1Based = startingLineNumberInSource1Based;
		this.startingColumnNumberInSource1Based = startingColumnNumberInSource1Based;
		this.originalSource = originalSource;
	}
	
	@Override
	public String getMaskedSource()
	{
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
	public int getStartingCharacterIndexInSource()
	{
		return startingCharacterIndexInSource;
	}
	
	@Override
	public int getEndingIndexInSource()
	{
		return startingCharacterIndexInSource + lengthOfMaskedSource;
	}
	
	@Override
	public int getStartingLineNumberInSource1Based()
	{
		return startingLineNumberInSource1Based;
	}
	
	@Override
	public int getStartingColumnNumberInSource1Based()
	{
		return startingColumnNumberInSource1Based;
	}
	
	/**
	 * Returns true when the other token is of the same kind as this one.
	 */
	protected abstract boolean typingEquals(WherefulToken other);
	
	/**
	 * Returns a hash of what kind of token this is, consistent with {@link #typingEquals(WherefulToken)}.
	 */
	protected abstract int typingHashCode();
	
	/**
	 * Equal on the same terms as {@link AbstractWherefulTokenForOnlyMasked#equals(Object)}: start
	 * index, text and kind, so that either class of token may equal the other.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(this == obj)
			return true;
		if(!(obj instanceof WherefulToken))
			return false;
		WherefulToken other = (WherefulToken)obj;
		return getStartingCharacterIndexInSource() == other.getStartingCharacterIndexInSource() && getMaskedSource().equals(other.getMaskedSource()) && typingEquals(other);
	}
	
	@Override
	public int hashCode()
	{
		return (31 * getStartingCharacterIndexInSource() + getMaskedSource().hashCode()) * 31 + typingHashCode();
	}
}
