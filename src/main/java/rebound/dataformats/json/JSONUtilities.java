/*
 * Static helpers that turn JSON or JSONWC text (String, Reader, UTF-8 bytes, ByteList or
 * InputStream) into object graphs, and turn object graphs back into JSON text or UTF-8 bytes. Each
 * parse call gets a new parser from a factory, with either all-false standard options or the
 * JSONWC options, and rethrows checked syntax failures as the unchecked TextSyntaxException. The
 * validity checks simply parse and catch that exception. Serialization builds the whole text in
 * memory with JSONWriter (compact) or JSONPrettyWriter (tab-indented), then writes it out. The
 * UTF-8 variants wrap streams in readers or writers that use that charset.
 */
package rebound.dataformats.json;

import from.java.io.forr.rebound.io.iio.ByteListInputByteStream;
import from.java.io.forr.rebound.io.iio.ByteListOutputByteStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import rebound.dataformats.json.contrib_rpmod_stringtree.JSONPrettyWriter;
import rebound.dataformats.json.contrib_rpmod_stringtree.JSONWriter;
import rebound.dataformats.json.rpslflexparser.SLFlexBasedJSONWCParserFactory;
import rebound.exceptions.ImpossibleException;
import rebound.exceptions.TextSyntaxCheckedException;
import rebound.exceptions.TextSyntaxException;
import rebound.exceptions.WrappedThrowableRuntimeException;
import rebound.io.util.JRECompatIOUtilities;
import rebound.text.StringUtilities;
import rebound.util.collections.prim.PrimitiveCollections;

/**
 *
 * Static utility methods for manipulating JSON.
 * 
 * <br/><br/><br/>
 *
 * More on the JSONWithComments variant - server and client interactions for apps, and
 * files, for config or data, can contain comments which aren't necessarily comments you
 * would want to save as you parse past them as a computer, but if you're writing a 
 * JSONWithComments file with a text editor, adding comments for your own sake.
 */
public class JSONUtilities
{	
	/**
	 * Both fields hold the same factory instance; parseJSON methods read FactoryStandard and
	 * parseJSONWC methods read FactoryWC.
	 */
	protected static final JSONParserFactory FactoryStandard = SLFlexBasedJSONWCParserFactory.Instance;
	protected static final JSONParserFactory FactoryWC = SLFlexBasedJSONWCParserFactory.Instance;
	
	
	/**
	 * @throws TextSyntaxException 
	 */
	public static Object parseJSONWC(String jsonwc) throws TextSyntaxException
	{
		try
		{
			JSONParserFactory factory = FactoryWC;
			// The JSONWC options turn on JSONWC-style comments, tabs in strings and multiline
			// strings, and leave every other flag false; big-integer decoding uses the factory's
			// own default.
			return factory.newParser(JSONOptions.getJSONWCOptions(factory.getDefaultBigIntegerDecoding())).parse(jsonwc);
		}
		catch(TextSyntaxCheckedException exc)
		{
			// Turning the checked exception into the unchecked TextSyntaxException means callers
			// need not declare a checked syntax exception.
			throw exc.toSyntaxRuntimeException();
		}
	}
	
	public static Object parseJSON(String json) throws TextSyntaxException
	{
		try
		{
			// newStandardParser uses all-false options and turns an UnsupportedOptionException
			// into ImpossibleException, so only syntax failures reach the catch below.
			return FactoryStandard.newStandardParser().parse(json);
		}
		catch(TextSyntaxCheckedException exc)
		{
			throw exc.toSyntaxRuntimeException();
		}
	}
	
	/**
	 * @throws TextSyntaxException 
	 * @throws IOException
	 */
	public static Object parseJSONWC(Reader jsonwc) throws IOException, TextSyntaxException
	{
		try
		{
			JSONParserFactory factory = FactoryWC;
			// Same option set as the String overload; an IOException from the reader passes
			// through unchanged.
			return factory.newParser(JSONOptions.getJSONWCOptions(factory.getDefaultBigIntegerDecoding())).parse(jsonwc);
		}
		catch(TextSyntaxCheckedException exc)
		{
			throw exc.toSyntaxRuntimeException();
		}
	}
	
	public static Object parseJSON(Reader json) throws IOException, TextSyntaxException
	{
		try
		{
			return FactoryStandard.newStandardParser().parse(json);
		}
		catch(TextSyntaxCheckedException exc)
		{
			throw exc.toSyntaxRuntimeException();
		}
	}
	
