// Stand-in for the host's rule result.
package com.tandbergtv.marvin.udt;

import com.tandbergtv.watchpoint.pmm.entities.Title;

public class RuleResults {
    private boolean modified;

    public RuleResults(Title title) {
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
