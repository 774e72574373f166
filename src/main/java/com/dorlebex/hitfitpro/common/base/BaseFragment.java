package com.dorlebex.hitfitpro.common.base;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

/** Base of the app's fragments: hands results to a handler on the main thread. */
public class BaseFragment extends Fragment {

    public void sendHandlerMessage(int what, Object obj, Handler handler) {
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }
}
