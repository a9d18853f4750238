package pl.dalmevia.caps.admob;

public final class R {
	/**
	 * Attribute style classes for static use in custom components/views.
	 */
	public static final class styleable {
		/**
		 * Declares a friend picker view.
		 * <p>
		 * Parameters it can have:
		 * <ul>
		 * <li><code>multi_select</code></li>
		 * </ul>
		 * 
		 * @attr multi_select
		 */
		public static final int[] com_facebook_friend_picker_fragment = {
				0x7f010000 };
		public static final int com_facebook_friend_picker_fragment_multi_select = 0;
		/**
		 * Attributes that can be used with a com_facebook_like_view.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table summary="" border="1" cellspacing="0" cellpadding="0">
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_like_view_auxiliary_view_position 
		 * 	com_facebook_like_view:auxiliary_view_position}</code></td>
		 * <td>Specifies the position of the auxiliary view in relation to the
		 * like button</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_like_view_foreground_color 
		 * 	com_facebook_like_view:foreground_color}</code></td>
		 * <td>Specifies the foreground color, such as the button text.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_like_view_horizontal_alignment 
		 * 	com_facebook_like_view:horizontal_alignment}</code></td>
		 * <td>Specifies the horizontal alignment of the button within the like
		 * view bounds</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_like_view_object_id 
		 * 	com_facebook_like_view:object_id}</code></td>
		 * <td>Specifies the Facebook ID of the content you would like to like</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_like_view_style 
		 * 	com_facebook_like_view:style}</code></td>
		 * <td>The name of the style to use</td>
		 * </tr>
		 * </table>
		 * 
		 * @see #com_facebook_like_view_auxiliary_view_position
		 * @see #com_facebook_like_view_foreground_color
		 * @see #com_facebook_like_view_horizontal_alignment
		 * @see #com_facebook_like_view_object_id
		 * @see #com_facebook_like_view_style
		 */
		public static final int[] com_facebook_like_view = { 0x7f010001,
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005 };
		/**
		 * Specifies the position of the auxiliary view in relation to the like
		 * button
		 * 
		 * <p>
		 * May be an integer value, such as "<code>1</code>".
		 * <p>
		 * Must be one of the following constant values.
		 * <p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Constant</th>
		 * <th>Value</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>none</code></td>
		 * <td><code>0</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>bubble</code></td>
		 * <td><code>1</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>box_count</code></td>
		 * <td><code>2</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @attr name
		 *       com_facebook_like_view:auxiliary_view_position
		 */
		public static final int com_facebook_like_view_auxiliary_view_position = 3;
		/**
		 * Specifies the foreground color, such as the button text.
		 * 
		 * <p>
		 * May be a color value, in the form of "<code>#<i>rgb</i></code>",
		 * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
		 * 
		 * @attr name
		 *       com_facebook_like_view:foreground_color
		 */
		public static final int com_facebook_like_view_foreground_color = 0;
		/**
		 * Specifies the horizontal alignment of the button within the like view
		 * bounds
		 * 
		 * <p>
		 * May be an integer value, such as "<code>1</code>".
		 * <p>
		 * Must be one of the following constant values.
		 * <p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Constant</th>
		 * <th>Value</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>left</code></td>
		 * <td><code>0</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>right</code></td>
		 * <td><code>1</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>center</code></td>
		 * <td><code>2</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @attr name
		 *       com_facebook_like_view:horizontal_alignment
		 */
		public static final int com_facebook_like_view_horizontal_alignment = 4;
		/**
		 * Specifies the Facebook ID of the content you would like to like
		 * 
		 * <p>
		 * Must be a string value, using '\' to escape characters if necessary.
		 * 
		 * @attr name com_facebook_like_view:object_id
		 */
		public static final int com_facebook_like_view_object_id = 1;
		/**
		 * The name of the style to use
		 * 
		 * <p>
		 * May be an integer value, such as "<code>100</code>".
		 * <p>
		 * Must be one of the following constant values.
		 * <p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Constant</th>
		 * <th>Value</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>standard</code></td>
		 * <td><code>0</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>button</code></td>
		 * <td><code>1</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @attr name com_facebook_like_view:style
		 */
		public static final int com_facebook_like_view_style = 2;
		/**
		 * Attributes that can be used with a com_facebook_login_view.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table summary="" border="1" cellspacing="0" cellpadding="0">
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_login_view_confirm_logout 
		 * 	com_facebook_login_view:confirm_logout}</code></td>
		 * <td>Indicates whether the user should be asked for confirmation when
		 * logging out.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_login_view_fetch_user_info 
		 * 	com_facebook_login_view:fetch_user_info}</code></td>
		 * <td>Indicates whether user information should be retrieved after
		 * logging in.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_login_view_login_text 
		 * 	com_facebook_login_view:login_text}</code></td>
		 * <td>The text to show on the login button when no user is logged in.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_login_view_logout_text 
		 * 	com_facebook_login_view:logout_text}</code></td>
		 * <td>The text to show on the login button when a user is logged in.</td>
		 * </tr>
		 * </table>
		 * 
		 * @see #com_facebook_login_view_confirm_logout
		 * @see #com_facebook_login_view_fetch_user_info
		 * @see #com_facebook_login_view_login_text
		 * @see #com_facebook_login_view_logout_text
		 */
		public static final int[] com_facebook_login_view = { 0x7f010006,
				0x7f010007, 0x7f010008, 0x7f010009 };
		/**
		 * Indicates whether the user should be asked for confirmation when
		 * logging out.
		 * 
		 * <p>
		 * May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
		 * 
		 * @attr name
		 *       com_facebook_login_view:confirm_logout
		 */
		public static final int com_facebook_login_view_confirm_logout = 0;
		/**
		 * Indicates whether user information should be retrieved after logging
		 * in.
		 * 
		 * <p>
		 * May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
		 * 
		 * @attr name
		 *       com_facebook_login_view:fetch_user_info
		 */
		public static final int com_facebook_login_view_fetch_user_info = 1;
		/**
		 * The text to show on the login button when no user is logged in.
		 * 
		 * <p>
		 * May be a reference to another resource, in the form
		 * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a
		 * theme attribute in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		 * <p>
		 * Must be a string value, using '\' to escape characters if necessary.
		 * 
		 * @attr name
		 *       com_facebook_login_view:login_text
		 */
		public static final int com_facebook_login_view_login_text = 2;
		/**
		 * The text to show on the login button when a user is logged in.
		 * 
		 * <p>
		 * May be a reference to another resource, in the form
		 * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a
		 * theme attribute in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		 * <p>
		 * Must be a string value, using '\' to escape characters if necessary.
		 * 
		 * @attr name
		 *       com_facebook_login_view:logout_text
		 */
		public static final int com_facebook_login_view_logout_text = 3;
		/**
		 * Attributes that can be used with a com_facebook_picker_fragment.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table summary="" border="1" cellspacing="0" cellpadding="0">
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_picker_fragment_done_button_background 
		 * 	com_facebook_picker_fragment:done_button_background}</code></td>
		 * <td>The picker style resource to use for the done button.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_picker_fragment_done_button_text 
		 * 	com_facebook_picker_fragment:done_button_text}</code></td>
		 * <td>The text to display in the HeaderBar's 'Done' button.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_picker_fragment_extra_fields 
		 * 	com_facebook_picker_fragment:extra_fields}</code></td>
		 * <td>A comma separated list of extra fields to make sure are fetched
		 * for the graph user or graph place objects represented by this picker.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_picker_fragment_show_pictures 
		 * 	com_facebook_picker_fragment:show_pictures}</code></td>
		 * <td>Indicates the user's picture should be downloaded and displayed.
		 * This setting only takes effect the next time new data is downloaded.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_picker_fragment_show_title_bar 
		 * 	com_facebook_picker_fragment:show_title_bar}</code></td>
		 * <td>Indicates the title bar should be displayed atop the list view.
		 * This setting only takes effect when the Fragment is created.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_picker_fragment_title_bar_background 
		 * 	com_facebook_picker_fragment:title_bar_background}</code></td>
		 * <td>The picker style resource to use for the title bar.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_picker_fragment_title_text 
		 * 	com_facebook_picker_fragment:title_text}</code></td>
		 * <td>The text to display in the HeaderBar's main title.</td>
		 * </tr>
		 * </table>
		 * 
		 * @see #com_facebook_picker_fragment_done_button_background
		 * @see #com_facebook_picker_fragment_done_button_text
		 * @see #com_facebook_picker_fragment_extra_fields
		 * @see #com_facebook_picker_fragment_show_pictures
		 * @see #com_facebook_picker_fragment_show_title_bar
		 * @see #com_facebook_picker_fragment_title_bar_background
		 * @see #com_facebook_picker_fragment_title_text
		 */
		public static final int[] com_facebook_picker_fragment = { 0x7f01000a,
				0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
				0x7f010010 };
		/**
		 * The picker style resource to use for the done button.
		 * 
		 * <p>
		 * May be a reference to another resource, in the form
		 * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a
		 * theme attribute in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		 * 
		 * @attr name
		 *       com_facebook_picker_fragment:done_button_background
		 */
		public static final int com_facebook_picker_fragment_done_button_background = 6;
		/**
		 * The text to display in the HeaderBar's 'Done' button.
		 * 
		 * <p>
		 * May be a reference to another resource, in the form
		 * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a
		 * theme attribute in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		 * <p>
		 * Must be a string value, using '\' to escape characters if necessary.
		 * 
		 * @attr name
		 *       com_facebook_picker_fragment:done_button_text
		 */
		public static final int com_facebook_picker_fragment_done_button_text = 4;
		/**
		 * A comma separated list of extra fields to make sure are fetched for
		 * the graph user or graph place objects represented by this picker.
		 * 
		 * <p>
		 * Must be a string value, using '\' to escape characters if necessary.
		 * 
		 * @attr name
		 *       com_facebook_picker_fragment:extra_fields
		 */
		public static final int com_facebook_picker_fragment_extra_fields = 1;
		/**
		 * Indicates the user's picture should be downloaded and displayed. This
		 * setting only takes effect the next time new data is downloaded.
		 * 
		 * <p>
		 * May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
		 * 
		 * @attr name
		 *       com_facebook_picker_fragment:show_pictures
		 */
		public static final int com_facebook_picker_fragment_show_pictures = 0;
		/**
		 * Indicates the title bar should be displayed atop the list view. This
		 * setting only takes effect when the Fragment is created.
		 * 
		 * <p>
		 * May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
		 * 
		 * @attr name
		 *       com_facebook_picker_fragment:show_title_bar
		 */
		public static final int com_facebook_picker_fragment_show_title_bar = 2;
		/**
		 * The text to display in the HeaderBar's main title.
		 * 
		 * <p>
		 * May be a reference to another resource, in the form
		 * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a
		 * theme attribute in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		 * <p>
		 * Must be a string value, using '\' to escape characters if necessary.
		 * 
		 * @attr name
		 *       com_facebook_picker_fragment:title_text
		 */
		public static final int com_facebook_picker_fragment_title_text = 3;
		/**
		 * The picker style resource to use for the title bar.
		 * 
		 * <p>
		 * May be a reference to another resource, in the form
		 * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a
		 * theme attribute in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		 * 
		 * @attr name
		 *       com_facebook_picker_fragment:title_bar_background
		 */
		public static final int com_facebook_picker_fragment_title_bar_background = 5;
		/**
		 * Attributes that can be used with a
		 * com_facebook_place_picker_fragment.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table summary="" border="1" cellspacing="0" cellpadding="0">
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_place_picker_fragment_radius_in_meters 
		 * 	com_facebook_place_picker_fragment:radius_in_meters}</code></td>
		 * <td>The desired search radius in meters.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_place_picker_fragment_results_limit 
		 * 	com_facebook_place_picker_fragment:results_limit}</code></td>
		 * <td>The desired limit on the number of search results to return.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_place_picker_fragment_search_text 
		 * 	com_facebook_place_picker_fragment:search_text}</code></td>
		 * <td>The desired initial search text.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_place_picker_fragment_show_search_box 
		 * 	com_facebook_place_picker_fragment:show_search_box}</code></td>
		 * <td>Indicates the place picker should be displayed atop the list view.</td>
		 * </tr>
		 * </table>
		 * 
		 * @see #com_facebook_place_picker_fragment_radius_in_meters
		 * @see #com_facebook_place_picker_fragment_results_limit
		 * @see #com_facebook_place_picker_fragment_search_text
		 * @see #com_facebook_place_picker_fragment_show_search_box
		 */
		public static final int[] com_facebook_place_picker_fragment = {
				0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014 };
		/**
		 * The desired search radius in meters.
		 * 
		 * <p>
		 * May be an integer value, such as "<code>100</code>".
		 * 
		 * @attr name
		 *       com_facebook_place_picker_fragment:radius_in_meters
		 */
		public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
		/**
		 * The desired limit on the number of search results to return.
		 * 
		 * <p>
		 * May be an integer value, such as "<code>100</code>".
		 * 
		 * @attr name
		 *       com_facebook_place_picker_fragment:results_limit
		 */
		public static final int com_facebook_place_picker_fragment_results_limit = 1;
		/**
		 * The desired initial search text.
		 * 
		 * <p>
		 * May be a reference to another resource, in the form
		 * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a
		 * theme attribute in the form
		 * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
		 * 
		 * @attr name
		 *       com_facebook_place_picker_fragment:search_text
		 */
		public static final int com_facebook_place_picker_fragment_search_text = 2;
		/**
		 * Indicates the place picker should be displayed atop the list view.
		 * 
		 * <p>
		 * May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
		 * 
		 * @attr name
		 *       com_facebook_place_picker_fragment:show_search_box
		 */
		public static final int com_facebook_place_picker_fragment_show_search_box = 3;
		/**
		 * Attributes that can be used with a
		 * com_facebook_profile_picture_view.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table summary="" border="1" cellspacing="0" cellpadding="0">
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_profile_picture_view_is_cropped 
		 * 	com_facebook_profile_picture_view:is_cropped}</code></td>
		 * <td>Indicates whether the image should be cropped if necessary to
		 * fit the requested size.</td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #com_facebook_profile_picture_view_preset_size 
		 * 	com_facebook_profile_picture_view:preset_size}</code></td>
		 * <td>The preset size to use for the profile picture.</td>
		 * </tr>
		 * </table>
		 * 
		 * @see #com_facebook_profile_picture_view_is_cropped
		 * @see #com_facebook_profile_picture_view_preset_size
		 */
		public static final int[] com_facebook_profile_picture_view = {
				0x7f010015, 0x7f010016 };
		/**
		 * Indicates whether the image should be cropped if necessary to fit the
		 * requested size.
		 * 
		 * <p>
		 * May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
		 * 
		 * @attr name
		 *       com_facebook_profile_picture_view:is_cropped
		 */
		public static final int com_facebook_profile_picture_view_is_cropped = 1;
		/**
		 * The preset size to use for the profile picture.
		 * 
		 * <p>
		 * May be a reference to an attribute or resource containing one of the
		 * following values: "small", "normal", "large".
		 * 
		 * @attr name
		 *       com_facebook_profile_picture_view:preset_size
		 */
		public static final int com_facebook_profile_picture_view_preset_size = 0;
	};
	public static final class style {
		public static final int AppBaseTheme = 0x7f090003;
		/**
		 * Default style definition for a com_facebook_loginview_style.
		 */
		public static final int com_facebook_loginview_default_style = 0x7f090000;
		/**
		 * Style definition for a com_facebook_loginview_style with larger,
		 * silver themed text.
		 */
		public static final int com_facebook_loginview_silver_style = 0x7f090001;
		public static final int NotificationText = 0x7f090004;
		public static final int NotificationTitle = 0x7f090005;
		
