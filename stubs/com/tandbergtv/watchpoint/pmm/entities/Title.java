// Stand-in for the host's title.
package com.tandbergtv.watchpoint.pmm.entities;

import com.tandbergtv.metadatamanager.model.Asset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Title {
    private final Long id;
    private final Map<String, List<Asset>> assets = new HashMap<>();

    public Title(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public List<Asset> getAssets(String type) {
        return assets.computeIfAbsent(type, k -> new ArrayList<>());
    }
}
