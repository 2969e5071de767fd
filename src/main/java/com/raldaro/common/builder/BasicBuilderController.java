/*
 * Keeps an undo/redo history of builder commands that act on a shared directory context, and tells
 * registered listeners after each command is executed or reversed. executeCommand runs a command;
 * if it succeeds and is reversable, it drops any redo tail above topIndex and pushes the command.
 * topIndex marks the last applied entry, so entries above it are the ones redo can re-run. undo
 * pops from the stack end, while rollback and redo only move topIndex down and up, so the two
 * kinds of step change the stack differently. home builds a replace command from the current and
 * home screen names held in the context.
 */
package com.raldaro.common.builder;

import java.util.Stack;
import java.util.Vector;

public class BasicBuilderController implements BuilderController {

    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Cap on history size; once topIndex reaches it, the oldest entry is dropped.
     */
    protected static final int HISTORY_LIMIT = 20;

    protected DirectoryContext context_;

    protected Stack history_;

    protected Vector listeners_;

    /**
     * Index of the last applied command in history_, or -1 when there is none; entries above it
     * can be redone.
     */
    protected int topIndex;

    public BasicBuilderController(DirectoryContext context) {
        context_ = context;
        history_ = new Stack();
        listeners_ = new Vector();
        topIndex = -1;
    }

    /**
     * Only a command whose execute returns true touches the history or the listeners; a failed
     * command leaves everything unchanged.
     */
    public void executeCommand(BuilderCommand command) {
        if (command.execute()) {
            if (command.isReversable()) {
                // Discards the redo entries: with five entries and topIndex 2, entries 4 and 3 are
                // popped, so the new command lands at index 3 and topIndex becomes 3.
                while (topIndex < history_.size() - 1)
                    history_.pop();
                history_.push(command);
                topIndex++;
            }
            // Trims from the bottom: with topIndex 20 after a push there are 21 entries, so entry
            // 0 is removed and topIndex is set to 19, keeping 20.
            if (topIndex >= HISTORY_LIMIT) {
                history_.remove(0);
                topIndex = HISTORY_LIMIT - 1;
            }

            // Extended commands get a hook after the history update and before the listeners hear
            // of it.
            if (command instanceof ExtendedBuilderCommand)
                ((ExtendedBuilderCommand) command).postExecute();

            for (int i = 0; i < listeners_.size(); i++) {
                ControllerListener l = (ControllerListener) listeners_
                        .elementAt(i);
                l.executeCommand();
            }
        }
    }

    /**
     * The stack is cleared and topIndex is reset.
     */
    public void clearHistory() {
        history_.clear();
        topIndex = -1;
    }

    /**
     * Pops from the stack top whatever topIndex is, discarding non-reversable entries until it
     * finds a reversable one, which it reverses. Once the stack is empty, pop throws
     * EmptyStackException, which the catch swallows. Returns whether any history is left.
     */
    public boolean undo() {
        BuilderCommand command = null;
        System.out.println("BasicBuilderController: undo invoked!!!");
        try {
            command = (BuilderCommand) history_.pop();
            while (command != null && !command.isReversable())
                command = (BuilderCommand) history_.pop();
            if (command != null) {
                command.reverse();
                for (int i = 0; i < listeners_.size(); i++) {
                    ControllerListener l = (ControllerListener) listeners_
                            .elementAt(i);
                    l.undo();
                }
            }
        } catch (Exception e) {
        }
        // Keeps topIndex from pointing past the shrunken stack.
        if (topIndex > history_.size() - 1)
            topIndex = history_.size() - 1;
        return !history_.empty();
    }

    /**
     * Reverses the entry at topIndex without removing it, so redo can apply it again; with
     * topIndex -1, get throws, the exception is printed and nothing changes.
     */
    public boolean rollback() {
        BuilderCommand command = null;
        try {
            command = (BuilderCommand) history_.get(topIndex);
            if (command != null) {
                command.reverse();
                topIndex--;
                for (int i = 0; i < listeners_.size(); i++) {
                    ControllerListener l = (ControllerListener) listeners_
                            .elementAt(i);
                    l.undo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !history_.empty();
    }

    /**
     * Re-executes the entry just above topIndex; if execute returns false, topIndex is put back
     * and false is returned.
     */
    public boolean redo() {
        BuilderCommand command = null;
        // Nothing above topIndex: three entries with topIndex 2 leave nothing to redo.
        if (topIndex >= history_.size() - 1)
            return false;
        try {
            command = (BuilderCommand) history_.get(++topIndex);
            if (command != null) {
                if (!command.execute()) {
                    topIndex--;
                    return false;
                }
                for (int i = 0; i < listeners_.size(); i++) {
                    ControllerListener l = (ControllerListener) listeners_
                            .elementAt(i);
                    l.executeCommand();
                }
                return true;
            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the live stack itself, so a caller that changes it changes the history.
     */
    public Vector getCommands() {
        return history_;
    }

    /**
     * Removes the given command wherever it sits, moving topIndex down when it lay at or below it.
     */
    public void undoCommand(BuilderCommand command) {
        try {
            // The index is taken before removal so the adjustment uses the old position: a command
            // at index 1 with topIndex 3 leaves topIndex 2. A command not in the history gives -1
            // and leaves topIndex alone, yet it is still reversed if reversable.
            int index = history_.indexOf(command);
            history_.removeElement(command);
            if (index >= 0 && index <= topIndex)
                topIndex--;
            if (command.isReversable()) {
                command.reverse();
                for (int i = 0; i < listeners_.size(); i++) {
                    ControllerListener l = (ControllerListener) listeners_
                            .elementAt(i);
                    l.undo();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the current screen with the home screen under the "Top" parent; it goes through
     * executeCommand, so it enters the history if it is reversable.
     */
    public void home() {
        String parent = "Top";
        String source = (String) context_.getObject(CtxName.CURRENT);
        String target = (String) context_.getObject(CtxName.HOME_SCREEN);
        ReplaceCommand command = new ReplaceCommand(context_, parent, source,
                target);
        executeCommand(command);
    }

    public boolean hasCommands() {
        return !history_.empty();
    }

    /**
     * True when redo has an entry to re-run.
     */
    public boolean hasMoreCommands() {
        if (topIndex < history_.size() - 1)
            return true;
        return false;
    }

    /**
     * True when topIndex points at an applied entry that rollback can reverse.
     */
    public boolean canRollback() {
        if (topIndex > -1)
            return true;
        return false;
    }

    public boolean isHome() {
        // A null current screen makes the equals call throw NullPointerException.
        String currentScreen = (String) context_.getObject(CtxName.CURRENT);
        String homeScreen = (String) context_.getObject(CtxName.HOME_SCREEN);
        if (currentScreen.equals(homeScreen))
            return true;
        return false;
    }

    public void addControllerListener(ControllerListener listener) {
        listeners_.add(listener);
    }

    public void removeControllerListener(ControllerListener listener) {
        listeners_.remove(listener);
    }
}
