package rebound.util;

import java.nio.CharBuffer;

import rebound.util.objectutil.JavaNamespace;

public class NIOBufferUtilities
implements JavaNamespace
{
	/**
	 * Returns the buffer's remaining chars in a new array; the buffer's position is left alone.
	 */
	public static char[] copyToNewArray(CharBuffer buffer)
	{
		char[] array = new char[buffer.remaining()];
		// get() on a duplicate moves only the duplicate's position, so the caller's buffer is left
		// as it was.
		buffer.duplicate().get(array);
		return array;
	}
}
