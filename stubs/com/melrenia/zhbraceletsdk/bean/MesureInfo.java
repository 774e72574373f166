// Stand-in for the melrenia bracelet SDK bean MesureInfo, which no package registry serves.
// The app only names the type, so it carries nothing.
package com.melrenia.zhbraceletsdk.bean;

public class MesureInfo {
}
