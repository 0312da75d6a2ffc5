/*
 * Empty marker interface with a recursive bound on its type parameter.
 */
package unnamed;

public interface SelfBounded<T extends SelfBounded<T>> { }
