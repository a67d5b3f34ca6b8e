/*
 * Token that stores its masked source text directly. AbstractWherefulTokenForOnlyMasked handles
 * the position and text, and this class adds a token type plus the type part of equality and
 * hashing.
 */
package rebound.text.lexing.apis.tokenstream.flat.util;

import java.util.Objects;

import rebound.text.lexing.apis.tokenstream.flat.FlatlyTypedWherefulToken;
import rebound.text.lexing.apis.tokenstream.util.AbstractWherefulTokenForOnlyMasked;
import rebound.text.parsing.apis.tokenstream.WherefulToken;
import rebound.util.objectutil.BasicObjectUtilities;

public class FlatlyTypedTokenForOnlyMasked<TokenType>
extends AbstractWherefulTokenForOnlyMasked
implements FlatlyTypedWherefulToken<TokenType>
{
	protected final TokenType tokenType;
	
	/**
	 * Leaves out line and column numbers; the other constructor also takes a starting line and
	 * column.
	 */
	public FlatlyTypedTokenForOnlyMasked(int startingCharacterIndexInSource,String maskedSource,TokenType tokenType){super(startingCharacterIndexInSource,maskedSource);this.tokenType=tokenType;}
	
	public FlatlyTypedTokenForOnlyMasked(int startingCharacterIndexInSource,int startingLineNumberInSource1Based,int startingColumnNumberInSource1Based,String maskedSource,TokenType tokenType){super(startingCharacterIndexInSource,startingLineNumberInSource1Based,startingColumnNumberInSource1Based,maskedSource);this.tokenType=tokenType;}
	
	@Override public TokenType getTokenType(){return tokenType;}
	
	@Override
	protected boolean typingEquals(WherefulToken other)
	{
		// Any FlatlyTypedWherefulToken can match, not only this class, so a masked-only token and
		// a lazily computed one with the same type both pass this type check.
		if(!(other instanceof FlatlyTypedWherefulToken))return false;
		if(!BasicObjectUtilities.eq(getTokenType(),((FlatlyTypedWherefulToken)other).getTokenType()))return false;
		return true;
	}
	
	/**
	 * Hashes the token type, null included, as typingEquals compares it.
	 */
	@Override protected int typingHashCode(){return Objects.hashCode(getTokenType());}
}
