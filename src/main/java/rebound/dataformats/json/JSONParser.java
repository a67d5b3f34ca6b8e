package rebound.dataformats.json;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import rebound.exceptions.ImpossibleException;
import rebound.exceptions.TextSyntaxCheckedException;
import rebound.exceptions.TextSyntaxException;

public interface JSONParser {
	/** Returns the options this parser was created with. */
	public JSONOptions getOptions();
	
	/** Parses a JSON value from the reader.
	 * @throws TextSyntaxCheckedException if the text is bad. 
	 */ 
	public Object parse(Reader in) throws IOException, TextSyntaxCheckedException;

	/** Parses a JSON value from the string.
	 * @throws TextSyntaxCheckedException if the text is bad.*/
	default public Object parse(String in) throws TextSyntaxCheckedException
	{
		// A StringReader never performs real I/O. Any IOException caught here therefore means the
		// implementation broke the contract, and it is reported as impossible rather than
		// declared.
		try
		{
			return parse(new StringReader(in));
		}
		catch(TextSyntaxException exc)
		{
			throw new ImpossibleException("Bad JSONParser impl!! (" + getClass().getName() + "):   " + TextSyntaxCheckedException.class.getName() +
					" must be used, not " + TextSyntaxException.class.getName() + "!!", exc);
		}
		catch(EOFException exc)
		{
			throw new ImpossibleException("Bad JSONParser impl!! (" + getClass().getName() + "):   " + "EOF's *must* be reported as a syntax exception"
					+ " not an " + EOFException.class.getSimpleName() + " (which is a subclass of " + IOException.class.getSimpleName() + "!!)", exc);
		}
		catch(IOException exc)
		{
			throw new ImpossibleException(exc);
		}
	}	
}
