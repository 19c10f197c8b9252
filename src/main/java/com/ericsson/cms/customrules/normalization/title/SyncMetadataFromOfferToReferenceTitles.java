/*
 * Copies the values of one configured field from an offer title's first TITLE asset to every title
 * the offer references, as a custom normalization rule. runRule reads the FieldXPath and
 * MultipleValue parameters and asks the title manager for the referenced title ids. For each
 * referenced title it either replaces the whole multi-value field or sets the first value, and it
 * saves only titles whose values changed. cloneFields snapshots a field list before a multi-value
 * update so that isModified can compare it with the result, ignoring order. getParameters declares
 * the two parameters runRule expects.
 */
package com.ericsson.cms.customrules.normalization.title;

import com.ericsson.cms.customrules.NameLookup;
import com.ericsson.cms.title.MetadataUtil;
import com.mediakind.neptune.common.log.TitleWoContextLogger;
import com.tandbergtv.cms.rules.customrules.CustomNormalizationRule;
import com.tandbergtv.cms.rules.customrules.CustomRuleParameter;
import com.tandbergtv.cms.rules.service.category.RuleExecutionException;
import com.tandbergtv.marvin.udt.RuleResults;
import com.tandbergtv.metadatamanager.model.Asset;
import com.tandbergtv.metadatamanager.model.Field;
import com.tandbergtv.metadatamanager.util.binder.AssetType;
import com.tandbergtv.watchpoint.pmm.core.TitleValidationException;
import com.tandbergtv.watchpoint.pmm.entities.Title;
import com.tandbergtv.watchpoint.pmm.entities.TitleActionSource;
import com.tandbergtv.watchpoint.pmm.title.ITitleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Sync the metadata from offer to all the reference titles.
 */
public class SyncMetadataFromOfferToReferenceTitles implements CustomNormalizationRule {
    private static final String RULE_NAME = "SyncMetadataFromOfferToReferenceTitles";
    private static final String MULTIPLE_VALUE = "MultipleValue";
    private static final String FIELD_XPATH = "FieldXPath";
    private static final Logger LOGGER = new TitleWoContextLogger(Logger.getLogger(SyncMetadataFromOfferToReferenceTitles.class));
    
    @Override
    public RuleResults runRule(Map<String, Object> parameters, Title title) {
        LOGGER.debug(String.format("Running rule %s for Title %s", RULE_NAME, title.getId()));
        RuleResults result = new RuleResults(title);
        String fieldXpath = (String) parameters.get(FIELD_XPATH);
        // Null when the parameter is absent; a non-Boolean value would fail this cast with
        // ClassCastException.
        Boolean isMultipleValue = (Boolean) parameters.get(MULTIPLE_VALUE);
        // A blank xpath or a missing flag ends the rule early with an unmodified result instead of
        // failing.
        if (StringUtils.isBlank(fieldXpath) || isMultipleValue == null) {
            LOGGER.warn("The necessary field XPath or multiple Value is empty");
            return result;
        }
        ITitleManager titleManager = TitleManagerHelper.getTitleManager();
        
        List<Long> referenceTitleIds;
        try {
            referenceTitleIds = titleManager.getReferencedTitleIdsFromOffer(title.getId());
        } catch (TitleValidationException e) {
            // A failed lookup aborts the whole rule, unlike save failures below, which are only
            // logged.
            throw new RuleExecutionException(String.format("Fail occur when get reference titles for offer %s", title.getId()), e);
        }
        if (referenceTitleIds == null || referenceTitleIds.isEmpty()) {
            return result;
        }

        // Needs at least one TITLE asset on the offer, since get(0) throws on an empty list; the
        // values keep the field order and may include nulls.
        List<Field> fields = title.getAssets(AssetType.TITLE.name()).get(0).getFields(fieldXpath);
        LOGGER.debug(String.format("Get title (%s) asset field for xPath(%s) value is %s", title.getId(), fieldXpath, fields));
        List<String> values = fields.stream().map(Field::getValue).collect(Collectors.toList());

        TitleActionSource source = new TitleActionSource("Rules", null, "sys");
        boolean isModified = false;
        for (Long titleId : referenceTitleIds) {
            boolean isTitleUpdated = false;
            Title referenceTitle = titleManager.get(titleId);
            Asset titleAsset = referenceTitle.getAssets(AssetType.TITLE.name()).get(0);
            if (isMultipleValue) {
                // The fields are cloned first so the comparison sees the values as they stood
                // before the update, even if the update alters the existing Field objects.
                List<Field> fieldsBeforeUpdate = cloneFields(titleAsset, fieldXpath);
                MetadataUtil.updateMultipleValueField(titleAsset, fieldXpath, values);
                if (isModified(fieldsBeforeUpdate, titleAsset.getFields(fieldXpath))) {
                    isModified = true;
                    isTitleUpdated = true;
                }
            } else {
                Field firstField = titleAsset.getFirstField(fieldXpath);
                String currentValue = firstField != null ? firstField.getValue() : null;
                // With no source values the single-value case writes an empty string; with source
                // values ["A","B"] only "A" is copied.
                String newValue = CollectionUtils.isEmpty(values) ? "" : values.get(0);
                if ((currentValue != null && newValue == null) || (newValue != null && !newValue.equals(currentValue))) {
                    isModified = true;
                    isTitleUpdated = true;
                    titleAsset.updateFieldValue(fieldXpath, newValue);
                }
            }
            // A save failure is logged and the loop moves on to the next title, so earlier saves
            // stand and isModified still reports true for the attempted change.
            try {
                if (isTitleUpdated) {
                    titleManager.save(referenceTitle, source);
                }
            } catch (TitleValidationException e) {
                String errorMsg = String.format("Fail occur when update reference title %s, ", referenceTitle.getId());
                LOGGER.error(errorMsg, e);
            }
        }
        // The flag describes changes to referenced titles only; the offer itself is never altered
        // here.
        result.setModified(isModified);
        return result;
    }
    
