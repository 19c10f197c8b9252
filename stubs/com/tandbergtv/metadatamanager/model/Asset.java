// Stand-in for the host's metadata asset; getFields gives its own list.
package com.tandbergtv.metadatamanager.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Asset {
    private final Map<String, List<Field>> fields = new HashMap<>();

    public List<Field> getFields(String xpath) {
        return fields.computeIfAbsent(xpath, k -> new ArrayList<>());
    }

    public Field getFirstField(String xpath) {
        List<Field> found = getFields(xpath);
        return found.isEmpty() ? null : found.get(0);
    }

    public void updateFieldValue(String xpath, String value) {
        Field field = getFirstField(xpath);
        if (field == null) {
            getFields(xpath).add(new Field(value));
        } else {
            field.setValue(value);
        }
    }
}
