/*
 * Names the nine hotkey positions of a three-by-three grid, and each value's text equals its
 * constant name, so stored names map back through valueOf.
 */
package bha.ee.bmudclient.buttons;

public enum Button {
    NorthWest("NorthWest"), North("North"), NorthEast("NorthEast"),
    East("East"), Center("Center"), West("West"),
    SouthWest("SouthWest"), South("South"), SouthEast("SouthEast");

    private final String value;

    Button(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
