package rebound.dataformats.json.contrib_rpmod_stringtree;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import rebound.exceptions.WrappedThrowableRuntimeException;
import rebound.text.StringUtilities;

/**
 * Writes plain Java values as compact JSON text: maps as objects, collections as arrays, strings,
 * numbers, booleans and null as literals, and any other object as an object of its readable bean
 * properties.
 */
public class JSONWriter
{
	/**
	 * The text being written; {@link #write(Object)} starts it afresh.
	 */
	protected StringBuilder buf = new StringBuilder();
	
	private final boolean emitClassName;
	
	public JSONWriter()
	{
		this(false);
	}
	
	/**
	 * @param emitClassName true == a bean is written with a "class" member holding its class name
	 */
	public JSONWriter(boolean emitClassName)
	{
		this.emitClassName = emitClassName;
	}
	
	/**
	 * Returns the JSON text of the value, with no trailing newline.
	 */
	public String write(Object object)
	{
		// Clearing first lets one writer be reused; without it the previous value's text would
		// lead the result.
		buf.setLength(0);
		value(object);
		return buf.toString();
	}
	
	/**
	 * Writes any value, going through {@link #map(Map)} and {@link #array(Collection)} for maps and
	 * collections so that subclasses' overrides apply at every depth.
	 */
	@SuppressWarnings("unchecked")
	protected void value(Object object)
	{
		if(object == null || object instanceof Boolean || object instanceof Number)
			add(String.valueOf(object));
		else if(object instanceof CharSequence || object instanceof Character)
			add(StringUtilities.repr(object.toString()));
		else if(object instanceof Map)
			map((Map<String, Object>)object);
		else if(object instanceof Collection)
			array((Collection<?>)object);
		else
			map(beanProperties(object));
	}
	
	/**
	 * Returns the object's readable bean properties by name, with "class" holding its class name
	 * only when emitClassName is set.
	 */
	private Map<String, Object> beanProperties(Object object)
	{
		// LinkedHashMap keeps the properties in the order Introspector gives them.
		Map<String, Object> properties = new LinkedHashMap<>();
		try
		{
			for(PropertyDescriptor property : Introspector.getBeanInfo(object.getClass()).getPropertyDescriptors())
			{
				// Every bean has a "class" property from getClass(). Only the name is put, because
				// a Class object would itself be written as a bean.
				if(property.getName().equals("class"))
				{
					if(emitClassName)
						properties.put("class", object.getClass().getName());
				}
				else if(property.getReadMethod() != null)
				{
					properties.put(property.getName(), property.getReadMethod().invoke(object));
				}
			}
		}
		catch(IntrospectionException | IllegalAccessException | InvocationTargetException exc)
		{
			// Reflection failures are carried out unchecked, so write() declares no checked
			// exception.
			throw new WrappedThrowableRuntimeException(exc);
		}
		return properties;
	}
	
	/**
	 * Writes the map as a JSON object, in the map's own order.
	 */
	protected void map(Map<String, Object> map)
	{
		add("{");
		// The flag puts a comma between members, with none before the first or after the last:
		// {"a":1,"b":2}.
		boolean first = true;
		for(Map.Entry<String, Object> entry : map.entrySet())
		{
			if(first)
				first = false;
			else
				add(",");
			value(entry.getKey());
			add(":");
			value(entry.getValue());
		}
		add("}");
	}
	
	/**
	 * Writes the collection as a JSON array.
	 */
	protected void array(Collection<?> collection)
	{
		add("[");
		boolean first = true;
		for(Object element : collection)
		{
			if(first)
				first = false;
			else
				add(",");
			value(element);
		}
		add("]");
	}
	
	/**
	 * Appends the text to {@link #buf}.
	 */
	protected void add(String text)
	{
		buf.append(text);
	}
}
