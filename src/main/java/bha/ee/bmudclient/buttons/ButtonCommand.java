/*
 * Holds the two commands one hotkey sends: one for a normal click and one for a long press, copied
 * from stored TuButton rows.
 */
package bha.ee.bmudclient.buttons;

public class ButtonCommand {
    private String command;
    private String longPressCommand;

    public ButtonCommand(String command, String longPressCommand) {
        this.command = command;
        this.longPressCommand = longPressCommand;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getLongPressCommand() {
        return longPressCommand;
    }

    public void setLongPressCommand(String longPressCommand) {
        this.longPressCommand = longPressCommand;
    }
}