    @Override
    public String getName(Locale locale) {
        // The localized display name is found by using the rule name as the key.
        return NameLookup.lookupValue(RULE_NAME, locale);
    }

    @Override
    public List<CustomRuleParameter> getParameters(Locale locale) {
        ArrayList<CustomRuleParameter> crp = new ArrayList<>();
        // These keys must match the constants runRule reads, or runRule will see a missing
        // parameter and return early.
        crp.add(new CustomRuleParameter(FIELD_XPATH, "Field XPath", CustomRuleParameter.ParameterDataType.STRING));
        crp.add(new CustomRuleParameter(MULTIPLE_VALUE, "Multiple Value", CustomRuleParameter.ParameterDataType.BOOLEAN));
        return crp;
    }

    /**
     * Clone the field list.
     * 
     * @param asset
     *            The asset.
     * @param fieldXpath
     *            The field xpath.
     * @return The field list.
     */
    private List<Field> cloneFields(Asset asset, String fieldXpath) {
        // Rejects a null asset or a blank xpath before any field is read.
        if (asset == null || StringUtils.isBlank(fieldXpath)) {
            throw new IllegalArgumentException(String.format("Missing necessary arguments, asset: %s, field xpath: %s.", asset, fieldXpath));
        }

        List<Field> clonedFields = new ArrayList<>();
        for (Field field : asset.getFields(fieldXpath)) {
            clonedFields.add(field.clone());
        }
        return clonedFields;
    }

    /**
     * Check if the field is modified.
     * 
     * @param fields
     *            The original field list.
     * @param updatedFields
     *            The current field list.
     * @return true if the field is modified, false otherwise.
     */
    private boolean isModified(List<Field> fields, List<Field> updatedFields) {
        // A change in the number of values counts as modified without comparing contents.
        if (fields.size() != updatedFields.size()) {
            return true;
        }

        List<String> values = fields.stream().map(Field::getValue).collect(Collectors.toList());
        List<String> updatedValues = updatedFields.stream().map(Field::getValue).collect(Collectors.toList());
        // Compares the values as multisets: each updated value removes one equal original, so
        // order is ignored but duplicates count. For example, ["A","B","A"] against ["A","A","B"]
        // gives false, while ["A","B"] against ["A","A"] gives true because the second "A" finds
        // no match.
        for (String s : updatedValues) {
            if (!values.remove(s)) {
                return true;
            }
        }
        return false;
    }
}
