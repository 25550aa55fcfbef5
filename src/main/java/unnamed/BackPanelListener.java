/*
 * Callbacks for a back panel's exit choice (onClose) and continue choice (onBack).
 */
package unnamed;

public interface BackPanelListener {
	
	public abstract void onClose();
	
	public abstract void onBack();
}