		public static final int pl_justpush_notification_simple_style_title = 0x7f090006;
		
		public static final int pl_justpush_notification_style_text = 0x7f090007;
		
		/**
		 * Style definition for the text in the tooltip bubble.
		 */
		public static final int tooltip_bubble_text = 0x7f090002;
	};
	
	public static final class drawable {
		public static final int frame_layout_shape = 0x7f020035;

		public static final int background                         = 0x7f020000;
		public static final int buttons_n						   = 0x7f020001;
		public static final int buttons_not						   = 0x7f020002;
		public static final int buttons_s						   = 0x7f020003;
		public static final int buttons_selector				   = 0x7f020004;
	
		
		/**
		 * Standard button background. (Blue)
		 */
		public static final int com_facebook_button_blue = 0x7f020005;
		/**
		 * Standard button background when selected. (Blue)
		 */
		public static final int com_facebook_button_blue_focused = 0x7f020006;
		/**
		 * Standard button background when not selected. (Blue)
		 */
		public static final int com_facebook_button_blue_normal = 0x7f020007;
		/**
		 * Standard button background when pressed. (Blue)
		 */
		public static final int com_facebook_button_blue_pressed = 0x7f020008;
		/**
		 * Used for indicating that an item is selected.
		 */
		public static final int com_facebook_button_check = 0x7f020009;
		/**
		 * Selection toggle off.
		 */
		public static final int com_facebook_button_check_off = 0x7f02000a;
		/**
		 * Selection toggle on.
		 */
		public static final int com_facebook_button_check_on = 0x7f02000b;
		/**
		 * Desaturated button background when selected.
		 */
		public static final int com_facebook_button_grey_focused = 0x7f02000c;
		/**
		 * Desaturated button background when not selected.
		 */
		public static final int com_facebook_button_grey_normal = 0x7f02000d;
		/**
		 * Desaturated button background when pressed.
		 */
		public static final int com_facebook_button_grey_pressed = 0x7f02000e;
		/**
		 * The icon used by the Like view.
		 */
		public static final int com_facebook_button_like = 0x7f02000f;
		public static final int com_facebook_button_like_background = 0x7f020010;
		public static final int com_facebook_button_like_background_selected = 0x7f020011;
		public static final int com_facebook_button_like_icon = 0x7f020012;
		public static final int com_facebook_button_like_icon_selected = 0x7f020013;
		public static final int com_facebook_button_like_pressed = 0x7f020014;
		public static final int com_facebook_button_like_selected = 0x7f020015;
		/**
		 * A graphic for closing the Login dialog.
		 */
		public static final int com_facebook_close = 0x7f020016;
		public static final int com_facebook_inverse_icon = 0x7f020017;
		public static final int com_facebook_list_divider = 0x7f020018;
		/**
		 * A background for the section headers in the multi-friend picker.
		 */
		public static final int com_facebook_list_section_header_background = 0x7f020019;
		public static final int com_facebook_loginbutton_silver = 0x7f02001a;
		public static final int com_facebook_logo = 0x7f02001b;
		public static final int com_facebook_picker_default_separator_color = 0x7f0200c7;
		public static final int com_facebook_picker_item_background = 0x7f02001c;
		/**
		 * All scenarios not handled by the 'pressed' and 'selected' cases below.
		 */
		public static final int com_facebook_picker_list_focused = 0x7f02001d;
		public static final int com_facebook_picker_list_longpressed = 0x7f02001e;
		/**
		 * For touch mode.
		 */
		public static final int com_facebook_picker_list_pressed = 0x7f02001f;
		public static final int com_facebook_picker_list_selector = 0x7f020020;
		public static final int com_facebook_picker_list_selector_background_transition = 0x7f020021;
		/**
		 * For non-touch modes.
		 */
		public static final int com_facebook_picker_list_selector_disabled = 0x7f020022;
		public static final int com_facebook_picker_magnifier = 0x7f020023;
		/**
		 * Standard button background. (Gray)
		 */
		public static final int com_facebook_picker_top_button = 0x7f020024;
		public static final int com_facebook_place_default_icon = 0x7f020025;
		public static final int com_facebook_profile_default_icon = 0x7f020026;
		public static final int com_facebook_profile_picture_blank_portrait = 0x7f020027;
		public static final int com_facebook_profile_picture_blank_square = 0x7f020028;
		/**
		 * Tooltip background.
		 */
		public static final int com_facebook_tooltip_black_background = 0x7f020029;
		/**
		 * Tooltip nub pointing down to an anchor.
		 */
		public static final int com_facebook_tooltip_black_bottomnub = 0x7f02002a;
		/**
		 * Tooltip nub pointing up to an anchor.
		 */
		public static final int com_facebook_tooltip_black_topnub = 0x7f02002b;
		public static final int com_facebook_tooltip_black_xout = 0x7f02002c;
		/**
		 * Tooltip background.
		 */
		public static final int com_facebook_tooltip_blue_background = 0x7f02002d;
		/**
		 * Tooltip nub pointing down to an anchor.
		 */
		public static final int com_facebook_tooltip_blue_bottomnub = 0x7f02002e;
		/**
		 * Tooltip nub pointing up to an anchor.
		 */
		public static final int com_facebook_tooltip_blue_topnub = 0x7f02002f;
		public static final int com_facebook_tooltip_blue_xout = 0x7f020030;
		/**
		 * A background for the friend picker's top bar.
		 */
		public static final int com_facebook_top_background = 0x7f020031;
		/**
		 * Standard button background. (Blue)
		 */
		public static final int com_facebook_top_button = 0x7f020032;
		/**
		 * A background for friend picker settings, etc.
		 */
		public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f020033;
		public static final int facebook_icon = 0x7f020034;
		public static final int i_1 = 0x7f020036;
		public static final int i_10 = 0x7f020037;
		public static final int i_100 = 0x7f020038;
		public static final int i_101 = 0x7f020039;
		public static final int i_102 = 0x7f02003a;
		public static final int i_103 = 0x7f02003b;
		public static final int i_104 = 0x7f02003c;
		public static final int i_105 = 0x7f02003d;
		public static final int i_106 = 0x7f02003e;
		public static final int i_107 = 0x7f02003f;
		public static final int i_108 = 0x7f020040;
		public static final int i_109 = 0x7f020041;
		public static final int i_11 = 0x7f020042;
		public static final int i_110 = 0x7f020043;
		public static final int i_111 = 0x7f020044;
		public static final int i_112 = 0x7f020045;
		public static final int i_113 = 0x7f020046;
		public static final int i_114 = 0x7f020047;
		public static final int i_115 = 0x7f020048;
		public static final int i_116 = 0x7f020049;
		public static final int i_117 = 0x7f02004a;
		public static final int i_118 = 0x7f02004b;
		public static final int i_119 = 0x7f02004c;
		public static final int i_12 = 0x7f02004d;
		public static final int i_120 = 0x7f02004e;
		public static final int i_121 = 0x7f02004f;
		public static final int i_122 = 0x7f020050;
		public static final int i_123 = 0x7f020051;
		public static final int i_124 = 0x7f020052;
		public static final int i_125 = 0x7f020053;
		public static final int i_126 = 0x7f020054;
		public static final int i_127 = 0x7f020055;
		public static final int i_128 = 0x7f020056;
		public static final int i_129 = 0x7f020057;
		public static final int i_13 = 0x7f020058;
		public static final int i_130 = 0x7f020059;
		public static final int i_131 = 0x7f02005a;
		public static final int i_132 = 0x7f02005b;
		public static final int i_133 = 0x7f02005c;
		public static final int i_134 = 0x7f02005d;
		public static final int i_135 = 0x7f02005e;
		public static final int i_136 = 0x7f02005f;
		public static final int i_137 = 0x7f020060;
		public static final int i_138 = 0x7f020061;
		public static final int i_139 = 0x7f020062;
		public static final int i_14 = 0x7f020063;
		public static final int i_140 = 0x7f020064;
		public static final int i_141 = 0x7f020065;
		public static final int i_142 = 0x7f020066;
		public static final int i_143 = 0x7f020067;
		public static final int i_15 = 0x7f020068;
		public static final int i_16 = 0x7f020069;
		public static final int i_17 = 0x7f02006a;
		public static final int i_18 = 0x7f02006b;
		public static final int i_19 = 0x7f02006c;
		public static final int i_2 = 0x7f02006d;
		public static final int i_20 = 0x7f02006e;
		public static final int i_21 = 0x7f02006f;
		public static final int i_22 = 0x7f020070;
		public static final int i_23 = 0x7f020071;
		public static final int i_24 = 0x7f020072;
		public static final int i_25 = 0x7f020073;
		public static final int i_26 = 0x7f020074;
		public static final int i_27 = 0x7f020075;
		public static final int i_28 = 0x7f020076;
		public static final int i_29 = 0x7f020077;
		public static final int i_3= 0x7f020078;
		public static final int i_30= 0x7f020079;
		public static final int i_31= 0x7f02007a;
		public static final int i_32= 0x7f02007b;
		public static final int i_33= 0x7f02007c;
		public static final int i_34= 0x7f02007d;
		public static final int i_35= 0x7f02007e;
		public static final int i_36= 0x7f02007f;
		public static final int i_37= 0x7f020080;
		public static final int i_38= 0x7f020081;
		public static final int i_39= 0x7f020082;
		public static final int i_4= 0x7f020083;
		public static final int i_40= 0x7f020084;
		public static final int i_41= 0x7f020085;
		public static final int i_42= 0x7f020086;
		public static final int i_43= 0x7f020087;
		public static final int i_44= 0x7f020088;
		public static final int i_45= 0x7f020089;
		public static final int i_46= 0x7f02008a;
		public static final int i_47= 0x7f02008b;
		public static final int i_48= 0x7f02008c;
		public static final int i_49= 0x7f02008d;
		public static final int i_5= 0x7f02008e;
		public static final int i_50= 0x7f02008f;
		public static final int i_51= 0x7f020090;
		public static final int i_52= 0x7f020091;
		public static final int i_53= 0x7f020092;
		public static final int i_54= 0x7f020093;
		public static final int i_55= 0x7f020094;
		public static final int i_56= 0x7f020095;
		public static final int i_57= 0x7f020096;
		public static final int i_58= 0x7f020097;
		public static final int i_59= 0x7f020098;
		public static final int i_6= 0x7f020099;
		public static final int i_60= 0x7f02009a;
		public static final int i_61= 0x7f02009b;
		public static final int i_62= 0x7f02009c;
		public static final int i_63= 0x7f02009d;
		public static final int i_64= 0x7f02009e;
		public static final int i_65= 0x7f02009f;
		public static final int i_66= 0x7f0200a0;
		public static final int i_67= 0x7f0200a1;
		public static final int i_68= 0x7f0200a2;
		public static final int i_69= 0x7f0200a3;
		public static final int i_7= 0x7f0200a4;
		public static final int i_70= 0x7f0200a5;
		public static final int i_71= 0x7f0200a6;
		public static final int i_72= 0x7f0200a7;
		public static final int i_73= 0x7f0200a8;
		public static final int i_74= 0x7f0200a9;
		public static final int i_75= 0x7f0200aa;
		public static final int i_76= 0x7f0200ab;
		public static final int i_77= 0x7f0200ac;
		public static final int i_78= 0x7f0200ad;
		public static final int i_79= 0x7f0200ae;
		public static final int i_8= 0x7f0200af;
		public static final int i_80= 0x7f0200b0;
		public static final int i_81= 0x7f0200b1;
		public static final int i_82= 0x7f0200b2;
		public static final int i_83= 0x7f0200b3;
		public static final int i_84= 0x7f0200b4;
		public static final int i_85= 0x7f0200b5;
		public static final int i_86= 0x7f0200b6;
		public static final int i_87= 0x7f0200b7;
		public static final int i_88= 0x7f0200b8;
		public static final int i_89= 0x7f0200b9;
		public static final int i_9= 0x7f0200ba;
		public static final int i_90= 0x7f0200bb;
		public static final int i_91= 0x7f0200bc;
		public static final int i_92= 0x7f0200bd;
		public static final int i_93= 0x7f0200be;
		public static final int i_94= 0x7f0200bf;
		public static final int i_95= 0x7f0200c0;
		public static final int i_96= 0x7f0200c1;
		public static final int i_97= 0x7f0200c2;
		public static final int i_98= 0x7f0200c3;
		public static final int i_99= 0x7f0200c4;
		public static final int icon = 0x7f0200c5;
		public static final int logo = 0x7f0200c6;
		public static final int caps_notif_icon = 0x7f0200c8;
	};
	
