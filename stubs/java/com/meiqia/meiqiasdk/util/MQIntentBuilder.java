// Stand-in for the customer-service chat SDK (com.meiqia.meiqiasdk), not served by any registry:
// its Intent opens MQConversationActivity, which says that the chat service is not available.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQIntentBuilder {

    private final Context mContext;

    public MQIntentBuilder(Context context) {
        mContext = context;
    }

    public Intent build() {
        return new Intent(mContext, MQConversationActivity.class);
    }
}
