// Stand-in for the game's mouse click: comp_4798 is x, comp_4799 is y.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799) {
}