	public static final class string {
		public static final int app_name = 0x7f080002;
		public static final int connecting_description = 0x7f080023;
		public static final int connecting_titlle = 0x7f080024;
		public static final int	connection_error =	0x7f080025;
		public static final int downloaded_description = 0x7f080026;
		public static final int downloaded_titlle = 0x7f080027;
		public static final int downloading_description = 0x7f080028;
		public static final int downloading_titlle = 0x7f080029;
		public static final int enemyOut = 0x7f08002a;
		public static final int error_connecting_description = 0x7f08002b;
		public static final int error_connecting_titlle = 0x7f08002c;
		public static final int errortodownload_description = 0x7f08002d;
		public static final int errortodownload_titlle = 0x7f08002e;
		public static final int fewOut = 0x7f080030;
		public static final int	information_description =	0x7f080035;

		public static final int	information_description_sky_cash_no_phone = 	0x7f080036;
		public static final int	information_download_description = 	0x7f080037;
		public static final int	information_download_titlle = 	0x7f080038;
		public static final int	information_titlle=	0x7f080039;
		public static final int	information_upgrade_titlle	= 0x7f08003a;
		public static final int isanytodownload_description = 0x7f08003b;
		public static final int isanytodownload_titlle = 0x7f08003c;
		public static final int nointernetconnection_description	= 0x7f080040;
		public static final int no  = 0x7f08003e;
		public static final int nosdcard_description =	0x7f080042;
		public static final int nosdcard_titlle	=	0x7f080043;
		public static final int nogoinbox	=	0x7f08003f;
		public static final int nointernetconnection_titlle =	0x7f080041;
		public static final int now_playing	=	0x7f080044;
		public static final int offline	=	0x7f080045;
		public static final int offline_text	=	0x7f080046;
		public static final int onTable	=	0x7f080047;
		public static final int online	=	0x7f080048;
		public static final int online_text	=	0x7f080049;
		public static final int oponnent_exit 	= 0x7f08004a;
		public static final int oponnent_tour	= 0x7f08004b;
		public static final int payment_description = 0x7f08004c;
		public static final int payment_titlle	= 0x7f08004d;
		public static final int player_loose	= 0x7f08004e;
		public static final int player_win	= 0x7f08004f;
		public static final int players_equal	= 0x7f080050;
		public static final int playmulti	= 0x7f080051;
		public static final int playsingle	= 0x7f080052;
		public static final int rateme	= 0x7f080053;
		public static final int selfOut	= 0x7f080054;
		public static final int sendingsms_description	= 0x7f080055;
		public static final int sendingsms_titlle = 0x7f080056;
		public static final int sms =	0x7f080057;
		public static final int smserror_description =	0x7f080058;
		public static final int smserror_titlle	= 0x7f080059;
		public static final int sounds	= 0x7f08005a;
		public static final int summaryPoints = 0x7f08005b;
		public static final int tap_c = 0x7f08005c;
		public static final int tosmallfreeMemmoery_description	=0x7f08005d;
		public static final int tosmallfreememmoery_titlle	= 0x7f08005e;
		public static final int tour_number		= 0x7f08005f;
		public static final int vibrations		= 0x7f080060;
		public static final int waintingforfmsbille_description = 0x7f080061;
		public static final int waintingforsmsbilled_titlle = 0x7f080062;
		public static final int wait_tour = 0x7f080063;
		public static final int waiting_description  =0x7f080064;
		public static final int waiting_titlle	=0x7f080065;
		public static final int who_win	=0x7f080066;
		public static final int win_player = 0x7f080067;
		public static final int yes =0x7f080068;
		public static final int yesgoinbox= 0x7f080069;
		public static final int your_tour= 0x7f08006a;
		public static final int goto_description = 0x7f080031;
		public static final int goto_tille =0x7f080032;
		public static final int skycash = 0x7f08006c;
		public static final int information_description_sky_cash = 0x7f08006b;
		public static final int general_error = 0x7f08006d;
		public static final int go_to_wirles_prefs = 0x7f08006e;
		public static final int goregistersite = 0x7f08006f;
		public static final int no_net = 0x7f080070;
		public static final int not_enough_money = 0x7f080071;
		public static final int one_more = 0x7f080072;
		public static final int register = 0x7f080073;
		public static final int sended_sms_error = 0x7f080074;
		public static final int sended_sms_tille = 0x7f080075;
		public static final int sending_sms = 0x7f080076;
		public static final int textmustbetablet = 0x7f080077;
		public static final int user_login = 0x7f080078;
		public static final int wrong_login_passwd = 0x7f080079;
		public static final int wrong_reciever = 0x7f08007a;
		public static final int server_host = 0x7f08007b;
		public static final int server_port = 0x7f08007c;
		public static final int edit_login_data = 0x7f08007d;
		public static final int log_in = 0x7f08007e;
		public static final int new_account = 0x7f08007f;
		public static final int no_account = 0x7f080080;
		public static final int password = 0x7f080081;
		public static final int phone_number = 0x7f080082;
		public static final int register_by_sms = 0x7f080083;
		public static final int remember_me = 0x7f080084;
		public static final int skycash_help_text = 0x7f080085;

