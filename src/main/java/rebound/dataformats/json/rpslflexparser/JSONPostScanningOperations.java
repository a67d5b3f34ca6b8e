/*
 * Turns raw scanned JSON token text into Java values: string literals are unquoted and their
 * escapes decoded, and number tokens become a Long, a BigInteger or a Double. Boolean flags relax
 * standard JSON to allow tabs or line breaks inside strings, eight-digit \U escapes, numbers
 * starting with '.', and NaN or infinity words. Malformed input raises TextSyntaxCheckedException
 * instead of returning a partial value.
 */
package rebound.dataformats.json.rpslflexparser;

import java.math.BigInteger;
import java.util.HexFormat;

import rebound.dataformats.json.JSONOptions;
import rebound.exceptions.ImpossibleException;
import rebound.exceptions.TextSyntaxCheckedException;
import rebound.text.StringUtilities;
import rebound.util.BasicExceptionUtilities;
import rebound.util.functional.FunctionInterfaces;

public class JSONPostScanningOperations
{
	/**
	 * Both quote checks run before the length check, so a lone "\"" passes them and is caught by
	 * the length test, since one char both starts and ends with the quote.
	 */
	public static String descapeJSONStringContentsSurroundedByQuotes(String rawStringContents, boolean tabsInStringsSupported, boolean multilineStringsSupported, boolean ucs4EscapesSupported) throws TextSyntaxCheckedException
	{
		if(!rawStringContents.startsWith("\""))
			throw TextSyntaxCheckedException.inst("Expected leading double-quote");
		if(!rawStringContents.endsWith("\""))
			throw TextSyntaxCheckedException.inst("Expected trailing double-quote");
		if(rawStringContents.length() < 2)
			throw TextSyntaxCheckedException.inst("Expected both leading *and* trailing double-quotes!");
		
		return descapeJSONStringContents(rawStringContents.substring(1, rawStringContents.length()-1), tabsInStringsSupported, multilineStringsSupported,ucs4EscapesSupported);
	}

