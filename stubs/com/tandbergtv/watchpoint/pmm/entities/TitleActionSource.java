// Stand-in for the host's record of who changed a title.
package com.tandbergtv.watchpoint.pmm.entities;

public record TitleActionSource(String source, String id, String user) {
}
