package pl.dalmevia.caps.Menu;

/**
 * Work handed to AsyncTaskLoader: workToDo runs off the main thread, onComplete runs on the main
 * thread once workToDo has returned.
 */
public interface IAsyncCallback {
	void workToDo();

	void onComplete();
}
