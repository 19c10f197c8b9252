// Stand-in for the host's custom rule type.
package com.tandbergtv.cms.rules.customrules;

import com.tandbergtv.marvin.udt.RuleResults;
import com.tandbergtv.watchpoint.pmm.entities.Title;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface CustomNormalizationRule {
    RuleResults runRule(Map<String, Object> parameters, Title title);

    String getName(Locale locale);

    List<CustomRuleParameter> getParameters(Locale locale);
}
