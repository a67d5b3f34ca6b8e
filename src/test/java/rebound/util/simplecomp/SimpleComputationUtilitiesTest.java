/*
 * Checks computations that cache either their result or the exception they threw, along with
 * helpers that bind a function to a fixed argument. isCaching reports null before anything is
 * cached and SUCCESS or ERROR afterwards. dropCache(state) clears the cache and returns true only
 * when the cached state matches, and null also cleared a cached success. Shared call counters show
 * when the wrapped function actually runs.
 */
package rebound.util.simplecomp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import rebound.util.ExceptionUtilities;
import rebound.util.functional.FunctionInterfaces.NullaryFunction;
import rebound.util.functional.FunctionInterfaces.UnaryFunction;
import rebound.util.functional.throwing.InterruptibleFunctionalInterfaces.InterruptibleUnaryFunction;
import rebound.util.uid.UID;

public class SimpleComputationUtilitiesTest
{
	@Test
	public void cachesTheResultUntilDropped()
	{
		AtomicInteger calls = new AtomicInteger();
		SimpleComputation<Integer> computation = SimpleComputationUtilities.makeCacher(() -> calls.incrementAndGet());
		assertNull(computation.isCaching());
		assertEquals(1, computation.get());
		assertEquals(1, computation.get());
		assertEquals(SimpleCachingState.SUCCESS, computation.isCaching());
		// A state that does not match leaves the cached result in place and returns false.
		assertFalse(computation.dropCache(SimpleCachingState.ERROR));
		assertEquals(1, computation.get());
		assertTrue(computation.dropCache(SimpleCachingState.SUCCESS));
		assertNull(computation.isCaching());
		assertEquals(2, computation.get());
		assertTrue(computation.dropCache(null));
		assertEquals(3, computation.get());
	}
	
	@Test
	public void cachesTheExceptionAndThrowsItAsItself()
	{
		AtomicInteger calls = new AtomicInteger();
		IOException failure = new IOException("checked");
		SimpleComputation<Object> computation = SimpleComputationUtilities.makeCacher(() ->
		{
			calls.incrementAndGet();
			// The checked IOException is thrown from a lambda that cannot declare it; the cacher
			// then rethrows that same object on each get without wrapping it.
			ExceptionUtilities.throwGeneralThrowableAttemptingUnverifiedThrow(failure);
			return null;
		});
		assertSame(failure, assertThrows(IOException.class, computation::get));
		assertSame(failure, assertThrows(IOException.class, computation::get));
		// The second get rethrew the cached exception without running the function again.
		assertEquals(1, calls.get());
		assertEquals(SimpleCachingState.ERROR, computation.isCaching());
		assertFalse(computation.dropCache(SimpleCachingState.SUCCESS));
		assertTrue(computation.dropCache(SimpleCachingState.ERROR));
		assertThrows(IOException.class, computation::get);
		assertEquals(2, calls.get());
	}
	
	@Test
	public void makesBindsAndUnbindsComputations()
	{
		AtomicInteger calls = new AtomicInteger();
		UnaryFunction<Integer, Integer> square = x ->
		{
			calls.incrementAndGet();
			return x * x;
		};
		SimpleComputation<Integer> bound = SimpleComputationUtilities.makeCacher(square, 3);
		assertEquals(9, bound.get());
		assertEquals(9, bound.get());
		assertEquals(1, calls.get());
		
		NullaryFunction<Integer> unbound = SimpleComputationUtilities.bindSimpleComputor(square, 4);
		assertEquals(16, unbound.f());
		assertEquals(16, unbound.f());
		// The bound function has no cache, so both calls run square, which brings the count from 1
		// to 3.
		assertEquals(3, calls.get());
		
		SimpleNullaryComputorFactory<Integer, Integer> indirection = SimpleComputationUtilities.makeIndirectionMaker(square);
		assertEquals(25, indirection.newComputor(5).f());
		assertEquals(36, SimpleComputationUtilities.makeDeindirector(indirection).f(6));
		SimpleComputationFactory<Integer, Integer> cachers = SimpleComputationUtilities.makeCacherMaker(square);
		assertEquals(49, SimpleComputationUtilities.makeDeindirector(cachers).f(7));
		SimpleComputation<Integer> cached = SimpleComputationUtilities.makeCacherMaker(indirection).newComputation(8);
		// Traced count: 3 before, then 4 after the indirection call, 5 after the first
		// deindirector and 6 after the second; making the cacher with newComputation(8) runs
		// nothing yet.
		assertEquals(6, calls.get());
		assertEquals(64, cached.get());
		assertEquals(64, cached.get());
		// Only the first get runs square, so the count rises once, from 6 to 7.
		assertEquals(7, calls.get());
	}
	
	@UID("b1c7")
	protected static class Marked
	{
	}
	
	@Test
	public void interruptibleFunctionsPassInterruptionOnAndUIDsAreReadable()
	{
		InterruptibleUnaryFunction<Long, Long> sleeper = millis ->
		{
			Thread.sleep(millis);
			return millis;
		};
		// The interrupt flag is set beforehand, so Thread.sleep throws InterruptedException at
		// once, and the interruptible function lets it pass out.
		Thread.currentThread().interrupt();
		assertThrows(InterruptedException.class, () -> sleeper.f(1000L));
		// The annotation can be read through reflection at run time, so it is retained at run
		// time.
		assertEquals("b1c7", Marked.class.getAnnotation(UID.class).value());
	}
}
