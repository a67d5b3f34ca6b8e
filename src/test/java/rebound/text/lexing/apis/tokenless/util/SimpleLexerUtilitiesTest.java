/*
 * Runs a lenient JSON-with-comments scanner over short strings and checks the helpers that work on
 * its output, where each row is an Object[] whose first element is the token type and whose last
 * is the matched source text. lex and describe are shared by the tests: lex collects every row of
 * one fresh scan, and describe turns rows into a single "Type=text" string so a whole scan can be
 * compared at once. The tests cover what the rows hold, merging runs of same-typed rows without
 * touching the input list, and turning in-memory text sources into Readers.
 */
package rebound.text.lexing.apis.tokenless.util;

import static org.junit.jupiter.api.Assertions.*;
import static rebound.formats.json.rpslflexparser.SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.*;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import rebound.formats.json.rpslflexparser.SLFlexGeneratedJSONWCLenientBasicScanner;
import rebound.io.PerformanceFlagSmallReadsOrWritesAreOk;

public class SimpleLexerUtilitiesTest
{
	/**
	 * A new scanner is made for each call, so no scan state carries over between tests; a null
	 * source makes this throw IllegalArgumentException, as the last test expects.
	 */
	protected static List<Object[]> lex(String source) throws Exception
	{
		SLFlexGeneratedJSONWCLenientBasicScanner scanner = new SLFlexGeneratedJSONWCLenientBasicScanner();
		scanner.setSourceAndReset(source);
		return SimpleLexerUtilities.readAllFromSimpleLexer(scanner);
	}
	
	/**
	 * Only the first and last elements are read, so rows of any length work; for example the row
	 * {Number, 2, "2"} is rendered as "Number=2".
	 */
	protected static String describe(List<Object[]> rows)
	{
		StringBuilder description = new StringBuilder();
		for(Object[] row : rows)
			description.append(row[0]).append('=').append(row[row.length-1]).append(' ');
		return description.toString().trim();
	}
	
	@Test
	public void readsAllTokensOfTheScanner() throws Exception
	{
		// The two back-to-back comments come out as two separate MultiLineComment rows; merging
		// them is left to the helpers tested below.
		List<Object[]> rows = lex("{\"k\":/*a*//*b*/-1.5e3}");
		assertEquals("MapOpener={ String=\"k\" MapKeyValueSeparator=: MultiLineComment=/*a*/ MultiLineComment=/*b*/ Number=-1.5e3 MapCloser=}", describe(rows));
		assertTrue(SimpleLexerUtilities.isLexerOutputAllValueless(rows));
		assertFalse(SimpleLexerUtilities.isLexerOutputAllStringValued(rows));
		assertEquals(Set.of(SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.class), Set.copyOf(SimpleLexerUtilities.getRuntimeTokenTypeTypes(rows)));
		
		// In these three-element rows the middle element is the value: the first row's value is a
		// String and the second's an Integer, so the pair is neither all valueless nor all
		// string-valued, while the first row alone is string-valued.
		List<Object[]> valued = List.of(new Object[]{Number, "one", "1"}, new Object[]{Number, 2, "2"});
		assertFalse(SimpleLexerUtilities.isLexerOutputAllValueless(valued));
		assertFalse(SimpleLexerUtilities.isLexerOutputAllStringValued(valued));
		assertTrue(SimpleLexerUtilities.isLexerOutputAllStringValued(valued.subList(0, 1)));
	}
	
	@Test
	public void mergesAdjacentTokensOfTheSameType() throws Exception
	{
		List<Object[]> rows = lex("/*a*//*b*/\"x\"\"y\"[[");
		// This copy is compared with rows at the end to show that the out-of-place merges leave
		// their input list unchanged.
		List<Object[]> before = new ArrayList<>(rows);
		assertEquals("MultiLineComment=/*a*//*b*/ String=\"x\"\"y\" ListOpener=[[", describe(SimpleLexerUtilities.mergeAllAdjacentTokensOfSameTokenTypeOutofplace(rows)));
		assertEquals("MultiLineComment=/*a*//*b*/ String=\"x\" String=\"y\" ListOpener=[ ListOpener=[", describe(SimpleLexerUtilities.mergeAdjacentTokensByTokenTypeOutofplace(rows, Set.of(MultiLineComment))));
		List<Object[]> merged = SimpleLexerUtilities.mergeAdjacentTokensByTokenTypeOutofplace(rows, tokenType -> tokenType == String);
		assertEquals("MultiLineComment=/*a*/ MultiLineComment=/*b*/ String=\"x\"\"y\" ListOpener=[ ListOpener=[", describe(merged));
		// A row outside any merged run is passed through as the same array object rather than a
		// copy.
		assertSame(rows.get(0), merged.get(0));
		assertEquals(before, rows);
		assertEquals(List.of(), SimpleLexerUtilities.mergeAllAdjacentTokensOfSameTokenTypeOutofplace(List.of()));
		// A row that carries a value is rejected with IllegalArgumentException, even when it is
		// alone and there is nothing to merge.
		assertThrows(IllegalArgumentException.class, () -> SimpleLexerUtilities.mergeAllAdjacentTokensOfSameTokenTypeOutofplace(List.<Object[]>of(new Object[]{Number, 1, "1"})));
	}
	
	/** A reader flagged as needing no buffer. */
	protected static class UnbufferedReader
	extends StringReader
	implements PerformanceFlagSmallReadsOrWritesAreOk
	{
		/**
		 * Implementing the marker interface makes getReaderSourceBuffered return this reader as it
		 * is, without wrapping it in a BufferedReader.
		 */
		public UnbufferedReader(String s)
		{
			super(s);
		}
	}
	
	@Test
	public void makesReadersOfTextSources() throws Exception
	{
		CharBuffer buffer = CharBuffer.wrap("xabc");
		// Consuming the "x" leaves "abc" as the buffer's remaining content, and the buffer's
		// position of 1 is checked again after all sources have been read.
		buffer.get();
		Object[] sources = {"abc", new StringBuilder("abc"), "abc".toCharArray(), buffer};
		for(Object source : sources)
		{
			// Four slots for three characters mean that one read returns the count 3, which slices
			// out exactly "abc".
			char[] read = new char[4];
			Reader reader = SimpleLexerUtilities.getReaderSource(source);
			assertEquals("abc", new String(read, 0, reader.read(read)));
			assertFalse(SimpleLexerUtilities.getReaderSourceBuffered(source) instanceof BufferedReader);
		}
		assertEquals(1, buffer.position());
		Reader reader = new StringReader("abc");
		// A Reader is handed back unchanged by getReaderSource, while the buffered variant wraps a
		// plain Reader.
		assertSame(reader, SimpleLexerUtilities.getReaderSource(reader));
		assertTrue(SimpleLexerUtilities.getReaderSourceBuffered(reader) instanceof BufferedReader);
		Reader unbuffered = new UnbufferedReader("abc");
		assertSame(unbuffered, SimpleLexerUtilities.getReaderSourceBuffered(unbuffered));
		// A byte stream, null and a non-text object are each rejected with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> SimpleLexerUtilities.getReaderSource(new ByteArrayInputStream(new byte[0])));
		assertThrows(IllegalArgumentException.class, () -> SimpleLexerUtilities.getReaderSource(null));
		assertThrows(IllegalArgumentException.class, () -> SimpleLexerUtilities.getReaderSource(42));
		assertThrows(IllegalArgumentException.class, () -> lex(null));
	}
}
