package rebound.text.lexing.apis.tokenstream.util;

import rebound.text.parsing.apis.tokenstream.WherefulToken;

/**
 * A token that keeps only its own text and where it starts; what kind of token it is is left to
 * subclasses.
 */
public abstract class AbstractWherefulTokenForOnlyMasked
implements WherefulToken
{
	protected final int startingCharacterIndexInSource;
	protected final int startingLineNumberInSource1Based;
	protected final int startingColumnNumberInSource1Based;
	protected final String maskedSource;
	
	/**
	 * Creates a token whose line and column are {@link WherefulToken#Unknown}.
	 */
	public AbstractWherefulTokenForOnlyMasked(int startingCharacterIndexInSource, String maskedSource)
	{
		this(startingCharacterIndexInSource, Unknown, Unknown, maskedSource);
	}
	
	public AbstractWherefulTokenForOnlyMasked(int startingCharacterIndexInSource, int startingLineNumberInSource1Based, int startingColumnNumberInSource1Based, String maskedSource)
	{
		this.startingCharacterIndexInSource = startingCharacterIndexInSource;
		this.startingLineNumberInSource1Based = startingLineNumberInSource1Based;
		this.startingColumnNumberInSource1Based = startingColumnNumberInSource1Based;
		this.maskedSource = maskedSource;
	}
	
	@Override
	public String getMaskedSource()
	{
		return maskedSource;
	}
	
	@Override
	public int getStartingCharacterIndexInSource()
	{
		return startingCharacterIndexInSource;
	}
	
	@Override
	public int getEndingIndexInSource()
	{
		return startingCharacterIndexInSource + maskedSource.length();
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
	 * Tokens are equal when they start at the same index, have the same text and are of the same
	 * kind; line and column are not compared.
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
