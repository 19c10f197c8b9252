// Stand-in for the host's title store, kept in memory.
package com.tandbergtv.watchpoint.pmm.title;

import com.tandbergtv.metadatamanager.model.Asset;
import com.tandbergtv.metadatamanager.model.Field;
import com.tandbergtv.watchpoint.pmm.core.TitleValidationException;
import com.tandbergtv.watchpoint.pmm.entities.Title;
import com.tandbergtv.watchpoint.pmm.entities.TitleActionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InMemoryTitleManager implements ITitleManager {
    private final Map<Long, Title> titles = new HashMap<>();
    private final Map<Long, List<Long>> references = new HashMap<>();
    private final Set<Long> saved = new HashSet<>();

    public Title add(Long id, Long offerId, String fieldXpath, String... values) {
        Title title = new Title(id);
        Asset asset = new Asset();
        title.getAssets("TITLE").add(asset);
        for (String value : values) {
            asset.getFields(fieldXpath).add(new Field(value));
        }
        titles.put(id, title);
        if (offerId != null) {
            references.computeIfAbsent(offerId, k -> new ArrayList<>()).add(id);
        }
        return title;
    }

    public Set<Long> getSaved() {
        return saved;
    }

    @Override
    public List<Long> getReferencedTitleIdsFromOffer(Long offerId) throws TitleValidationException {
        if (!titles.containsKey(offerId)) {
            throw new TitleValidationException("Unknown offer " + offerId);
        }
        return references.get(offerId);
    }

    @Override
    public Title get(Long id) {
        return titles.get(id);
    }

    @Override
    public void save(Title title, TitleActionSource source) throws TitleValidationException {
        saved.add(title.getId());
    }
}
