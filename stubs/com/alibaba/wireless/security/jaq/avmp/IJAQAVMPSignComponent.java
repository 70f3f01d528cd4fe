// Stand-in for Alibaba's security-guard SDK (com.alibaba.wireless.security, not served by any
// registry): the AVMP signing component.
package com.alibaba.wireless.security.jaq.avmp;

import com.alibaba.wireless.security.jaq.JAQException;

public interface IJAQAVMPSignComponent {

	boolean initialize() throws JAQException;

	byte[] avmpSign(int mode, byte[] data) throws JAQException;
}
