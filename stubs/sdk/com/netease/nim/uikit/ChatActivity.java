// Stand-in for the NetEase UI kit's chat screen (not served by any registry): a plain screen that
// names the account the chat was opened with.
package com.netease.nim.uikit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {
    static final String ACCOUNT = "account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView account = new TextView(this);
        account.setText(getIntent().getStringExtra(ACCOUNT));
        setContentView(account);
    }
}
