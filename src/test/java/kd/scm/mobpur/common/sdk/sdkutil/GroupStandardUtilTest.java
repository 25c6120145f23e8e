/*
 * Checks GroupStandardUtil against a Store with two standards, JBFLBZ (1) and OWN (2), and one
 * material group detail for each. Three runs cover three cases: the default standard on a material
 * group list, a named standard on a material list, and an unknown standard.
 */
package kd.scm.mobpur.common.sdk.sdkutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import host.Settings;
import host.Store;
import kd.bos.list.ListShowParameter;

class GroupStandardUtilTest {
    @AfterEach
    void reset() {
        Store.clear();
        Settings.reset();
    }

    private static ListShowParameter list(String entity) {
        ListShowParameter p = new ListShowParameter();
        p.setBillFormId(entity);
        return p;
    }

    @Test
    void limitsTheF7ListsToTheAppsStandard() {
        Store.load("{\"bd_material\": [{\"id\": 65}, {\"id\": 66}],"
            + "\"bd_materialgroupstandard\": [{\"id\": 1, \"number\": \"JBFLBZ\"}, {\"id\": 2, \"number\": \"OWN\"}],"
            + "\"bd_materialgroupdetail\": [{\"id\": 80, \"material\": 65, \"standard\": 1}, {\"id\": 81, \"material\": 66, \"standard\": 2}]}");
        ListShowParameter groups = list("bd_materialgroup");
        assertEquals(1L, GroupStandardUtil.getMaterialGroupStandard(groups, "mobpur"));
        // With no groupstandard setting yet, the default JBFLBZ is expected, and the group list
        // gets one standard.id filter.
        assertEquals("standard.id = 1", groups.getListFilterParameter().getQFilters().get(0).toString());
        Settings.set("param.groupstandard", "OWN");
        ListShowParameter materials = list("bd_material");
        assertEquals(2L, GroupStandardUtil.getMaterialGroupStandard(materials, "mobpur"));
        // Only material 66 has a detail row under standard 2, so the material list is limited to
        // id 66.
        assertEquals("id in (66)", materials.getListFilterParameter().getQFilters().get(0).toString());
        Settings.set("param.groupstandard", "NONE");
        ListShowParameter none = list("bd_material");
        // An unknown number finds no standard, so the method returns null and adds no filter.
        assertNull(GroupStandardUtil.getMaterialGroupStandard(none, "mobpur"));
        assertTrue(none.getListFilterParameter().getQFilters().isEmpty());
    }
}
