// Stand-in for the host's title store.
package com.tandbergtv.watchpoint.pmm.title;

import com.tandbergtv.watchpoint.pmm.core.TitleValidationException;
import com.tandbergtv.watchpoint.pmm.entities.Title;
import com.tandbergtv.watchpoint.pmm.entities.TitleActionSource;

import java.util.List;

public interface ITitleManager {
    List<Long> getReferencedTitleIdsFromOffer(Long offerId) throws TitleValidationException;

    Title get(Long id);

    void save(Title title, TitleActionSource source) throws TitleValidationException;
}
