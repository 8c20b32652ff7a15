package shared;

/** A {@link ToggleableModel}'s state; no file reads a member of it. */
public class ModelState {
}
