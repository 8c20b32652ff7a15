package shared;

/** The base model contract that {@link ToggleableModel} builds on; no file names a member of it. */
public interface BaseModel {
}
