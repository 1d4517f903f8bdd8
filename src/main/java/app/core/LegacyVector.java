/*
 * Subclass of java.util.Vector that adds no members or behaviour.
 */
package app.core;

import java.util.Vector;

public class LegacyVector extends Vector {

}
