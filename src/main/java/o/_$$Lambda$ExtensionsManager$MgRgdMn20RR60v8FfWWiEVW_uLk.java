package o;

/** The callback that a {@link createUseCaseGroup} hands out. */
public interface _$$Lambda$ExtensionsManager$MgRgdMn20RR60v8FfWWiEVW_uLk {
}
