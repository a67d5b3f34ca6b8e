/*
 * Describes an on-demand value whose result or failure may be cached and later dropped.
 */
package rebound.util.simplecomp;

public interface SimpleComputation<Output>
{
	public Output get() throws RuntimeException;
	
	public SimpleCachingState isCaching();
	
	public boolean dropCache(SimpleCachingState onlyIf);
	
	
	
	
}
