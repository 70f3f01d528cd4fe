// Stand-in for the DuoKeMeng (多可梦) channel SDK (cc.dkmproxy, no served package); see openapi/AkSDK.
package cc.dkmproxy.framework.bean;

/** One purchase: the game's bill number, the product, the role and server, the price (yuan) and the game's extension. */
public class AkPayParam {
	private String cpBill;
	private String productId;
	private String productName;
	private String productDesc;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private int roleLevel;
	private float price;
	private String extension;

	public String getCpBill() {
		return cpBill;
	}

	public void setCpBill(String cpBill) {
		this.cpBill = cpBill;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
