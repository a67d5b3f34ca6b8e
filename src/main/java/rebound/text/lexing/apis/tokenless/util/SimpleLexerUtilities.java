/*
 * Static helpers around SimpleLexer: they turn assorted text sources into a Reader, drain a lexer
 * into a list of Object arrays, inspect the shape of that list, and merge adjacent entries of the
 * same type. Each entry is either {tokenType, literalText} or {tokenType, logicalValue,
 * literalText}. The shape checks tell the two forms apart by array length, and the merge functions
 * accept only the two-element form.
 */
package rebound.text.lexing.apis.tokenless.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import rebound.exceptions.TextSyntaxCheckedException;
import rebound.io.PerformanceFlagSmallReadsOrWritesAreOk;
import rebound.text.lexing.apis.tokenless.SimpleLexer;
import rebound.util.NIOBufferUtilities;
import rebound.util.objectutil.BasicObjectUtilities;
import rebound.util.objectutil.JavaNamespace;

public class SimpleLexerUtilities
	implements
		JavaNamespace {
	/**
	 * Wraps text-like sources in a StringReader, returns a Reader unchanged, and rejects anything
	 * else with IllegalArgumentException. String is tested before the general CharSequence case,
	 * and null fails every instanceof test, so it reaches its own branch.
	 */
	public static Reader getReaderSource(Object source)
		throws IllegalArgumentException {
		if (source instanceof String)
			return new StringReader((String) source);
		else if (source instanceof CharSequence)
			return new StringReader(((CharSequence) source).toString());
		else if (source instanceof char[])
			return new StringReader(new String((char[]) source));
		else if (source instanceof CharBuffer)
			return new StringReader(new String(NIOBufferUtilities.copyToNewArray((CharBuffer) source)));
		else if (source instanceof Reader)
			return (Reader) source;
		else if (source instanceof InputStream)
			throw new IllegalArgumentException(
				"Unsupported lexing source class: "
				+ source.getClass().getName()
				+ "  (Didn't anyone ever tell ya?  Don't use binary streams for text, man!!  XD)");
		else if (source == null)
			throw new IllegalArgumentException("Unsupported lexing source: null  (umm, yeah, we can't parse that yo  xD )");
		else
			throw new IllegalArgumentException("Unsupported lexing source class: " + source.getClass().getName());
	}

	/**
	 * A Reader marked PerformanceFlagSmallReadsOrWritesAreOk is returned unwrapped, and any other
	 * Reader is wrapped in a BufferedReader. Non-Reader sources already become in-memory
	 * StringReaders.
	 */
	public static Reader getReaderSourceBuffered(Object source)
		throws IllegalArgumentException {
		if (source instanceof Reader)
			if (source instanceof PerformanceFlagSmallReadsOrWritesAreOk)
				return (Reader) source;
			else
				return new BufferedReader((Reader) source);
		else
			return getReaderSource(source);
	}

	public static List<Object[]> readAllFromSimpleLexer(SimpleLexer lexer)
		throws TextSyntaxCheckedException, IOException {
		List<Object[]> rv = new ArrayList<>();
		while (true) {
			// The lexer is advanced before isEOF is checked, and the step that reaches EOF yields
			// no token, so the loop ends without adding it.
			lexer.next();
			if (lexer.isEOF()) break;
			Object tokenType = lexer.getTokenType();
			// An entry has three elements when the lexer reports a logical value and two
			// otherwise, which lets later callers tell the forms apart by length.
			if (lexer.isLogicalValueUsed() == true) {
				Object logicalValue = lexer.getLogicalTokenValue();
				rv.add(new Object[] { tokenType, logicalValue, lexer.getLiteralTokenText() });
			} else {
				rv.add(new Object[] { tokenType, lexer.getLiteralTokenText() });
			}
		}
		return rv;
	}

	/**
	 * True when no entry has three elements, and also for an empty list.
	 */
	public static boolean isLexerOutputAllValueless(List<Object[]> lexerOutput) {
		all: for (Object[] x : lexerOutput) {
			if (x.length == 3) {
				return false;
			} else {
				continue all;
			}
		}
		return true;
	}

	/**
	 * True only when every entry has three elements and its logical value at index 1 is a
	 * CharSequence; an empty list also yields true.
	 */
	public static boolean isLexerOutputAllStringValued(List<Object[]> lexerOutput) {
		all: for (Object[] x : lexerOutput) {
			if (x.length == 2) {
				return false;
			} else {
				if (x[1] instanceof CharSequence) {
					//string-valued; go on to the next entry
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Collects the distinct runtime classes of the token types at index 0; a null token type
	 * throws NullPointerException.
	 */
	public static Collection<Class> getRuntimeTokenTypeTypes(List<Object[]> lexerOutput) {
		Set<Class> tokentypetypes = new HashSet<>();
		for (Object[] x : lexerOutput)
			tokentypetypes.add(x[0].getClass());
		return tokentypetypes;
	}

	/**
	 * Merges every run of adjacent tokens of the same token type into a single token.
	 * The input list is not modified.
	 */
	public static List<Object[]> mergeAllAdjacentTokensOfSameTokenTypeOutofplace(List<Object[]> input) {
		return mergeAdjacentTokensByTokenTypeOutofplace(input, t -> true);
	}

	/**
	 * Merges runs of adjacent tokens of the same token type, for the token types in the given set, into single tokens.
	 * The input list is not modified.
	 */
	public static List<Object[]> mergeAdjacentTokensByTokenTypeOutofplace(List<Object[]> input, Set<?> tokenTypes) {
		return mergeAdjacentTokensByTokenTypeOutofplace(input, tokenType -> tokenTypes.contains(tokenType));
	}

	/**
	 * Merges runs of adjacent tokens of the same token type, for the token types accepted by the predicate, into single tokens.
	 * The input list is not modified; tokens that are not merged are passed on as the same arrays.
	 */
	public static List<Object[]> mergeAdjacentTokensByTokenTypeOutofplace(List<Object[]> input, Predicate<Object> tokenTypes) {
		// Walks the list holding the previous entry in last. A run of an accepted type gathers its
		// text in currentMerging and is emitted as one new array when the type changes or the
		// input ends. For example, with every type accepted, {A,"x"},{A,"y"},{B,"z"} gives
		// {A,"xy"},{B,"z"}.
		List<Object[]> output = new ArrayList<>(input.size());
		Object[] last = null;
		boolean hasLast = false;
		StringBuilder currentMerging = new StringBuilder();
		boolean hasCurrentMerging = false;
		// Set after the predicate rejects a type, so the rest of that run is passed through entry
		// by entry without testing the predicate again.
		boolean avoidThisToken = false;
		for (Object[] t : input) {
			if (t.length != 2) {
				throw new IllegalArgumentException("Expected List of new Object[]{Object tokenType, String matchedText}");
			}
			Object thisTokenType = t[0];
			// The matched text must be a String; any other type throws ClassCastException.
			String thisTokenMatchedInput = (String) t[1];
			if (!hasLast) {
				last = t;
				hasLast = true;
			} else {
				Object lastTokenType = last[0];
				String lastTokenMatchedInput = (String) last[1];
				if (BasicObjectUtilities.eq(thisTokenType, lastTokenType)) {
					if (hasCurrentMerging) {
						currentMerging.append(thisTokenMatchedInput);
					} else {
						if (avoidThisToken) {
							output.add(last);
							last = t;
						} else {
							if (tokenTypes.test(lastTokenType)) {
								// last is not advanced while a run is merging, so it still holds
								// the run's type when the merged entry is built.
								currentMerging.append(lastTokenMatchedInput);
								currentMerging.append(thisTokenMatchedInput);
								hasCurrentMerging = true;
								avoidThisToken = false;
							} else {
								output.add(last);
								last = t;
								avoidThisToken = true;
							}
						}
					}
				} else {
					if (hasCurrentMerging) {
						Object[] merged = new Object[2];
						merged[0] = lastTokenType;
						merged[1] = currentMerging.toString();
						output.add(merged);
						currentMerging.setLength(0);
						hasCurrentMerging = false;
					} else {
						output.add(last);
					}
					last = t;
					avoidThisToken = false;
				}
			}
		}
		// Emits the final run or entry; an empty input leaves hasLast false and returns an empty
		// list.
		if (hasLast) {
			Object lastTokenType = last[0];
			if (hasCurrentMerging) {
				Object[] merged = new Object[2];
				merged[0] = lastTokenType;
				merged[1] = currentMerging.toString();
				output.add(merged);
			} else {
				output.add(last);
			}
		}
		return output;
	}

}
