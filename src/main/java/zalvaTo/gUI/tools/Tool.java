package zalvaTo.gUI.tools;

/**
 * Abstract class containing generic tool methods.
 */
public abstract class Tool {

  protected boolean enabled;

  // ---------------------------------------------------------------------------

  /** Constructor.
   */
  protected Tool() {
  }

  /**
   * Enables the tool.
   */
  public void enable() {
    // Enabling and disabling are idempotent. The setup hooks run only on an actual state change.
    if (!enabled) {
      // The flag is set before the hook runs, so the hook already sees the new state.
      enabled = true;
      enableSetup();
    }
  }

  /**
   * Disables the tool.
   */
  public void disable() {
    if (enabled) {
      enabled = false;
      disableSetup();
    }
  }

  // called when the tool becomes enabled
  protected void enableSetup() {
  }

  // called when the tool becomes disabled
  protected void disableSetup() {
  }

  /**
   * Checks if this tool is enabled.
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Tool reset.
   */
  public void reset() {
  }

  /**
   * Returns a tip message for the tool.
   */
  public String getToolTip() {
    // Default tip for tools that do not override it.
    return "OK.";
  }

}
