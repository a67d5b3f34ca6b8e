/*
 * Pretty-prints JSON by overriding the parent writer's map and array hooks. Each container first
 * asks shouldBeCompact whether it can go on one line; if it cannot, every element starts a new
 * line, indented one step deeper. The level field is shared state across these nested calls:
 * indentationIncrement raises it after an opening bracket, and indentationDecrement lowers it
 * before the closing one, so each pair must stay balanced. Map entries are sorted by key before
 * output.
 */
package rebound.dataformats.json.contrib_rpmod_stringtree;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import rebound.util.collections.CollectionUtilities;
import rebound.util.objectutil.BasicObjectUtilities;

public class JSONPrettyWriter extends JSONWriter
{
	///////INDENTATION//////
	
	private final String indent;
	/**
	 * Decides recursively whether a value fits on one line. Null, numbers and booleans always do,
	 * and strings do if shorter than 60 chars. A collection does if it holds only numbers (any
	 * size), or if it has under 10 elements that are each compact. A map does if it has at most
	 * two entries whose keys and values are all compact; any other type does not.
	 */
	protected boolean shouldBeCompact(Object x)
	{
		if(x==null || x instanceof Number || x instanceof Boolean)
			return true;
		else if(x instanceof CharSequence)
		{
			if(((CharSequence) x).length() < 60)
				return true;
			else
				return false;
		}
		else if(x instanceof Collection)
		{
			//Collections of only numbers are always compact
			if(!CollectionUtilities.forAll(c ->
					c instanceof Number
				,
				(Collection<?>)x
			))
			{
				// For example, a list of 9 short strings is compact, but a list of 10 short
				// strings is not.
				if(((Collection<?>)x).size() < 10)
				{
					if(CollectionUtilities.forAll(c -> shouldBeCompact(c)
					,
					(Collection<?>)x
					))
					{}
					else
						return false;
				}
				else
					return false;
			}
			
			return true;
		}
		else if(x instanceof Map)
		{
			if(((Map<?,?>) x).size() <= 2)
			{}
			else
				return false;
			
			if(CollectionUtilities.forAll(c -> 
				shouldBeCompact(c.getKey())
				&&
				shouldBeCompact(c.getValue())
			,
			((Map<?,?>)x).entrySet()
			))
			{
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}
	
	private int level = 0;
	
	public JSONPrettyWriter(boolean emitClassName, String indent)
	{
		super(emitClassName);
		this.indent = indent;
	}
	public JSONPrettyWriter(String indent)
	{
		super(false);
		this.indent = indent;
	}
	private void indent()
	{
		// The indent string is written once per level, so level 2 with a two-space indent writes
		// four spaces.
		for(int i=0;i<level;i++)
		{
			this.add(indent);
		}
	}
	private void nl()
	{
		this.add("\n");
		indent();
	}
	private void indentationIncrement()
	{
		level++;
		nl();
	}
	private void indentationDecrement()
	{
		level--;
		nl();
	}
	
	////////OVERRIDES////////
	@Override
	public String write(Object object)
	{
		buf.setLength(0);
		value(object);
		// Trimming strips surrounding whitespace, such as any leading newline, so the result ends
		// in exactly one newline.
		return buf.toString().trim() + "\n";
	}
	
	@Override
	protected void map(Map<String, Object> map)
	{
		boolean compact = shouldBeCompact(map);
		
		this.add("{");
		if(!compact)
		indentationIncrement();
		
		boolean first = true;
		
		Set<Map.Entry<String,Object>> s = map.entrySet();
		Map.Entry<String,Object>[] entries =
			s.toArray(
				new Map.Entry[s.size()]
			);
		
		// Sorting by key makes the output order independent of the map's own iteration order.
		Arrays.sort(entries
		,
		(entry1,entry2) ->
		BasicObjectUtilities.cmp2(entry1.getKey(), entry2.getKey())
		);
		
		
		for(Map.Entry e : entries)
		{
			if(first)
			{
				first = false;
			}
			else
			{
				// In compact mode the separator carries its own space; otherwise the newline and
				// indent follow the bare comma.
				this.add(compact? ", ": ",");
				if(!compact)
				nl();
			}
			
			value(e.getKey());
			this.add(compact? ":": ": ");
			value(e.getValue());
		}
		
		// The level is lowered before the closing brace is written, so the brace lines up with the
		// line that opened it.
		if(!compact)
		indentationDecrement();
		this.add("}");
	}
	
	
	@Override
	protected void array(Collection<?> c)
	{
		boolean compact = shouldBeCompact(c);
		
		this.add("[");
		if(!compact)
		indentationIncrement();
		
		boolean first = true;
		
		for(Object e : c)
		{
			if(first)
			{
				first = false;
			}
			else
			{
				this.add(compact? ", ": ",");
				if(!compact)
				nl();
			}
			
			value(e);
		}
		
		if(!compact)
		indentationDecrement();
		this.add("]");
	}
	
}
