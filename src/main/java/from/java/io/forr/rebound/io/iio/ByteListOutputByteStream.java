package from.java.io.forr.rebound.io.iio;

import java.io.OutputStream;

import rebound.io.PerformanceFlagSmallReadsOrWritesAreOk;
import rebound.util.collections.prim.PrimitiveCollections.ArrayBackedByteList;
import rebound.util.collections.prim.PrimitiveCollections.ByteList;

/**
 * An OutputStream that appends every byte written to a new ByteList.
 */
public class ByteListOutputByteStream
extends OutputStream
implements PerformanceFlagSmallReadsOrWritesAreOk
{
	/**
	 * Each stream makes its own list, so two streams never share bytes.
	 */
	protected final ByteList byteList = new ArrayBackedByteList();
	
	@Override
	public void write(int b)
	{
		// The cast keeps only the low eight bits of b, as OutputStream.write(int) requires.
		byteList.addByte((byte)b);
	}
	
	/**
	 * Returns the list the bytes are written to, not a copy: later writes show in it.
	 */
	public ByteList getByteListLive()
	{
		return byteList;
	}
}
