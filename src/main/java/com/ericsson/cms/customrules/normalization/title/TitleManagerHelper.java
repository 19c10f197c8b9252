package com.ericsson.cms.customrules.normalization.title;

import com.tandbergtv.watchpoint.pmm.title.ITitleManager;

/**
 * Holds the title manager that the host hands in when it starts.
 */
public final class TitleManagerHelper {
    private static ITitleManager titleManager;

    public static ITitleManager getTitleManager() {
        return titleManager;
    }

    public static void setTitleManager(ITitleManager manager) {
        titleManager = manager;
    }
}
