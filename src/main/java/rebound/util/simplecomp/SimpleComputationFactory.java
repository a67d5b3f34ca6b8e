/*
 * Turns an input into a SimpleComputation that yields that input's output.
 */
package rebound.util.simplecomp;

public interface SimpleComputationFactory<Input, Output>
{
	public SimpleComputation<Output> newComputation(Input input);
	
	
}