    /**
     * A failure to move an image (via CDN) to tmp storage location.
     */
    public static final int com_facebook_image_download_unknown_error = 0x7f080008;

    /**
     * Title for the message given when the internet permission is missing.
     */
    public static final int com_facebook_internet_permission_error_message = 0x7f080009;

    /**
     * Title for the error given when the internet permission is missing.
     */
    public static final int com_facebook_internet_permission_error_title = 0x7f08000a;

    /**
     * Text to display when the button has been liked.
     */
    public static final int com_facebook_like_button_liked = 0x7f08000b;

    /**
     * Text to display when the button has not been liked.
     */
    public static final int com_facebook_like_button_not_liked = 0x7f08000c;

    /**
     * Text to display in objects (such as friendpicker and placepicker) while a
     * user is waiting for results to load.
     */
    public static final int com_facebook_loading = 0x7f08000d;

    /**
     * Action string to display if an account has been disabled.
     */
    public static final int com_facebook_loginview_cancel_action = 0x7f08000e;

    public static final int com_facebook_loginview_log_in_button = 0x7f08000f;

    /**
     * Action string to display if a user can log out.
     */
    public static final int com_facebook_loginview_log_out_action = 0x7f080010;

    /**
     * Text to display when a user can log out.
     */
    public static final int com_facebook_loginview_log_out_button = 0x7f080011;

