package kd.scm.mobpur.plugin.form.mal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;

class MalMainPagePluginTest {
    @Test
    void openingTheMallOpensTheMainPageUnderTheDomain() {
        String out = ConsoleHost.run("open mobpur_mob_mal\nshow");
        assertTrue(out.contains("urls: http://localhost:8080/ierp/"), out);
        assertTrue(out.contains("/scm/mob_mal/mainpage.html#/"), out);
    }
}
