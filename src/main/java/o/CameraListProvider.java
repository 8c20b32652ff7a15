/*
 * Extends BaseProvider, restating its base-provider accessor and adding a provider-data accessor.
 */
package o;

public interface CameraListProvider extends BaseProvider {

    @Override
    BaseProvider getBaseProvider();

    ProviderData getProviderData();

}
