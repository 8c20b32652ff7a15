/*
 * Declares queries and conversions over a type model: heads, simple and bounded type nodes,
 * derived and wrapped forms, type arguments and parameters, marks and argument lists. The nested
 * helper holds static methods that compute several of these from more basic ones, given a
 * SessionHelper instance, after passing that instance and the receiver to the NullChecks parameter
 * checks. Bounded types resolve to their lower or upper bound and other nodes to their simple
 * form. Argument lists are handled whether they are a SimpleTypeNode or a TypeArguments list.
 */
package internal;


import o.NullChecks;

import androidx.databinding.ViewDataBinding;

import java.util.Collection;
import java.util.List;

import o.ExifData$Builder$1;

public interface SessionHelper extends TypeOperations {
    TypeHead headOf(TypeNode type);

    boolean isMarked(SimpleTypeNode type);

    boolean isProjected(TypeArgument argument);

    /**
     * Argument lists are typed as ViewDataBinding.CustomActionResultReceiver; the helper below
     * accepts a SimpleTypeNode or a TypeArguments as such a list.
     */
    ViewDataBinding.CustomActionResultReceiver argumentListOf(SimpleTypeNode type);

    SimpleTypeNode unwrap(SimpleTypeWrapper wrapper);

    TypeNode baseTypeOf(DerivedType type);

    TypeNode typeOf(TypeArgument argument);

    TypeParameter parameterAt(TypeHead head, int index);

    TypeArgument argumentOfListAt(ViewDataBinding.CustomActionResultReceiver arguments, int index);

    TypeArgument argumentAt(TypeNode type, int index);

    Collection<TypeNode> relatedTypesOf(SimpleTypeNode type);

    boolean isSingleClass(SimpleTypeNode type);

    boolean isClassHead(TypeHead head);

    SimpleTypeNode upperSimpleOf(TypeNode type);

    TypeHead headOfSimple(SimpleTypeNode type);

    boolean isFinalHead(TypeHead head);

    TypeArgument asArgument(TypeNode type);

    boolean isCompositeHead(TypeHead head);

    BoundedType asBounded(TypeNode type);

    boolean isStub(SimpleTypeNode type);

    boolean isErrorHead(TypeHead head);

    int argumentCount(TypeNode type);

    boolean isDenotable(TypeHead head);

    Collection<TypeNode> supertypesOf(TypeHead head);

    boolean isErrorType(TypeNode type);

    boolean isUninferred(TypeNode type);

    boolean isTopHead(TypeHead head);

    TypeNode normalized(TypeNode type);

    boolean isBottomHead(TypeHead head);

    int parameterCount(TypeHead head);

    SimpleTypeNode asSimple(TypeNode type);

    SimpleTypeNode lowerBoundOf(BoundedType type);

    ArgumentKind kindOfParameter(TypeParameter parameter);

    boolean isPlaceholder(TypeNode type);

    boolean sameHead(TypeHead first, TypeHead second);

    boolean isOriginal(DerivedType type);

    TypeNode unwrapped(TypeNode type);

    SimpleTypeNode withMark(SimpleTypeNode type, boolean marked);

    TypeNode commonOf(List<? extends TypeNode> types);

    ArgumentKind kindOfArgument(TypeArgument argument);

    BoundedTypeInfo infoOf(BoundedType type);

    SimpleTypeWrapper wrap(SimpleTypeNode type);

    int listSize(ViewDataBinding.CustomActionResultReceiver arguments);

    SimpleTypeNode convert(SimpleTypeNode type, ConversionMode mode);

    SimpleTypeNode lowerSimpleOf(TypeNode type);

    SimpleTypeNode upperBoundOf(BoundedType type);

    DerivedType derivedOf(SimpleTypeNode type);

    // Its panel click, the app's, is src/main/java/internal/ClickHelper.java.
    public final class ClickHelper {
        /**
         * True only when the receiver is a SimpleTypeNode and the instance reports it marked; any
         * other node kind gives false without calling isMarked.
         */
        public static boolean isMarkedSimple(SessionHelper rect, TypeNode receiver) {
            NullChecks.checkParameter(rect, "this");
            NullChecks.checkParameter(receiver, "receiver");
            if ((receiver instanceof SimpleTypeNode) && rect.isMarked((SimpleTypeNode) receiver)) {
                return true;
            }
            return false;
        }