	/**
	 * Valid means the parse succeeds; only syntax errors give false, and any other runtime
	 * exception propagates.
	 */
	public static boolean isValidJSON(String json)
	{
		try
		{
			parseJSON(json);
			
			return true;
		}
		catch(TextSyntaxException exc)
		{
			return false;
		}
	}
	
	/**
	 * The reader is consumed by the check, so the same reader cannot be parsed again afterwards;
	 * read errors propagate as IOException rather than giving false.
	 */
	public static boolean isValidJSON(Reader json) throws IOException
	{
		try
		{
            parseJSON(json);
			
			return true;
		}
		catch(TextSyntaxException exc)
		{
			return false;
		}
	}
	
	public static boolean isValidJSONWC(String json)
	{
		try
		{
			parseJSONWC(json);
			
			return true;
		}
		catch(TextSyntaxException exc)
		{
			return false;
		}
	}
	
	public static boolean isValidJSONWC(Reader json) throws IOException
	{
		try
		{
			parseJSONWC(json);
			
			return true;
		}
		catch(TextSyntaxException exc)
		{
			return false;
		}
	}
	
	
	public static String serializeJSON(Object gds)
	{
		// The default serialization is the compact form.
		return serializeJSONEfficiently(gds);
	}
	
	public static String serializeJSONEfficiently(Object gds)
	{
		return new JSONWriter().write(gds);
	}
	
	public static String serializeJSONForHumans(Object gds)
	{
		return new JSONPrettyWriter("\t").write(gds);
	}
	
	public static void serializeJSON(Object gds, Writer out) throws IOException
	{
		serializeJSONEfficiently(gds, out);
	}
	
	public static void serializeJSONEfficiently(Object gds, Writer out) throws IOException
	{
		// The full text is built before anything is written; the writer is neither flushed nor
		// closed here.
		out.write(serializeJSONEfficiently(gds));
	}
	
	public static void serializeJSONForHumans(Object gds, Writer out) throws IOException
	{
		out.write(serializeJSONForHumans(gds));
	}
	
	/** Serializes the list with one entry per line. */
	public static String serializeJSONListOneEntryPerLine(List gds)
	{
		return JRECompatIOUtilities.writeAllTextToMemory(w -> serializeJSONListOneEntryPerLine(gds, w));
	}
	
	/** Serializes the list with one entry per line. */
	public static void serializeJSONListOneEntryPerLine(List gds, Writer out) throws IOException
	{	
		// For the list [1, "a"] the output is "[\n\t1,\n\t\"a\"\n]\n"; an empty list gives
		// "[\n\n]\n". Each element is written in compact form on its own line.
		out.write("[\n");
		
		boolean first = true;
		for(Object o : gds)
		{
			// Writing the separator before every element except the first leaves no trailing comma
			// after the last entry.
			if(first)
				first = false;
			else
				out.write(",\n");
			
			out.write("\t" + serializeJSONEfficiently(o));
		}
		
		out.write("\n]\n");
	}
	
	
	
	
	public static String prettifyJSON(String json)
	{
		// Comments cannot survive here because the text is reparsed; malformed input throws
		// TextSyntaxException instead of returning text.
		return serializeJSONForHumans(parseJSON(json));
	}

	/** JSONWC comments are removed by the process of parsing! */
	public static String prettifyJSONWCRemovingComments(String json)
	{
		return serializeJSONForHumans(parseJSONWC(json));
	}

	
	/** Interprets a string containing ','-separated JSON values as a list.
	 * If there's a pending ',' at the end of the string, it's trimmed. */
	@SuppressWarnings("unchecked")
	public static List parseJSONWCList(String jsonlist)
	{
		return (List)JSONUtilities.parseJSONWC(jsonlistToJson(jsonlist));
	}
	/** Interprets a string containing ','-separated JSON values as a list.
	 * If there's a pending ',' at the end of the string, it's trimmed. */	
	@SuppressWarnings("unchecked")
	public static List parseJSONList(String jsonlist)
	{
		return (List)JSONUtilities.parseJSON(jsonlistToJson(jsonlist));
	}

