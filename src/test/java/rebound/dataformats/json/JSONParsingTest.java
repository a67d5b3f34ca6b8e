package rebound.dataformats.json;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import rebound.dataformats.json.JSONOptions.DecodeBigIntegersAs;
import rebound.dataformats.json.rpslflexparser.SLFlexBasedJSONWCParserFactory;
import rebound.exceptions.TextSyntaxCheckedException;
import rebound.exceptions.TextSyntaxException;
import rebound.exceptions.WrappedThrowableRuntimeException;

public class JSONParsingTest
{
	protected static final JSONParserFactory factory = SLFlexBasedJSONWCParserFactory.Instance;
	
	@Test
	public void parsesEveryKindOfValueIntoPlainJavaValues() throws Exception
	{
		String json = "{\"s\": \"a\\\"\\\\\\/\\b\\f\\n\\r\\t\\u00e9\", \"i\": -12, \"big\": 12345678901234567890, \"d\": 2.5e1,\n"
				+ " \"t\": true, \"f\": false, \"n\": null, \"l\": [1, [], {}]}";
		Map<?, ?> value = (Map<?, ?>)JSONUtilities.parseJSON(json);
		assertEquals("a\"\\/\b\f\n\r\t\u00e9", value.get("s"));
		assertEquals(-12L, value.get("i"));
		assertEquals(new BigInteger("12345678901234567890"), value.get("big"));
		assertEquals(25.0, value.get("d"));
		assertEquals(true, value.get("t"));
		assertEquals(false, value.get("f"));
		assertTrue(value.containsKey("n") && value.get("n") == null);
		assertEquals(Arrays.asList(1L, List.of(), Map.of()), value.get("l"));
		assertEquals(8, value.size());
		assertEquals(value, JSONUtilities.parseJSON(new StringReader(json)));
		assertEquals(value, factory.newStandardParser().parse(json));
	}
	
	@Test
	public void badTextGivesASyntaxErrorThatSaysWhere()
	{
		TextSyntaxException exc = assertThrows(TextSyntaxException.class, () -> JSONUtilities.parseJSON("{\"a\": 1,\n  \"b\" 2}"));
		assertTrue(exc.getMessage().contains("character index 15, line 2, column 7"), exc.getMessage());
		
		TextSyntaxCheckedException checked = assertThrows(TextSyntaxCheckedException.class, () -> factory.newStandardParser().parse("[1, @]"));
		assertTrue(checked.getMessage().contains("\"@\" at line 1, column 5"), checked.getMessage());
	}
	
	@Test
	public void syntaxErrorPaths()
	{
		String[] bad = {
				"[1, 2",              // premature end
				"",                   // nothing at all
				"{\"a\": 1, \"a\": 2}", // duplicate key
				"{1: 2}",             // non-string key
				"{\"a\" 1}",          // no colon
				"[1 2]",              // no comma
				"/* c */ [1]",        // comment with comments off
				"[\"\\q\"]",          // bad escape
				"[\"\\u12g4\"]",      // bad hexadecimal in an escape
				"[\"\\u12\"]",        // escape cut short
				"[\"a\u0001\"]",      // raw control char
				"[\"abc",             // string left open
				"\"abc\\\"",           // escape left open at the end
				"[-]",                // a lone sign
				"[tru]",              // a stray character
				"[1e400]",            // overflows a double
				"[01.2.3]",           // not a number
		};
		for(String text : bad)
			assertThrows(TextSyntaxException.class, () -> JSONUtilities.parseJSON(text), text);
	}
	
	@Test
	public void jsonwcAcceptsCommentsAndRawTabsAndLineBreaksInStrings() throws Exception
	{
		String jsonwc = "// leading\n{\"a\": /* inline */ \"x\ty\nz\" // trailing\n}";
		assertEquals(Map.of("a", "x\ty\nz"), JSONUtilities.parseJSONWC(jsonwc));
		assertEquals(Map.of("a", "x\ty\nz"), JSONUtilities.parseJSONWC(new StringReader(jsonwc)));
		assertThrows(TextSyntaxException.class, () -> JSONUtilities.parseJSON(jsonwc));
		assertThrows(TextSyntaxException.class, () -> JSONUtilities.parseJSON("\"x\ty\""));
		assertThrows(TextSyntaxException.class, () -> JSONUtilities.parseJSON("\"y\nz\""));
		assertThrows(TextSyntaxException.class, () -> JSONUtilities.parseJSONWC("/* unclosed [1]"));
	}
	
