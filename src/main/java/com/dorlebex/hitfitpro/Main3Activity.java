package com.dorlebex.hitfitpro;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.widget.mainpage.TextViewMarquee;
import com.dorlebex.hitfitpro.device2.BubbleMessage;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * Message page the main screen's bubble opens for official notices (type 0) and medal
 * achievements (type 1): lists the bubble messages still queued, or says there are none (the
 * bubble drops its last message before opening this page).
 */
public class Main3Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvMessages = (TextView) findViewById(R.id.tv_messages);
        tvTitle.setText(R.string.side_MyMedal);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        StringBuilder text = new StringBuilder();
        List<BubbleMessage> messages = TextViewMarquee.marqueeMessages;
        if (messages != null) {
            for (BubbleMessage message : messages) {
                if (message.getType() == BubbleMessage.TYPE_OFFICIAL_NOTIFY || message.getType() == BubbleMessage.TYPE_ACHIEVE) {
                    text.append(message.getMsg()).append("\n\n");
                }
            }
        }
        if (text.length() == 0) {
            tvMessages.setText(R.string.commonUI_noData);
        } else {
            tvMessages.setText(text.toString().trim());
        }
    }
}
