package from.java.io.forr.rebound.io.iio;

import java.io.InputStream;

import rebound.io.PerformanceFlagSmallReadsOrWritesAreOk;
import rebound.util.collections.prim.PrimitiveCollections.ByteList;

/**
 * An InputStream that reads the bytes of a ByteList from its start.
 */
public class ByteListInputByteStream
extends InputStream
implements PerformanceFlagSmallReadsOrWritesAreOk
{
	protected final ByteList byteList;
	/**
	 * Index of the next byte to read; it only grows.
	 */
	protected int position = 0;
	
	public ByteListInputByteStream(ByteList byteList)
	{
		this.byteList = byteList;
	}
	
	/**
	 * Returns the next byte as 0 to 255, or -1 past the end of the list.
	 */
	@Override
	public int read()
	{
		if(position >= byteList.size())
			return -1;
		// The mask maps a negative byte to 128 to 255, so only the end of the list can give -1.
		return byteList.getByte(position++) & 0xFF;
	}
}
