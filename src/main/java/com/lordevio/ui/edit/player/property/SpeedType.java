package com.lordevio.ui.edit.player.property;

/**
 * Key of a speed property; parcelled by ordinal, read back through all().
 */
public enum SpeedType {
	Speed;

	public static SpeedType[] all() {
		return values();
	}
}
