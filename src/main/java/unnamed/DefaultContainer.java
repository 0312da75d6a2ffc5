/*
 * Adds no members; all of its behavior is inherited from CoreHelpers.
 */
package unnamed;

public class DefaultContainer extends CoreHelpers
{
}
