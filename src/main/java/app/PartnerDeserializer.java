/*
 * Rebuilds the shared PartnerRegistry singleton from a payment-partners JSON object, either when
 * Gson calls deserialize or when parsePartners is called directly. Each entry of the partners
 * array becomes a Partner, reusing a registry partner with the same id, and its services and
 * products are folded into that partner's sub-product list. The finished list then gains older
 * partners the response omits, is sorted by name, has templates attached to sub-products and is
 * stored back on the registry. When both a launcher and defaults were given, a load is then
 * started with a callback bound to this deserializer and the registry.
 */
package app;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import core.Partner;
import o.AccountRange;
import o.JsonReaders;
import o.PartnerRegistry;
import o.SubProduct;

public final class PartnerDeserializer implements Serializable, JsonDeserializer {
    /**
     * Launcher and defaults may be null; parsePartners calls launcher.load only when both are
     * non-null.
     */
    private TakePictureLauncher launcher;
    AnalysisDefaults defaults;

    public PartnerDeserializer(TakePictureLauncher takePictureLauncher, AnalysisDefaults analysisDefaults) {
        this.defaults = analysisDefaults;
        this.launcher = takePictureLauncher;
    }

    /**
     * Returns the same PartnerRegistry.Instance it fills, not a new object, so callers share state
     * with every other user of the registry; the steps after the loop keep their order because
     * mergeExisting reads the previous partnersList before it is replaced.
     */
    public final PartnerRegistry parsePartners(JsonElement paymentpartnersJsonElement) throws JsonParseException {
        final PartnerRegistry Instance = PartnerRegistry.Instance;
        Instance.reset();
        Instance.paymentpartnersJsonElement = paymentpartnersJsonElement;
        final List<Partner> list = new ArrayList<Partner>();
        // An absent baseImgUrl gives an empty prefix, so the image paths below become the relative
        // path without its first character.
        final String baseImgUrl = JsonReaders.getString(paymentpartnersJsonElement.getAsJsonObject(), "baseImgUrl", "");
        for (final JsonElement jsonElement : JsonReaders.getJsonArray(paymentpartnersJsonElement.getAsJsonObject(), "partners")) {
            final String id = JsonReaders.getString(jsonElement.getAsJsonObject(), "id", "");
            final String name = JsonReaders.getString(jsonElement.getAsJsonObject(), "name", "");
            final String paymentType = JsonReaders.getString(jsonElement.getAsJsonObject(), "paymentType", "");
            final ArrayList<Integer> categories = new ArrayList<Integer>();
            // Each category must be readable as an int, or getAsInt throws.
            for (final JsonElement category : JsonReaders.getJsonArray(jsonElement.getAsJsonObject(), "categories")) {
                categories.add(Integer.valueOf(category.getAsInt()));
            }
            String imagePath;
            // A missing or empty imgPath gives null rather than the bare base URL; otherwise its
            // first character is dropped before joining, so base "img/" with "/logo.png" gives
            // "img/logo.png".
            if (jsonElement.getAsJsonObject().has("imgPath") && !TextUtils.isEmpty(JsonReaders.getString(jsonElement.getAsJsonObject(), "imgPath", ""))) {
                final StringBuilder sb = new StringBuilder();
                sb.append(baseImgUrl);
                sb.append(JsonReaders.getString(jsonElement.getAsJsonObject(), "imgPath", "").substring(1));
                imagePath = sb.toString();
            } else {
                imagePath = null;
            }
            String roundedImgPath;
            // Built the same way as imagePath, from roundedImgPath.
            if (jsonElement.getAsJsonObject().has("roundedImgPath") && !TextUtils.isEmpty(JsonReaders.getString(jsonElement.getAsJsonObject(), "roundedImgPath", ""))) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(baseImgUrl);
                sb2.append(JsonReaders.getString(jsonElement.getAsJsonObject(), "roundedImgPath", "").substring(1));
                roundedImgPath = sb2.toString();
            } else {
                roundedImgPath = null;
            }
            final String nextPage = JsonReaders.getString(jsonElement.getAsJsonObject(), "nextPage", "");
            final String summary = JsonReaders.getString(jsonElement.getAsJsonObject(), "summary", "");
            // Only the first entry of descriptions is used, and the array needs at least one
            // element for get(0) to succeed.
            final String asString = JsonReaders.getJsonArray(jsonElement.getAsJsonObject(), "descriptions").get(0).getAsString();
            // A partner the registry already holds with this id is updated field by field instead
            // of replaced, so objects holding that Partner see the new values.
            final Partner existing = Instance.findById(id);
            final Partner.Action action;
            // nextPage is compared with each of the six action values in turn; a value matching
            // none of them leaves action null.
            if (nextPage.equals(Partner.Action.CALLYOU.value)) {
                action = Partner.Action.CALLYOU;
            } else if (nextPage.equals(Partner.Action.CELLULARE.value)) {
                action = Partner.Action.CELLULARE;
            } else if (nextPage.equals(Partner.Action.RICARICHE.value)) {
                action = Partner.Action.RICARICHE;
            } else if (nextPage.equals(Partner.Action.PAGO_PA.value)) {
                action = Partner.Action.PAGO_PA;
            } else if (nextPage.equals(Partner.Action.SCATTA.value)) {
                action = Partner.Action.SCATTA;
            } else if (nextPage.equals(Partner.Action.PAGO_BOLLO.value)) {
                action = Partner.Action.PAGO_BOLLO;
            } else {
                action = null;
            }

            final Partner partner;
            if (existing == null) {
                // New partners start with four constructor arguments null; their sub-products are
                // filled in afterwards by the service and product parsing.
                partner = new Partner(id, null, null, null, null, action, categories, asString, imagePath, roundedImgPath, name, paymentType, summary);
            } else {
                existing.name = name;
                existing.paymentType = paymentType;
                existing.categoriesList = categories;
                existing.imagePath = imagePath;
                existing.roundedImgPath = roundedImgPath;
                existing.action = action;
                existing.summary = summary;
                existing.description = asString;
                partner = existing;
            }
            // Both calls mutate partner.subProductList, creating it when it is null.
            parseServices(jsonElement, partner);
            parseProducts(jsonElement, partner);
            list.add(partner);
        }
        // Must run before partnersList is reassigned below, because it reads the previous list
        // from the registry.
        mergeExisting(list);
        // Names are compared after lowercasing, so "beta" sorts after "Alpha"; partners kept by
        // mergeExisting are sorted together with the new ones.
        Collections.sort(list, (partner, partner2) -> partner.name.toLowerCase().compareTo(partner2.name.toLowerCase()));
        // Runs after merging, so kept older partners also get templates.
        attachTemplates(list);
        final PartnerRegistry Instance2 = PartnerRegistry.Instance;
        // Only an empty result touches isEmpty here.
        if (list.isEmpty()) {
            Instance2.isEmpty = true;
        }
        final PartnerRegistry partnerRepository = Instance2;
        partnerRepository.partnersList = list;
        final PartnerRegistry partnerRepository2 = PartnerRegistry.Instance;
        if (this.launcher != null && this.defaults != null) {
            // PartnerResultCallback receives both this deserializer and the registry just filled.
            this.launcher.load(this.defaults, new PartnerResultCallback(this, partnerRepository2));
        }
        return partnerRepository2;
    }

    // Links each sub-product to the template registered for its product code, or else its GS1 code.
    private static void attachTemplates(final List<Partner> list) {
        // Both names refer to one iterator, so hasNext and next advance the same cursor.
        final Iterator<Partner> iterator2;
        final Iterator<Partner> iterator = iterator2 = list.iterator();
        while (iterator2.hasNext()) {
            final Partner partner = iterator.next();
            if (partner.subProductList != null) {
                for (final SubProduct subProduct : partner.subProductList) {
                    final PartnerRegistry instance = PartnerRegistry.Instance;
                    // The AtomicReference serves only as a per-sub-product holder for the chosen
                    // template.
                    final AtomicReference<AccountRange> atomicReference = new AtomicReference<AccountRange>();
                    // productCode is tried before gsOneCode, both against the same
                    // templateGSOneHashMap; a sub-product matching neither is skipped.
                    if (!TextUtils.isEmpty(subProduct.productCode) && instance.templateGSOneHashMap.get(subProduct.productCode) != null) {
                        atomicReference.set(instance.templateGSOneHashMap.get(subProduct.productCode));
                    } else if (!TextUtils.isEmpty(subProduct.gsOneCode) && instance.templateGSOneHashMap.get(subProduct.gsOneCode) != null) {
                        atomicReference.set(instance.templateGSOneHashMap.get(subProduct.gsOneCode));
                    }
                    if (atomicReference.get() == null) {
                        continue;
                    }
                    if (subProduct.templateList != null) {
                        // Nothing is added when findTemplate already finds this template's
                        // accountCode in the list.
                        if (subProduct.findTemplate(atomicReference.get().accountCode) != null) {
                            continue;
                        }
                        subProduct.templateList.add(atomicReference.get());
                    } else {
                        final ArrayList<AccountRange> templateList = new ArrayList<AccountRange>();
                        templateList.add(atomicReference.get());
                        subProduct.templateList = templateList;
                    }
                }
            }
        }
    }

    // Keeps previously loaded partners that the new response no longer lists.
    private static void mergeExisting(final List<Partner> list) {
        final PartnerRegistry instance = PartnerRegistry.Instance;
        // Ids of the new list index a map; with duplicate ids the later partner wins, which only
        // affects this lookup.
        final HashMap<String, Partner> key_JSON = new HashMap<String, Partner>();
        for (final Partner partner : list) {
            key_JSON.put(partner.id, partner);
        }
        // A null previous list adds nothing.
        if (instance.partnersList != null) {
            for (final Partner partner2 : instance.partnersList) {
                // Example: new ids A and B with old ids A and C yield A, B, C, the old A giving
                // way to the new one.
                if (key_JSON.get(partner2.id) == null) {
                    list.add(partner2);
                }
            }
        }
    }

    // Products update the description of sub-products with the same product id, or are added as new sub-products.
    private static void parseProducts(final JsonElement jsonElement, final Partner partner) {
        for (final JsonElement jsonElement2 : JsonReaders.getJsonArray(jsonElement.getAsJsonObject(), "products")) {
            final String productId = JsonReaders.getString(jsonElement2.getAsJsonObject(), "id", "");
            // A missing description yields null, which is then written onto matching sub-products
            // as well.
            final String description = JsonReaders.getString(jsonElement2.getAsJsonObject(), "description", null);
            List<SubProduct> lstSto_TOPRODUCTID = null;
            if (productId != null) {
                final List list = new ArrayList<SubProduct>();
                final List<SubProduct> subProductList = partner.subProductList;
                // Sorts the partner's list in place when the partner already has sub-products.
                if (subProductList != null) {
                    CollectionUtils.sort(subProductList);
                    for (final SubProduct subProduct : subProductList) {
                        if (CollectionUtils.equal(productId, subProduct.productId)) {
                            list.add(subProduct);
                        }
                    }
                }
                // An empty match list counts as no match, so a new sub-product is created below.
                if (list.size() != 0) {
                    lstSto_TOPRODUCTID = (List<SubProduct>)list;
                }
            }
            if (lstSto_TOPRODUCTID != null) {
                final Iterator<SubProduct> iterator2;
                final Iterator<SubProduct> iterator3 = iterator2 = lstSto_TOPRODUCTID.iterator();
                while (iterator2.hasNext()) {
                    // Every sub-product with this productId gets the description, even when
                    // several share it.
                    iterator3.next().description = description;
                }
            }
            else {
                // The product id goes in the second constructor slot, which parseServices leaves
                // null, and the float argument starts at 0.
                final SubProduct subProduct2 = new SubProduct(null, productId, null, null, null, null, null, 0.0f, description, null, null);
                if (partner.subProductList != null) {
                    partner.subProductList.add(subProduct2);
                }
                else {
                    final ArrayList<SubProduct> subProductList2 = new ArrayList<SubProduct>();
                    subProductList2.add(subProduct2);
                    partner.subProductList = subProductList2;
                }
            }
        }
    }

    private static void parseServices(final JsonElement jsonElement, final Partner partner) {
        final Iterator<JsonElement> iterator2;
        final Iterator<JsonElement> iterator = iterator2 = JsonReaders.getJsonArray(jsonElement.getAsJsonObject(), "services").iterator();
        while (iterator2.hasNext()) {
            final JsonElement jsonElement2 = iterator.next();
            final String serviceId = JsonReaders.getString(jsonElement2.getAsJsonObject(), "id", "");
            final String description = JsonReaders.getString(jsonElement2.getAsJsonObject(), "description", null);
            // Only a null result from filterByServiceId leads to a new sub-product; a non-null
            // list has each element's description replaced.
            final List<SubProduct> subProductsById = partner.filterByServiceId(serviceId);
            if (subProductsById != null) {
                final Iterator<SubProduct> iterator3;
                final Iterator<SubProduct> iterator4 = iterator3 = subProductsById.iterator();
                while (iterator3.hasNext()) {
                    iterator4.next().description = description;
                }
            }
            else {
                // The service id takes the first constructor slot, where parseProducts passes
                // null.
                final SubProduct subProduct = new SubProduct(serviceId, null, null, null, null, null, null, 0.0f, description, null, null);
                if (partner.subProductList != null) {
                    partner.subProductList.add(subProduct);
                }
                else {
                    final ArrayList<SubProduct> subProductList = new ArrayList<SubProduct>();
                    subProductList.add(subProduct);
                    partner.subProductList = subProductList;
                }
            }
        }
    }

    /**
     * Gson entry point; type and context are ignored and the whole element goes to parsePartners,
     * so the deserialized value is the registry singleton.
     */
    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        return parsePartners(element);
    }
}
