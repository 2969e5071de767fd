/*
 * Builds a parser with one command that takes a single argument and one that takes none. It checks
 * that an empty string is accepted as an argument value but not as a command name, and that a
 * surplus argument is rejected. Failures are compared by the type code of CommandParseException.
 */
package com.obnero.licensing.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The license command line parser on an empty argument and on an argument to a command that takes
 * none.
 */
public class CommandParserTest {

  private CommandParser parser() {
    return new CommandParser("p", new Option[0], new Command[] {
        new Command("show", "show", null, new Argument[] {new Argument("serial", "serial")}),
        new Command("none", "no arguments", null, new Argument[0])});
  }

  /**
   * Returns the CommandParseException type for arguments that must fail to parse. fail() throws,
   * so -1 is never returned.
   */
  private int failure(String[] args) {
    try {
      parser().parse(args);
      fail();
      return -1;
    } catch (CommandParseException e) {
      return e.getType();
    }
  }

  @Test
  public void anEmptyArgumentIsAValueNotAnOption() throws Exception {
    CommandParser parser = parser();
    // parse returns 0, and the empty string becomes the value of argument 0 of command 0.
    assertEquals(0, parser.parse(new String[] {"show", ""}));
    assertEquals("", parser.getCommand(0).getArgument(0).stringValue());
    assertEquals(CommandParseException.INVALID_COMMAND, failure(new String[] {""}));
  }

  @Test
  public void anArgumentToACommandWithoutArgumentsIsInvalid() {
    // "none" declares no arguments, so "extra" is reported as an invalid argument, not as an
    // unknown command.
    assertEquals(CommandParseException.INVALID_ARGUMENT, failure(new String[] {"none", "extra"}));
  }
}
