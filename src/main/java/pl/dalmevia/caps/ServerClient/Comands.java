package pl.dalmevia.caps.ServerClient;

/**
 * Names of the commands exchanged with the multiplayer server. Each message is one line
 * "name:data", so a name holds neither ':' nor whitespace.
 */
public class Comands {

	// lobby
	public static final String joint_table = "joint_table";
	public static final String leave_table = "leave_table";
	public static final String list_tables = "list_tables";
	public static final String start_level = "start_level";

	// match
	public static final String load = "load";
	public static final String pause = "pause";
	public static final String cancel = "cancel";
	public static final String leave_game = "leave_game";
	public static final String game_is_back = "game_is_back";
	public static final String remonte_all_stoped = "remonte_all_stoped";
	public static final String who_play_clicked = "who_play_clicked";
	public static final String select_cap = "select_cap";
	public static final String deselect_cap = "deselect_cap";
	public static final String move_camera = "move_camera";
	public static final String move_camera_and_select = "move_camera_and_select";
	public static final String start_throw = "start_throw";
	public static final String time_end = "time_end";

}
