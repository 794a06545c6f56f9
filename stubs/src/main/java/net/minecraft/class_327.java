// Stand-in for the game's text renderer, which the stand-in draw context does not need.
package net.minecraft;

public class class_327 {
}
