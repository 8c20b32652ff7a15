package shared;

/** A {@link ToggleableModel}'s configuration; no file reads a member of it. */
public class ModelConfig {
}
