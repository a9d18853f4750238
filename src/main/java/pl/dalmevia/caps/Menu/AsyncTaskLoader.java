package pl.dalmevia.caps.Menu;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Runs the workToDo of every given callback on a background thread, then their onComplete on the
 * main thread, in the order given. Used as new AsyncTaskLoader().execute(callback).
 */
public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Void, IAsyncCallback[]> {

	@Override
	protected IAsyncCallback[] doInBackground(IAsyncCallback... params) {
		try {
			for (IAsyncCallback callback : params) {
				callback.workToDo();
			}
		} catch (RuntimeException e) {
			// The task is then cancelled and onComplete never runs; the log keeps the cause.
			Log.e("AsyncTaskLoader", "workToDo failed: " + e, e);
			throw e;
		}
		return params;
	}

	@Override
	protected void onPostExecute(IAsyncCallback[] callbacks) {
		for (IAsyncCallback callback : callbacks) {
			callback.onComplete();
		}
	}
}
