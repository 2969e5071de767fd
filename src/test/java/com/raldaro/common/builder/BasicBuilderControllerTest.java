/*
 * Checks the controller's undo cursor with a command that counts its reversals and can be made to
 * fail. After clearHistory, only the commands run afterwards may be rolled back. A redo whose
 * execute returns false must leave the command undone, still redoable, and not available to roll
 * back.
 */
package com.raldaro.common.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The history cursor of the controller after clearing the history and after a redo that fails.
 */
public class BasicBuilderControllerTest {

    /** Counts how often it was reversed; execute succeeds while ok is set. */
    static class Step implements BuilderCommand {
        /**
         * The number of reverse calls; one rollback must raise it to exactly 1.
         */
        int reversed;
        boolean ok = true;
        /**
         * Clearing ok lets a test make a later redo fail.
         */
        public boolean execute() { return ok; }
        public void reverse() { reversed++; }
        public boolean isReversable() { return true; }
    }

    @Test
    public void aCommandRunAfterClearHistoryIsRolledBack() {
        BasicBuilderController controller = new BasicBuilderController(new BasicDirectoryContext());
        controller.executeCommand(new Step());
        controller.executeCommand(new Step());
        // After clearing, the new step is the only history entry. One rollback reverses it once
        // and leaves nothing to roll back.
        controller.clearHistory();
        Step step = new Step();
        controller.executeCommand(step);
        controller.rollback();
        assertEquals(1, step.reversed);
        assertFalse(controller.canRollback());
    }

    @Test
    public void aRedoThatFailsIsNotCountedAsDone() {
        BasicBuilderController controller = new BasicBuilderController(new BasicDirectoryContext());
        Step step = new Step();
        controller.executeCommand(step);
        controller.rollback();
        // The rollback moved the step to the redo side. Now that execute returns false, redo
        // reports failure, the step stays redoable and nothing can be rolled back.
        step.ok = false;
        assertFalse(controller.redo());
        assertTrue(controller.hasMoreCommands());
        assertFalse(controller.canRollback());
    }
}
