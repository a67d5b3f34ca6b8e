/*
 * Checks a decorator that reads a token stream and joins each run of consecutive tokens whose type
 * passes a predicate into one token. readAll drains a SimpleIterator until it throws
 * StopIterationReturnPath, and iterate adapts a list to that protocol. The first test feeds the
 * real scanner through SimpleLexerToTokenStreamAdapter and compares the raw and merged streams.
 * The other tests use hand-built tokens to check which runs are joined, what a joined token keeps,
 * and when joining fails.
 */
package rebound.text.lexing.apis.tokenstream.flat.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import rebound.exceptions.ImpossibleException;
import rebound.exceptions.StopIterationReturnPath;
import rebound.formats.json.rpslflexparser.SLFlexGeneratedJSONWCLenientBasicScanner;
import rebound.formats.json.rpslflexparser.SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType;
import rebound.text.lexing.apis.tokenless.SimpleLexerToTokenStreamAdapter;
import rebound.text.lexing.apis.tokenstream.flat.FlatlyTypedWherefulToken;
import rebound.text.parsing.apis.tokenstream.SimpleTokenWithMemoryOfOriginalSource;
import rebound.util.collections.SimpleIterator;

public class ContiguousTokensMergingToSimpleTokenStreamDecoratorTest
{
	protected static <T> List<FlatlyTypedWherefulToken<T>> readAll(SimpleIterator<FlatlyTypedWherefulToken<T>> stream)
	{
		List<FlatlyTypedWherefulToken<T>> tokens = new ArrayList<>();
		while(true)
		{
			try
			{
				tokens.add(stream.nextrp());
			}
			catch(StopIterationReturnPath exc)
			{
				// After the end has been signalled, one more nextrp call must signal it again, so
				// exhaustion is checked to be lasting.
				assertThrows(StopIterationReturnPath.class, stream::nextrp);
				return tokens;
			}
		}
	}
	
	protected static <T> SimpleIterator<FlatlyTypedWherefulToken<T>> iterate(List<FlatlyTypedWherefulToken<T>> tokens)
	{
		Iterator<FlatlyTypedWherefulToken<T>> iterator = tokens.iterator();
		// The lambda serves as the SimpleIterator, and it signals the end by throwing the shared
		// StopIterationReturnPath.I instance.
		return () ->
		{
			if(!iterator.hasNext())
				throw StopIterationReturnPath.I;
			return iterator.next();
		};
	}
	
	@Test
	public void adaptsTheScannerAndMergesRunsOfMaskedTokens()
	{
		SLFlexGeneratedJSONWCLenientBasicScanner scanner = new SLFlexGeneratedJSONWCLenientBasicScanner();
		scanner.setSourceAndReset("[1,\n /*a*//*b*/ 2]");
		List<FlatlyTypedWherefulToken<SLFlexGeneratedJSONWCLenientBasicTokenType>> raw = readAll(new SimpleLexerToTokenStreamAdapter<>(scanner));
		assertEquals(9, raw.size());
		FlatlyTypedWherefulToken<SLFlexGeneratedJSONWCLenientBasicTokenType> second = raw.get(5);
		assertEquals(SLFlexGeneratedJSONWCLenientBasicTokenType.MultiLineComment, second.getTokenType());
		assertEquals("/*b*/", second.getMaskedSource());
		assertEquals(10, second.getStartingCharacterIndexInSource());
		// The ending index is exclusive: the comment starts at 10 and is five characters long, so
		// it ends at 15.
		assertEquals(15, second.getEndingIndexInSource());
		assertEquals(2, second.getStartingLineNumberInSource1Based());
		assertEquals(7, second.getStartingColumnNumberInSource1Based());
		
		// Resetting rewinds the scanner over the same source, so the second pass reads the same
		// text as the first.
		scanner.reset();
		List<FlatlyTypedWherefulToken<SLFlexGeneratedJSONWCLenientBasicTokenType>> merged = readAll(new ContiguousTokensMergingToSimpleTokenStreamDecorator<>(
				new SimpleLexerToTokenStreamAdapter<>(scanner), tokenType -> tokenType == SLFlexGeneratedJSONWCLenientBasicTokenType.MultiLineComment));
		assertEquals(8, merged.size());
		// The two comments become one token that starts at 5 with their joined text; it is
		// compared by start, text and type against a masked-only token.
		assertEquals(new FlatlyTypedTokenForOnlyMasked<>(5, "/*a*//*b*/", SLFlexGeneratedJSONWCLenientBasicTokenType.MultiLineComment), merged.get(4));
		assertEquals(raw.subList(0, 4), merged.subList(0, 4));
		// Tokens after the joined run are unchanged but move down by one place, since two raw
		// tokens became one.
		assertEquals(raw.subList(6, 9), merged.subList(5, 8));
	}
	
