/*
 * Abstract base that passes its address to the parent constructor and owns a MapHelper bound to
 * itself.
 */
package app.core;

public abstract class AbstractCameraBase extends BaseActivityHelper {
	public final MapHelper helper = new MapHelper(this);

	@SuppressWarnings("SameParameterValue")
	public AbstractCameraBase(int address) {
		super(address);
	}
}