    /**
     * Logged in dialog prefix.
     */
    public static final int com_facebook_loginview_logged_in_as = 0x7f080012;

    /**
     * Logged in dialog prefix.
     */
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f080013;

    /**
     * A description of the Facebook icon.
     */
    public static final int com_facebook_logo_content_description = 0x7f080014;

    /**
     * A human-readable word for these places.
     */
    public static final int com_facebook_nearby = 0x7f080015;

    /**
     * Text to display for the Done button in objects such as the friend picker.
     */
    public static final int com_facebook_picker_done_button_text = 0x7f080016;

    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f080017;

    /**
     * Format for text to display in row subtitles of the place picker.
     */
    public static final int com_facebook_placepicker_subtitle_format = 0x7f080018;

    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f080019;

    /**
     * Error message for the case where a user has changed password.
     */
    public static final int com_facebook_requesterror_password_changed = 0x7f08001a;

    /**
     * Error message for the case where a user's permissions have changed.
     */
    public static final int com_facebook_requesterror_permissions = 0x7f08001b;

    /**
     * Error message for the general reconnect case.
     */
    public static final int com_facebook_requesterror_reconnect = 0x7f08001c;

    /**
     * Error message for the case where a user needs to re-login.
     */
    public static final int com_facebook_requesterror_relogin = 0x7f08001d;