	@Test
	public void eachOptionTurnsItsExtensionOnAndOff() throws Exception
	{
		String[] texts = {"\"\\U0001F600\"", ".5", "-Infinity", "NaN", "[1,]"};
		Object[] expected = {"\uD83D\uDE00", 0.5, Double.NEGATIVE_INFINITY, Double.NaN, List.of(1L)};
		for(int i = 0; i < texts.length; i++)
		{
			boolean[] on = new boolean[texts.length];
			on[i] = true;
			JSONOptions options = new JSONOptions(false, false, false, on[0], on[1], on[2], on[3], on[4], DecodeBigIntegersAs.BigIntegers);
			JSONParser parser = factory.newParser(options);
			assertSame(options, parser.getOptions());
			assertTrue(options.isAnyNonstandardOptionsSet());
			assertEquals(expected[i], parser.parse(texts[i]), texts[i]);
			String text = texts[i];
			assertThrows(TextSyntaxCheckedException.class, () -> factory.newStandardParser().parse(text), text);
		}
		JSONOptions all = new JSONOptions(false, false, false, true, true, true, true, true, DecodeBigIntegersAs.BigIntegers);
		assertEquals(Map.of("a", 1L), factory.newParser(all).parse("{\"a\": 1,}"));
		assertThrows(TextSyntaxCheckedException.class, () -> factory.newParser(all).parse("[1,,]"));
		assertThrows(TextSyntaxCheckedException.class, () -> factory.newParser(all).parse("\"\\U00110000\""));
		
		String big = "-98765432109876543210";
		assertEquals(new BigInteger(big), factory.newParser(JSONOptions.getStandardOptions(DecodeBigIntegersAs.BigIntegers)).parse(big));
		assertEquals(-9.876543210987654E19, factory.newParser(JSONOptions.getStandardOptions(DecodeBigIntegersAs.FloatingPoints)).parse(big));
		assertThrows(TextSyntaxCheckedException.class, () -> factory.newParser(JSONOptions.getStandardOptions(DecodeBigIntegersAs.SyntaxError)).parse(big));
		assertEquals(Long.MAX_VALUE, factory.newParser(JSONOptions.getStandardOptions(DecodeBigIntegersAs.SyntaxError)).parse(Long.toString(Long.MAX_VALUE)));
	}
	
	@Test
	public void optionSetsCompareByValue()
	{
		JSONOptions standard = factory.getStandardDefaultOptions();
		assertEquals(JSONOptions.getStandardOptions(DecodeBigIntegersAs.BigIntegers), standard);
		assertEquals(standard.hashCode(), new JSONOptions(false, false, false, false, false, false, false, false, DecodeBigIntegersAs.BigIntegers).hashCode());
		assertFalse(standard.isAnyNonstandardOptionsSet());
		assertNotEquals(standard, JSONOptions.getStandardOptions(DecodeBigIntegersAs.FloatingPoints));
		JSONOptions jsonwc = JSONOptions.getJSONWCOptions(DecodeBigIntegersAs.BigIntegers);
		assertTrue(jsonwc.isAnyNonstandardOptionsSet());
		assertNotEquals(standard, jsonwc);
		assertEquals(standard, factory.newStandardParser().getOptions());
	}
	
	@Test
	public void checksTextWithoutKeepingTheValue() throws Exception
	{
		assertTrue(JSONUtilities.isValidJSON("[1, {\"a\": null}]"));
		assertFalse(JSONUtilities.isValidJSON("[1, {\"a\": null}"));
		assertTrue(JSONUtilities.isValidJSON(new StringReader("true")));
		assertFalse(JSONUtilities.isValidJSON("/* c */ [1]"));
		assertTrue(JSONUtilities.isValidJSONWC("/* c */ [1]"));
		assertTrue(JSONUtilities.isValidJSONWC(new StringReader("// c\n[1]")));
		assertFalse(JSONUtilities.isValidJSONWC("[1,]"));
		assertFalse(JSONUtilities.isValidJSONWC(new StringReader("{\"a\"}")));
	}
	
	@Test
	public void parsesUTF8Bytes() throws Exception
	{
		byte[] json = "[\"\u00e9\u4e2d\"]".getBytes(StandardCharsets.UTF_8);
		assertEquals(List.of("\u00e9\u4e2d"), JSONUtilities.parseJSONfromUTF8(json));
		assertEquals(List.of("\u00e9\u4e2d"), JSONUtilities.parseJSONfromUTF8(new ByteArrayInputStream(json)));
		byte[] jsonwc = "[1 /* c */]".getBytes(StandardCharsets.UTF_8);
		assertEquals(List.of(1L), JSONUtilities.parseJSONWCfromUTF8(jsonwc));
		assertEquals(List.of(1L), JSONUtilities.parseJSONWCfromUTF8(new ByteArrayInputStream(jsonwc)));
		assertThrows(TextSyntaxException.class, () -> JSONUtilities.parseJSONfromUTF8(jsonwc));
		
		IOException failure = new IOException("disk");
		InputStream failing = new InputStream()
		{
			@Override
			public int read() throws IOException
			{
				throw failure;
			}
		};
		assertSame(failure, assertThrows(WrappedThrowableRuntimeException.class, () -> JSONUtilities.parseJSONfromUTF8(failing)).getCause());
	}
	
	@Test
	public void readsCommaSeparatedValuesAsAList()
	{
		assertEquals(Arrays.asList(1L, "a", List.of(2L)), JSONUtilities.parseJSONList("1, \"a\", [2],"));
		assertEquals(List.of(1L, 2L), JSONUtilities.parseJSONWCList(" 1, // one\n 2,\n"));
		assertEquals("[1, 2]", JSONUtilities.jsonlistToJson("  1, 2,,\n"));
		assertEquals(List.of(), JSONUtilities.parseJSONList(""));
	}
}
