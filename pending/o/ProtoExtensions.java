/*
 * Declares twelve static descriptor entries, each tying a container type's default instance to a
 * number, a type constant from max.IconCompatParcelizer and a default value, and offers
 * registerAll to add all of them to a lookup table. The static block builds every entry once at
 * class load, so registerAll, being a static method of this class, never sees a null field. Ten
 * entries hold a list of CameraView.CaptureMode.write messages defaulting to an empty list.
 * intEntry holds an Integer defaulting to 0, and ratingIconEntry holds a single nested message.
 */
package o;

import java.util.Collections;
import java.util.List;

public final class ProtoExtensions {
    /**
     * Single Integer value on ResultReceiverWrapper with default 0, a null message default, number
     * 151 and type INT32; both flags are false because the value is not a list.
     */
    public static final LifecycleCameraController.write<CameraView.CaptureMode.ResultReceiverWrapper, Integer> intEntry;
    /**
     * The ten list-valued entries share one shape: an empty-list default, the default instance
     * from CameraView.CaptureMode.write.write() as message default, MESSAGE type, first flag true
     * and second flag false. They differ only in container type and number.
     */
    public static final LifecycleCameraController.write<CameraView.CaptureMode.RemoteActionCompatParcelizer, List<CameraView.CaptureMode.write>> parcelizerEntry;
    public static final LifecycleCameraController.write<CameraView.CaptureMode.read, List<CameraView.CaptureMode.write>> readEntry;
    public static final LifecycleCameraController.write<CameraView.CaptureMode.MediaDescriptionCompat, List<CameraView.CaptureMode.write>> descriptionEntry;
    /**
     * Four entries sit on RatingCompat and are told apart only by number: 150 here, 152 for
     * ratingItemEntry, 153 for ratingSearchEntry and 151 for ratingIconEntry.
     */
    public static final LifecycleCameraController.write<CameraView.CaptureMode.RatingCompat, List<CameraView.CaptureMode.write>> ratingEntry;
    public static final LifecycleCameraController.write<CameraView.CaptureMode.RatingCompat, List<CameraView.CaptureMode.write>> ratingItemEntry;
    public static final LifecycleCameraController.write<CameraView.CaptureMode.RatingCompat, List<CameraView.CaptureMode.write>> ratingSearchEntry;
    /**
     * Holds one IconCompatParcelizer message rather than a list, so its first flag is false and
     * the same default instance serves as both default value and message default.
     */
    public static final LifecycleCameraController.write<CameraView.CaptureMode.RatingCompat, CameraView.CaptureMode.write.RemoteActionCompatParcelizer.IconCompatParcelizer> ratingIconEntry;
    public static final LifecycleCameraController.write<CameraView.CaptureMode.MediaItem, List<CameraView.CaptureMode.write>> itemEntry;
    public static final LifecycleCameraController.write<CameraView.CaptureMode.CustomAction, List<CameraView.CaptureMode.write>> customActionEntry;
    public static final LifecycleCameraController.write<CameraView.CaptureMode.getDefaultViewModelProviderFactory, List<CameraView.CaptureMode.write>> factoryEntry;
    public static final LifecycleCameraController.write<CameraView.CaptureMode._001, List<CameraView.CaptureMode.write>> variantEntry;

