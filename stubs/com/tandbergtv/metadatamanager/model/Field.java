// Stand-in for the host's metadata field.
package com.tandbergtv.metadatamanager.model;

public class Field {
    private String value;

    public Field(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public Field clone() {
        return new Field(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
