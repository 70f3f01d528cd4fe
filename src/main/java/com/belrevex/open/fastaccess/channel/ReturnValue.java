package com.belrevex.open.fastaccess.channel;

/** The fastaccess servers' answer: success, a code (e.g. MAINTAINING) with its desc, and the value. */
public class ReturnValue<T> {
	private boolean success;
	private String code;
	private String desc;
	/**
	 * When read with the raw class, fastjson leaves a JSON object here, so callers re-parse
	 * value.toString() into their type.
	 */
	private T value;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
