// Stand-in for the game's client player: only whether one exists matters to the mod.
package net.minecraft;

public class class_746 {
}