    static {
        // int
        intEntry = new LifecycleCameraController.write<>(
                CameraView.CaptureMode.ResultReceiverWrapper.write(),
                0,
                null,
                new LifecycleCameraController.RemoteActionCompatParcelizer(
                        null,
                        151,
                        max.IconCompatParcelizer.INT32,
                        false,
                        false),
                Integer.class);
        // Collections.emptyList() is immutable and shared, so the default can be handed to every
        // reader without copying; adding to it throws UnsupportedOperationException.
        parcelizerEntry = new LifecycleCameraController.write<>(
                CameraView.CaptureMode.RemoteActionCompatParcelizer.write(),
                Collections.emptyList(),
                CameraView.CaptureMode.write.write(),
                new LifecycleCameraController.RemoteActionCompatParcelizer(
                        null,
                        150,
                        max.IconCompatParcelizer.MESSAGE,
                        true,
                        false),
                CameraView.CaptureMode.write.class);
        readEntry = new LifecycleCameraController.write<>(
                CameraView.CaptureMode.read.write(),
                Collections.emptyList(),
                CameraView.CaptureMode.write.write(),
                new LifecycleCameraController.RemoteActionCompatParcelizer(
                        null,
                        150,
                        max.IconCompatParcelizer.MESSAGE,
                        true,
                        false),
                CameraView.CaptureMode.write.class);
        descriptionEntry = new LifecycleCameraController.write<>(
                CameraView.CaptureMode.MediaDescriptionCompat.write(),
                Collections.emptyList(),
                CameraView.CaptureMode.write.write(),
                new LifecycleCameraController.RemoteActionCompatParcelizer(
                        null,
                        150,
                        max.IconCompatParcelizer.MESSAGE,
                        true,
                        false),
                CameraView.CaptureMode.write.class);
        ratingEntry = new LifecycleCameraController.write<>(
                CameraView.CaptureMode.RatingCompat.write(),
                Collections.emptyList(),
                CameraView.CaptureMode.write.write(),
                new LifecycleCameraController.RemoteActionCompatParcelizer(
                        null,
                        150,
                        max.IconCompatParcelizer.MESSAGE,
                        true,
                        false),
                CameraView.CaptureMode.write.class);
        // Same container, type and flags as ratingEntry; the number 152 is the only thing setting
        // this entry apart, so it must stay different from 150, 151 and 153.
        ratingItemEntry = new LifecycleCameraController.write<>(
                CameraView.CaptureMode.RatingCompat.write(),
                Collections.emptyList(),
                CameraView.CaptureMode.write.write(),
                new LifecycleCameraController.RemoteActionCompatParcelizer(
                        null,
                        152,
                        max.IconCompatParcelizer.MESSAGE,
                        true,
                        false),
                CameraView.CaptureMode.write.class);
        ratingSearchEntry = new LifecycleCameraController.write<>(
                CameraView.CaptureMode.RatingCompat.write(),
                Collections.emptyList(),
                CameraView.CaptureMode.write.write(),
                new LifecycleCameraController.RemoteActionCompatParcelizer(
                        null,
                        153,
                        max.IconCompatParcelizer.MESSAGE,
                        true,
                        false),
                CameraView.CaptureMode.write.class);
        // Number 151 is also used by intEntry, but that entry sits on ResultReceiverWrapper, so
        // the two differ in container type.
        ratingIconEntry = new LifecycleCameraController.write<>(
                CameraView.CaptureMode.RatingCompat.write(),
                CameraView.CaptureMode.write.RemoteActionCompatParcelizer.IconCompatParcelizer.write(),
                CameraView.CaptureMode.write.RemoteActionCompatParcelizer.IconCompatParcelizer.write(),
                new LifecycleCameraController.RemoteActionCompatParcelizer(
                        null,
                        151,
                        max.IconCompatParcelizer.MESSAGE,
                        false,
                        false),
                CameraView.CaptureMode.write.RemoteActionCompatParcelizer.IconCompatParcelizer.class);
        itemEntry = new LifecycleCameraController.write<>(
                CameraView.CaptureMode.MediaItem.write(),
                Collections.emptyList(),
                CameraView.CaptureMode.write.write(),
                new LifecycleCameraController.RemoteActionCompatParcelizer(
                        null,
                        150,
                        max.IconCompatParcelizer.MESSAGE,
                        true,
                        false),
                CameraView.CaptureMode.write.class);
        customActionEntry = new LifecycleCameraController.write<>(
                CameraView.CaptureMode.CustomAction.write(),
                Collections.emptyList(),
                CameraView.CaptureMode.write.write(),
                new LifecycleCameraController.RemoteActionCompatParcelizer(
                        null,
                        150,
                        max.IconCompatParcelizer.MESSAGE,
                        true,
                        false),
                CameraView.CaptureMode.write.class);
        factoryEntry = new LifecycleCameraController.write<>(
                CameraView.CaptureMode.getDefaultViewModelProviderFactory.write(),
                Collections.emptyList(),
                CameraView.CaptureMode.write.write(),
                new LifecycleCameraController.RemoteActionCompatParcelizer(
                        null,
                        150,
                        max.IconCompatParcelizer.MESSAGE,
                        true,
                        false),
                CameraView.CaptureMode.write.class);
        variantEntry = new LifecycleCameraController.write<>(
                CameraView.CaptureMode._001.write(),
                Collections.emptyList(),
                CameraView.CaptureMode.write.write(),
                new LifecycleCameraController.RemoteActionCompatParcelizer(
                        null,
                        150,
                        max.IconCompatParcelizer.MESSAGE,
                        true,
                        false),
                CameraView.CaptureMode.write.class);
    }

