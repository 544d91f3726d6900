package com.rennonex.android;

import com.rennonex.android.model.CommonMessage;

/**
 * AppHelper's common messages for callers that need an object: before the messages are loaded
 * it gives an empty CommonMessage, whose fields are all null.
 */
public class AppManager {

    public static CommonMessage getCommonMessage() {
        CommonMessage commonMessage = AppHelper.getCommonMessage();
        return commonMessage != null ? commonMessage : new CommonMessage();
    }
}
