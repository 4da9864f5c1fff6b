/*
 * Declares a public class with no fields or methods.
 */
package animator;

public class ElementKeyFrames
{
}
