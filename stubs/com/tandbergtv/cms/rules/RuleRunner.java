// Stand-in for the host's rule engine: runs the rule on titles made from the arguments.
package com.tandbergtv.cms.rules;

import com.ericsson.cms.customrules.normalization.title.SyncMetadataFromOfferToReferenceTitles;
import com.ericsson.cms.customrules.normalization.title.TitleManagerHelper;
import com.tandbergtv.watchpoint.pmm.title.InMemoryTitleManager;

import java.util.Locale;
import java.util.Map;

import org.apache.log4j.BasicConfigurator;

public class RuleRunner {
    public static void main(String[] args) {
        BasicConfigurator.configure();
        InMemoryTitleManager store = new InMemoryTitleManager();
        for (int i = 2; i < args.length; i++) {
            store.add(i - 2L, i == 2 ? null : 0L, args[0], args[i].equals("-") ? new String[0] : args[i].split(","));
        }
        TitleManagerHelper.setTitleManager(store);
        SyncMetadataFromOfferToReferenceTitles rule = new SyncMetadataFromOfferToReferenceTitles();
        System.out.println(rule.getName(Locale.getDefault()));
        rule.getParameters(Locale.getDefault()).forEach(System.out::println);
        boolean modified = rule.runRule(Map.of("FieldXPath", args[0], "MultipleValue", Boolean.valueOf(args[1])),
                store.get(0L)).isModified();
        for (long id = 1; id <= args.length - 3; id++) {
            System.out.println("title " + id + ": " + store.get(id).getAssets("TITLE").get(0).getFields(args[0])
                    + (store.getSaved().contains(id) ? " saved" : ""));
        }
        System.out.println("modified: " + modified);
    }
}
