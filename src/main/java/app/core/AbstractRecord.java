/*
 * Abstract subclass of BaseRecord2 that adds no members or behavior.
 */
package app.core;

public abstract class AbstractRecord extends BaseRecord2 {

}
