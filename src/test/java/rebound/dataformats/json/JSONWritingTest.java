package rebound.dataformats.json;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import rebound.dataformats.json.contrib_rpmod_stringtree.JSONPrettyWriter;
import rebound.dataformats.json.contrib_rpmod_stringtree.JSONWriter;
import rebound.util.collections.prim.PrimitiveCollections.ByteList;

public class JSONWritingTest
{
	protected static Map<String, Object> sample()
	{
		Map<String, Object> value = new HashMap<>();
		value.put("list", Arrays.asList(1L, -2.5, new BigInteger("123456789012345678901"), true, false, null, "s"));
		value.put("map", Map.of("nested", List.of(Map.of())));
		return value;
	}
	
	@Test
	public void writesCompactlyAndReadsBackEqual() throws Exception
	{
		Map<String, Object> value = sample();
		String json = JSONUtilities.serializeJSON(value);
		assertFalse(json.contains(" ") || json.contains("\n"), json);
		assertEquals(value, JSONUtilities.parseJSON(json));
		assertEquals(json, JSONUtilities.serializeJSONEfficiently(value));
		StringWriter out = new StringWriter();
		JSONUtilities.serializeJSON(value, out);
		assertEquals(json, out.toString());
		
		byte[] utf8 = JSONUtilities.serializeJSONEfficientlyToUTF8Array(List.of("\u00e9"));
		assertArrayEquals("[\"\u00e9\"]".getBytes(StandardCharsets.UTF_8), utf8);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		JSONUtilities.serializeJSONEfficientlyToUTF8(List.of("\u00e9"), stream);
		assertArrayEquals(utf8, stream.toByteArray());
	}
	
	@Test
	public void roundTripsThroughAByteList()
	{
		Map<String, Object> value = sample();
		value.put("text", "\u00e9\u4e2d\uD83D\uDE00");
		ByteList bytes = JSONUtilities.serializeJSONEfficientlyToUTF8List(value);
		assertEquals(JSONUtilities.serializeJSONEfficientlyToUTF8Array(value).length, bytes.size());
		assertEquals(value, JSONUtilities.parseJSONfromUTF8(bytes));
		assertEquals(value, JSONUtilities.parseJSONWCfromUTF8(JSONUtilities.serializeJSONForHumansToUTF8List(value)));
	}
	
	@Test
	public void writesForHumans() throws Exception
	{
		Map<String, Object> large = new HashMap<>();
		large.put("c", 3L);
		large.put("a", List.of(1L, 2L));
		large.put("b", "two");
		Map<String, Object> value = new HashMap<>();
		value.put("small", Map.of("x", 1L));
		value.put("list", List.of("a", "b", "c", "d", "e", "f", "g", "h", "i", "j"));
		value.put("numbers", List.of(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L, 10L, 11L));
		value.put("large", large);
		String expected = "{\n"
				+ "\t\"large\": {\n"
				+ "\t\t\"a\": [1, 2],\n"
				+ "\t\t\"b\": \"two\",\n"
				+ "\t\t\"c\": 3\n"
				+ "\t},\n"
				+ "\t\"list\": [\n"
				+ "\t\t\"a\",\n\t\t\"b\",\n\t\t\"c\",\n\t\t\"d\",\n\t\t\"e\",\n\t\t\"f\",\n\t\t\"g\",\n\t\t\"h\",\n\t\t\"i\",\n\t\t\"j\"\n"
				+ "\t],\n"
				+ "\t\"numbers\": [1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11],\n"
				+ "\t\"small\": {\"x\":1}\n"
				+ "}\n";
		assertEquals(expected, JSONUtilities.serializeJSONForHumans(value));
		StringWriter out = new StringWriter();
		JSONUtilities.serializeJSONForHumans(value, out);
		assertEquals(expected, out.toString());
		assertArrayEquals(expected.getBytes(StandardCharsets.UTF_8), JSONUtilities.serializeJSONForHumansToUTF8Array(value));
		assertEquals(expected.replace("\t", "  "), new JSONPrettyWriter("  ").write(value));
		assertEquals("[\"a\", 1]\n", JSONUtilities.serializeJSONForHumans(List.of("a", 1L)));
	}
	
	@Test
	public void prettifiesText()
	{
		assertEquals("{\n\t\"a\": [1, 2],\n\t\"b\": null,\n\t\"c\": \"x\"\n}\n", JSONUtilities.prettifyJSON("{\"c\":\"x\",\"b\":null,\"a\":[1,2]}"));
		assertEquals("{\"a\":1, \"b\":[true]}\n", JSONUtilities.prettifyJSONWCRemovingComments("{\"b\": [true], // why\n \"a\": /* one */ 1}"));
	}
	
	@Test
	public void writesAListOneEntryPerLine() throws Exception
	{
		assertEquals("[\n\t1,\n\t\"a\"\n]\n", JSONUtilities.serializeJSONListOneEntryPerLine(List.of(1L, "a")));
		StringWriter out = new StringWriter();
		JSONUtilities.serializeJSONListOneEntryPerLine(List.of(Map.of("k", List.of(2L))), out);
		assertEquals("[\n\t{\"k\":[2]}\n]\n", out.toString());
	}
	
	/** A bean written as an object of its readable properties. */
	public static class Point
	{
		public int getX()
		{
			return 3;
		}
		
		public List<String> getLabels()
		{
			return new ArrayList<>(List.of("p"));
		}
		
		public void setHidden(int hidden)
		{
		}
	}
	
	@Test
	public void escapesStringsAndWritesBeans()
	{
		assertEquals("\"q\\\" b\\\\ \\b\\f\\n\\r\\t\\u0001 /\u00e9\"", JSONUtilities.serializeJSON("q\" b\\ \b\f\n\r\t\u0001 /\u00e9"));
		assertEquals("[\"c\",\"sb\"]", JSONUtilities.serializeJSON(List.of('c', new StringBuilder("sb"))));
		String text = "all \u0000\u001f\"\\ chars";
		assertEquals(text, JSONUtilities.parseJSON(JSONUtilities.serializeJSON(text)));
		
		assertEquals("{\"labels\":[\"p\"],\"x\":3}", JSONUtilities.serializeJSON(new Point()));
		assertEquals("{\"class\":\"" + Point.class.getName() + "\",\"labels\":[\"p\"],\"x\":3}", new JSONWriter(true).write(new Point()));
		Map<String, Object> holder = new LinkedHashMap<>();
		holder.put("point", new Point());
		assertEquals("{\n\t\"point\": {\"labels\":[\"p\"], \"x\":3}\n}\n", JSONUtilities.serializeJSONForHumans(holder));
	}
}
