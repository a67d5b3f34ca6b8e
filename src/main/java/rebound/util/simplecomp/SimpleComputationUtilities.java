/*
 * Converts a computation between three shapes: a one-argument function, a factory that binds an
 * input into a no-argument function or a SimpleComputation, and back again. Caching goes through
 * SimpleCacherImplThingy, whose get runs uncachedCompute once and then replays the stored result
 * or exception until dropCache clears the state. makeCacherMaker gives each call its own cache,
 * while makeDeindirector discards the computation it makes on every call.
 */
package rebound.util.simplecomp;

import rebound.exceptions.UnexpectedHardcodedEnumValueException;
import rebound.exceptions.UnreachableCodeException;
import rebound.util.ExceptionUtilities;
import rebound.util.functional.FunctionInterfaces.NullaryFunction;
import rebound.util.functional.FunctionInterfaces.UnaryFunction;

public class SimpleComputationUtilities
{
	/**
	 * Fixes the input now; every call of the returned function reruns computor with it and caches
	 * nothing.
	 */
	public static <Input, Output> NullaryFunction<Output> bindSimpleComputor(
			UnaryFunction<Input, Output> computor, Input input)
	{
		return new NullaryFunction<Output>()
		{
			@Override
			public Output f()
			{
				return computor.f(input);
			}
		};
	}
	
	
	public static <Input, Output> SimpleNullaryComputorFactory<Input, Output> makeIndirectionMaker(
			UnaryFunction<Input, Output> computor)
	{
		return new SimpleNullaryComputorFactory<Input, Output>()
		{
			@Override
			public NullaryFunction<Output> newComputor(Input input)
			{
				return new NullaryFunction<Output>()
				{
					@Override
					public Output f() throws RuntimeException
					{
						return computor.f(input);
					}
				};
			}
		};
	}
	
	
	public static <Input, Output> UnaryFunction<Input, Output> makeDeindirector(
			SimpleNullaryComputorFactory<Input, Output> maker)
	{
		return new UnaryFunction<Input, Output>()
		{
			@Override
			public Output f(Input input) throws RuntimeException
			{
				return maker.newComputor(input).f();
			}
		};
	}
	
	
	public static <Input, Output> UnaryFunction<Input, Output> makeDeindirector(
			SimpleComputationFactory<Input, Output> maker)
	{
		return new UnaryFunction<Input, Output>()
		{
			@Override
			public Output f(Input input) throws RuntimeException
			{
				// A new computation is made and discarded on every call, so even a caching factory
				// recomputes each time.
				return maker.newComputation(input).get();
			}
		};
	}
	
	
	
	
	
	protected static abstract class SimpleCacherImplThingy<Output> implements SimpleComputation<Output>
	{
		/**
		 * Null means nothing is cached yet; SUCCESS means cache holds the Output, and ERROR means
		 * it holds the caught exception.
		 */
		protected SimpleCachingState isCaching;
		protected Object cache;
		
		@Override
		public SimpleCachingState isCaching()
		{
			return this.isCaching;
		}
		
		@Override
		public Output get() throws RuntimeException
		{
			if(this.isCaching == null)
			{
				Output successfulResult = null;
				// Only Exception is caught, so an Error leaves the state null and the next get
				// runs the computation again.
				try
				{
					successfulResult = this.uncachedCompute();
				}
				catch(Exception exc)
				{
					// The failure is stored before rethrowing, so later calls rethrow this same
					// exception object without recomputing.
					this.isCaching = SimpleCachingState.ERROR;
					this.cache = exc;
					ExceptionUtilities.throwGeneralThrowableAttemptingUnverifiedThrow(exc);
					// Runs only if the rethrow call returns, and it tells the compiler that this
					// branch never falls through.
					throw new UnreachableCodeException();
				}
				this.isCaching = SimpleCachingState.SUCCESS;
				this.cache = successfulResult;
				return successfulResult;
			}
			else if(this.isCaching == SimpleCachingState.SUCCESS)
			{
				return (Output) this.cache;
			}
			else if(this.isCaching == SimpleCachingState.ERROR)
			{
				ExceptionUtilities.throwGeneralThrowableAttemptingUnverifiedThrow((Throwable) this.cache);
				throw new UnreachableCodeException();
			}
			else
			{
				throw new UnexpectedHardcodedEnumValueException(this.isCaching);
			}
		}
		
		
		@Override
		public boolean dropCache(SimpleCachingState onlyIf)
		{
			// A null onlyIf clears any state and returns true even when nothing was cached; for
			// example, with SUCCESS cached, dropCache(ERROR) returns false and keeps the result.
			boolean applies = onlyIf == null || this.isCaching == onlyIf;
			if(applies)
			{
				this.isCaching = null;
				this.cache = null;
				return true;
			}
			else
			{
				return false;
			}
		}
		
		
		
		protected abstract Output uncachedCompute() throws RuntimeException;
		
		
		
	}
	
	
	
	
	public static <Output> SimpleComputation<Output> makeCacher(
			NullaryFunction<Output> computor)
	{
		return new SimpleCacherImplThingy<Output>()
		{
			@Override
			protected Output uncachedCompute() throws RuntimeException
			{
				return computor.f();
			}
		};
	}
	
	
	public static <Input, Output> SimpleComputation<Output> makeCacher(
			UnaryFunction<Input, Output> computor, Input input)
	{
		return new SimpleCacherImplThingy<Output>()
		{
			@Override
			protected Output uncachedCompute() throws RuntimeException
			{
				return computor.f(input);
			}
		};
	}
	
	
	/**
	 * Each newComputation call wraps a new computor in its own cache, so two calls with the same
	 * input compute separately.
	 */
	public static <Input, Output> SimpleComputationFactory<Input, Output> makeCacherMaker(
			SimpleNullaryComputorFactory<Input, Output> maker)
	{
		return new SimpleComputationFactory<Input, Output>()
		{
			@Override
			public SimpleComputation<Output> newComputation(Input input)
			{
				return makeCacher(maker.newComputor(input));
			}
		};
	}
	
	
	public static <Input, Output> SimpleComputationFactory<Input, Output> makeCacherMaker(
			UnaryFunction<Input, Output> computor)
	{
		return new SimpleComputationFactory<Input, Output>()
		{
			@Override
			public SimpleComputation<Output> newComputation(Input input)
			{
				return makeCacher(computor, input);
			}
		};
	}
	
	
	
	
	
}
