package rebound.io.util;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import rebound.exceptions.WrappedThrowableRuntimeException;
import rebound.util.objectutil.JavaNamespace;

/**
 * Namespace of I/O helpers built on the standard java.io classes.
 */
public class JRECompatIOUtilities
implements JavaNamespace
{
	/**
	 * Like InterruptibleFunctionalInterfaces.InterruptibleUnaryProcedure, but may throw IOException.
	 */
	@FunctionalInterface
	public static interface UnaryProcedureThrowingIOException<Input>
	{
		public void f(Input input) throws IOException;
	}
	
	/**
	 * Runs the procedure on a writer that keeps the text in memory, and returns that text.
	 * @throws WrappedThrowableRuntimeException wrapping an IOException from the procedure
	 */
	public static String writeAllTextToMemory(UnaryProcedureThrowingIOException<Writer> procedure) throws WrappedThrowableRuntimeException
	{
		// StringWriter itself never throws IOException, so any IOException caught below came from
		// the procedure.
		StringWriter writer = new StringWriter();
		try
		{
			procedure.f(writer);
		}
		catch(IOException exc)
		{
			throw new WrappedThrowableRuntimeException(exc);
		}
		// Reached only when the procedure returned normally; the writer needs no closing.
		return writer.toString();
	}
}
