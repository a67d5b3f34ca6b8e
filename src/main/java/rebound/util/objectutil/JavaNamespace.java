package rebound.util.objectutil;

/**
 * Marks a class that only holds static members and nested types, like a namespace.
 */
public interface JavaNamespace
{
}
