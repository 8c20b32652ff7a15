package app;


import o.NullChecks;
/**
 * An argument that refers to an enum constant.
 */
public final class EnumValueArgument extends AnnotationArgument implements EnumArgument {
  /**
   * The Enum instance this argument refers to.
   */
  private final Enum<?> enumValue;

  /**
   * Constructs a new argument for the specified Enum value.
   */
  public EnumValueArgument(Identifier value, Enum<?> enumValue) {
    super(value);
    NullChecks.checkParameter(enumValue, "value");
    this.enumValue = enumValue;
  }

  @Override public final ClassRef getEnumClass() {
    // Constants with their own bodies are anonymous subclasses whose class is not an enum; their
    // enclosing class is then the declaring enum.
    Class<?> enumClass = enumValue.getClass();
    if (!enumClass.isEnum()) {
      enumClass = enumClass.getEnclosingClass();
    }
    NullChecks.checkValue(enumClass, "enumClass");
    return EnumDescriptorFactory.create(enumClass);
  }

  @Override public final Identifier getEntryName() {
    String name = enumValue.name();
    if (name == null) {
      Identifier.reportNull(3);
    }
    return new Identifier(name, false);
  }
}
