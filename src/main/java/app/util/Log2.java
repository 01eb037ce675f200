package app.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Logging configuration */
public final class Log2 {

  /**
   * Logger.getLogger returns the same named logger wherever "demo.applog" is requested.
   */
  public static final Logger logger = Logger.getLogger("demo.applog");

  public static final class LogLevels {
		/** Log {@link Level} used for logging severe errors */
		public static final Level severe  = Level.SEVERE;
		/** Log {@link Level} used for logging warnings */
		public static final Level warning = Level.WARNING;
  }
}
