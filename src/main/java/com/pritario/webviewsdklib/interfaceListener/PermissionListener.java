package com.pritario.webviewsdklib.interfaceListener;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermission);
}
