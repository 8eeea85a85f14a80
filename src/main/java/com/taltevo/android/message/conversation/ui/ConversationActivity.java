package com.taltevo.android.message.conversation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Screen outside this code: a stand-in with no content of its own, so that the routes and
 * callers that name it open it with the extras given: "type" and "id" name the conversation,
 * "intentFlag" holds flags for the intent.
 */
public class ConversationActivity extends BaseFragmentActivity {

    public static void actionConversation(Context context, int type, long id, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("id", id);
        bundle.putInt("intentFlag", flags);
        conversation(context, bundle);
    }

    public static void conversation(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(bundle.getInt("intentFlag"));
        start(context, intent);
    }
}
