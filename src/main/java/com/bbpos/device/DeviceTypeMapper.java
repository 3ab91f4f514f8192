package com.bbpos.device;

import com.bbpos.reader.ReaderDevice;

/**
 * Maps this package's types to the reader device's types of the same name.
 */
final class DeviceTypeMapper {

	private DeviceTypeMapper() {
	}

	/**
	 * Each currency character to the reader's constant of the same name; null stays null.
	 */
	static ReaderDevice.CurrencyCharacter[] toReaderCurrencyCharacters(CurrencyCharacter[] characters) {
		if (characters == null) {
			return null;
		}
		ReaderDevice.CurrencyCharacter[] mapped = new ReaderDevice.CurrencyCharacter[characters.length];
		for (int i = 0; i < characters.length; i++) {
			mapped[i] = characters[i] == null ? null : ReaderDevice.CurrencyCharacter.valueOf(characters[i].name());
		}
		return mapped;
	}
}
