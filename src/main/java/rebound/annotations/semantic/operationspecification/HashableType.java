package rebound.annotations.semantic.operationspecification;

import java.lang.annotation.Documented;

/**
 * Marks a type whose equals and hashCode compare by value, so its instances may serve as keys in
 * hash tables.
 */
@Documented
public @interface HashableType
{
}