	public static String jsonlistToJson(String jsonlist) {
		// Trimming whitespace first matters: for "1, 2,\n" the trim gives "1, 2," so the comma is
		// at the end when rtrim runs, and the result is "[1, 2]".
		String j = jsonlist;
		j = j.trim();
		j = StringUtilities.rtrim(j, ',');
		j = "[" + j + "]";
		return j;
	}

	
	
	
	
	
	public static Object parseJSONWCfromUTF8(byte[] jsonwc) throws TextSyntaxException
	{
		try {
			// ByteArrayInputStream reads from memory, so only the wrapped IOException path is
			// turned into a runtime exception; syntax errors pass through as TextSyntaxException.
			return parseJSONWCfromUTF8(new ByteArrayInputStream(jsonwc));
		} catch(IOException exc) {
			throw new WrappedThrowableRuntimeException(exc);
		}
	}
	public static Object parseJSONWCfromUTF8(PrimitiveCollections.ByteList jsonwc) throws TextSyntaxException
	{
		try {
			return parseJSONWCfromUTF8(new ByteListInputByteStream(jsonwc));
		} catch(IOException exc) {
			throw new WrappedThrowableRuntimeException(exc);
		}
	}
	public static Object parseJSONWCfromUTF8(InputStream jsonwc) throws TextSyntaxException, IOException
	{
		// The InputStreamReader built with a Charset replaces malformed UTF-8 sequences instead of
		// throwing; the stream is not closed here.
		return parseJSONWC(new InputStreamReader(jsonwc, StandardCharsets.UTF_8));
	}
	public static Object parseJSONfromUTF8(byte[] json) throws TextSyntaxException
	{
		try {
			return parseJSONfromUTF8(new ByteArrayInputStream(json));
		} catch(IOException exc) {
			throw new WrappedThrowableRuntimeException(exc);
		}
	}
	public static Object parseJSONfromUTF8(PrimitiveCollections.ByteList json) throws TextSyntaxException
	{
		try {
			return parseJSONfromUTF8(new ByteListInputByteStream(json));
		} catch(IOException exc) {
			throw new WrappedThrowableRuntimeException(exc);
		}
	}
	public static Object parseJSONfromUTF8(InputStream json) throws TextSyntaxException, IOException
	{
		return parseJSON(new InputStreamReader(json, StandardCharsets.UTF_8));
	}
	

	public static byte[] serializeJSONEfficientlyToUTF8Array(Object gds)
	{
		try {
			// ByteArrayOutputStream writes to memory and does not throw IOException, so the catch
			// below is treated as unreachable.
			ByteArrayOutputStream buff = new ByteArrayOutputStream();
			serializeJSONEfficientlyToUTF8(gds, buff);
			return buff.toByteArray();
		} catch(IOException exc) {
			throw new ImpossibleException();
		}
	}
	public static byte[] serializeJSONForHumansToUTF8Array(Object gds)
	{
		try {
			ByteArrayOutputStream buff = new ByteArrayOutputStream();
			serializeJSONForHumansToUTF8(gds, buff);
			return buff.toByteArray();
		} catch(IOException exc) {
			throw new ImpossibleException();
		}
	}
	public static PrimitiveCollections.ByteList serializeJSONEfficientlyToUTF8List(Object gds)
	{
		try {
			ByteListOutputByteStream buff = new ByteListOutputByteStream();
			serializeJSONEfficientlyToUTF8(gds, buff);
			return buff.getByteListLive();
		} catch(IOException exc) {
			throw new ImpossibleException();
		}
	}
	public static PrimitiveCollections.ByteList serializeJSONForHumansToUTF8List(Object gds)
	{
		try {
			ByteListOutputByteStream buff = new ByteListOutputByteStream();
			serializeJSONForHumansToUTF8(gds, buff);
			return buff.getByteListLive();
		} catch(IOException exc) {
			throw new ImpossibleException();
		}
	}
	public static void serializeJSONEfficientlyToUTF8(Object gds, OutputStream out) throws IOException
	{
		// The writer is flushed but not closed, so the caller's stream stays open. Without the
		// flush, bytes still held in the OutputStreamWriter's buffer would not reach out, and the
		// array and list variants would return truncated output.
		Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		serializeJSONEfficiently(gds, w);
		w.flush();
	}
	public static void serializeJSONForHumansToUTF8(Object gds, OutputStream out) throws IOException
	{
		Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		serializeJSONForHumans(gds, w);
		w.flush();
	}
	

}
