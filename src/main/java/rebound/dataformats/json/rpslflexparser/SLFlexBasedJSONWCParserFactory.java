/*
 * Builds a recursive-descent JSON parser that reads values from a lexer's token stream, honouring
 * the lenient switches in its JSONOptions. The factory's newParser hands out parser instances.
 * Each parser's parse call builds the scanner, wraps it as a token stream and starts
 * readAnyObject. That method dispatches on token type, and the map and list readers call back into
 * it for nested values. The stream and the last token read live in instance fields for the
 * duration of one parse and are cleared afterwards, so one instance handles one parse at a time.
 */
package rebound.dataformats.json.rpslflexparser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import rebound.dataformats.json.JSONOptions;
import rebound.dataformats.json.JSONParser;
import rebound.dataformats.json.JSONParserFactory;
import rebound.exceptions.StopIterationReturnPath;
import rebound.exceptions.TextSyntaxCheckedException;
import rebound.exceptions.TextSyntaxException;
import rebound.exceptions.UnsupportedOptionException;
import rebound.formats.json.rpslflexparser.SLFlexGeneratedJSONWCLenientBasicScanner;
import rebound.text.StringUtilities;
import rebound.text.lexing.apis.tokenless.SimpleLexer;
import rebound.text.lexing.apis.tokenless.SimpleLexerToTokenStreamAdapter;
import rebound.text.lexing.apis.tokenstream.flat.FlatlyTypedWherefulToken;
import rebound.text.lexing.apis.tokenstream.flat.util.ContiguousTokensMergingToSimpleTokenStreamDecorator;
import rebound.util.collections.SimpleIterator;

/**
 * Holds no state of its own, so the single shared instance below serves every caller.
 */
public class SLFlexBasedJSONWCParserFactory implements JSONParserFactory
{
	public static final SLFlexBasedJSONWCParserFactory Instance = new SLFlexBasedJSONWCParserFactory();
	
	
	
	@Override
	public JSONOptions.DecodeBigIntegersAs getDefaultBigIntegerDecoding()
	{
		// Large integer literals decode to BigInteger unless the options passed to newParser say
		// otherwise.
		return JSONOptions.DecodeBigIntegersAs.BigIntegers;
	}
	
	@Override
	public JSONParser newParser(JSONOptions options) throws UnsupportedOptionException
	{
		// Each call returns a fresh parser bound to the given options, which are consulted token
		// by token during parsing.
		return new SLFlexBasedJSONWCParser(options);
	}
	
	
	
	public static class SLFlexBasedJSONWCParser implements JSONParser
	{
		
		protected final JSONOptions                                                                                                                 options;
		/**
		 * Set at the start of parse and nulled at its end; read1 and everything below it require
		 * it to be non-null.
		 */
		protected SimpleIterator<FlatlyTypedWherefulToken<SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType>> tokenStream;
		/**
		 * Most recent token handed out by read1, used as the error position when a fault is
		 * detected after its token was already consumed.
		 */
		protected FlatlyTypedWherefulToken<SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType>                    lastTokenForErrorsInfo;
		
		
		
		public SLFlexBasedJSONWCParser(JSONOptions options)
		{
			this.options = options;
		}
		
		@Override
		public JSONOptions getOptions()
		{
			return options;
		}
		
		
		
		@Override
		public Object parse(Reader input) throws IOException, TextSyntaxCheckedException
		{
			try
			{
				
				SimpleLexer<Object, SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType, Void> rawScanner = new SLFlexGeneratedJSONWCLenientBasicScanner();
				rawScanner.setSourceAndReset(input);
				SimpleIterator<FlatlyTypedWherefulToken<SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType>> rawTokenStream = new SimpleLexerToTokenStreamAdapter<>(
						rawScanner);
				
				
				// Adjacent tokens of these kinds are joined into one, so a string or number
				// arrives as a single token whose masked source is the whole literal.
				Set<SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType> tokenTypesToMerge = EnumSet.of(
						SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.String,
						SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.Number,
						SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.Whitespace,
						SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.SingleLineComment,
						SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.MultiLineComment);
				tokenStream = new ContiguousTokensMergingToSimpleTokenStreamDecorator<>(
						rawTokenStream, tokenType -> tokenTypesToMerge.contains(tokenType));
				
				// Unchecked syntax errors from the token layer are rewrapped as the checked type
				// the signature declares.
				try
				{
					// Exactly one top-level value is read; tokens after it are left unread and are
					// not checked.
					return readAnyObject();
				}
				catch(TextSyntaxException exc)
				{
					throw TextSyntaxCheckedException.inst(exc);
				}
				
			}
			finally
			{
				// Runs on success and failure alike, so the reader and tokens are not retained and
				// a later parse starts clean.
				tokenStream = null;
				lastTokenForErrorsInfo = null;
			}
		}
		
		
		
