/*
 * Minimal token cursor: next() advances, and then isEOF() and getTokenType() describe where the
 * cursor now stands.
 */
package rebound.text.lexing.apis.tokenless;

import rebound.exceptions.TextSyntaxException;
import rebound.exceptions.WrappedThrowableRuntimeException;

public interface SimpleTokenStream<T> {
	public void next() throws WrappedThrowableRuntimeException, TextSyntaxException;

	public boolean isEOF();

	public T getTokenType();
}
