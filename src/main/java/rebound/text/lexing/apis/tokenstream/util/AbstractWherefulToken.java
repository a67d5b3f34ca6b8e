package rebound.text.lexing.apis.tokenstream.util;

import rebound.text.parsing.apis.tokenstream.WherefulToken;

/**
 * What the two kinds of abstract token share: where the token starts, and an equality that does
 * not depend on which kind a token is.
 */
abstract class AbstractWherefulToken
implements WherefulToken
{
	protected final int startingCharacterIndexInSource;
	protected final int startingLineNumberInSource1Based;
	protected final int startingColumnNumberInSource1Based;
	
	protected AbstractWherefulToken(int startingCharacterIndexInSource, int startingLineNumberInSource1Based, int startingColumnNumberInSource1Based)
	{
		this.startingCharacterIndexInSource = startingCharacterIndexInSource;
		this.startingLineNumberInSource1Based = startingLineNumberInSource1Based;
		this.startingColumnNumberInSource1Based = startingColumnNumberInSource1Based;
	}
	
	@Override
	public int getStartingCharacterIndexInSource()
	{
		return startingCharacterIndexInSource;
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
	 * kind, whichever class they are; line and column are not compared.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(this == obj)
			return true;
		if(!(obj instanceof WherefulToken))
			return false;
		WherefulToken other = (WherefulToken)obj;
		// Comparing through the interface lets a token equal one of another class with the same
		// start, text and kind. typingEquals must accept such tokens for equals to stay symmetric.
		return getStartingCharacterIndexInSource() == other.getStartingCharacterIndexInSource() && getMaskedSource().equals(other.getMaskedSource()) && typingEquals(other);
	}
	
	@Override
	public int hashCode()
	{
		// Built from the same three parts as equals, leaving out line and column, so equal tokens
		// hash alike. Start 2, text hash h and typing hash t give (62 + h) * 31 + t.
		return (31 * getStartingCharacterIndexInSource() + getMaskedSource().hashCode()) * 31 + typingHashCode();
	}
}
