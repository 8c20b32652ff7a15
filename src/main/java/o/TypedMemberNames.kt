package o

/** The types that o/TypedMember.java is declared with; no other file of the app names them. */
interface MemberBase {
    val parameters: List<ParameterInfo>
    val type: TypeDescriptor
}

interface ParameterInfo
interface TypeDescriptor
interface MemberAttribute
interface MemberOrigin
interface TypeMapping
