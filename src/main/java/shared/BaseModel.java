package shared;

/** The base model contract that {@link ToggleableModel} builds on. */
public interface BaseModel {
}
