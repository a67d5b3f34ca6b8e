/*
 * Combines WherefulToken's source location with a flat, single-valued token type.
 */
package rebound.text.lexing.apis.tokenstream.flat;

import rebound.text.parsing.apis.tokenstream.WherefulToken;

public interface FlatlyTypedWherefulToken<TokenType>
extends WherefulToken
, FlatlyTypedTokenlike<TokenType>
{
}
