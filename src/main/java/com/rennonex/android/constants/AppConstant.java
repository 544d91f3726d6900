package com.rennonex.android.constants;

import com.rennonex.android.controller.CustomRequestBodyBuilder;

public class AppConstant {

    /**
     * A section type is a category type when the server lists it with m-categories-list, that is
     * when it is none of the article, album and event types of
     * CustomRequestBodyBuilder.getActBySectionType. A null type is not one.
     */
    public static boolean isCategoryType(String sectionType) {
        return sectionType != null
                && "m-categories-list".equals(CustomRequestBodyBuilder.getActBySectionType(sectionType));
    }
}
