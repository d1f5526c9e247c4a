/*
 * Single-method unit of work that is run with no arguments and no result.
 */
package app.result2;

public interface Task {

	void run();
}
