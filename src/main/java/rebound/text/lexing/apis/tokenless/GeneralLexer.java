package rebound.text.lexing.apis.tokenless;

import rebound.exceptions.TextSyntaxCheckedException;
import rebound.exceptions.WrappedThrowableRuntimeException;

/**
 * An API for lexers.
 */
public interface GeneralLexer<SourceType> {

	/**
	 * Accepts any source type; an implementation may reject a source it cannot lex with
	 * IllegalArgumentException, and the lexer starts over from the beginning of the new source.
	 */
	public void setSourceAndReset(SourceType source) throws IllegalArgumentException;

	public SourceType getSource();

	/**
	 * NOTE: if this returns, then getLiteralTokenStartPosition() will return the starting character pointer of
	 * the new token, getLiteralTokenLength() will be the token length, and getLiteralTokenText() will return
	 * the matched text.
	 * <p>
	 * NOTE: if this throws a checked exception, then the token pointer, resolved token text, and resolved token
	 * length are all undefined, and isEOF() will know whether or not it's EOF.    However, if this throws an
	 * unchecked exception, then getLiteralTokenStartPosition(), getLiteralTokenText(), and
	 * getLiteralTokenLength() will still return the values corresponding to the most recent SUCCESSFUL token
	 * retrieval.
	 */
	public void next() throws WrappedThrowableRuntimeException, TextSyntaxCheckedException;

	/**
	 * Once the end-of-file is reached, reset() has to be called to be able to get more tokens.
	 */
	public void reset();

	/**
	 * When this is true the lexer may stop at a shorter match rather than the longest;
	 * ShortStopRuntimeConfigurableLexer lets callers switch it at runtime.
	 */
	public boolean isShortStopMode();

	public static interface ShortStopRuntimeConfigurableLexer {
		public void setShortStopMode(boolean b);
	}

	/**
	 * The only way to progress past the EOF is to call reset().
	 */
	public boolean isEOF();

	/**
	 * Valid only after a successful next() that did not reach EOF; it is a character index into
	 * the source.
	 */
	public int getLiteralTokenStartPosition();

	public int getLiteralTokenLength();

	public String getLiteralTokenText();

	/**
	 * Meaningful only when isLineCountingSupported() returns true.
	 */
	public int getLiteralTokenStartLineNumber();

	public boolean isLineCountingSupported();

	/**
	 * Meaningful only when isColumnCountingSupported() returns true.
	 */
	public int getLiteralTokenStartColumnNumber();

	public boolean isColumnCountingSupported();
}
