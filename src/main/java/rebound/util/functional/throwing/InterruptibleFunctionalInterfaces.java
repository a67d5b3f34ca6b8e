/*
 * Groups single-method interfaces whose methods declare InterruptedException, so lambdas that
 * wait, sleep or join can be passed without wrapping that checked exception. They cover
 * no-argument, one-argument and long-argument shapes that return a value, a boolean or nothing.
 */
package rebound.util.functional.throwing;

import rebound.util.objectutil.JavaNamespace;

public class InterruptibleFunctionalInterfaces implements JavaNamespace
{
	@FunctionalInterface
	public static interface InterruptibleNullaryFunction<Output>
	{
		public Output f() throws InterruptedException;
	}
	
	
	@FunctionalInterface
	public static interface InterruptibleNullaryFunctionToBoolean
	{
		public boolean f() throws InterruptedException;
	}
	
	
	@FunctionalInterface
	public static interface InterruptibleRunnable
	{
		public void run() throws InterruptedException;
	}
	
	
	@FunctionalInterface
	public static interface InterruptibleUnaryFunction<Input, Output>
	{
		public Output f(Input input) throws InterruptedException;
	}
	
	
	@FunctionalInterface
	public static interface InterruptibleUnaryFunctionLongToBoolean
	{
		public boolean f(long input) throws InterruptedException;
	}
	
	
	@FunctionalInterface
	public static interface InterruptibleUnaryProcedure<Input>
	{
		public void f(Input input) throws InterruptedException;
	}
	
	
	/**
	 * Takes a primitive long rather than a boxed Long, so callers can pass long values without
	 * boxing.
	 */
	@FunctionalInterface
	public static interface InterruptibleUnaryProcedureLong
	{
		public void f(long input) throws InterruptedException;
	}
	
	
	
	
}