		/**
		 * Every token read goes through here, which keeps lastTokenForErrorsInfo current and turns
		 * an exhausted stream inside an unfinished value into a syntax error.
		 */
		protected FlatlyTypedWherefulToken<SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType> read1() throws TextSyntaxCheckedException
		{
			try
			{
				FlatlyTypedWherefulToken<SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType> token = tokenStream.nextrp();
				lastTokenForErrorsInfo = token;
				return token;
			}
			catch(StopIterationReturnPath exc)
			{
				throw TextSyntaxCheckedException.inst("Premature EOF!!", exc.toException()); // TODO view as text syntax exception?  yes, but
																																		// still
																																		// trackering of location...
			}
		}
		
		protected Object readAnyObject() throws TextSyntaxCheckedException
		{
			// Passing null accepts no closer in place of a value, so a bare closer such as "]"
			// here is rejected as an illegal token.
			return readAnyObjectPossiblyAllowingOtherwiseIllegalToken(null)[0];
		}
		
		/**
		 * Returns a one-element array holding the value read, or a two-element array if the allowed alien token was encountered instead.
		 */
		protected Object[] readAnyObjectPossiblyAllowingOtherwiseIllegalToken(final @Nullable SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType allowedAlienTokenType) throws TextSyntaxCheckedException
		{
			// Loops only to skip whitespace and permitted comments; every other branch returns or
			// throws.
			while(true)
			{
				FlatlyTypedWherefulToken<SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType> token = read1();
				SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType tokenType = token.getTokenType();
				// Value kinds are tested before skippables and the alien type last, so whitespace
				// or comments before a closer are skipped and the closer is then returned as
				// {false, closer}, whose length of 2 is what callers test.
				if(tokenType == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.MapOpener)
					return new Object[]{readMapAfterOpener()};
				else if(tokenType == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.ListOpener)
					return new Object[]{readListAfterOpener()};
				else if(tokenType == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.Number)
					try
					{
						// The whole merged number text is parsed with the option switches for
						// leading-digit-less numbers, infinities, NaNs and big-integer decoding.
						return new Object[]{JSONPostScanningOperations.parseJSONNumber(token.getMaskedSource(), options.isStartingDigitlessNumbersAllowed(), options.isInfinitiesSupported(),  //
								options.isNansSupported(),                                                                                                                                                   //
								options.getDecodeBigIntegersAs())};
					}
					catch(TextSyntaxCheckedException exc)
					{
						// The inner error is kept as the cause, and the position points at the
						// number token.
						throw TextSyntaxCheckedException.instPos("Syntax error parsing JSON number " + StringUtilities.repr(token.getMaskedSource()), token, exc);
					}
				else if(tokenType == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.String)
					try
					{
						// The token text still includes its quotes; unescaping honours the options
						// for tabs, multiline content and UCS-4 escapes.
						return new Object[]{JSONPostScanningOperations.descapeJSONStringContentsSurroundedByQuotes(token.getMaskedSource(), options.isTabsInStringsAllowed(),
								options.isMultilineStringsAllowed(), options.isUcs4EscapesSupported())};
					}
					catch(TextSyntaxCheckedException exc)
					{
						throw TextSyntaxCheckedException.instPos("Syntax error parsing JSON string " + StringUtilities.repr(token.getMaskedSource()), token, exc);
					}
				else if(tokenType == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.Null)
					return new Object[]{null};
				else if(tokenType == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.True)
					return new Object[]{true};
				else if(tokenType == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.False)
					return new Object[]{false};
				else if(checkSkippable(tokenType))
					continue;
				else if(tokenType == allowedAlienTokenType)
					return new Object[]{false, allowedAlienTokenType};
				else
					throw TextSyntaxCheckedException.instPos("Illegal token encountered: " + StringUtilities.repr(token.getMaskedSource()), token);
			}
		}
		
		/**
		 * Whitespace is always skippable. Comments are skippable only when the options enable them
		 * and are an error otherwise. Callers invoke this right after read1, so
		 * lastTokenForErrorsInfo is the comment itself.
		 */
		protected boolean checkSkippable(SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType tokenType) throws TextSyntaxCheckedException
		{
			if(tokenType == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.Whitespace)
				return true;
			else if(tokenType == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.MultiLineComment
					|| tokenType == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.SingleLineComment)
			{
				if(options.isJsonwcTypeCommentsSupported())
					return true;
				else
					throw TextSyntaxCheckedException.instPos("(Valid) JSONWC Comment found, but comments are disabled!!", lastTokenForErrorsInfo);
			}
			else
				return false;
		}
		
