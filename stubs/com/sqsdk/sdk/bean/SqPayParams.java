// Stand-in for the ShouQu (手趣) channel SDK (com.sqsdk.sdk, no served package); see SqSdk.
package com.sqsdk.sdk.bean;

/** One purchase: amount (fen), count, item name, the game-coin ratio and the game's own parameter. */
public class SqPayParams {
	private int amount;
	private int count;
	private String itemName;
	private int ratio;
	private String customParam;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getCustomParam() {
		return customParam;
	}

	public void setCustomParam(String customParam) {
		this.customParam = customParam;
	}
}
