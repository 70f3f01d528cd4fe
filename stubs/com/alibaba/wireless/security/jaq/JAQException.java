// Stand-in for Alibaba's security-guard SDK (com.alibaba.wireless.security, not served by any
// registry): the error its calls throw, with its code.
package com.alibaba.wireless.security.jaq;

public class JAQException extends Exception {

	private final int errorCode;

	public JAQException(int errorCode) {
		super("JAQ error " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
