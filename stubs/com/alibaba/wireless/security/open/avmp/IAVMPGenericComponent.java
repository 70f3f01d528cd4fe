// Stand-in for Alibaba's security-guard SDK (com.alibaba.wireless.security, not served by any
// registry): the generic AVMP component; the SDK only names its instance type.
package com.alibaba.wireless.security.open.avmp;

public interface IAVMPGenericComponent {

	interface IAVMPGenericInstance {
	}
}
