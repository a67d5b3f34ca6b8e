/*
 * Token that keeps a reference to the whole original source plus a start index and length.
 * AbstractWherefulTokenForOnlyOriginalWithLazyMaskedComputation computes the masked text when it
 * is needed, and this class adds only the token type and its share of equality and hashing.
 */
package rebound.text.lexing.apis.tokenstream.flat.util;

import java.util.Objects;

import rebound.text.lexing.apis.tokenstream.flat.FlatlyTypedWherefulToken;
import rebound.text.lexing.apis.tokenstream.util.AbstractWherefulTokenForOnlyOriginalWithLazyMaskedComputation;
import rebound.text.parsing.apis.tokenstream.WherefulToken;
import rebound.util.objectutil.BasicObjectUtilities;

public class FlatlyTypedTokenForOnlyOriginalWithLazyMaskedComputation<TokenType>
extends AbstractWherefulTokenForOnlyOriginalWithLazyMaskedComputation
implements FlatlyTypedWherefulToken<TokenType>
{
	protected final TokenType tokenType;
	
	/**
	 * Accepts any CharSequence as the original source, while the constructor that also takes line
	 * and column numbers accepts only a String.
	 */
	public FlatlyTypedTokenForOnlyOriginalWithLazyMaskedComputation(int startingCharacterIndexInSource,int lengthOfMaskedSource,CharSequence originalSource,TokenType tokenType){super(startingCharacterIndexInSource,lengthOfMaskedSource,originalSource);this.tokenType=tokenType;}
	
	public FlatlyTypedTokenForOnlyOriginalWithLazyMaskedComputation(int startingCharacterIndexInSource,int lengthOfMaskedSource,int startingLineNumberInSource1Based,int startingColumnNumberInSource1Based,String originalSource,TokenType tokenType){super(startingCharacterIndexInSource,lengthOfMaskedSource,startingLineNumberInSource1Based,startingColumnNumberInSource1Based,originalSource);this.tokenType=tokenType;}
	
	@Override public TokenType getTokenType(){return tokenType;}
	
	@Override
	protected boolean typingEquals(WherefulToken other)
	{
		// Matches any FlatlyTypedWherefulToken of equal type, so this check alone does not
		// separate lazily computed tokens from masked-only ones.
		if(!(other instanceof FlatlyTypedWherefulToken))return false;
		if(!BasicObjectUtilities.eq(getTokenType(),((FlatlyTypedWherefulToken)other).getTokenType()))return false;
		return true;
	}
	
	/**
	 * Hashes the token type, null included, as typingEquals compares it.
	 */
	@Override protected int typingHashCode(){return Objects.hashCode(getTokenType());}
}
