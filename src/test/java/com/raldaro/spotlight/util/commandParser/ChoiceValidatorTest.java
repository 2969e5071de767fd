/*
 * Builds throwaway suites and commands whose dispatch only records the command's name in a field.
 * A test can then see which command the parser chose and which value an argument received.
 */
package com.raldaro.spotlight.util.commandParser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * An exact name wins over earlier longer names it is a prefix of: for a choice, a command and an
 * argument.
 */
public class ChoiceValidatorTest {

    /**
     * Set by the anonymous command's dispatch; it stays null if no command is dispatched.
     */
    private String dispatched;

    private Command command(Suite suite, final String name) {
        return new Command(suite, name, name) {
            public void dispatch() {
                dispatched = name;
            }
        };
    }

    @Test
    public void anExactChoiceWinsOverEarlierLongerOptions() throws Exception {
        Suite suite = new Suite("test", "test") { };
        SingleArgument arg = new SingleArgument(command(suite, "cmd"), "platform", "name");
        // Both wls and wls8 begin with wl and come first in the list, so matching by prefix in
        // list order would reach them before wl.
        ChoiceValidator cv = new ChoiceValidator(arg, new String[] {"wls", "wls8", "wl"});
        assertEquals("wl", cv.getValue("wl"));
    }

    @Test
    public void anExactCommandAndArgumentWinOverEarlierLongerNames() throws Exception {
        Suite suite = new Suite("test", "test") { };
        suite.add(command(suite, "starts"));
        suite.add(command(suite, "startall"));
        Command start = command(suite, "start");
        start.add(new SingleArgument(start, "ports", "ports", true));
        start.add(new SingleArgument(start, "portal", "portal", true));
        SingleArgument port = new SingleArgument(start, "port", "port", true);
        start.add(port);
        suite.add(start);
        // starts and startall come before start, and ports and portal come before port; each of
        // them begins with the exact name given.
        suite.dispatch(new String[] {"start", "-port", "7001"});
        assertEquals("start", dispatched);
        assertEquals("7001", port.getStringParameter());
    }
}
