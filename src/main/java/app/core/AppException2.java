/*
 * Subclass of BaseException whose four constructors pass message, cause and Reason in each
 * combination to the matching superclass constructor.
 */
package app.core;

public class AppException2 extends BaseException {
	public AppException2(String msg) {
		super(msg);
	}

	public AppException2(String msg, Throwable cause) {
		super(msg, cause);
	}

	public AppException2(String msg, BaseException.Reason type) {
		super(msg, type);
	}

	public AppException2(String msg, Throwable cause, BaseException.Reason type) {
		super(msg, cause, type);
	}

}
