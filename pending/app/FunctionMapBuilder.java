/*
 * Collects type information for functions, keyed by signature, into one ordered map.
 * ClassBuilder.function makes a FunctionBuilder, runs the caller's block on it, then builds a
 * (signature, info) pair and stores it in the shared map. Inside the block, addOptionalParameter
 * appends parameters in call order and addParameter sets the return type. build joins the class
 * name, function name, parameter types and return type into a signature through SignatureBuilder.
 * It pairs that signature with a FunctionTypeInfo holding the return qualifiers and the
 * per-parameter qualifiers.
 */
package app;


import o.NullChecks;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FunctionMapBuilder {
    /**
     * Insertion order is kept, and a second function with the same signature overwrites the
     * earlier entry's value.
     */
    final Map<String, FunctionTypeInfo> functions = new LinkedHashMap();

    public FunctionMapBuilder() {}

    public final class ClassBuilder {
        final String className;

        public ClassBuilder(String className) {
            NullChecks.checkParameter(className, "className");
            this.className = className;
        }

        /**
         * The entry is built and stored only after the block returns, so all configuration must
         * happen inside the block.
         */
        public final void function(String name, Callback<? super FunctionBuilder, NoValue> block) {
            NullChecks.checkParameter(name, "name");
            NullChecks.checkParameter(block, "block");
            Map functionMap = functions;
            FunctionBuilder functionBuilder = new FunctionBuilder(name);
            block.invoke(functionBuilder);
            ValuePair build = functionBuilder.build();
            functionMap.put(build.first, build.second);
        }

        public final class FunctionBuilder {
            /**
             * Call order matters, since it fixes both the descriptor's parameter order and the
             * order of the qualifier list.
             */
            private final List<ValuePair<String, IndexedQualifiers>> parameters = new ArrayList();
            private final String functionName;
            /**
             * Starts as type "V" with no qualifier map, which stays in place if addParameter is
             * never called.
             */
            ValuePair<String, IndexedQualifiers> returnType;

            public FunctionBuilder(String functionName) {
                NullChecks.checkParameter(functionName, "functionName");
                this.functionName = functionName;
                this.returnType = new ValuePair("V", null);
            }

            /**
             * Replaces returnType rather than appending to parameters, so each call overwrites the
             * previous one.
             */
            public final void addParameter(String type, TypeQualifiers... qualifiers) {
                NullChecks.checkParameter(type, "type");
                NullChecks.checkParameter(qualifiers, "qualifiers");
                NullChecks.checkParameter(qualifiers, "$this$withIndex");
                // Pairs each qualifier with its position: qualifiers (a, b) become the map {0 to
                // a, 1 to b}.
                Iterable<IndexedItem> indexedQualifiers = new IndexedIterable(new ArrayIteratorSupplier(qualifiers));
                NullChecks.checkParameter(indexedQualifiers, "$this$collectionSizeOrDefault");
                // Capacity comes from CollectionSizes for 10, not from the qualifier count, and is
                // raised to 16 if smaller.
                int capacity = CollectionSizes.capacityFor(10);
                Map<Integer, TypeQualifiers> qualifierMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                for (IndexedItem item : indexedQualifiers) {
                    qualifierMap.put(Integer.valueOf(item.index), (TypeQualifiers) item.value);
                }
                IndexedQualifiers returnInfo = new IndexedQualifiers(qualifierMap);
                this.returnType = new ValuePair(type, returnInfo);
            }

            public final void addOptionalParameter(String type, TypeQualifiers... qualifiers) {
                NullChecks.checkParameter(type, "type");
                NullChecks.checkParameter(qualifiers, "qualifiers");
                Collection collection = this.parameters;
                IndexedQualifiers parameterInfo;
                // No qualifiers stores null info, whereas addParameter always builds a map,
                // possibly an empty one.
                if (qualifiers.length == 0) {
                    parameterInfo = null;
                } else {
                    NullChecks.checkParameter(qualifiers, "$this$withIndex");
                    Iterable<IndexedItem> indexedQualifiers = new IndexedIterable(new ArrayIteratorSupplier(qualifiers));
                    NullChecks.checkParameter(indexedQualifiers, "$this$collectionSizeOrDefault");
                    int capacity = CollectionSizes.capacityFor(10);
                    Map<Integer, TypeQualifiers> qualifierMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                    for (IndexedItem item : indexedQualifiers) {
                        qualifierMap.put(Integer.valueOf(item.index), (TypeQualifiers) item.value);
                    }
                    parameterInfo = new IndexedQualifiers(qualifierMap);
                }
                collection.add(new ValuePair(type, parameterInfo));
            }

            public final ValuePair<String, FunctionTypeInfo> build() {
                SignatureBuilder view = SignatureBuilder.INSTANCE;
                String builderClassName = ClassBuilder.this.className;
                String builderFunctionName = functionName;
                Iterable<ValuePair<String, IndexedQualifiers>> iterable = parameters;
                NullChecks.checkParameter(iterable, "$this$collectionSizeOrDefault");
                // parameters is a list, so the size check takes the Collection branch and the new
                // list is sized to match.
                Collection parameterTypes = new ArrayList(iterable instanceof Collection ? ((Collection) iterable).size() : 10);
                for (ValuePair<String, IndexedQualifiers> parameter : iterable) {
                    parameterTypes.add(parameter.first);
                }
                // The descriptor is built from the function name, parameter types and return type,
                // then prefixed with the class name.
                String signature = view.signature(builderClassName, view.descriptor(builderFunctionName, (List) parameterTypes, this.returnType.first));
                IndexedQualifiers returnInfo = this.returnType.second;
                Iterable<ValuePair<String, IndexedQualifiers>> parameterIterable = parameters;
                NullChecks.checkParameter(parameterIterable, "$this$collectionSizeOrDefault");
                // Runs parallel to parameterTypes in the same order, and may hold null entries for
                // parameters added without qualifiers.
                Collection parameterInfos = new ArrayList(parameterIterable instanceof Collection ? ((Collection) parameterIterable).size() : 10);
                for (ValuePair<String, IndexedQualifiers> parameter : parameterIterable) {
                    parameterInfos.add((IndexedQualifiers) parameter.second);
                }
                return new ValuePair(signature, new FunctionTypeInfo(returnInfo, (List) parameterInfos));
            }
        }
    }
}
