package pl.dalmevia.caps.ServerClient;

/**
 * Gets the server's commands from NioClient, on the engine's update thread.
 */
public interface CommandReciever {

	/**
	 * Type and data come without surrounding whitespace; data may hold ':' separated parts.
	 */
	void onCommandRecieve(String commandType, String commandData);

	/**
	 * The connection failed or the server closed it.
	 */
	void onConnectionProblem();
}
