/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package naruto.sliding.gamepuzzle;

public class Placeholder {
}
