/*
 * Tests the scene exam entry handlers on in-memory srm_sceneexam bills built from host metadata.
 * The group handler gets isresponsebileperson changes, and the leader flags of inspectentryentity
 * are checked after each. The category handler gets categorymateriel and type changes on one
 * entryentity row, and that row's category and material are checked.
 */
package kd.scm.mobpur.common.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import host.Metadata;
import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;

class PropertyChangedHandlersTest {
    /**
     * Store is cleared after each test, so rows loaded by one test cannot reach the next.
     */
    @AfterEach
    void reset() {
        Store.clear();
    }

    private static DynamicObject bill() {
        return new DynamicObject(Metadata.type("srm_sceneexam"));
    }

    @Test
    void aNewLeaderClearsTheOtherLeadersOnlyWhenSetToTrue() {
        DynamicObject pc = bill();
        DynamicObjectCollection group = pc.getDynamicObjectCollection("inspectentryentity");
        group.addNew().set("isleader", true);
        group.addNew().set("isleader", false);
        group.addNew().set("isleader", true);
        // With the value false on row 1, the leaders at rows 0 and 2 are expected to stay as they
        // were.
        new GroupEntryPropertyChangedHandler().onPropertyChanged(new PropertyChangedContext("isresponsebileperson", pc, false, 1));
        assertTrue(group.get(0).getBoolean("isleader") && group.get(2).getBoolean("isleader"));
        // Row 1 is made leader before the true change, so the checks after it show rows 0 and 2
        // cleared and row 1 kept.
        group.get(1).set("isleader", true);
        new GroupEntryPropertyChangedHandler().onPropertyChanged(new PropertyChangedContext("isresponsebileperson", pc, true, 1));
        assertFalse(group.get(0).getBoolean("isleader") || group.get(2).getBoolean("isleader"));
        assertTrue(group.get(1).getBoolean("isleader"));
    }

    @Test
    void aTypeChangeClearsTheRowAndAMaterialBringsItsGroup() {
        // Material 65 sits in group 62 under standard 2 (OTHER) and in group 61 under standard 1
        // (JBFLBZ), and the assertion below expects 61.
        Store.load("{\"bd_materialgroupstandard\": [{\"id\": 1, \"number\": \"JBFLBZ\"}, {\"id\": 2, \"number\": \"OTHER\"}],"
            + "\"bd_materialgroup\": [{\"id\": 61, \"name\": \"Metals\"}, {\"id\": 62, \"name\": \"Other\"}],"
            + "\"bd_material\": [{\"id\": 65, \"name\": \"Steel\"}, {\"id\": 66, \"name\": \"Glue\"}],"
            + "\"bd_materialgroupdetail\": [{\"id\": 80, \"group\": 62, \"material\": 65, \"standard\": 2},"
            + " {\"id\": 81, \"group\": 61, \"material\": 65, \"standard\": 1}]}");
        DynamicObject pc = bill();
        DynamicObject row = pc.getDynamicObjectCollection("entryentity").addNew();
        // The row starts at group 62, so the expected 61 can only come from the handler.
        row.set("category", 62L);
        row.set("material", 65L);
        CategoryEntryPropertyChangedHandler handler = new CategoryEntryPropertyChangedHandler();
        handler.onPropertyChanged(new PropertyChangedContext("categorymateriel", pc, null, 0));
        assertEquals(61L, row.getDynamicObject("category").getPkValue());
        // A type change on row 0 is expected to empty both category and material.
        handler.onPropertyChanged(new PropertyChangedContext("type", pc, "A", 0));
        assertNull(row.get("category"));
        assertNull(row.get("material"));
        // a material with no group under the standard leaves the category empty
        row.set("category", 62L);
        // Material 66 has no group detail row at all, and the stale category 62 is expected to be
        // cleared rather than kept.
        row.set("material", 66L);
        handler.onPropertyChanged(new PropertyChangedContext("categorymateriel", pc, null, 0));
        assertNull(row.get("category"));
    }
}