        /**
         * A bounded receiver yields its lower bound; any other receiver is converted with
         * asSimple, and that result is passed to the not-null check.
         */
        public static SimpleTypeNode lowerSimpleOf(SessionHelper rect, TypeNode receiver) {
            SimpleTypeNode simple;
            NullChecks.checkParameter(rect, "this");
            NullChecks.checkParameter(receiver, "receiver");
            BoundedType bounded = rect.asBounded(receiver);
            if (bounded == null) {
                simple = rect.asSimple(receiver);
                NullChecks.checkNotNull(simple);
            } else {
                simple = rect.lowerBoundOf(bounded);
            }
            return simple;
        }

        /**
         * Same as lowerSimpleOf, but a bounded receiver yields its upper bound.
         */
        public static SimpleTypeNode upperSimpleOf(SessionHelper rect, TypeNode receiver) {
            SimpleTypeNode simple;
            NullChecks.checkParameter(rect, "this");
            NullChecks.checkParameter(receiver, "receiver");
            BoundedType bounded = rect.asBounded(receiver);
            if (bounded == null) {
                simple = rect.asSimple(receiver);
                NullChecks.checkNotNull(simple);
            } else {
                simple = rect.upperBoundOf(bounded);
            }
            return simple;
        }

        /**
         * True only when the receiver has a simple form and wrap returns a non-null wrapper for
         * it; wrap is not called for a receiver without a simple form.
         */
        public static boolean isWrappable(SessionHelper rect, TypeNode receiver) {
            NullChecks.checkParameter(rect, "this");
            NullChecks.checkParameter(receiver, "receiver");
            SimpleTypeNode simple = rect.asSimple(receiver);
            if ((simple == null ? null : rect.wrap(simple)) == null) {
                return false;
            }
            return true;
        }

        /**
         * True when exactly one of the lower and upper simple forms is marked, for example a
         * bounded type whose lower bound is marked and whose upper bound is not. It calls the
         * instance's own lowerSimpleOf and upperSimpleOf, not the helpers here.
         */
        public static boolean hasMixedMarks(SessionHelper rect, TypeNode receiver) {
            NullChecks.checkParameter(rect, "this");
            NullChecks.checkParameter(receiver, "receiver");
            return rect.isMarked(rect.lowerSimpleOf(receiver)) != rect.isMarked(rect.upperSimpleOf(receiver));
        }

        /**
         * A receiver without a simple form takes the head of its lower simple form, so a bounded
         * type reports its lower bound's head.
         */
        public static TypeHead headOf(SessionHelper rect, TypeNode receiver) {
            NullChecks.checkParameter(rect, "this");
            NullChecks.checkParameter(receiver, "receiver");
            SimpleTypeNode simple = rect.asSimple(receiver);
            if (simple == null) {
                simple = rect.lowerSimpleOf(receiver);
            }
            return rect.headOfSimple(simple);
        }

        /**
         * A SimpleTypeNode serves as its own argument list and is indexed through argumentAt. A
         * TypeArguments list is read by index. Any other list kind throws IllegalStateException
         * naming the receiver and text derived from its class.
         */
        public static TypeArgument argumentOfListAt(SessionHelper rect, ViewDataBinding.CustomActionResultReceiver receiver, int i) {
            NullChecks.checkParameter(rect, "this");
            NullChecks.checkParameter(receiver, "receiver");
            if (receiver instanceof SimpleTypeNode) {
                return rect.argumentAt((TypeNode) receiver, i);
            }
            if (receiver instanceof TypeArguments) {
                Object obj = ((TypeArguments) receiver).get(i);
                // The element read is passed to the value check before the cast to TypeArgument.
                NullChecks.checkValue(obj, "get(index)");
                return (TypeArgument) obj;
            }
            throw new IllegalStateException(("unknown type argument list type: " + receiver + ", " + ExifData$Builder$1.RemoteActionCompatParcelizer(receiver.getClass())).toString());
        }

        /**
         * Uses the same dispatch as argumentOfListAt: argumentCount for a SimpleTypeNode, size for
         * TypeArguments, and IllegalStateException otherwise, so both methods accept the same list
         * kinds.
         */
        public static int listSize(SessionHelper rect, ViewDataBinding.CustomActionResultReceiver receiver) {
            NullChecks.checkParameter(rect, "this");
            NullChecks.checkParameter(receiver, "receiver");
            if (receiver instanceof SimpleTypeNode) {
                return rect.argumentCount((TypeNode) receiver);
            }
            if (!(receiver instanceof TypeArguments)) {
                throw new IllegalStateException(("unknown type argument list type: " + receiver + ", " + ExifData$Builder$1.RemoteActionCompatParcelizer(receiver.getClass())).toString());
            }
            return ((TypeArguments) receiver).size();
        }
    }
}
