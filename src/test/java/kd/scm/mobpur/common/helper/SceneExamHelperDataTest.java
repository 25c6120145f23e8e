/*
 * Tests SceneExamHelper lookups against a Store loaded before each test. The Store holds orgs R, A
 * and B, org structure rows in views 16 and 17, one supplier and three aptitude exam bills.
 * Settings and Store are reset after each test, so parameters and rows from one test do not leak
 * into the next.
 */
package kd.scm.mobpur.common.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Settings;
import host.Store;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

class SceneExamHelperDataTest {
    @BeforeEach
    void data() {
        Store.clear();
        // Org 3 has longnumber R!A!B in view 16, the only bos_org_viewschema row, while org 2
        // appears only in view 17.
        Store.load("{\"bos_org\": [{\"id\": 1, \"number\": \"R\"}, {\"id\": 2, \"number\": \"A\"}, {\"id\": 3, \"number\": \"B\"}],"
                + "\"bos_org_viewschema\": [{\"id\": 16}], \"srm_supplier\": [{\"id\": 5}],"
                + "\"bos_org_structure\": [{\"org\": 3, \"view\": 16, \"longnumber\": \"R!A!B\"}, {\"org\": 2, \"view\": 17, \"longnumber\": \"X\"}],"
                + "\"srm_aptitudeexam\": [{\"id\": 40, \"billno\": \"AP2\", \"org\": 1, \"supplier\": 5, \"billdate\": \"2026-02-01\","
                + " \"isscene\": \"1\", \"hasscene\": \"0\", \"auditstatus\": \"C\", \"examresult\": \"0\"},"
                + " {\"id\": 41, \"billno\": \"AP1\", \"org\": 1, \"supplier\": 5, \"billdate\": \"2026-01-01\","
                + " \"isscene\": \"1\", \"hasscene\": \"0\", \"auditstatus\": \"C\", \"examresult\": \"0\"},"
                + " {\"id\": 42, \"billno\": \"AP3\", \"org\": 1, \"supplier\": 5, \"isscene\": \"1\", \"hasscene\": \"1\","
                + " \"auditstatus\": \"C\", \"examresult\": \"0\"}]}");
    }

    @AfterEach
    void reset() {
        Settings.reset();
        Store.clear();
    }

    @Test
    void groupOrgsAreTheOrgAndItsAncestorsInTheControlView() {
        // Input {3, 2} is expected to give {1, 2, 3}: orgs R and A (1 and 2) from org 3's
        // longnumber, plus the inputs themselves.
        assertEquals(new HashSet<>(Arrays.asList(1L, 2L, 3L)),
                SceneExamHelper.getGroupOrgId("bd_materialgroup", new HashSet<>(Arrays.asList(3L, 2L))));
    }

    @Test
    void categoryLevelNeedsTheCategoryParameterOfTheOrg() {
        // The category settings are set without an org, but org 7 gets its own iscategory of
        // false. So org 1 is expected to get level 2, while org 7 gets null and isCategory false.
        Settings.set("param.iscategory", "true");
        Settings.set("param.categorylevel", "2");
        Settings.set("param.7.iscategory", "false");
        assertEquals("2", SceneExamHelper.getCategoryConfigLevel(1L));
        assertNull(SceneExamHelper.getCategoryConfigLevel(7L));
        assertEquals(Boolean.FALSE, SceneExamHelper.isCategory(7L));
    }

    @Test
    void aptitudeFilterKeepsAuditedBillsNotYetInspected() {
        // Bills 40 and 41 are audited scene exams with hasscene 0, while 42 has hasscene 1 and is
        // expected to be left out. Ordered by billdate, AP1 comes before AP2.
        QFilter f = SceneExamHelper.getAptitudeFilter(1L, 5L);
        assertEquals("[AP1, AP2]", QueryServiceHelper.query("srm_aptitudeexam", "billno", new QFilter[] {f}, "billdate")
                .stream().map(o -> o.getString("billno")).collect(java.util.stream.Collectors.toList()).toString());
    }
}
