package shared;

public enum ArgumentsPolicy
{
  NO_ARGUMENTS(false, 3),
  UNLESS_EMPTY(true, 2),
  ALWAYS_PARENTHESIZED(true, true);
  
  final boolean compact;
  final boolean parenthesized;
  
  // Bit 0 of the mask resets the first flag to its default (false); the second flag defaults to false
  private ArgumentsPolicy(boolean parenthesized, int defaultsMask)
  {
    // Example: NO_ARGUMENTS passes mask 3, bit 0 set, so parenthesized becomes false; UNLESS_EMPTY
    // passes 2, keeping true.
    this((defaultsMask & 1) != 0 ? false : parenthesized, false);
  }
  
  private ArgumentsPolicy(boolean parenthesized, boolean compact)
  {
    this.parenthesized = parenthesized;
    this.compact = compact;
  }
}
