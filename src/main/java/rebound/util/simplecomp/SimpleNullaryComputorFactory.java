/*
 * Turns an input into a no-argument function that computes that input's output.
 */
package rebound.util.simplecomp;

import rebound.util.functional.FunctionInterfaces.NullaryFunction;

public interface SimpleNullaryComputorFactory<Input, Output>
{
	public NullaryFunction<Output> newComputor(Input input);
	
}
