package rebound.util.functional;

import rebound.util.objectutil.JavaNamespace;

/**
 * Namespace of functional interfaces whose single method throws no checked exception.
 */
public class FunctionInterfaces
implements JavaNamespace
{
	@FunctionalInterface
	public static interface NullaryFunction<Output>
	{
		/**
		 * Same shape as java.util.function.Supplier, with the method named f like the others here.
		 */
		public Output f();
	}
	
	
	@FunctionalInterface
	public static interface UnaryFunction<Input, Output>
	{
		/**
		 * Same shape as java.util.function.Function, with the method named f.
		 */
		public Output f(Input input);
	}
	
	
	/**
	 * Takes a primitive char, so callers avoid boxing each input.
	 */
	@FunctionalInterface
	public static interface UnaryFunctionCharToBoolean
	{
		public boolean f(char input);
	}
}