	public static String descapeJSONStringContents(String rawStringContents, boolean tabsInStringsSupported, boolean multilineStringsSupported, boolean ucs4EscapesSupported)throws TextSyntaxCheckedException
	{
		// Chars below space are rejected unless a flag allows tab or CR/LF, and an unescaped
		// double quote is always rejected.
		FunctionInterfaces.UnaryFunctionCharToBoolean validControlCharsPredicate = c->
		(
			(tabsInStringsSupported && c=='\t') ||
			(multilineStringsSupported && (c=='\r' || c=='\n'))
		)
		;
		FunctionInterfaces.UnaryFunctionCharToBoolean validityPredicateNotCountingEscapes=c->
		(c!='"' && (
			(c>=' ') ||
			validControlCharsPredicate.f(c)
		));
		
		
		// With no backslash there is nothing to decode, so the content is only validated and
		// returned unchanged.
		if(rawStringContents.indexOf('\\') == -1)//Skip the more complicated logic?
		{
			if(!StringUtilities.isUniform(rawStringContents, validityPredicateNotCountingEscapes))
				throw TextSyntaxCheckedException.inst("Invalid characters in JSON string!!");
			return rawStringContents;//<-- EARLY EXIT
		}

		StringBuilder buff = new StringBuilder();

		int n=rawStringContents.length();
		// inEscape is set after a backslash. Each escape branch consumes its own chars, moves i
		// past them and clears the flag.
		boolean inEscape=false;
		int i=0;
		while(i<n)
		{
			char c = rawStringContents.charAt(i);

			if(!inEscape)
			{
				if(c == '\\')
					inEscape=true;
				else
				{
					if(!validityPredicateNotCountingEscapes.f(c))
						throw TextSyntaxCheckedException.inst("Invalid characters in JSON string!!");
					buff.append(c);
				}

				i++;
			}
			else
			{
				if(c == '"' || c == '\\' || c == '/')
				{
					buff.append(c);
					inEscape=false;
					i++;
				}
				else if(c == 'b')
				{
					buff.append('\b');
					inEscape=false;
					i++;
				}
				else if(c == 'f')
				{
					buff.append('\f');
					inEscape=false;
					i++;
				}
				else if(c == 'n')
				{
					buff.append('\n');
					inEscape=false;
					i++;
				}
				else if(c == 'r')
				{
					buff.append('\r');
					inEscape=false;
					i++;
				}
				else if(c == 't')
				{
					buff.append('\t');
					inEscape=false;
					i++;
				}
				else if(c == 'u')
				{
					i++;//start on the hexadecimals
					
					if(i+4>n)
						throw TextSyntaxCheckedException.inst("String ended in the middle of a \\u#### escape!!");
					String codeStr=rawStringContents.substring(i,i+4);
					i+=4;

					int v;
					try
					{
						// Accepts any four-hex-digit value, including a lone surrogate half, which
						// is appended as a single char; a sign is not a hex digit.
						v=HexFormat.fromHexDigits(codeStr);
					}
					catch(IllegalArgumentException exc)
					{
						throw TextSyntaxCheckedException.inst("Invalid hexadecimal #### in a \\u#### escape!!: "+StringUtilities.repr(codeStr));
					}
					buff.append((char)v);
					
					inEscape=false;
				}
				else if(c == 'U')
				{
					if(!ucs4EscapesSupported)
						throw TextSyntaxCheckedException.inst("Invalid escape code!!: "+StringUtilities.repr("\\"+c));
					
					i++;//start on the hexadecimals
					
					if(i+8>n)
						throw TextSyntaxCheckedException.inst("String ended in the middle of a \\U######## escape!!");
					String codeStr=rawStringContents.substring(i,i+8);
					i+=8;

					int v;
					try
					{
						v=HexFormat.fromHexDigits(codeStr);
					}
					catch(IllegalArgumentException exc)
					{
						throw TextSyntaxCheckedException.inst("Invalid hexadecimal ######## in a \\U######## escape!!: "+StringUtilities.repr(codeStr));
					}
					// Eight hex digits can exceed Unicode's range: "00110000" is 0x110000, above
					// the maximum 0x10FFFF, and is rejected. Valid values above 0xFFFF are
					// appended as a surrogate pair.
					if(!Character.isValidCodePoint(v))
						throw TextSyntaxCheckedException.inst("Invalid code point in a \\U######## escape!!: "+StringUtilities.repr(codeStr));
					buff.appendCodePoint(v);
					
					inEscape=false;
				}
				else
				{
					throw TextSyntaxCheckedException.inst("Invalid escape code!!: "+StringUtilities.repr("\\"+c));
				}
			}
		}
		
		// A trailing lone backslash leaves inEscape set when the loop ends.
		if(inEscape)
			throw TextSyntaxCheckedException.inst("String ended in the middle of an escape!!");

		return buff.toString();
	}

