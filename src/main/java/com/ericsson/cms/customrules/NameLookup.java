package com.ericsson.cms.customrules;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Looks up the display names of the custom rules.
 */
public final class NameLookup {
    public static String lookupValue(String key, Locale locale) {
        return ResourceBundle.getBundle("CustomRuleNames", locale).getString(key);
    }
}