    /**
     * Error message for the case where web login needs to be redone.
     */
    public static final int com_facebook_requesterror_web_login = 0x7f08001e;

    /**
     * Text to display in a tooltip.
     */
    public static final int com_facebook_tooltip_default = 0x7f08001f;

    /**
     * Text to display on a button for logging in. Typically created via a
     * LoginButton.
     */
    public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f080020;

    /**
     * Text to display when the user is connected via Facebook.
     */
    public static final int com_facebook_usersettingsfragment_logged_in = 0x7f080021;

    /**
     * Text to display when the user is not connected via Facebook.
     */
    public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f080022;

    /**
     * Text to display on an OK button in a dialog box.
     */
    public static final int com_facebook_dialogloginactivity_ok_button = 0x7f080007;

    /**
     * Text to display as a title in a dialog showing choices of friends.
     */
    public static final int com_facebook_choose_friends = 0x7f080006;

    public static final int hello = 0x7f080033;

    public static final int about = 0x7f080000;
    public static final int about_text = 0x7f080001;
    public static final int bonuses = 0x7f080003;
    public static final int click_to_play = 0x7f080004;
    public static final int facebook_app_id = 0x7f08002f;
    public static final int help = 0x7f080034;
    public static final int menu = 0x7f08003d;
    public static final int com_crashlytics_android_build_id = 0x7f080005;
	}


    public static final class dimen{