		protected Map<String, Object> readMapAfterOpener() throws TextSyntaxCheckedException
		{
			// Insertion order is not kept; the result has no defined key order.
			Map<String, Object> map = new HashMap<>();
			boolean first = true;
			while(true)
			{
				// A closer is accepted as the first entry, which handles "{}". It is also accepted
				// after any comma when extraneous commas are allowed: with the option on,
				// "{"a":1,}" reaches here with first false and still closes, while with it off the
				// "}" is rejected as an illegal token.
				Object[] r = readAnyObjectPossiblyAllowingOtherwiseIllegalToken(first || options.isExtraneousCommasAllowed() ? SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.MapCloser : null);
				if(r.length == 2)
					return map;
				
				first = false;
				// Keys go through the general value reader, so a non-string key is fully parsed
				// before being rejected. For example, "{null:1}" yields a null r[0] and fails the
				// instanceof test.
				Object keyU = r[0];
				if(keyU instanceof String)
				{
					String key = (String)keyU;
					// A repeated key is an error rather than an overwrite.
					if(!map.containsKey(key))
					{
						loopwhitespace: while(true)
						{
							FlatlyTypedWherefulToken<SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType> token = read1();
							SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType tokenType = token.getTokenType();
							// Only a colon may follow the key, apart from skippable tokens.
							if(tokenType == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.MapKeyValueSeparator)
							{
								// No closer is allowed here, so "{"a":}" fails on the "}".
								Object value = readAnyObject();
								map.put(key, value);
								loopwhitespace2: while(true)
								{
									FlatlyTypedWherefulToken<SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType> token2 = read1();
									SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType tokenType2 = token2.getTokenType();
									if(tokenType2 == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.MapCloser)
										return map;
									else if(tokenType2 == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.NonscalarDelimiter)
										break loopwhitespace2;
									else if(checkSkippable(tokenType2))
										continue loopwhitespace2;
									else
										throw TextSyntaxCheckedException.instPos("Illegal token encountered in a map: " + StringUtilities.repr(token2.getMaskedSource()), token2);
								}
								// After a comma, control returns to the outer loop to read the
								// next key, now with first false.
								break loopwhitespace;
							}
							else if(checkSkippable(tokenType))
								continue loopwhitespace;
							else
								throw TextSyntaxCheckedException.instPos(
										"Illegal token encountered in a map/dict/object where a colon was expected!!: " + StringUtilities.repr(token.getMaskedSource()), token);
						}
					}
					else
					{
						// The last token read is the key's own string token, so the error points
						// at the duplicate.
						throw TextSyntaxCheckedException
								.instPos("Duplicate map/dict/object key encountered!!: " + StringUtilities.repr(key), lastTokenForErrorsInfo);
					}
				}
				else
				{
					// Since no token was read after the key, the error reports the last token of
					// the offending key value.
					throw TextSyntaxCheckedException.instPos("Illegal token encountered in a map/dict/object, a non-String key!!: "
							+ StringUtilities.repr(lastTokenForErrorsInfo.getMaskedSource()), lastTokenForErrorsInfo);
				}
			}
		}
		
		protected List<Object> readListAfterOpener() throws TextSyntaxCheckedException
		{
			List<Object> list = new ArrayList<>();
			boolean first = true;
			while(true)
			{
				// Same closer rule as maps: "[]" always, and "[1,]" only when extraneous commas
				// are allowed.
				Object[] r = readAnyObjectPossiblyAllowingOtherwiseIllegalToken(first || options.isExtraneousCommasAllowed() ? SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.ListCloser : null);
				// A one-element result is an element; the two-element form means the closer was
				// read, so the list is returned.
				if(r.length == 1)
				{
					Object element = r[0];
					list.add(element);



					first = false;

					loopwhitespace: while(true)
					{
						FlatlyTypedWherefulToken<SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType> token = read1();
						SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType tokenType = token.getTokenType();
						// After an element, only a closer or a comma may follow, with skippable
						// tokens in between.
						if(tokenType == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.ListCloser)
							return list;
						else if(tokenType == SLFlexGeneratedJSONWCLenientBasicScanner.SLFlexGeneratedJSONWCLenientBasicTokenType.NonscalarDelimiter)
							break loopwhitespace;
						else if(checkSkippable(tokenType))
							continue loopwhitespace;
						else
							throw TextSyntaxCheckedException.instPos("Illegal token encountered in a list: " + StringUtilities.repr(token.getMaskedSource()), token);
					}
				}
				else
					return list;
			}
		}
		
	}
	
}
