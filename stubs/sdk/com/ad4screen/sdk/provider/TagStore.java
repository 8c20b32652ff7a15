// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the pression store under the
// name the tag frequency check gives it.
package com.ad4screen.sdk.provider;

import android.content.Context;

public class TagStore extends PressionDatabase {
    public TagStore(Context context) {
        super(context);
    }
}
