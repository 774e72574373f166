package com.melrenia.zhbraceletsdk.service;

import com.melrenia.zhbraceletsdk.linstener.ConnectorListener;

import java.util.ArrayList;
import java.util.List;

/** 通知连接监听 */
class ListUtils
{
	/** A copy is walked, so a listener may remove itself from the list while being told. */
	static void notifyConnected(List<ConnectorListener> listeners)
	{
		if (listeners == null)
		{
			return;
		}
		for (ConnectorListener listener : new ArrayList<ConnectorListener>(listeners))
		{
			listener.onConnect();
		}
	}

	static void notifyDisconnected(List<ConnectorListener> listeners)
	{
		if (listeners == null)
		{
			return;
		}
		for (ConnectorListener listener : new ArrayList<ConnectorListener>(listeners))
		{
			listener.onDisconnect();
		}
	}
}
