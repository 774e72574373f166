/*
 * Maps device models to drawable icons and reads the stored icon URL of the bound device.
 * getDeviceIconRes picks a fixed resource per DeviceType. DEVICE_026 and DEVICE_026P share one
 * image, and any type without its own case gets the dw_028p drawable. getBoundDeviceIconUrl loads
 * the DeviceInfo2 saved under "DEVICE_INFO" and returns its icon URL, or an empty string when
 * nothing is stored.
 */
package com.dorlebex.hitfitpro.alert.icon;

import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.igetfit.R;

public class DeviceIconHelper {
  /**
   * 获取设备图标
   */
  public static int getDeviceIconRes(DeviceType mType) {
    int resId;
    // Switching on a null mType throws NullPointerException.
    switch (mType) {
      case DEVICE_028:
        resId = R.drawable.dw_028;
        break;
      case DEVICE_020:
        resId = R.drawable.dw_020;
        break;
      case DEVICE_026:
      case DEVICE_026P:
        resId = R.drawable.dw_026;
        break;
      case DEVICE_027:
        resId = R.drawable.dw_027;
        break;
      case DEVICE_027S:
        resId = R.drawable.dw_027s;
        break;
      case DEVICE_027C:
        resId = R.drawable.dw_027c;
        break;
      case DEVICE_027F:
        resId = R.drawable.dw_027f;
        break;
      case DEVICE_M1:
        resId = R.drawable.m1;
        break;
      case DEVICE_019_PRO:
        resId = R.drawable.dw_019pro;
        break;
      case DEVICE_019LiteX:
        resId = R.drawable.igetf10;
        break;
      case DEVICE_019_MINI:
        resId = R.drawable.dw_019mini;
        break;
      case DEVICE_019GC:
        resId = R.drawable.dw_019gc_igetfit;
        break;
      default:
        resId = R.drawable.dw_028p;
        break;
    }
    return resId;
  }

  public static String getBoundDeviceIconUrl() {
    String url = "";
    // The stored object is cast to DeviceInfo2, so another type saved under this key would fail
    // with ClassCastException.
    DeviceInfo2 info2 = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
    if (info2 != null) {
      url = info2.getIconUrl();
    }
    return url;
  }
}
