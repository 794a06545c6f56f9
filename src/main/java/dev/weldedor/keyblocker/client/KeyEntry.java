/*
 * One selectable key: its GLFW code, display name and group.
 */
package dev.weldedor.keyblocker.client;

public record KeyEntry(int code, String name, String group) {
}
