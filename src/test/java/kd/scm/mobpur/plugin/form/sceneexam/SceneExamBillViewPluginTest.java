/*
 * Drives the mobpur_sceneexam_view page of bill 502 through a ConsoleHost script and checks the
 * printed output. The script opens one row from each grid, then tries the shareToYZJ menu item
 * twice: once before an app.client.id setting exists and once after it.
 */
package kd.scm.mobpur.plugin.form.sceneexam;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;
import kd.scm.mobpur.SceneExamData;

class SceneExamBillViewPluginTest {
    @Test
    void findingRowsOpenTheirViewAndSharingNeedsTheAppClient() {
        String out = ConsoleHost.run(SceneExamData.step(SceneExamListTest.DATA) + "open mobpur_sceneexam_view billId=502\nshow\n"
            + "row entryentity 0\nrow auditfindentryentity 0\nshow\nclose\nitem shareToYZJ\nshow\n"
            + "setting app.client.id app1\nitem shareToYZJ\nshow");
        assertTrue(out.contains("visible: labelsubmitapproval"), out);
        // only the finding grid listens on this page: a category row opens nothing
        assertFalse(out.contains("mobpur_categoryentryview"), out);
        assertTrue(out.contains("form mobpur_auditfindentryview \"Finding\"\n  fields: inspectfindpeo=Bob inspectfindpro=Storage"), out);
        // Splitting on the view page header makes shows[1] the first show and shows[2] the show
        // after sharing without a client id. shows[3] is the show after the setting. The finding
        // page's own show has a different header, so it adds no element.
        String[] shows = out.split("form mobpur_sceneexam_view ");
        // Without the client id, the share ends in an error notice and sends no command to the
        // app.
        assertTrue(shows[2].contains("notifications: error:") && !shows[2].contains("client commands"), out);
        // With the client id, the share sends a callAPPApi command whose content is the bill
        // number.
        assertTrue(shows[3].contains("callAPPApi") && shows[3].contains("\"content\":\"SE-0002\""), out);
    }
}
