/*
 * Freezes the builder's parallel lists into arrays, so every per-index getter reads the same
 * position. Name lookups use a name-to-index map built once. Equality compares the serial name,
 * type parameters, element count, and each element's serial name and kind, not element names or
 * annotations. The hash code is computed on first use from the serial name, type parameters and
 * element descriptors.
 */
package app.serial

import j9.HasElementNames
import j9.toDescriptorArray
import p0.DescriptorKind

class ClassSerialDescriptorImpl(
    private val serialName: String,
    private val kind: DescriptorKind,
    private val elementsCount: Int,
    typeParameters: List<Descriptor>,
    builder: ClassSerialDescriptorBuilder,
) : Descriptor, HasElementNames {

    private val elementNames = builder.elementNames.toTypedArray()
    private val elementNamesSet = builder.elementNames.toHashSet()
    private val elementDescriptors = toDescriptorArray(builder.elementDescriptors)
    private val elementAnnotations = builder.elementAnnotations.toTypedArray()
    private val elementOptionals = builder.elementOptionals.toBooleanArray()
    /**
     * Maps each name to its position; the builder rejects duplicate names, so no entry is
     * overwritten.
     */
    private val elementIndices = elementNames.asSequence().mapIndexed { index, s -> s to index }.toMap()
    private val typeParameterDescriptors = toDescriptorArray(typeParameters)
    /**
     * Computed once. By operator precedence the three terms are added, giving name hash times 31,
     * plus type-parameter hash times 31, plus a fold over the element descriptors.
     */
    private val hashCodeLazy: Lazy<Int> = lazy {
        getSerialName().hashCode() * 31 + typeParameters.hashCode() * 31 +
            elementDescriptors.map { it.getSerialName().hashCode() * 31 + it.getKind().hashCode() }
                .fold(0) { i1, i2 -> i1 * 31 + i2 }
    }

    override fun getElementNames(): Set<String> {
        return elementNamesSet
    }

    override fun getElementIndex(name: String): Int {
        // An unknown name returns -3 instead of throwing.
        return elementIndices[name] ?: -3
    }

    override fun getElementsCount(): Int {
        return elementsCount
    }

    override fun getElementName(index: Int): String {
        return elementNames[index]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassSerialDescriptorImpl) return false
        if (serialName != other.getSerialName()) return false
        // contentEquals compares the type-parameter descriptors pairwise, in order, with their own
        // equals.
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (elementsCount != other.getElementsCount()) return false
        for (index in 0 until elementsCount) {
            val it = elementDescriptors[index]
            if (it.getSerialName() != other.getElementDescriptor(index).getSerialName() || it.getKind() != other.getElementDescriptor(index).getKind()) return false
        }
        return true
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        return elementAnnotations[index]
    }

    override fun getElementDescriptor(index: Int): Descriptor {
        return elementDescriptors[index]
    }

    override fun getAnnotations(): List<Annotation> {
        return emptyList()
    }

    override fun getKind(): DescriptorKind {
        return kind
    }

    override fun getSerialName(): String {
        return serialName
    }

    override fun hashCode(): Int {
        return hashCodeLazy.value
    }

    override fun isElementOptional(index: Int): Boolean {
        return elementOptionals[index]
    }

    override fun toString(): String {
        // With elements x and y whose descriptors are both named Int, this renders Point(x: Int,
        // y: Int).
        return (0 until elementsCount).joinToString(", ", "$serialName(", ")") { i -> getElementName(i) + ": " + getElementDescriptor(i).getSerialName() }
    }
}
