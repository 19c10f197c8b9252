// Stand-in for the host's rule parameter.
package com.tandbergtv.cms.rules.customrules;

public record CustomRuleParameter(String name, String displayName, ParameterDataType dataType) {
    public enum ParameterDataType { STRING, BOOLEAN }
}
