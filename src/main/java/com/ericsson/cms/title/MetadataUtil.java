package com.ericsson.cms.title;

import com.tandbergtv.metadatamanager.model.Asset;
import com.tandbergtv.metadatamanager.model.Field;

import java.util.List;

/**
 * Updates the metadata of assets.
 */
public final class MetadataUtil {
    /**
     * Make the fields at the xpath hold the values in order, setting the existing fields in place.
     */
    public static void updateMultipleValueField(Asset asset, String fieldXpath, List<String> values) {
        List<Field> fields = asset.getFields(fieldXpath);
        while (fields.size() > values.size()) {
            fields.remove(values.size());
        }
        for (int i = 0; i < values.size(); i++) {
            if (i < fields.size()) {
                fields.get(i).setValue(values.get(i));
            } else {
                fields.add(new Field(values.get(i)));
            }
        }
    }
}
