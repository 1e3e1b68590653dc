package com.velnovel.singular.mobile.sdk;

/** Writer for configuration values. */
@Deprecated
public class LegacyConfigWriter extends SettingsWriterBase {

	/** Creates a writer for the given storage. */
	public LegacyConfigWriter(Settings settings) {
		super(settings);
	}

	/**
	 * Writes a label.
	 * 
	 * @param label the label to store
	 */
	public void setLabel(String label) {
		try {
			ReaderSettings.setDescription(this.settings, label);
		} catch (SettingsWriteException e) {
		}
	}

	/**
	 * Writes a flag that states whether the entry is enabled or disabled.
	 * 
	 * @param flag the flag to store
	 */
	public void setEnabled(boolean flag) {
		try {
			ReaderSettings.setFlag(this.settings, flag);
		} catch (SettingsWriteException e) {
		}
	}

	/**
	 * Writes the host.
	 * 
	 * @param host the host to store
	 */
	public void setHost(String host) {
		try {
			ReaderSettings.setName(this.settings, host);
		} catch (SettingsWriteException e) {
		}
	}

	/**
	 * Writes the path.
	 * 
	 * @param path the path to store
	 */
	public void setPath(String path) {
		try {
			ReaderSettings.setTag(this.settings, path);
		} catch (SettingsWriteException e) {
		}
	}

	/**
	 * Writes a value.
	 * 
	 * @param value the value to store
	 */
	public void setValue(SettingValue value) {
		try {
			ReaderSettings.setValue(this.settings, value);
		} catch (SettingsWriteException e) {
		}
	}

}
