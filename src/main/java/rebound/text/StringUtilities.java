package rebound.text;

import rebound.util.functional.FunctionInterfaces.UnaryFunctionCharToBoolean;
import rebound.util.objectutil.JavaNamespace;

public class StringUtilities
implements JavaNamespace
{
	/**
	 * Drops every trailing occurrence of the char.  Example: rtrim("1,2,,", ',') gives "1,2".
	 */
	public static String rtrim(String s, char c)
	{
		int end = s.length();
		// The end > 0 test stops at an empty string, so rtrim(",,", ',') gives "".
		while(end > 0 && s.charAt(end-1) == c)
			end--;
		return s.substring(0, end);
	}
	
	/**
	 * Returns true when every char of the string passes the predicate; true for "".
	 */
	public static boolean isUniform(String s, UnaryFunctionCharToBoolean predicate)
	{
		for(int i = 0; i < s.length(); i++)
		{
			if(!predicate.f(s.charAt(i)))
				return false;
		}
		return true;
	}
	
	/**
	 * Returns true when every char of the string is one of the allowed chars; true for "".
	 */
	public static boolean isUniform(String s, String allowedChars)
	{
		// A char that is not in allowedChars fails the test, so an empty allowedChars passes only
		// "".
		return isUniform(s, c -> allowedChars.indexOf(c) != -1);
	}
	
	/**
	 * Returns the text in double quotes, with backslash, double quote and the control chars below
	 * U+0020 escaped as in JSON: \b \f \n \r \t, and \\u00XX for the others.
	 */
	public static String repr(String s)
	{
		// The capacity counts the two quotes; escapes may grow the buffer past it.
		StringBuilder buff = new StringBuilder(s.length() + 2);
		buff.append('"');
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Only these two printable chars get a backslash; '/' and non-ASCII chars pass through
			// as they are.
			if(c == '"' || c == '\\')
				buff.append('\\').append(c);
			else if(c == '\b')
				buff.append("\\b");
			else if(c == '\f')
				buff.append("\\f");
			else if(c == '\n')
				buff.append("\\n");
			else if(c == '\r')
				buff.append("\\r");
			else if(c == '\t')
				buff.append("\\t");
			else if(c < ' ')
				buff.append(String.format("\\u%04x", (int)c));
			else
				buff.append(c);
		}
		buff.append('"');
		return buff.toString();
	}
}