    	    /**
    	     * The default border radius, used for the top corners of a tooltip bubble.
    	     */
    	    public static final int com_facebook_likeboxcountview_border_radius = 0x7f070000;

    	    /**
    	     * The width of the border of the like count beaker.
    	     */
    	    public static final int com_facebook_likeboxcountview_border_width = 0x7f070001;

    	    /**
    	     * The height of the caret on the like count beaker.
    	     */
    	    public static final int com_facebook_likeboxcountview_caret_height = 0x7f070002;

    	    /**
    	     * The width of the caret on the like count beaker.
    	     */
    	    public static final int com_facebook_likeboxcountview_caret_width = 0x7f070003;

    	    /**
    	     * The padding used on the text inside the like count beaker.
    	     */
    	    public static final int com_facebook_likeboxcountview_text_padding = 0x7f070004;

    	    /**
    	     * The size of the text on the like count beaker.
    	     */
    	    public static final int com_facebook_likeboxcountview_text_size = 0x7f070005;

    	    /**
    	     * The default compound drawable padding.
    	     */
    	    public static final int com_facebook_likebutton_compound_drawable_padding = 0x7f070006;

    	    /**
    	     * The default padding on the bottom of the button.
    	     */
    	    public static final int com_facebook_likebutton_padding_bottom = 0x7f070007;

    	    /**
    	     * The default padding on the left side of the button.
    	     */
    	    public static final int com_facebook_likebutton_padding_left = 0x7f070008;

    	    /**
    	     * The default padding on the right side of the button.
    	     */
    	    public static final int com_facebook_likebutton_padding_right = 0x7f070009;

    	    /**
    	     * The default padding on the top of the button.
    	     */
    	    public static final int com_facebook_likebutton_padding_top = 0x7f07000a;

    	    /**
    	     * The default size of text on the button.
    	     */
    	    public static final int com_facebook_likebutton_text_size = 0x7f07000b;

    	    /**
    	     * The size of the external padding around the button.
    	     */
    	    public static final int com_facebook_likeview_edge_padding = 0x7f07000c;

    	    /**
    	     * The size of the padding inside the main like view.
    	     */
    	    public static final int com_facebook_likeview_internal_padding = 0x7f07000d;

    	    /**
    	     * The default size of text on the button.
    	     */
    	    public static final int com_facebook_likeview_text_size = 0x7f07000e;

    	    /**
    	     * The default compound drawable padding.
    	     */
    	    public static final int com_facebook_loginview_compound_drawable_padding = 0x7f07000f;

    	    /**
    	     * The default padding on the bottom of the button.
    	     */
    	    public static final int com_facebook_loginview_padding_bottom = 0x7f070010;

    	    /**
    	     * The default padding on the left side of the button.
    	     */
    	    public static final int com_facebook_loginview_padding_left = 0x7f070011;

    	    /**
    	     * The default padding on the right side of the button.
    	     */
    	    public static final int com_facebook_loginview_padding_right = 0x7f070012;

    	    /**
    	     * The default padding on the top of the button.
    	     */
    	    public static final int com_facebook_loginview_padding_top = 0x7f070013;

    	    /**
    	     * The size of text on the Login button.
    	     */
    	    public static final int com_facebook_loginview_text_size = 0x7f070014;

    	    /**
    	     * The size of pictures for places in the place picker.
    	     */
    	    public static final int com_facebook_picker_place_image_size = 0x7f070015;

    	    /**
    	     * A preset (large) size for the picture.
    	     */
    	    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f070016;

    	    /**
    	     * A preset (normal) size for the picture.
    	     */
    	    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f070017;

    	    /**
    	     * A preset (small) size for the picture.
    	     */
    	    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f070018;

    	    /**
    	     * The amount of extra padding to use on the left/right ends of the 2 tooltip
    	     * title bar buttons (Done/xout).
    	     */
    	    public static final int com_facebook_tooltip_horizontal_padding = 0x7f070019;

    	    /**
    	     * The height of the profile picture the user settings fragment.
    	     */
    	    public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f07001a;

    	    /**
    	     * The width of the profile picture the user settings fragment.
    	     */
    	    public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f07001b;

    	    /**
    	     * The horizontal separator width that separates friends in Friends Picker
    	     * Activity.
    	     */
    	    public static final int com_facebook_picker_divider_width = 0x7f07001c;
    	}

    
    public static final class color {
    	    /**
    	     * Color value for black.
    	     */
    	    public static final int black = 0x7f050000;

    	    /**
    	     * Color value for standard blue. This is the color used by standard controls,
    	     * such as the Login button.
    	     */
    	    public static final int com_facebook_blue = 0x7f050001;

    	    /**
    	     * The color of the border of the like count beaker.
    	     */
    	    public static final int com_facebook_likeboxcountview_border_color = 0x7f050002;

    	    /**
    	     * The color of the text of the like count beaker.
    	     */
    	    public static final int com_facebook_likeboxcountview_text_color = 0x7f050003;

    	    /**
    	     * The color of the foreground of the like button.
    	     */
    	    public static final int com_facebook_likebutton_text_color = 0x7f050004;

    	    /**
    	     * The color to use for text in the LikeView.
    	     */
    	    public static final int com_facebook_likeview_text_color = 0x7f050005;

    	    /**
    	     * The color to use for text on the Login button.
    	     */
    	    public static final int com_facebook_loginview_text_color = 0x7f050006;

    	    /**
    	     * Background color for the search bar.
    	     */
    	    public static final int com_facebook_picker_search_bar_background = 0x7f050007;

    	    /**
    	     * Text color for the search bar.
    	     */
    	    public static final int com_facebook_picker_search_bar_text = 0x7f050008;

    	    /**
    	     * The color of the text shadow in friend picker settings, etc.
    	     */
    	    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f050009;

    	    /**
    	     * The color of the text in friend picker settings, etc.
    	     */
    	    public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f05000a;

    	    /**
    	     * The color of the disconnected text in friend picker settings, etc.
    	     */
    	    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f05000b;

    	    /**
    	     * Color value for standard red.
    	     */
    	    public static final int red = 0x7f05000c;

    	    /**
    	     * Color value for white.
    	     */
    	    public static final int white = 0x7f05000d;

    	}

