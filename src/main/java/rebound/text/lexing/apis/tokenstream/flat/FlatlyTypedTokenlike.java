/*
 * Token whose kind is a single token type value, which may be null.
 */
package rebound.text.lexing.apis.tokenstream.flat;

import javax.annotation.Nullable;

import rebound.text.parsing.apis.tokenstream.Tokenlike;

public interface FlatlyTypedTokenlike<TokenType>
extends Tokenlike
{
	@Nullable TokenType getTokenType();
}
