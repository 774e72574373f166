// Stand-in for the ADUPS FOTA SDK's version info (obfuscated name kept: the vendor jar is
// obfuscated and no package registry serves it). b = the new version's name.
package com.adups.iport.info;

public class f_2 {
    public String b;
}
