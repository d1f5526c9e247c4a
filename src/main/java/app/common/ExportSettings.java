package app.common;

/** The output-size settings under the name AppConfig reads them by; they are ConfigReader's. */
public class ExportSettings extends ConfigReader {
}
