/*
 * Callback that receives the selection code when something is chosen.
 */
package app.view;

public interface Selectable {
	public void select(int selectCode);
}
