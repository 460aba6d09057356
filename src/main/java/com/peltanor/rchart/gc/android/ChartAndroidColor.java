/*
 * Holds one packed Android color int. It can be built from 0–255 components, from an Integer used
 * as-is, or from a string. The string is upper-cased and compared against the name constants
 * inherited from ChartColor, in order, and the first match sets the color. A string that matches
 * no name is parsed as hex with a "0X" or "X" prefix, or as decimal. If parsing fails, the color
 * becomes black. darker() and brighter() return new instances and leave this one unchanged.
 */
package com.peltanor.rchart.gc.android;

import android.graphics.Color;

import com.peltanor.rchart.gc.ChartColor;

// Simple class to hold the color data

public class ChartAndroidColor extends ChartColor {

	/**
	 * Packed ARGB value. Values set via Color.rgb or the Color constants are opaque, while an
	 * Integer source keeps whatever alpha byte it carries.
	 */
	private int color;

	/**
	 * Any source other than a String or Integer, including null, throws from the cast or unboxing.
	 */
	public ChartAndroidColor(Object source) {
		if (source instanceof String)
			setFromString((String) source);
		else
			color = ((Integer) source).intValue();
	}

	/**
	 * Components are expected in 0–255, the range darker and brighter keep to.
	 */
	public ChartAndroidColor( int red, int green,  int blue) {
		color = Color.rgb(red, green, blue);

	}

	public int getRed() {
		return Color.red(color);
	}

	public int getBlue() {
		return Color.blue(color);
	}

	public int getGreen() {
		return Color.green(color);
	}

