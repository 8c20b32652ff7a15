package app;

/** A payment's external data ({@link Payment#external}). */
public class ExternalData {
}
