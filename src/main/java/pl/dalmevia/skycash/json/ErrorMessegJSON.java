/*
 * Defines one public static string key per error condition, gathered in a single class that needs
 * no instance; callers read each field directly through the class name, and no method here builds,
 * checks or translates the keys.
 */
package pl.dalmevia.skycash.json;

/**
 * Holds error keys as plain strings; each value matches its field name, so code that compares or
 * looks up by value depends on these exact spellings, including those without the _MSG suffix.
 */
public class ErrorMessegJSON {
	
	/**
	 * The only key written in lower camel case; every other key is upper case with underscores.
	 */
	public static String errorMessage = "errorMessage";
	/**
	 * Fields are static but not final, so they are not compile-time constants and cannot be used
	 * as switch case labels; compare them with equals instead.
	 */
	public static String BAD_ACCOUNT_ID_MSG = "BAD_ACCOUNT_ID_MSG";
	public static String ACCOUNT_LOCKED_MSG = "ACCOUNT_LOCKED_MSG";
	public static String ACCOUNT_FROZEN_MSG= "ACCOUNT_FROZEN_MSG";
	public static String MAX_SESSIONS_OPEN_MSG= "MAX_SESSIONS_OPEN_MSG";
	public static String NOT_AUTHORIZED_MSG = "NOT_AUTHORIZED_MSG";
	public static String CAPTCHA_REQUIRED_MSG = "CAPTCHA_REQUIRED_MSG";
	public static String PROTOCOL_ERROR_MSG = "PROTOCOL_ERROR_MSG";
	public static String COMMUNICATION_PROBLEM_MSG = "COMMUNICATION_PROBLEM_MSG";
	public static String SYSTEM_ERROR_MSG = "SYSTEM_ERROR_MSG";
	public static String INVALID_SESSION_ID_MSG = "INVALID_SESSION_ID_MSG";
	public static String BAD_PAYER_ACCOUNT_MSG = "BAD_PAYER_ACCOUNT_MSG";
	public static String BAD_RECEIVER_ACCOUNT_MSG = "BAD_RECEIVER_ACCOUNT_MSG";
	public static String UNKNOWN_RECEIVER_MSG = "UNKNOWN_RECEIVER_MSG";
	public static String NOT_ENOUGH_MONEY_MSG = "NOT_ENOUGH_MONEY_MSG";
	public static String PAY_INIT_TIMED_OUT_OR_INVALID_MSG = "PAY_INIT_TIMED_OUT_OR_INVALID_MSG";
	public static String PAYMENT_REJECTED_MSG = "PAYMENT_REJECTED_MSG";
	public static String MISSING_REQUIRED_DATA = "MISSING_REQUIRED_DATA";
	public static String NO_CHARGE_REQUIRED_MSG = "NO_CHARGE_REQUIRED_MSG";
	public static String NOTIFICATION_FAILED_MSG = "NOTIFICATION_FAILED_MSG";
	/**
	 * This key ends in _MS rather than _MSG, so matching code must use this exact spelling.
	 */
	public static String DAILY_LIMIT_EXCEEDED_MS = "DAILY_LIMIT_EXCEEDED_MS";
	public static String MONTHLY_LIMIT_EXCEEDED_MSG = "MONTHLY_LIMIT_EXCEEDED_MSG";
	public static String CANT_PAY_FEE_MSG = "CANT_PAY_FEE_MSG";
	public static String BELOW_MINIMUM_AMOUNT_MSG = "BELOW_MINIMUM_AMOUNT_MSG";
	public static String PAYMENT_WITHOUT_AMOUNT = "PAYMENT_WITHOUT_AMOUNT";
	public static String ACCOUNT_ALREADY_OWNED_MSG = "ACCOUNT_ALREADY_OWNED_MSG";
	public static String INSECURE_CREDENTIALS = "INSECURE_CREDENTIALS";
	public static String NO_INTERNET_CONNECTION = "NO_INTERNET_CONNECTION";
	

}
