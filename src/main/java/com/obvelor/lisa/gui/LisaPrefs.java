package com.obvelor.lisa.gui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The user's preferences and the objects that the UI keeps, such as the editor last chosen or the
 * values a combo remembers. They last across runs in one file under the user's home directory,
 * each value serialized on its own, so a value that can't be read back is dropped alone.
 */
public class LisaPrefs {
	private static final Log LOGGER = LogFactory.getLog(LisaPrefs.class);
	private static final LisaPrefs INSTANCE = new LisaPrefs(new File(System.getProperty("user.home"), ".sv-tools.prefs"));

	private final File file;
	private final Map<String, Object> state = new HashMap<>();

	private LisaPrefs(File file) {
		this.file = file;
		Properties saved = new Properties();
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				saved.load(in);
			} catch (IOException e) {
				LOGGER.warn("Cannot read the preferences in " + file, e);
			}
		}
		for (String key : saved.stringPropertyNames()) {
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(saved.getProperty(key))))) {
				state.put(key, in.readObject());
			} catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
				LOGGER.warn("Dropped the preference " + key + ", which can't be read back", e);
			}
		}
	}

	public static LisaPrefs getLisaPrefsObj() {
		return INSTANCE;
	}

	/** The flag kept under the key, or the default when none is. */
	public static boolean getBool(String key, boolean defaultValue) {
		Object value = INSTANCE.getObjectFromState(key);
		return value instanceof Boolean ? (Boolean)value : defaultValue;
	}

	public synchronized Object getObjectFromState(String key) {
		return state.get(key);
	}

	/** Keeps the value, which must be serializable to last, and saves all to the file. */
	public synchronized void putObjectInState(String key, Object value) {
		state.put(key, value);
		try {
			Properties saved = new Properties();
			for (Map.Entry<String, Object> entry : state.entrySet()) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
					out.writeObject(entry.getValue());
				}
				saved.setProperty(entry.getKey(), Base64.getEncoder().encodeToString(bytes.toByteArray()));
			}
			try (OutputStream out = new FileOutputStream(file)) {
				saved.store(out, null);
			}
		} catch (IOException e) {
			LOGGER.warn("Cannot save the preferences to " + file, e);
		}
	}
}
