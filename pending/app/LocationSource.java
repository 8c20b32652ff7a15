/*
 * Declares a node that exposes its type, flags, index, owner and original, and can copy itself
 * under another owner.
 */
package app;

import android.location.Location;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public interface LocationSource extends BaseNode, RelatedNode {
    TypeRef getType();

    boolean isFlagged();

    LocationSource copy(OwnerNode owner, CopyKind kind, int index);


    /**
     * Narrows the inherited related-node collection so its elements are LocationSource nodes.
     */
    @Override
    Collection<LocationSource> getRelatedNodes();

    int getIndex();

    boolean isMarked();

    OwnerNode getOwner();

    LocationSource getOriginal();

    boolean isEnabled();
}