	@Test
	public void mergesRunsOfTokensKeepingTheOriginalSource()
	{
		String source = "ab cd";
		List<FlatlyTypedWherefulToken<String>> tokens = new ArrayList<>();
		// There is one single-character token per character, and all of them share the same source
		// string object.
		for(int i = 0; i < source.length(); i++)
			tokens.add(new FlatlyTypedTokenForOnlyOriginalWithLazyMaskedComputation<>(i, 1, source, source.charAt(i) == ' ' ? "space" : "word"));
		List<FlatlyTypedWherefulToken<String>> merged = readAll(new ContiguousTokensMergingToSimpleTokenStreamDecorator<>(iterate(tokens), "word"::equals));
		assertEquals(3, merged.size());
		assertEquals("ab", merged.get(0).getMaskedSource());
		assertSame(source, ((SimpleTokenWithMemoryOfOriginalSource)merged.get(0)).getOriginalSource());
		// The lone space is not a "word" token, so the decorator passes it through as the very
		// same object.
		assertSame(tokens.get(2), merged.get(1));
		assertEquals(new FlatlyTypedTokenForOnlyMasked<>(3, "cd", "word"), merged.get(2));
		assertEquals(new FlatlyTypedTokenForOnlyMasked<>(3, "cd", "word").hashCode(), merged.get(2).hashCode());
		assertNotEquals(new FlatlyTypedTokenForOnlyMasked<>(3, "cd", "space"), merged.get(2));
		// Hash codes agree across the two token classes when start, text and type are equal,
		// including a null type.
		assertEquals(new FlatlyTypedTokenForOnlyMasked<>(0, "a", null).hashCode(), new FlatlyTypedTokenForOnlyOriginalWithLazyMaskedComputation<>(0, 1, "a", null).hashCode());
	}
	
	@Test
	public void mergesOnlyContiguousTokensOfOneSource()
	{
		// The first token covers only index 0 and the second starts at 5, so they are not
		// contiguous and both pass through unchanged.
		List<FlatlyTypedWherefulToken<String>> apart = List.of(new FlatlyTypedTokenForOnlyMasked<>(0, "a", "word"), new FlatlyTypedTokenForOnlyMasked<>(5, "b", "word"));
		List<FlatlyTypedWherefulToken<String>> merged = readAll(new ContiguousTokensMergingToSimpleTokenStreamDecorator<>(iterate(apart), "word"::equals));
		assertEquals(apart, merged);
		assertSame(apart.get(0), merged.get(0));
		
		// The two separate String objects hold equal text, but the decorator treats them as
		// different sources, and merging them throws ImpossibleException.
		List<FlatlyTypedWherefulToken<String>> twoSources = List.of(new FlatlyTypedTokenForOnlyOriginalWithLazyMaskedComputation<>(0, 1, new String("ab"), "word"),
				new FlatlyTypedTokenForOnlyOriginalWithLazyMaskedComputation<>(1, 1, new String("ab"), "word"));
		assertThrows(ImpossibleException.class, () -> readAll(new ContiguousTokensMergingToSimpleTokenStreamDecorator<>(iterate(twoSources), "word"::equals)));
	}
}
