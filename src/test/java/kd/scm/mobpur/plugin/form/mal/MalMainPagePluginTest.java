/*
 * Runs the mall form mobpur_mob_mal through the console host and checks the shown output: the URL
 * it opens, and whether the hideWebViewTitle app call is sent.
 */
package kd.scm.mobpur.plugin.form.mal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;

class MalMainPagePluginTest {
    @Test
    void openingTheMallOpensTheMainPageUnderTheDomain() {
        String out = ConsoleHost.run("open mobpur_mob_mal\nshow");
        assertTrue(out.contains("urls: http://localhost:8080/ierp/"), out);
        assertTrue(out.contains("/scm/mob_mal/mainpage.html#/"), out);
        assertFalse(out.contains("callAPPApi"), out);
    }

    @Test
    void insideTheAppClientTheHeaderIsHidden() {
        // Once app.client.id is set, the callAPPApi command with hideWebViewTitle is expected,
        // whereas the plain run above sends none.
        String out = ConsoleHost.run("setting app.client.id APP1\nopen mobpur_mob_mal\nshow");
        assertTrue(out.contains("client commands: callAPPApi [{\"method\":\"hideWebViewTitle\"}]"), out);
    }
}
