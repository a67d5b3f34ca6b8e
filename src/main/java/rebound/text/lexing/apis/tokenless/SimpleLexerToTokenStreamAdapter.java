/*
 * Adapts a SimpleLexer into a SimpleIterator of flat tokens. Each nextrp call advances the lexer
 * once and copies its current start position, line, column, literal text and token type into a new
 * FlatlyTypedTokenForOnlyMasked.
 */
package rebound.text.lexing.apis.tokenless;

import rebound.exceptions.StopIterationReturnPath;
import rebound.text.lexing.apis.tokenstream.flat.FlatlyTypedWherefulToken;
import rebound.text.lexing.apis.tokenstream.flat.util.FlatlyTypedTokenForOnlyMasked;
import rebound.util.collections.SimpleIterator;

public class SimpleLexerToTokenStreamAdapter<TokenType>
	implements SimpleIterator<FlatlyTypedWherefulToken<TokenType>> {

	protected final SimpleLexer<?, TokenType, ?> underlying;

	public SimpleLexerToTokenStreamAdapter(SimpleLexer<?, TokenType, ?> underlying) {
		this.underlying = underlying;
	}

	/**
	 * Set once the lexer reports EOF, so that later calls stop without calling next() again;
	 * getting past EOF would need reset().
	 */
	protected boolean eof = false;

	@Override
	public FlatlyTypedWherefulToken<TokenType> nextrp()
		throws StopIterationReturnPath {
		if (eof) throw StopIterationReturnPath.I;
		underlying.next();
		if (underlying.isEOF()) {
			eof = true;
			throw StopIterationReturnPath.I;
		}
		return new FlatlyTypedTokenForOnlyMasked<>(
			underlying.getLiteralTokenStartPosition(),
			underlying.getLiteralTokenStartLineNumber(),
			underlying.getLiteralTokenStartColumnNumber(),
			underlying.getLiteralTokenText(),
			underlying.getTokenType());
	}

}