	/**
	 * Takes 0xRRGGBB and masks out each byte, so any bits above the low 24 are dropped and the
	 * alpha is forced opaque. Example: 0x123456 gives red 0x12, green 0x34, blue 0x56.
	 */
	private void setRGB(int rgb) {
		color = Color.rgb((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, (rgb) & 0xFF);
	}

	private void setFromString(String color) {

		// Upper-casing makes matching case-insensitive, but a constant can only match if its own
		// value is upper-case.
		String c = color.toUpperCase();

		// The branches are tested in order and stop at the first match, so a name that appears
		// more than once gets the value of its earliest branch.
		if (c.compareTo(RED) == 0)
			this.color = Color.RED;
		else if (c.compareTo(BLACK) == 0)
			this.color = Color.BLACK;
		else if (c.compareTo(BLUE) == 0)
			this.color = Color.BLUE;
		else if (c.compareTo(CYAN) == 0)
			this.color = Color.CYAN;
		else if (c.compareTo(DARKGRAY) == 0)
			this.color = Color.DKGRAY;
		else if (c.compareTo(GRAY) == 0)
			this.color = Color.GRAY;
		else if (c.compareTo(GREEN) == 0)
			this.color = Color.GREEN;
		else if (c.compareTo(LIGHTGRAY) == 0)
			this.color = Color.LTGRAY;
		else if (c.compareTo(MAGENTA) == 0)
			this.color = Color.MAGENTA;
		else if (c.compareTo(ORANGE) == 0)
			setRGB(0xFF7500);
		else if (c.compareTo(PINK) == 0)
			setRGB(0xFF75FF);
		else if (c.compareTo(WHITE) == 0)
			this.color = Color.WHITE;
		else if (c.compareTo(YELLOW) == 0)
			this.color = Color.YELLOW;
		else if (c.compareTo(LIME) == 0)
			setRGB(0x00ff00);
		else if (c.compareTo(OLIVE) == 0)
			setRGB(0x808000);
		else if (c.compareTo(MAROON) == 0)
			setRGB(0x800000);
		else if (c.compareTo(NAVY) == 0)
			setRGB(0x000080);
		else if (c.compareTo(PURPLE) == 0)
			setRGB(0x800080);
		else if (c.compareTo(TELA) == 0)
			setRGB(0x008080);
		else if (c.compareTo(FUCHSIA) == 0)
			setRGB(0xff00ff);
		else if (c.compareTo(AQUA) == 0)
			setRGB(0x00ffff);

		// Aliceblue
		else if (c.compareTo(ALICEBLUE) == 0)
			setRGB(0xf0f8ff);
		// antiquewhite
		else if (c.compareTo(ANTIQUEWHITE) == 0)
			setRGB(0xFAEBD7);
		// aquamarine
		else if (c.compareTo(AQUAMARINE) == 0)
			setRGB(0x7fffd4);
		// azure
		else if (c.compareTo(AZURE) == 0)
			setRGB(0xf0ffff);

		// beige
		else if (c.compareTo(BEIGE) == 0)
			setRGB(0xf5f5dc);

		// blueviolet
		else if (c.compareTo(BLUEVIOLET) == 0)
			setRGB(0x8A2BE2);
		// brown
		else if (c.compareTo(BROWN) == 0)
			setRGB(0xA52A2A);

		// burlywood
		else if (c.compareTo(BORLYWOOD) == 0)
			setRGB(0xDEB887);

		// coral
		else if (c.compareTo(CORAL) == 0)
			setRGB(0xff7f50);

		// cyan = aqua
		else if (c.compareTo(CYAN) == 0)
			setRGB(0x00ffff);

		// darkgoldenrod
		else if (c.compareTo(DARKGOLGENROD) == 0)
			setRGB(0xB8860B);

		// darkgreen
		else if (c.compareTo(DARKGREEN) == 0)
			setRGB(0x006400);

		// darkolivegreen
		else if (c.compareTo(DARKOLIVEGREEN) == 0)
			setRGB(0x556B2F);

		// darkorange
		else if (c.compareTo(DARKORANGE) == 0)
			setRGB(0xFF8C00);

		// darkorchid
		else if (c.compareTo(DARKORCHID) == 0)
			setRGB(0x9932CC);

		// darksalmon
		else if (c.compareTo(DARKSALMON) == 0)
			setRGB(0xE9967A);

		// darkturquoise
		else if (c.compareTo(DARKTURQUOISE) == 0)
			setRGB(0x00CED1);

		// darkviolet
		else if (c.compareTo(DARKVIOLET) == 0)
			setRGB(0x9400D3);

		// deeppink
		else if (c.compareTo(DEEPPINK) == 0)
			setRGB(0xFF1493);

		// deepskyblue
		else if (c.compareTo(DEEPSKYBLUE) == 0)
			setRGB(0x00BFFF);

		// forestgreen
		else if (c.compareTo(FORESTGREEN) == 0)
			setRGB(0x228B22);

		// gold
		else if (c.compareTo(GOLD) == 0)
			setRGB(0xFFD700);

		// goldenrod
		else if (c.compareTo(GOLDENROD) == 0)
			setRGB(0xDAA520);

		// greenyellow
		else if (c.compareTo(GREENYELLOW) == 0)
			setRGB(0xADFF2F);

		// hotpink
		else if (c.compareTo(HOTPINK) == 0)
			setRGB(0xFF69B4);

		// indianred
		else if (c.compareTo(INDIANRED) == 0)
			setRGB(0xCD5C5C);

		// ivory
		else if (c.compareTo(IVORY) == 0)
			setRGB(0xfffff0);

		// Khali
		else if (c.compareTo(KHALI) == 0)
			setRGB(0xF0E68C);

		// lavender
		else if (c.compareTo(LAVENDER) == 0)
			setRGB(0xE6E6FA);

		// lawngreen
		else if (c.compareTo(LAWNGREEN) == 0)
			setRGB(0x7CFC00);

		// lightblue
		else if (c.compareTo(LIGHTBLUE) == 0)
			setRGB(0xADD8E6);

		// lightcoral
		else if (c.compareTo(LIGHTCORAL) == 0)
			setRGB(0xF08080);

		// lightcyan
		else if (c.compareTo(LIGHTCYAN) == 0)
			setRGB(0xE0FFFF);

		// LIGHTGRAY
		else if (c.compareTo(LIGHTGRAY) == 0)
			setRGB(0xD3D3D3);

		// lightpink
		else if (c.compareTo(LIGHTPINK) == 0)
			setRGB(0xFFB6C1);

		// lightsalmon
		else if (c.compareTo(LIGHTSALMON) == 0)
			setRGB(0xFFA07A);

		// lightskyblue
		else if (c.compareTo(LIGHTSKYBLUE) == 0)
			setRGB(0x87CEFA);

		// lightyellow
		else if (c.compareTo(LIGHTYELLOW) == 0)
			setRGB(0xFFFFE0);

		// limegreen
		else if (c.compareTo(LIMEGREEN) == 0)
			setRGB(0x32CD32);

		// MAGENTA
		else if (c.compareTo(MAGENTA) == 0)
			setRGB(0xff00ff);

		// mediumblue
		else if (c.compareTo(MEDIUMBLUE) == 0)
			setRGB(0x0000CD);

		// mediumpurple
		else if (c.compareTo(MEDIUMPURPLE) == 0)
			setRGB(0x9370DB);

		// midnightblue
		else if (c.compareTo(MIDNIGHTBLUE) == 0)
			setRGB(0x191970);

		// orange
		else if (c.compareTo(ORANGE) == 0)
			setRGB(0xFFA500);

		// orangered
		else if (c.compareTo(ORANGERED) == 0)
			setRGB(0xFF4500);

		// orchid
		else if (c.compareTo(ORCHID) == 0)
			setRGB(0xDA70D6);

		// palegreen
		else if (c.compareTo(PALEGREEN) == 0)
			setRGB(0x98FB98);

		// paleturquoise
		else if (c.compareTo(PALETURQUOISE) == 0)
			setRGB(0xAFEEEE);

		// palevioletred
		else if (c.compareTo(PALEVIOLETRED) == 0)
			setRGB(0xDB7093);

		// PINK
		else if (c.compareTo(PINK) == 0)
			setRGB(0xFFC0CB);

		// PLUM
		else if (c.compareTo(PLUM) == 0)
			setRGB(0xDDA0DD);

		// purple
		else if (c.compareTo(PURPLE) == 0)
			setRGB(0xA020F0);

		// salmon
		else if (c.compareTo(SALMON) == 0)
			setRGB(0xFA8072);

		// seagreen
		else if (c.compareTo(SEAGREEN) == 0)
			setRGB(0x2E8B57);

		// sienna
		else if (c.compareTo(SIENNA) == 0)
			setRGB(0xa0522D);

		// skyblue
		else if (c.compareTo(SKYBLUE) == 0)
			setRGB(0x87ceeb);

		// springgreen
		else if (c.compareTo(SPRINGGREEN) == 0)
			setRGB(0x00FF7F);

		// turquoise
		else if (c.compareTo(TURQUOISE) == 0)
			setRGB(0x40E0D0);

		// violet
		else if (c.compareTo(VIOLET) == 0)
			setRGB(0xee82ee);

		// yellowgreen
		else if (c.compareTo(YELLOWGREEN) == 0)
			setRGB(0x9ACD32);

		else

			try {
				// Reached only when no name matched. "0XFF0000" and "XFF0000" are both parsed as
				// hex FF0000, giving red. "255" is parsed as decimal, giving 0x0000FF, blue. "-1"
				// is parsed as -1, which setRGB masks to 0xFFFFFF, white.
				String col = c.toUpperCase();

				if (col.startsWith("0X"))
					setRGB(Integer.parseInt(col.substring(2), 16));
				else if (col.startsWith("X"))
					setRGB(Integer.parseInt(col.substring(1), 16));
				else
					setRGB(Integer.parseInt(col));

			} catch (Exception ex) {
				// Covers unknown names and numbers too large for an int, such as hex FFFFFFFF. The
				// trace is printed and the color falls back to opaque black, so the constructor
				// never throws for a string.
				ex.printStackTrace();
				this.color = Color.BLACK;
			}

	}

	/**
	 * Returns the packed int exactly as stored, including its alpha byte.
	 */
	public int getColor() {
		return this.color;
	}

	// Darker function: substract 10% to all elements
	public ChartColor darker() {
		int r = getRed();
		int g = getGreen();
		int b = getBlue();

		// Each component loses 10%, truncated: 200 becomes 180, 99 becomes 90.
		r -= (r * 10 / 100);
		g -= (g * 10 / 100);
		b -= (b * 10 / 100);

		// The result is rebuilt through Color.rgb, so it is opaque even when this color came from
		// an Integer with a different alpha. Components only shrink here, so they stay within
		// 0–255.
		return new ChartAndroidColor(Math.min(r, 255), Math.min(g, 255), Math
				.min(b, 255));

	}

	// Brighter function: Add 10% to all elements
	public ChartColor brighter() {
		int r = getRed();
		int g = getGreen();
		int b = getBlue();

		// Each component gains 10%, truncated: 50 becomes 55, and black, with no component to
		// scale, stays black. A value of 250 would reach 275 and is clamped to 255 below.
		r += (r * 10 / 100);
		g += (g * 10 / 100);
		b += (b * 10 / 100);

		// Also opaque. Calling it again compounds the change: 100 becomes 110, then 121, then 133.
		return new ChartAndroidColor(Math.min(r, 255), Math.min(g, 255), Math
				.min(b, 255));

	}

}
