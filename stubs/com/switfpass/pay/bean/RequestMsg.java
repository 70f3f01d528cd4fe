// Stand-in for the SwiftPass pay plugin's request (com.switfpass.pay.bean.RequestMsg, no served package):
// the order's token id and trade type.
package com.switfpass.pay.bean;

public class RequestMsg {
	private String tokenId;
	private String tradeType;

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