	/**
	 * The token is tried against special words first, then checked for allowed characters, then
	 * parsed as a long, and finally as a double. Only the character set is checked up front, so a
	 * malformed shape such as "1-2" is rejected later by Double.parseDouble.
	 */
	public static Object parseJSONNumber(String s, boolean startingDigitlessNumbersAllowed, boolean infinitiesAllowed, boolean nansAllowed, JSONOptions.DecodeBigIntegersAs decodeBigIntegersAs)throws TextSyntaxCheckedException
	{
		s = s.trim();//should this go here or in the calling method?
		
		// The NaN and infinity words are matched ignoring case; the infinity sign may carry an
		// optional leading sign.
		if("nan".equalsIgnoreCase(s))
		{
			if(nansAllowed)
				return Double.NaN;
			else
				throw TextSyntaxCheckedException.inst("NaN's are not allowed!!");
		}
		else if(
			"inf".equalsIgnoreCase(s) ||
			"+inf".equalsIgnoreCase(s) ||
			"infinity".equalsIgnoreCase(s) ||
			"+infinity".equalsIgnoreCase(s) ||
			"\u221e".equals(s) ||
			"+\u221e".equals(s)
		)
		{
			if(infinitiesAllowed)
				return Double.POSITIVE_INFINITY;
			else
				throw TextSyntaxCheckedException.inst("Infinities are not allowed!!");
		}
		else if(
			"-inf".equalsIgnoreCase(s) ||
			"-infinity".equalsIgnoreCase(s) ||
			"-\u221e".equals(s)
		)
		{
			if(infinitiesAllowed)
				return Double.NEGATIVE_INFINITY;
			else
				throw TextSyntaxCheckedException.inst("Infinities are not allowed!!");
		}
		
		// Only digits, e/E, signs and '.' pass, so for example "0x1F" fails here.
		if(!StringUtilities.isUniform(s, "0123456789eE-+."))
			throw TextSyntaxCheckedException.inst("Invalid JSON number!!: "+StringUtilities.repr(s));
		
		if(!startingDigitlessNumbersAllowed)
		{
			if(
				s.startsWith(".")
				||
				s.startsWith("-.")
				||
				s.startsWith("+.")
			)
			{
				throw TextSyntaxCheckedException.inst("Invalid JSON number, lack of initial digit before the '.' is not allowed!!: "+StringUtilities.repr(s));
			}
		}
		// A leading exponent marker is rejected whatever startingDigitlessNumbersAllowed says.
		if(
			s.startsWith("e")
			||
			s.startsWith("-e")
			||
			s.startsWith("+e")
			||
			s.startsWith("E")
			||
			s.startsWith("-E")
			||
			s.startsWith("+E")
		)
		{
			throw TextSyntaxCheckedException.inst("Invalid JSON number, lack of initial digit before the 'e'/'E' is not allowed!!: "+StringUtilities.repr(s));
		}

		// Only plain integers of at least one digit with optional sign try the long path; for
		// example "1e3" or a lone sign goes straight to double.
		if(
			!s.isEmpty() && StringUtilities.isUniform(s, "0123456789")
			||
			s.length() > 1 && (s.startsWith("-") || s.startsWith("+")) && StringUtilities.isUniform(s.substring(1), "0123456789")
		)
		{
			//This is a plain integer (no fraction or exponent).
			try
			{
				// For example, "9223372036854775808" is one beyond Long.MAX_VALUE, so parseLong
				// throws and decodeBigIntegersAs picks the outcome.
				return Long.parseLong(s);
			}
			catch(NumberFormatException exc)
			{
				
				if(decodeBigIntegersAs == JSONOptions.DecodeBigIntegersAs.BigIntegers)
				{
					return new BigInteger(s);
				}
				else if(decodeBigIntegersAs == JSONOptions.DecodeBigIntegersAs.FloatingPoints)
				{
					//fall down to the floating-point parsing below!
				}
				else if(decodeBigIntegersAs == JSONOptions.DecodeBigIntegersAs.SyntaxError)
				{
					throw TextSyntaxCheckedException.inst("Overflow when trying to parse integer into a 64-bit two's-complement signed integer!!! O,O     (given!: "+StringUtilities.repr(s)+")");
				}
				else
					throw BasicExceptionUtilities.newUnexpectedHardcodedEnumValueExceptionOrNullPointerException(decodeBigIntegersAs);
				
				
			}
		}
		
		//Fractional/exponent numbers, or integers too big for a long
		double v;
		try
		{
			// Reached for fractions and exponents, and for oversized integers under the
			// FloatingPoints setting.
			v=Double.parseDouble(s);
		}
		catch(NumberFormatException exc)
		{
			throw TextSyntaxCheckedException.inst(exc);
		}
		
		// A finite-looking token that is too large, such as "1e400", parses to infinity and is
		// rejected. NaN cannot come out here because the character check above already excluded
		// the word forms.
		if(Double.isInfinite(v))
			throw TextSyntaxCheckedException.inst("Overflow when trying to parse into a 64-bit IEEE754 Floating-Point number!!! O,O     (given!: "+StringUtilities.repr(s)+")");
		else if(Double.isNaN(v))
			throw new ImpossibleException();
		
		return v;
	}
}
