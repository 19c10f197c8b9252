/*
 * Checks the rule that copies one field's values from an offer title to the titles that reference
 * it. Each test fills an in-memory store with titles, each given an id, the offer it references
 * (null for the offer itself) and its values at one xpath, then runs the rule on the offer.
 * Assertions read back a title's values and the ids the store recorded as saved.
 */
package com.ericsson.cms.customrules.normalization.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tandbergtv.cms.rules.customrules.CustomRuleParameter;
import com.tandbergtv.cms.rules.customrules.CustomRuleParameter.ParameterDataType;
import com.tandbergtv.cms.rules.service.category.RuleExecutionException;
import com.tandbergtv.watchpoint.pmm.core.TitleValidationException;
import com.tandbergtv.watchpoint.pmm.entities.Title;
import com.tandbergtv.watchpoint.pmm.entities.TitleActionSource;
import com.tandbergtv.watchpoint.pmm.title.InMemoryTitleManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class SyncMetadataFromOfferToReferenceTitlesTest {
    private static final String XPATH = "/title/genre";
    private final SyncMetadataFromOfferToReferenceTitles rule = new SyncMetadataFromOfferToReferenceTitles();
    /**
     * Not final, because one test swaps in a store whose save always throws, and the swap must
     * happen before run installs it.
     */
    private InMemoryTitleManager store = new InMemoryTitleManager();

    /**
     * A HashMap is used rather than Map.of because one test passes a null MultipleValue. The
     * static helper is set again on every run because all tests share it.
     */
    private boolean run(Title offer, Boolean multipleValue) {
        TitleManagerHelper.setTitleManager(store);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("FieldXPath", XPATH);
        parameters.put("MultipleValue", multipleValue);
        return rule.runRule(parameters, offer).isModified();
    }

    /**
     * Each field prints as its value, so fields holding Drama and Comedy read "[Drama, Comedy]"
     * and no fields read "[]".
     */
    private String values(long id) {
        return store.get(id).getAssets("TITLE").get(0).getFields(XPATH).toString();
    }

    @Test
    public void singleValueIsCopiedToChangedTitles() {
        // With MultipleValue false only the offer's first value, Drama, is expected. Title 2
        // already holds it and is not saved, while title 3 has no field, gains one and is saved.
        Title offer = store.add(0L, null, XPATH, "Drama", "Comedy");
        store.add(1L, 0L, XPATH, "Horror");
        store.add(2L, 0L, XPATH, "Drama");
        store.add(3L, 0L, XPATH);
        assertTrue(run(offer, false));
        assertEquals("[Drama]", values(1));
        assertEquals(Set.of(1L, 3L), store.getSaved());
    }

    @Test
    public void multipleValuesAreCopiedToChangedTitles() {
        // Title 1 holds the same three values in another order and is expected not to be saved,
        // while title 3 is expected to shrink from four values to three.
        Title offer = store.add(0L, null, XPATH, "Drama", "Comedy", "Drama");
        store.add(1L, 0L, XPATH, "Comedy", "Drama", "Drama");
        store.add(2L, 0L, XPATH, "Drama");
        store.add(3L, 0L, XPATH, "Drama", "Horror", "Comedy", "War");
        store.add(4L, 0L, XPATH, "Drama", "Comedy", "Horror");
        assertTrue(run(offer, true));
        assertEquals("[Drama, Comedy, Drama]", values(2));
        assertEquals("[Drama, Comedy, Drama]", values(3));
        assertEquals(Set.of(2L, 3L, 4L), store.getSaved());
    }

    @Test
    public void nameIsLookedUp() {
        assertEquals("Sync Metadata From Offer To Reference Titles", rule.getName(Locale.ENGLISH));
    }

    @Test
    public void parametersAreDeclared() {
        assertEquals(List.of(new CustomRuleParameter("FieldXPath", "Field XPath", ParameterDataType.STRING),
                new CustomRuleParameter("MultipleValue", "Multiple Value", ParameterDataType.BOOLEAN)),
                rule.getParameters(Locale.ENGLISH));
    }

    @Test
    public void missingParameterOrReferencesLeaveResultUnmodified() {
        // Title 0 is not in the store, so a null MultipleValue is expected to end the run before
        // the lookup that throws in the next test. The second offer exists but has no references,
        // for which the store returns null.
        assertFalse(run(new Title(0L), null));
        assertFalse(run(store.add(0L, null, XPATH), true));
    }

    @Test(expected = RuleExecutionException.class)
    public void failedLookupOfReferencesThrows() {
        // The in-memory store throws TitleValidationException for an offer it does not hold.
        run(new Title(0L), false);
    }

    @Test
    public void failedSaveGoesOnWithOtherTitles() {
        store = new InMemoryTitleManager() {
            @Override
            public void save(Title title, TitleActionSource source) throws TitleValidationException {
                throw new TitleValidationException("refused");
            }
        };
        store.add(1L, 0L, XPATH, "Horror");
        store.add(2L, 0L, XPATH, "Comedy");
        // The offer has no value: the titles get an empty one.
        assertTrue(run(store.add(0L, null, XPATH), false));
        // Title 2 comes second in the offer's references, so its emptied list shows the run went
        // on after title 1's save threw.
        assertEquals("[]", values(2));
    }
}
