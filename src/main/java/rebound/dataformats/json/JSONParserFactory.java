package rebound.dataformats.json;

import javax.annotation.Nonnull;

import rebound.exceptions.ImpossibleException;
import rebound.exceptions.UnsupportedOptionException;

public interface JSONParserFactory {
	/**
	 * Constructs a new parser with the given options. 
	 * @throws UnsupportedOptionException if any option of the <code>options</code> set is not supported flat-out by the implementation.
	 */
	public JSONParser newParser(@Nonnull JSONOptions options) throws UnsupportedOptionException;
	
	/**
	 * Returns newParser(getStandardDefaultOptions()). All standard options are mandatory of any factory impl.
	 */
	default public JSONParser newStandardParser()
	{
		try
		{
			// Every factory must support the standard options. An UnsupportedOptionException here
			// is therefore treated as impossible rather than passed to callers.
			return newParser(getStandardDefaultOptions());
		}
		catch(UnsupportedOptionException exc)
		{
			throw new ImpossibleException(exc);
		}
	}
	
	/**
	 * Returns {@link JSONOptions#getStandardOptions(JSONOptions.DecodeBigIntegersAs)} with {@link #getDefaultBigIntegerDecoding()}
	 */
	default public JSONOptions getStandardDefaultOptions()
	{
		// Only the big-integer decoding mode comes from the factory; every boolean flag is off.
		return JSONOptions.getStandardOptions(getDefaultBigIntegerDecoding());
	}
	
	/**
	 * Returns the default way this factory's parsers decode integers that need a BigInteger.
	 */
	public JSONOptions.DecodeBigIntegersAs getDefaultBigIntegerDecoding();
}
