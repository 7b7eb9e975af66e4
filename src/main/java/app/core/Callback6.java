/*
 * Single no-argument callback whose action implementers supply in execute.
 */
package app.core;

public interface Callback6 {


	void execute();
}
