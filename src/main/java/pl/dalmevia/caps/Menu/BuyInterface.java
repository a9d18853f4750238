package pl.dalmevia.caps.Menu;

// Callbacks reporting the progress and result of a download
public interface BuyInterface {
	/**
	 * Whole-number percentage; the interface enforces no range.
	 */
	public void setPercentOfDownload(int percent);
	public void doDownloadOK();
	public void doDownloadFailure();
	
}
