/*
 * Wraps a LogBackend and passes verbose, debug, info and warn messages to it only while the
 * enabled flag is set, and that flag starts false. getInstance returns one shared Logger built on
 * the default backend. Callers can also build their own Logger around a given backend.
 */
package app.log;

import java.util.Locale;

public class Logger {

	/**
	 * Created lazily by getInstance. It is volatile so that the double-checked locking there
	 * publishes a fully built Logger to other threads.
	 */
	private static volatile Logger instance;
	private final LogBackend logger;
	private boolean enabled;

	private Logger() {
		this(null);
	}

	public static Logger getInstance() {
		if (Logger.instance == null) {
			synchronized (Logger.class) {
				// Checked again under the lock, so two threads that both pass the first test still
				// build only one instance.
				if (Logger.instance == null) {
					Logger.instance = new Logger();
				}
			}
		}
		return Logger.instance;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public Logger(final LogBackend adapter) {
		this.enabled = false;
		// A null adapter falls back to LogBackend.defaultBackend(), so logger is never null.
		this.logger = ((adapter == null) ? LogBackend.defaultBackend() : adapter);
	}

	public void verbose(final String message) {
		if (this.enabled) {
			this.logger.verbose(message);
		}
	}

	/**
	 * The message is formatted only when enabled, so a disabled logger skips that cost.
	 * Locale.ENGLISH keeps digits and decimal separators the same whatever the device locale is.
	 */
	public void verboseFormatted(final String format, final Object... args) {
		if (this.enabled) {
			this.logger.verbose(String.format(Locale.ENGLISH, format, args));
		}
	}

	public void debug(final String message) {
		if (this.enabled) {
			this.logger.debug(message);
		}
	}

	public void debugFormatted(final String format, final Object... args) {
		if (this.enabled) {
			this.logger.debug(String.format(Locale.ENGLISH, format, args));
		}
	}

	public void info(final String message) {
		if (this.enabled) {
			this.logger.info(message);
		}
	}

	public void infoFormatted(final String format, final Object... args) {
		if (this.enabled) {
			this.logger.info(String.format(Locale.ENGLISH, format, args));
		}
	}

	public void warn(final String message) {
		if (this.enabled) {
			this.logger.warn(message);
		}
	}

	public void warnFormatted(final String format, final Object... args) {
		if (this.enabled) {
			this.logger.warn(String.format(Locale.ENGLISH, format, args));
		}
	}
}