    public static final class attr {
		public static final int auxiliary_view_position = 0x7f010004;
		public static final int confirm_logout = 0x7f010006;
		public static final int done_button_background = 0x7f010010;
		public static final int done_button_text = 0x7f01000e;
		public static final int extra_fields = 0x7f01000b;
		public static final int fetch_user_info = 0x7f010007;
		public static final int foreground_color = 0x7f010001;
		public static final int horizontal_alignment = 0x7f010005;
		public static final int is_cropped = 0x7f010016;
		public static final int login_text = 0x7f010008;
		public static final int logout_text = 0x7f010009;
		public static final int multi_select = 0x7f010000;
		public static final int object_id = 0x7f010002;
		public static final int preset_size = 0x7f010015;
		public static final int radius_in_meters = 0x7f010011;
		public static final int results_limit = 0x7f010012;
		public static final int search_text = 0x7f010013;
		public static final int show_pictures = 0x7f01000a;
		public static final int show_search_box = 0x7f010014;
		public static final int show_title_bar = 0x7f01000c;
		public static final int style = 0x7f010003;
		public static final int title_bar_background = 0x7f01000f;
		public static final int title_text = 0x7f01000d;
    }
    
    public static final class anim {
		public static final int push_left_in = 0x7f040000;
		public static final int push_up_out = 0x7f040001;
    }
    
    public static final class layout {
		public static final int main = 0x7f03000f;
		public static final int com_facebook_friendpickerfragment	=	0x7f030000;
        public static final int com_facebook_login_activity_layout	=	0x7f030001;
		public static final int com_facebook_picker_activity_circle_row	=	0x7f030002;
		public static final int com_facebook_picker_checkbox	=	0x7f030003;
		public static final int com_facebook_picker_image	=	0x7f030004;
		public static final int com_facebook_picker_list_row	=	0x7f030005;
		public static final int com_facebook_picker_list_section_header	=	0x7f030006;
		public static final int com_facebook_picker_search_box	=	0x7f030007;
		public static final int com_facebook_picker_title_bar	=	0x7f030008;
		public static final int com_facebook_picker_title_bar_stub	=	0x7f030009;
		public static final int com_facebook_placepickerfragment	=	0x7f03000a;
		public static final int com_facebook_placepickerfragment_list_row	=	0x7f03000b;
		public static final int com_facebook_search_bar_layout	=	0x7f03000c;
		public static final int com_facebook_tooltip_bubble	=	0x7f03000d;
		public static final int com_facebook_usersettingsfragment	=	0x7f03000e;
		public static final int main1	=	0x7f030010;
		public static final int main2	=	0x7f030011;
		public static final int notification_caps	=	0x7f030012;
		public static final int skycash_help	=	0x7f030013;
		public static final int skycash_login	=	0x7f030014;
		public static final int skycash_login_register	=	0x7f030015;
		public static final int skycash_pin	=	0x7f030016;
    }
    
    public static final class id {
        public static final int button = 0x7f060001;
		public static final int standard = 0x7f060000;
		public static final int normal = 0x7f06000a;
		public static final int small = 0x7f060009;
		public static final int right = 0x7f060008;
		public static final int left = 0x7f060007;
		public static final int center = 0x7f060006;
		public static final int com_facebook_login_activity_progress_bar	=	0x7f06000e;
		public static final int com_facebook_picker_list_view	=	0x7f06000c;
		public static final int com_facebook_picker_activity_circle	=	0x7f06000d;
		public static final int com_facebook_picker_row_activity_circle	=	0x7f06000f;
		public static final int com_facebook_picker_checkbox	=	0x7f060010;
		public static final int com_facebook_picker_checkbox_stub	=	0x7f060014;
		public static final int com_facebook_picker_image	=	0x7f060011;
		public static final int com_facebook_picker_profile_pic_stub	=	0x7f060012;
		public static final int com_facebook_picker_title	=	0x7f060013;
		public static final int com_facebook_picker_list_section_header	=	0x7f060015;
		public static final int com_facebook_picker_top_bar	=	0x7f060016;
		public static final int com_facebook_picker_done_button	=	0x7f060017;
		public static final int com_facebook_picker_divider	=	0x7f060018;
		public static final int com_facebook_picker_title_bar_stub	=	0x7f060019;
		public static final int com_facebook_picker_title_bar	=	0x7f06001a;
		public static final int picker_subtitle	=	0x7f06001b;
		public static final int com_facebook_search_bar_view	=	0x7f06001c;
		public static final int com_facebook_picker_search_text	=	0x7f06001d;
		public static final int com_facebook_body_frame	=	0x7f06001e;
		public static final int com_facebook_button_xout	=	0x7f060020;
		public static final int com_facebook_tooltip_bubble_view_top_pointer =	0x7f06001f;
		public static final int com_facebook_tooltip_bubble_view_text_body =	0x7f060021;
		public static final int com_facebook_tooltip_bubble_view_bottom_pointer	=	0x7f060022;
		public static final int com_facebook_usersettingsfragment_logo_image	=	0x7f060023;
		public static final int com_facebook_usersettingsfragment_profile_name	=	0x7f060024;
		public static final int com_facebook_usersettingsfragment_login_button	=	0x7f060025;
		public static final int mainlayout	=	0x7f060026;
		public static final int xmllayoutexample_rendersurfaceview = 0x7f060027;
		public static final int adView = 0x7f060028;
		public static final int xmllayoutexample_rendersurfaceview2 = 0x7f060029;
		public static final int adView2 = 0x7f06002a;
		public static final int notification_im = 0x7f06002b;
		public static final int notification_title = 0x7f06002c;
		public static final int notification_text = 0x7f06002d;
		public static final int IdInput = 0x7f06002e;
		public static final int passwordInput = 0x7f06002f;
		public static final int remember = 0x7f060030;
		public static final int loginButton = 0x7f060031;
		public static final int noAccountText = 0x7f060032;
		public static final int first_loginbutton = 0x7f060033;
		public static final int newaccbutton = 0x7f060034;
		public static final int editdata = 0x7f060035;
		public static final int helptext2 = 0x7f060036;
		public static final int button1 = 0x7f060037;
		public static final int pinInput = 0x7f060038;
		public static final int pinButton = 0x7f060039;

		public static final int box_count	=	0x7f060002;
		public static final int inline	=	0x7f060004;
		public static final int top	=	0x7f060005;
		public static final int bottom	=	0x7f060003;
		public static final int large = 0x7f06000b;
    }
}
