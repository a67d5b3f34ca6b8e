package rebound.util.collections.prim;

import java.util.Arrays;

import rebound.util.objectutil.JavaNamespace;

/**
 * Namespace of collections of primitive values, which keep them unboxed.
 */
public class PrimitiveCollections
implements JavaNamespace
{
	/**
	 * A list of bytes.
	 */
	public static interface ByteList
	{
		public int size();
		
		/**
		 * @throws IndexOutOfBoundsException unless 0 <= index < size()
		 */
		public byte getByte(int index);
		
		/**
		 * Appends the byte at the end of the list.
		 */
		public void addByte(byte value);
	}
	
	
	/**
	 * A ByteList kept in an array that grows as bytes are added.
	 */
	public static class ArrayBackedByteList
	implements ByteList
	{
		protected byte[] data = new byte[16];
		protected int size = 0;
		
		@Override
		public int size()
		{
			return size;
		}
		
		@Override
		public byte getByte(int index)
		{
			if(index < 0 || index >= size)
				throw new IndexOutOfBoundsException(index);
			return data[index];
		}
		
		@Override
		public void addByte(byte value)
		{
			if(size == data.length)
				data = Arrays.copyOf(data, size * 2);
			data[size] = value;
			size++;
		}
	}
}
