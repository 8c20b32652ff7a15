/*
 * A BaseModel that also reports whether it is enabled and exposes its config and state.
 */
package shared;

public abstract interface ToggleableModel extends BaseModel {
  public abstract boolean isEnabled();

  public abstract ModelConfig getConfig();

  public abstract ModelState getState();
}