    /**
     * Requires a non-null table, because table.write is dereferenced at once. Each entry is stored
     * under a new setSource.CustomActionResultReceiver built from two of its own fields. An entry
     * added to the static block stays unregistered until a matching put is added here.
     */
    public static void registerAll(setSource table) {
        table.write.put(new setSource.CustomActionResultReceiver(intEntry.RemoteActionCompatParcelizer_3, intEntry.IconCompatParcelizer_3.read), intEntry);
        table.write.put(new setSource.CustomActionResultReceiver(parcelizerEntry.RemoteActionCompatParcelizer_3, parcelizerEntry.IconCompatParcelizer_3.read), parcelizerEntry);
        table.write.put(new setSource.CustomActionResultReceiver(readEntry.RemoteActionCompatParcelizer_3, readEntry.IconCompatParcelizer_3.read), readEntry);
        table.write.put(new setSource.CustomActionResultReceiver(descriptionEntry.RemoteActionCompatParcelizer_3, descriptionEntry.IconCompatParcelizer_3.read), descriptionEntry);
        table.write.put(new setSource.CustomActionResultReceiver(ratingEntry.RemoteActionCompatParcelizer_3, ratingEntry.IconCompatParcelizer_3.read), ratingEntry);
        table.write.put(new setSource.CustomActionResultReceiver(ratingItemEntry.RemoteActionCompatParcelizer_3, ratingItemEntry.IconCompatParcelizer_3.read), ratingItemEntry);
        table.write.put(new setSource.CustomActionResultReceiver(ratingSearchEntry.RemoteActionCompatParcelizer_3, ratingSearchEntry.IconCompatParcelizer_3.read), ratingSearchEntry);
        table.write.put(new setSource.CustomActionResultReceiver(ratingIconEntry.RemoteActionCompatParcelizer_3, ratingIconEntry.IconCompatParcelizer_3.read), ratingIconEntry);
        table.write.put(new setSource.CustomActionResultReceiver(itemEntry.RemoteActionCompatParcelizer_3, itemEntry.IconCompatParcelizer_3.read), itemEntry);
        table.write.put(new setSource.CustomActionResultReceiver(customActionEntry.RemoteActionCompatParcelizer_3, customActionEntry.IconCompatParcelizer_3.read), customActionEntry);
        table.write.put(new setSource.CustomActionResultReceiver(factoryEntry.RemoteActionCompatParcelizer_3, factoryEntry.IconCompatParcelizer_3.read), factoryEntry);
        table.write.put(new setSource.CustomActionResultReceiver(variantEntry.RemoteActionCompatParcelizer_3, variantEntry.IconCompatParcelizer_3.read), variantEntry);
    }
}
